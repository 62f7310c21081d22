package net.dradarex.mindmap;

/**
 * Area that links to a URL. Its name is the title key.
 */
public class LinkItem implements IMindmapPart
{
    private final String name;
    private final String url;
    private final String coords;

    public LinkItem(String name, String url, String coords)
    {
        this.name = name;
        this.url = url;
        this.coords = coords;
    }

    public String getName()
    {
        return name;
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
