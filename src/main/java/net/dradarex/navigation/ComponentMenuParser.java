/*
 * Reads one component's menu item definitions from XML into a table keyed by item id, which
 * ApplicationMenuParser uses to resolve menuitem refs. The document must hold exactly one targets
 * element. Each target inside it becomes a MenuItem built from its id, url and name attributes.
 */
package net.dradarex.navigation;

import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.pellenor.xml.DocumentReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ComponentMenuParser
{
    private static final String ELEM_TARGETS = "targets";
    private static final String ELEM_TARGET = "target";
    private static final String ATTR_ID = "id";
    private static final String ATTR_URL = "url";
    private static final String ATTR_NAME = "name";

    public Map<String, MenuItem> parse(String source) throws NavigationParserException
    {
        StringReader reader = new StringReader(source);
        return parse(reader);
    }

    public Map<String, MenuItem> parse(Reader reader) throws NavigationParserException
    {
        Document document = new DocumentReader().readDocument(reader);
        return parseComponent(document.getDocumentElement());
    }

    private Map<String, MenuItem> parseComponent(Element navigationElement) throws NavigationParserException
    {
        List<Element> menuItemsElements = MenuParserUtil.nodeListToElements(navigationElement.getElementsByTagName(ELEM_TARGETS));
        // The count covers targets elements at any depth, so a nested second one also fails.
        if(menuItemsElements.size() != 1)
            throw new NavigationParserException("There should be exactly one <" + ELEM_TARGETS + "/> element");
        return parseTargets(menuItemsElements.get(0));
    }

    private Map<String, MenuItem> parseTargets(Element menuItemsElement) throws NavigationParserException
    {
        // Target elements at any depth below targets are collected.
        List<Element> menuItemElements = MenuParserUtil.nodeListToElements(menuItemsElement.getElementsByTagName(ELEM_TARGET));
        Map<String, MenuItem> menuItemMap = new HashMap<>();
        for(Element menuItemElement : menuItemElements)
        {
            MenuItem menuItem = parseTarget(menuItemElement);
            // For a repeated id, only the last target with that id is kept.
            menuItemMap.put(menuItem.getId(), menuItem);
        }
        return menuItemMap;
    }

    private MenuItem parseTarget(Element menuItemElement) throws NavigationParserException
    {
        // All three attributes are required. A missing or empty one stops parsing of the whole
        // component.
        String id = MenuParserUtil.getRequiredAttribute(menuItemElement, ATTR_ID);
        String url = MenuParserUtil.getRequiredAttribute(menuItemElement, ATTR_URL);
        String name = MenuParserUtil.getRequiredAttribute(menuItemElement, ATTR_NAME);
        return new MenuItem(id, url, name);
    }
}
