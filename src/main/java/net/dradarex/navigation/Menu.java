/*
 * Menu for one profile, holding the profile name it is registered under in Navigation and its
 * top-level entries in document order. The entry list is kept as passed, not copied.
 */
package net.dradarex.navigation;

import java.util.List;

public class Menu implements IMenu
{
    private final List<IMenuPart> menuEntries;
    private final String profileName;
    
    public Menu(String profileName, List<IMenuPart> menuEntries)
    {
        this.profileName = profileName;
        this.menuEntries = menuEntries;
    }
    
    public List<IMenuPart> getMenuEntries()
    {
        return menuEntries;
    }

    public String getProfileName()
    {
        return profileName;
    }
}
