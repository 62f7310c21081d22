package net.dradarex.navigation;

/**
 * Menu entry that links to a URL. Its id is what menu files reference, its name the title key.
 */
public class MenuItem implements IMenuPart
{
    private final String id;
    private final String url;
    private final String name;

    public MenuItem(String id, String url, String name)
    {
        this.id = id;
        this.url = url;
        this.name = name;
    }

    public String getId()
    {
        return id;
    }

    public String getUrl()
    {
        return url;
    }

    @Override
    public String getName()
    {
        return name;
    }
}
