/*
 * DOM helpers shared by the application and component menu parsers for reading attributes and
 * filtering node lists.
 */
package net.dradarex.navigation;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Util-Methods to parse XML menu descriptions
 */
public final class MenuParserUtil
{
    private MenuParserUtil()
    {
    }

    public static String getAttributeValue(Element menuItemElement, String attributeName)
    {
        return menuItemElement.getAttribute(attributeName);
    }

    /**
     * DOM getAttribute returns an empty string for an absent attribute, so absent and empty values
     * are both rejected. The error message names the element.
     */
    public static String getRequiredAttribute(Element element, String attributeName) throws NavigationParserException
    {
        String value = element.getAttribute(attributeName);
        if(value.isEmpty())
        {
            throw new NavigationParserException("attribute '" + attributeName + "' should be specified in element <" + element.getNodeName() + ">.");
        }
        return value;
    }

    /**
     * Keeps only element nodes, dropping text, whitespace and comments. They are copied into a new
     * list, so later changes to a live NodeList do not affect the result.
     */
    public static List<Element> nodeListToElements(NodeList nodeList)
    {
        List<Element> elements = new LinkedList<>();
        for(int i = 0; i < nodeList.getLength(); i++)
        {
            Node node = nodeList.item(i);
            short nodeType = node.getNodeType();
            if(nodeType == Node.ELEMENT_NODE)
                elements.add((Element)node);
        }
        return elements;
    }
}
