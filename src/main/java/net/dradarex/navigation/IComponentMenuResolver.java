/*
 * Supplies a component's menu items keyed by item id, given the component name.
 */
package net.dradarex.navigation;

import java.util.Map;

public interface IComponentMenuResolver
{
    Map<String, MenuItem> getComponentMenuItems(String componentName) throws NavigationParserException;
}
