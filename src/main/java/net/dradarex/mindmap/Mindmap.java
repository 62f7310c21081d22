/*
 * Stores one parsed mind map, namely its id, its image name, its image width as written and its
 * areas, and serves them through IMindMap. The list of areas is kept as passed and not copied, so
 * whoever built it can still change what getMindmapEntries returns.
 */
package net.dradarex.mindmap;

import java.util.List;

/**
 * A mind map with its areas in document order.
 */
public class Mindmap implements IMindMap
{
    private final String mapId;
    private final String imageName;
    private final String imageWidth;
    private final List<IMindmapPart> mindmapEntries;

    public Mindmap(String mapId, String imageName, String imageWidth, List<IMindmapPart> mindmapEntries)
    {
        this.mapId = mapId;
        this.imageName = imageName;
        this.imageWidth = imageWidth;
        this.mindmapEntries = mindmapEntries;
    }

    @Override
    public String getMapId()
    {
        return mapId;
    }

    @Override
    public String getImageName()
    {
        return imageName;
    }

    @Override
    public String getImageWidth()
    {
        return imageWidth;
    }

    @Override
    public List<IMindmapPart> getMindmapEntries()
    {
        return mindmapEntries;
    }
}
