/*
 * Names three kinds of menu entry: submenu, item and separator.
 */
package net.dradarex.navigation;

public enum MenuPartEnum
{
    SUB_MENU,
    MENU_ITEM,
    SEPARATOR;
}
