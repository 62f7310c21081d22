/*
 * Pairs the name of a data element with its finders, in the order ComponentMetaDataRegister read
 * them. The list is kept as passed.
 */
package net.pellenor.metadata;

import java.util.List;

public class DataElementDef
{
    private final String name;
    private final List<FinderDef> finders;

    public DataElementDef(String name, List<FinderDef> finders)
    {
        this.name = name;
        this.finders = finders;
    }

    public String getName()
    {
        return name;
    }

    public List<FinderDef> getFinders()
    {
        return finders;
    }
}
