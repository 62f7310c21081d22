/*
 * Holds the parsed menus keyed by profile name, in the order the profiles were first added.
 */
package net.dradarex.navigation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.dradarex.util.Options;

public class Navigation
{
    private final LinkedHashMap<String, Menu> menuMap;
    
    public Navigation()
    {
        menuMap = new LinkedHashMap<>();
    }
    
    public void addMenu(Menu menu)
    {
        // A second menu with the same profile replaces the first but keeps its original position
        // in the order.
        menuMap.put(menu.getProfileName(), menu);
    }
    
    public Options.Option<Menu> getMenu(String name)
    {
        Menu menu = menuMap.get(name);
        if (menu != null)
            return Options.some(menu);
        else
            return Options.none();
    }
    
    public boolean containsMenu(String name)
    {
        return menuMap.containsKey(name);
    }
    
    public List<String> getProfileNames()
    {
        // Returns a copy, so callers can change the list without touching the stored menus.
        return new ArrayList<>(menuMap.keySet());
    }
}
