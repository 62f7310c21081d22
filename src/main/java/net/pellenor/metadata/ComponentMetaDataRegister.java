/*
 * Keeps one process-wide register that loads a component's metadata file from the classpath when
 * it is first requested and caches it by component name. getComponentMetaData is synchronized, so
 * two threads asking for the same new component at once still read its file only once.
 * parseDataElements builds a DataElementDef with its FinderDefs for each dataElement in the file.
 * getDataElementDef combines both steps to find one data element of one component.
 */
package net.pellenor.metadata;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.dradarex.logging.Logger;
import net.dradarex.logging.LoggerFactory;
import net.dradarex.navigation.MenuParserUtil;
import net.dradarex.navigation.NavigationParserException;
import net.dradarex.util.Options;
import net.pellenor.xml.DocumentReader;

import org.w3c.dom.Element;

/**
 * Metadata of every component, read from the classpath resource /metadata/COMPONENT.xml when the
 * component is first asked for and kept from then on. The file lists <dataElement name> elements,
 * each with <finder name noViewLayer> elements.
 */
public class ComponentMetaDataRegister
{
    private static final Logger logger = LoggerFactory.getLogger(ComponentMetaDataRegister.class);
    /**
     * The single instance that getComponentMetaDataRegister hands out; its cache lasts as long as
     * the class stays loaded.
     */
    private static final ComponentMetaDataRegister REGISTER = new ComponentMetaDataRegister();
    private static final String ELEM_DATA_ELEMENT = "dataElement";
    private static final String ELEM_FINDER = "finder";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_NO_VIEW_LAYER = "noViewLayer";

    /**
     * A plain HashMap, which works because every read and write goes through the synchronized
     * getComponentMetaData.
     */
    private final Map<String, IComponentMetaData> componentMetaDataMap = new HashMap<>();

    public static ComponentMetaDataRegister getComponentMetaDataRegister()
    {
        return REGISTER;
    }

    /**
     * None when the component has no file or its file can't be read; the reason is logged.
     */
    public synchronized Options.Option<IComponentMetaData> getComponentMetaData(String componentName)
    {
        IComponentMetaData componentMetaData = componentMetaDataMap.get(componentName);
        if(componentMetaData == null)
        {
            String resourceName = "/metadata/" + componentName + ".xml";
            InputStream inputStream = getClass().getResourceAsStream(resourceName);
            // A missing file is not cached, so each later request for the component looks for the
            // resource again.
            if(inputStream == null)
                return Options.none();
            // try-with-resources closes the reader, and the stream with it, on success and on
            // failure.
            try(InputStreamReader reader = new InputStreamReader(inputStream))
            {
                Element componentElement = new DocumentReader().readDocument(reader).getDocumentElement();
                componentMetaData = new ComponentMetaData(componentName, parseDataElements(componentElement));
            }
            catch(NavigationParserException | IOException e)
            {
                logger.error("Failed to read component metadata from resource '" + resourceName + "'", e);
                // Failures are not cached either, so the next request reads the file again.
                return Options.none();
            }
            // The entry is cached only after a full parse, so a half-read file never enters the
            // map.
            componentMetaDataMap.put(componentName, componentMetaData);
        }
        return Options.some(componentMetaData);
    }

    public Options.Option<DataElementDef> getDataElementDef(String componentName, String dataElementName)
    {
        Options.Option<IComponentMetaData> optComponentMetaData = getComponentMetaData(componentName);
        if(optComponentMetaData.isEmpty())
            return Options.none();
        // For example, with component crm and data element x, a missing /metadata/crm.xml gives
        // none above, while a file without x gives none from ComponentMetaData.
        return optComponentMetaData.getValue().getDataElementDef(dataElementName);
    }

    private List<DataElementDef> parseDataElements(Element componentElement) throws NavigationParserException
    {
        List<DataElementDef> dataElements = new LinkedList<>();
        // getElementsByTagName searches all descendants in document order, not only direct
        // children, so a dataElement at any depth counts.
        for(Element dataElement : MenuParserUtil.nodeListToElements(componentElement.getElementsByTagName(ELEM_DATA_ELEMENT)))
        {
            List<FinderDef> finders = new LinkedList<>();
            // Likewise, finders at any depth below this dataElement are assigned to it.
            for(Element finderElement : MenuParserUtil.nodeListToElements(dataElement.getElementsByTagName(ELEM_FINDER)))
            {
                String finderName = MenuParserUtil.getRequiredAttribute(finderElement, ATTR_NAME);
                // parseBoolean is true only for "true" in any case, and false for null or any
                // other text.
                boolean noViewLayer = Boolean.parseBoolean(MenuParserUtil.getAttributeValue(finderElement, ATTR_NO_VIEW_LAYER));
                finders.add(new FinderDef(finderName, noViewLayer));
            }
            dataElements.add(new DataElementDef(MenuParserUtil.getRequiredAttribute(dataElement, ATTR_NAME), finders));
        }
        return dataElements;
    }
}
