/*
 * Common type of menu entries; each one reports a name.
 */
package net.dradarex.navigation;

public interface IMenuPart
{
    public String getName();
}
