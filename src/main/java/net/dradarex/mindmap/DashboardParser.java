/*
 * Turns a dashboard XML document into a Dashboard. parse reads the document through
 * DocumentReader, then takes the root's elements in order: entrypoint elements go straight into
 * the dashboard, and mindmap elements are handed to parseMindmap. parseMindmap builds one area per
 * child element through parseMindmapEntry. Any other element name, at the root or inside a mind
 * map, stops parsing with NavigationParserException, as do errors from reading the XML.
 */
package net.dradarex.mindmap;

import java.io.Reader;
import java.util.LinkedList;
import java.util.List;

import net.dradarex.navigation.MenuParserUtil;
import net.dradarex.navigation.NavigationParserException;
import net.pellenor.xml.DocumentReader;

import org.w3c.dom.Element;

/**
 * Parses a dashboard file. Its root holds <entrypoint profile map> elements, naming the entry map of
 * a profile, and <mindmap id image width> elements, whose <link name url coords> and
 * <submap map coords> children are the areas of the map.
 */
public class DashboardParser
{
    private static final String ELEM_ENTRYPOINT = "entrypoint";
    private static final String ELEM_MINDMAP = "mindmap";
    private static final String ELEM_LINK = "link";
    private static final String ELEM_SUBMAP = "submap";
    private static final String ATTR_PROFILE = "profile";
    private static final String ATTR_MAP = "map";
    private static final String ATTR_COORDS = "coords";

    public Dashboard parse(Reader reader) throws NavigationParserException
    {
        Element dashboardElement = new DocumentReader().readDocument(reader).getDocumentElement();
        Dashboard dashboard = new Dashboard();
        // Names are compared exactly, so case matters: an element named "Mindmap" is rejected.
        for(Element element : MenuParserUtil.nodeListToElements(dashboardElement.getChildNodes()))
        {
            String elementName = element.getNodeName();
            // A profile named twice ends with the later map id, as Dashboard.addEntryPoint keeps
            // the last put.
            if(elementName.equals(ELEM_ENTRYPOINT))
                dashboard.addEntryPoint(MenuParserUtil.getRequiredAttribute(element, ATTR_PROFILE), MenuParserUtil.getRequiredAttribute(element, ATTR_MAP));
            else if(elementName.equals(ELEM_MINDMAP))
                dashboard.addMindmap(parseMindmap(element));
            else
                throw new NavigationParserException("Unexpected element <" + elementName + "> in dashboard");
        }
        return dashboard;
    }

    private Mindmap parseMindmap(Element mindmapElement) throws NavigationParserException
    {
        String id = MenuParserUtil.getRequiredAttribute(mindmapElement, "id");
        String image = MenuParserUtil.getRequiredAttribute(mindmapElement, "image");
        // The width is kept as the string written in the file; nothing here checks that it is a
        // number.
        String width = MenuParserUtil.getRequiredAttribute(mindmapElement, "width");
        // Areas keep the order of their elements, and Mindmap keeps this list as it is passed.
        List<IMindmapPart> entries = new LinkedList<>();
        for(Element element : MenuParserUtil.nodeListToElements(mindmapElement.getChildNodes()))
            entries.add(parseMindmapEntry(element));
        return new Mindmap(id, image, width, entries);
    }

    private IMindmapPart parseMindmapEntry(Element element) throws NavigationParserException
    {
        String elementName = element.getNodeName();
        // Both kinds of area carry coords, so it is read once before the kind is chosen.
        String coords = MenuParserUtil.getRequiredAttribute(element, ATTR_COORDS);
        if(elementName.equals(ELEM_LINK))
            return new LinkItem(MenuParserUtil.getRequiredAttribute(element, "name"), MenuParserUtil.getRequiredAttribute(element, "url"), coords);
        else if(elementName.equals(ELEM_SUBMAP))
            return new SubMap(MenuParserUtil.getRequiredAttribute(element, ATTR_MAP), coords);
        else
            throw new NavigationParserException("Unexpected element <" + elementName + "> in mindmap");
    }
}
