/*
 * Struts action that picks the menu for the current request and serves it as JSON. execute rejects
 * non-GET requests; otherwise it resolves a Menu via findMenu and maps it to a JSMenuPart tree,
 * with titles translated through the action's text resources. findMenu parses the application
 * navigation and chooses a profile: by session attribute for anonymous users, or by role for
 * signed-in users. It then falls back to fixed profiles and finally to a one-item placeholder
 * menu. getJsonResult renders the mapped parts, or an error when execute mapped none.
 */
package net.dradarex.navigation.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.pellenor.json.JsonResult;
import net.dradarex.logging.Logger;
import net.dradarex.logging.LoggerFactory;
import net.dradarex.navigation.ApplicationMenuResolver;
import net.dradarex.navigation.IMenuPart;
import net.dradarex.navigation.Menu;
import net.dradarex.navigation.MenuItem;
import net.dradarex.navigation.Navigation;
import net.dradarex.navigation.NavigationParserException;
import net.dradarex.util.Options;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.PrincipalAware;
import org.apache.struts2.interceptor.PrincipalProxy;

/**
 * Action that resolves the application menu for the current user and offers it as JSON.
 */
public class GetMenuAction extends ActionSupport implements PrincipalAware {
	private static final Logger logger = LoggerFactory.getLogger(GetMenuAction.class);
	private static final String DEFAULT_MENU = "default";
	private static final String DEFAULT_COMPLETE_MENU_FALLBACK = "default-complete";
	private static final long serialVersionUID = 1L;

	/**
	 * Navigation key to load; setMenu and setKey both write it, so whichever request parameter is
	 * applied last wins, and it also appears in the JSON error text.
	 */
	private String menu = "";
	/**
	 * Stays null until execute maps a menu, which getJsonResult uses to decide between list and
	 * error.
	 */
	private List<JSMenuPart> menuParts;
	private PrincipalProxy principalProxy;

	@Override
	public void setPrincipalProxy(PrincipalProxy principalProxy) {
		this.principalProxy = principalProxy;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String application) {
		this.menu = application;
	}

	public void setKey(String key) {
		this.menu = key;
	}

	/**
	 * Execute method for this action.
	 * 
	 * @return SUCCESS
	 */
	public String execute() {
		// A non-GET request gets status 405 and an action error but still returns success, leaving
		// menuParts null so getJsonResult yields the error result.
		if (!ServletActionContext.getRequest().getMethod().equals("GET")) {
			HttpServletResponse httpServletResponse = ServletActionContext.getResponse();
			httpServletResponse.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
			addActionError("This method should be called using GET");
			return "success";
		}

		menuParts = mapMenu(findMenu());
		return "success";
	}

	public Menu findMenu() {
		Navigation navigation;
		try {
			navigation = new ApplicationMenuResolver().getNavigation(menu);
		} catch (NavigationParserException e) {
			logger.error("Failed to construct application menu", e);
			List<IMenuPart> noItems = new LinkedList<>();
			noItems.add(new MenuItem("0", "#", "Failed to read menu file"));
			return new Menu("no menu found", noItems);
		}

		Options.Option<Menu> maybeMenu;
		// Without a user principal the profile comes from the session attribute profileName; with
		// one, it comes from the first profile the user holds as a role.
		if (principalProxy.getUserPrincipal() == null)
			maybeMenu = getSessionBasedMenu(navigation);
		else
			maybeMenu = getRoleBasedMenu(navigation);

		// Each fallback only runs when the previous step found nothing, so a missing "default"
		// profile falls through to "default-complete" and then to the placeholder below.
		if (maybeMenu.isEmpty())
			maybeMenu = navigation.getMenu(DEFAULT_MENU);

		if (maybeMenu.isEmpty())
			maybeMenu = navigation.getMenu(DEFAULT_COMPLETE_MENU_FALLBACK);

		if (maybeMenu.isDefined()) {
			return maybeMenu.getValue();
		}

		logger.error("No applicable menu for current context is available. "
				+ "Profiles available in menu: " + navigation.getProfileNames());

		List<IMenuPart> noItems = new LinkedList<>();
		noItems.add(new MenuItem("0", "#", "No menu found"));
		return new Menu("no menu found", noItems);
	}

	private Options.Option<Menu> getSessionBasedMenu(Navigation navigation) {
		Map<String, Object> session = ActionContext.getContext().getSession();
		String profileName = (String) session.get("profileName");
		return navigation.getMenu(profileName);
	}

	private Options.Option<Menu> getRoleBasedMenu(Navigation navigation) {
		for (String profile : navigation.getProfileNames()) {
			// Profiles are tried in the order getProfileNames yields them, so a user in several
			// roles gets the first match.
			if (principalProxy.isUserInRole(profile)) {
				return navigation.getMenu(profile);
			}
		}
		return Options.none();
	}

	public List<JSMenuPart> mapMenu(Menu menu) {
		IMenuTitleTranslator menuTitleTranslator = new MenuTitleTranslator();
		MenuToJSMenuMapper menuMapper = new MenuToJSMenuMapper(menuTitleTranslator);

		return menuMapper.mapMenu(menu);
	}

	/**
	 * Get the JSON result with the menu.
	 * 
	 * @return the mapped menu parts, or an error when no menu was resolved
	 */
	public JsonResult<JSMenuPart> getJsonResult() {
		if (menuParts != null) {
			return JsonResult.createList(menuParts);
		}
		return JsonResult.createError("Value not found for key: " + menu);
	}

	private class MenuTitleTranslator implements IMenuTitleTranslator {

		@Override
		public String getTranslation(String key) {
			return GetMenuAction.this.getText(key);
		}
	}
}
