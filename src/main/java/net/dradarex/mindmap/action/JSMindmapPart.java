/*
 * Common type of mindmap parts, each naming its kind through getType.
 */
package net.dradarex.mindmap.action;

public interface JSMindmapPart
{
    public String getType();
}
