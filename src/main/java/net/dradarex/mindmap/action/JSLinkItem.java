/*
 * Immutable mindmap part for a clickable link, holding a translated title, a target url and area
 * coordinates. It reports the type item.
 */
package net.dradarex.mindmap.action;

public class JSLinkItem implements JSMindmapPart
{
    private final String title;
    private final String url;
    private final String coords;

    public JSLinkItem(String title, String url, String coords)
    {
        this.title = title;
        this.url = url;
        this.coords = coords;
    }

    @Override
    public String getType()
    {
        // Type tag that lets clients tell link items from submaps.
        return "item";
    }

    public String getTitle()
    {
        return title;
    }

    public String getUrl()
    {
        return url;
    }

    public String getCoords()
    {
        return coords;
    }
}
