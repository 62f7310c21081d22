/*
 * Named nested menu that is both an entry inside a parent menu and a menu holding its own ordered
 * entries.
 */
package net.dradarex.navigation;

import java.util.List;

public class SubMenu implements IMenuPart, IMenu {
	private final List<IMenuPart> menuEntries;
	private final String name;

	public SubMenu(String name, List<IMenuPart> menuEntries) {
		this.name = name;
		this.menuEntries = menuEntries;
	}

	@Override
	public List<IMenuPart> getMenuEntries() {
		return menuEntries;
	}

	@Override
	public String getName() {
		return name;
	}

}
