/*
 * Immutable client-side view of one mindmap, holding its id, background image name and width. It
 * also holds the ordered parts placed on it, as built by MindmapToJSMindmapMapper.
 */
package net.dradarex.mindmap.action;

import java.util.List;

public class JSMindmap
{
    private final List<JSMindmapPart> parts;
    private final String id;
    private final String imageName;
    private final String imageWidth;
    
    public JSMindmap(String id, String imageName, String imageWidth, List<JSMindmapPart> parts)
    {
        this.id = id;
        this.imageName = imageName;
        this.imageWidth = imageWidth;
        // The list is kept as passed, not copied, so later changes by the caller show through
        // getParts.
        this.parts = parts;
    }
    
    public String getId()
    {
        return id;
    }

    public List<JSMindmapPart> getParts()
    {
        return parts;
    }
    
    public String getImageName()
    {
        return imageName;
    }
    
    public String getImageWidth()
    {
        return imageWidth;
    }
}
