package net.pellenor.metadata;

import net.dradarex.util.Options;

/**
 * Metadata of one component: its data elements and their finders.
 */
public interface IComponentMetaData
{
    Options.Option<DataElementDef> getDataElementDef(String name);
}
