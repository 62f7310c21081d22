/*
 * JSON menu node of type "menu" holding a translated title and its child parts, which may
 * themselves be submenus.
 */
package net.dradarex.navigation.action;

import java.util.List;

public class JSSubMenu implements JSMenuPart {
	private final String title;
	private final List<JSMenuPart> items;

	public JSSubMenu(String title, List<JSMenuPart> items) {
		this.title = title;
		this.items = items;
	}

	@Override
	public String getType() {
		return "menu";
	}

	public String getTitle() {
		return title;
	}

	public List<JSMenuPart> getItems() {
		return items;
	}
}
