package net.pellenor.metadata;

/**
 * A finder of a data element. A noViewLayer finder is not offered to the view layer.
 */
public class FinderDef
{
    private final String name;
    private final boolean noViewLayer;

    public FinderDef(String name, boolean noViewLayer)
    {
        this.name = name;
        this.noViewLayer = noViewLayer;
    }

    public String getName()
    {
        return name;
    }

    public boolean isNoViewLayer()
    {
        return noViewLayer;
    }
}
