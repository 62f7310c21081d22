/*
 * Checked exception for menu parsing and loading failures, built with a message and optionally a
 * cause.
 */
package net.dradarex.navigation;

public class NavigationParserException extends Exception {
	private static final long serialVersionUID = 1L;

	@Deprecated
	public NavigationParserException(Throwable cause) {
		super(cause);
	}

	public NavigationParserException(String message) {
		super(message);
	}

	public NavigationParserException(String message, Throwable cause) {
		super(message, cause);
	}
}
