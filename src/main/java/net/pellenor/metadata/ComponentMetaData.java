/*
 * Holds the name of one component and its data element definitions, as read by
 * ComponentMetaDataRegister, and finds a definition by name. The lookup walks the list in order
 * and returns the first match, so with duplicate names the earlier definition wins. A name with no
 * match gives none.
 */
package net.pellenor.metadata;

import java.util.List;

import net.dradarex.util.Options;

public class ComponentMetaData implements IComponentMetaData
{
    private final String name;
    private final List<DataElementDef> dataElements;

    public ComponentMetaData(String name, List<DataElementDef> dataElements)
    {
        this.name = name;
        this.dataElements = dataElements;
    }

    public String getName()
    {
        return name;
    }

    public List<DataElementDef> getDataElements()
    {
        return dataElements;
    }

    /**
     * The name must match exactly, case included.
     */
    @Override
    public Options.Option<DataElementDef> getDataElementDef(String name)
    {
        for(DataElementDef dataElementDef : dataElements)
        {
            if(dataElementDef.getName().equals(name))
                return Options.some(dataElementDef);
        }
        return Options.none();
    }
}
