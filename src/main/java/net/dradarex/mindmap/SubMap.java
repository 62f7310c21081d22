package net.dradarex.mindmap;

/**
 * Area that opens the mind map with the given id.
 */
public class SubMap implements IMindmapPart
{
    private final String mapId;
    private final String coords;

    public SubMap(String mapId, String coords)
    {
        this.mapId = mapId;
        this.coords = coords;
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
