package net.dradarex.navigation;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class ResourceComponentMenuResolver implements IComponentMenuResolver {

	@Override
	public Map<String, MenuItem> getComponentMenuItems(String name) throws NavigationParserException {
		InputStream inputStream = getClass().getResourceAsStream(getResourceName(name));
		InputStreamReader reader = new InputStreamReader(inputStream);
		return new ComponentMenuParser().parse(reader);
	}

	/**
	 * Resolves against the classpath root, e.g. name "main" gives "/menu/main.menu".
	 */
	private String getResourceName(String name) {
		return "/menu/" + name + ".menu";
	}
}
