/*
 * Shared, stateless separator entry; the private constructor keeps MENU_SEPARATOR the only
 * instance.
 */
package net.dradarex.navigation;

public class MenuSeparator implements IMenuPart 
{
    public static final MenuSeparator MENU_SEPARATOR = new MenuSeparator();
    
    private MenuSeparator()
    {
    }
    
    public String getName()
    {
        return "-- separator --";
    }
}
