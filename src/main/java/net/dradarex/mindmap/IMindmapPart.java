package net.dradarex.mindmap;

/**
 * Area of a mind map, such as a link or a submap.
 */
public interface IMindmapPart
{
}
