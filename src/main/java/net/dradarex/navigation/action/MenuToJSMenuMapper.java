/*
 * Converts a navigation menu into the JSON-facing JSMenuPart tree, keeping entry order. Each entry
 * is dispatched by its concrete type. Submenus recurse through mapMenu because SubMenu is itself
 * an IMenu, so nesting depth is unbounded. Titles of items and submenus pass through the injected
 * translator, while URLs are copied as they are.
 */
package net.dradarex.navigation.action;

import java.util.LinkedList;
import java.util.List;

import net.dradarex.navigation.IMenu;
import net.dradarex.navigation.IMenuPart;
import net.dradarex.navigation.MenuItem;
import net.dradarex.navigation.MenuSeparator;
import net.dradarex.navigation.SubMenu;

public class MenuToJSMenuMapper {
	private final IMenuTitleTranslator menuTitleTranslator;
	
	public MenuToJSMenuMapper(IMenuTitleTranslator menuTitleTranslator) {
		this.menuTitleTranslator = menuTitleTranslator;
	}

	public List<JSMenuPart> mapMenu(IMenu menu) {
		List<JSMenuPart> topLevelMenus = new LinkedList<>();
		for (IMenuPart menuEntry:menu.getMenuEntries()) {
			topLevelMenus.add(mapMenuEntry(menuEntry));
		}

		return topLevelMenus;
	}
	
	private JSMenuPart mapMenuEntry(IMenuPart menuEntry) {
		if (menuEntry instanceof MenuSeparator) {
			return createMenuSeparator();
		}
		else if (menuEntry instanceof MenuItem) {
			return createMenuItem((MenuItem) menuEntry);
		}
		else if (menuEntry instanceof SubMenu) {
			return createSubMenu((SubMenu) menuEntry);
		}
		
		// Any IMenuPart other than a separator, item or submenu aborts the whole mapping with an
		// unchecked exception.
		throw new RuntimeException("Unsupported menu entry");
	}

	private JSMenuPart createSubMenu(SubMenu subMenu) {
		
		return new JSSubMenu(translate(subMenu.getName()), mapMenu(subMenu));
	}

	private JSMenuPart createMenuItem(MenuItem menuItem) {
		
		return new JSMenuItem(translate(menuItem.getName()), menuItem.getUrl());
	}

	private JSSeparator createMenuSeparator() {
		return new JSSeparator();
	}

	private String translate(String key) {
		return menuTitleTranslator.getTranslation(key);
	}
}
