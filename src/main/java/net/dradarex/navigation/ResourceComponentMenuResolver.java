/*
 * Loads a named component menu from the classpath and parses it into menu items keyed by string,
 * reporting a missing resource or read error as NavigationParserException.
 */
package net.dradarex.navigation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class ResourceComponentMenuResolver implements IComponentMenuResolver {

	@Override
	public Map<String, MenuItem> getComponentMenuItems(String name) throws NavigationParserException {
		InputStream inputStream = getClass().getResourceAsStream(getResourceName(name));
		if (inputStream == null)
			throw new NavigationParserException("Resource '" + getResourceName(name) + "' not found");
		try (InputStreamReader reader = new InputStreamReader(inputStream)) {
			return new ComponentMenuParser().parse(reader);
		} catch (IOException e) {
			throw new NavigationParserException("Failed to read component menu '" + name + "'", e);
		}
	}

	private String getResourceName(String name) {
		// The leading slash makes the lookup absolute from the classpath root; for example
		// "orders" becomes "/menu/orders.menu".
		return "/menu/" + name + ".menu";
	}
}
