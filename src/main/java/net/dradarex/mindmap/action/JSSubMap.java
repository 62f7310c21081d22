/*
 * Immutable mindmap part that links to another map by id instead of a url. It reports the type
 * submap.
 */
package net.dradarex.mindmap.action;

public class JSSubMap implements JSMindmapPart
{
    private final String title;
    private final String mapId;
    private final String coords;

    public JSSubMap(String title, String mapId, String coords)
    {
        this.title = title;
        this.mapId = mapId;
        this.coords = coords;
    }

    @Override
    public String getType()
    {
        return "submap";
    }

    public String getUrl()
    {
        // Always the placeholder anchor; the target map is named by mapId instead.
        return "#";
    }

    public String getTitle()
    {
        return title;
    }

    public String getMapId()
    {
        return mapId;
    }

    public String getCoords()
    {
        return coords;
    }
}
