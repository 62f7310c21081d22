/*
 * Gives a menu's entries, in order, as menu parts.
 */
package net.dradarex.navigation;

import java.util.List;

public interface IMenu
{
    List<IMenuPart> getMenuEntries();
}
