/*
 * Turns a menu title key into display text for mindmap link items.
 */
package net.dradarex.mindmap.action;

public interface IMenuTitleTranslator
{
    String getTranslation(String key);
}
