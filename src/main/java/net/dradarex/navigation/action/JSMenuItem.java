/*
 * JSON-facing leaf menu entry carrying a translated title and URL, typed "item" for the client.
 */
package net.dradarex.navigation.action;

public class JSMenuItem implements JSMenuPart {
	private final String title;
	private final String url;

	public JSMenuItem(String title, String url) {
		this.title = title;
		this.url = url;
	}

	@Override
	public String getType() {
		return "item";
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
