/*
 * Builds a Navigation from an XML menu description. The components section names components whose
 * items are fetched from an IComponentMenuResolver and merged into one id-to-item table. The menus
 * section then holds one menu per profile, whose menuitem, submenu and separator children are
 * parsed recursively. Each menuitem is resolved by its ref in that table, so components must be
 * read before menus. Structural problems and unknown references raise NavigationParserException.
 */
package net.dradarex.navigation;

import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.pellenor.xml.DocumentReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ApplicationMenuParser
{
    private static final String ELEM_SUBMENU = "submenu";
    private static final String ELEM_SEPARATOR = "separator";
    private static final String ELEM_MENUITEM = "menuitem";
    private static final String ELEM_COMPONENTS = "components";
    private static final String ELEM_COMPONENT = "component";
    private static final String ELEM_MENUS = "menus";
    private static final String ELEM_MENU = "menu";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_PROFILE = "profile";
    private final IComponentMenuResolver componentMenuResolver;

    /**
     * Uses ResourceComponentMenuResolver to fetch each component's items.
     */
    public ApplicationMenuParser()
    {
        this(new ResourceComponentMenuResolver());
    }

    public ApplicationMenuParser(IComponentMenuResolver componentMenuResolver)
    {
        this.componentMenuResolver = componentMenuResolver;
    }

    public Navigation parse(String source) throws NavigationParserException
    {
        StringReader reader = new StringReader(source);
        return parse(reader);
    }

    public Navigation parse(Reader reader) throws NavigationParserException
    {
        Document document = new DocumentReader().readDocument(reader);
        return parseNavigation(document.getDocumentElement());
    }

    private Navigation parseNavigation(Element navigationElement) throws NavigationParserException
    {
        Map<String, MenuItem> menuItemMap = parseComponents(navigationElement);
        List<Element> menusElements = MenuParserUtil.nodeListToElements(navigationElement.getElementsByTagName(ELEM_MENUS));
        // getElementsByTagName searches all descendants, so a nested menus element also counts
        // toward the exactly-one rule.
        if(menusElements.size() != 1)
            throw new NavigationParserException("There should be exactly one <" + ELEM_MENUS + "/> element");
        Navigation navigation = new Navigation();
        parseMenus(navigation, menusElements.get(0), menuItemMap);
        return navigation;
    }

    public Map<String, MenuItem> parseComponents(Element navigationElement) throws NavigationParserException
    {
        List<Element> componentElements = MenuParserUtil.nodeListToElements(navigationElement.getElementsByTagName(ELEM_COMPONENTS));
        if(componentElements.size() != 1)
            throw new NavigationParserException("There should be exactly one <" + ELEM_COMPONENTS + "/> element");

        List<Element> menuItemElements = MenuParserUtil.nodeListToElements(componentElements.get(0).getElementsByTagName(ELEM_COMPONENT));
        
        Map<String, MenuItem> menuItemMap = new HashMap<>();
        for(Element menuItemElement : menuItemElements)
        {
            Map<String, MenuItem> menuItems = parseComponent(menuItemElement);
            // putAll lets a later component override an item id supplied by an earlier one. If
            // components x and then y both define home, y's item wins.
            menuItemMap.putAll(menuItems);
        }
        return menuItemMap;
    }

    private Map<String, MenuItem> parseComponent(Element componentElement) throws NavigationParserException
    {
        String componentName = MenuParserUtil.getRequiredAttribute(componentElement, ATTR_NAME);
        // Only the component name is read here; its items come entirely from the resolver.
        return componentMenuResolver.getComponentMenuItems(componentName);
    }

    private void parseMenus(Navigation navigation, Element menusElement, Map<String, MenuItem> menuItemMap) throws NavigationParserException
    {
        // All descendant menu elements are taken in document order, wherever they sit below menus.
        List<Element> menuElements = MenuParserUtil.nodeListToElements(menusElement.getElementsByTagName(ELEM_MENU));
        for(Element menuElement : menuElements)
        {
            Menu menu = parseMenu(menuElement, menuItemMap);
            // Navigation keys menus by profile, so a repeated profile replaces the earlier menu.
            navigation.addMenu(menu);
        }
    }

    private Menu parseMenu(Element menuElement, Map<String, MenuItem> menuItemMap) throws NavigationParserException
    {
        String profileName = MenuParserUtil.getRequiredAttribute(menuElement, ATTR_PROFILE);
        // Only direct element children form the entries; text and comment nodes are dropped by
        // nodeListToElements.
        List<Element> menuEntryElements = MenuParserUtil.nodeListToElements(menuElement.getChildNodes());
        List<IMenuPart> menuEntries = parseMenuEntries(menuEntryElements, menuItemMap);
        return new Menu(profileName, menuEntries);
    }

    private List<IMenuPart> parseMenuEntries(List<Element> menuItemElements, Map<String, MenuItem> menuItemMap)
            throws NavigationParserException
            {
        List<IMenuPart> menuEntries = new LinkedList<>();
        for(Element menuEntryElement : menuItemElements)
        {
            IMenuPart menuEntry = parseMenuEntry(menuEntryElement, menuItemMap);
            menuEntries.add(menuEntry);
        }
        return menuEntries;
            }

    /**
     * Dispatches on the tag name. A submenu recurses through parseMenuEntries, so nesting follows
     * the XML to any depth.
     */
    private IMenuPart parseMenuEntry(Element menuEntryElement, Map<String, MenuItem> menuItemMap) throws NavigationParserException
    {
        String elementName = menuEntryElement.getNodeName();
        if(elementName.equals(ELEM_MENUITEM))
            return parseItem(menuEntryElement, menuItemMap);
        else if(elementName.equals(ELEM_SUBMENU))
            return parseSubMenu(menuEntryElement, menuItemMap);
        else if(elementName.endsWith(ELEM_SEPARATOR))
            return MenuSeparator.MENU_SEPARATOR;
        else
            throw new NavigationParserException("Unexpected element <" + elementName + "> in menu structure");
    }

    private IMenuPart parseItem(Element itemElement, Map<String, MenuItem> menuItemMap) throws NavigationParserException
    {
        // The item comes from the shared component table, so the same MenuItem instance can appear
        // in several menus.
        String reference = MenuParserUtil.getRequiredAttribute(itemElement, "ref");
        MenuItem menuItem = menuItemMap.get(reference);
        if(menuItem == null)
            throw new NavigationParserException("<"+ ELEM_MENUITEM +"> with id '" + reference + "' not found.");
        return menuItem;
    }

    private SubMenu parseSubMenu(Element subMenuElement, Map<String, MenuItem> menuItemMap) throws NavigationParserException
    {
        // Submenus must carry a name; their children are parsed with the same rules as a top-level
        // menu.
        String name = MenuParserUtil.getRequiredAttribute(subMenuElement, ATTR_NAME);
        List<Element> menuEntryElements = MenuParserUtil.nodeListToElements(subMenuElement.getChildNodes());
        List<IMenuPart> menuEntries = parseMenuEntries(menuEntryElements, menuItemMap);
        return new SubMenu(name, menuEntries);
    }
}
