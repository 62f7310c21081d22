package net.dradarex.mindmap;

import java.util.List;

/**
 * A mind map: an image with clickable areas.
 */
public interface IMindMap
{
    String getMapId();

    String getImageName();

    String getImageWidth();

    List<IMindmapPart> getMindmapEntries();
}
