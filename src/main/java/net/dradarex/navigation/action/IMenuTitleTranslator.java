/*
 * Resolves a menu title key to the text shown to the user.
 */
package net.dradarex.navigation.action;

public interface IMenuTitleTranslator {
	String getTranslation(String key);
}
