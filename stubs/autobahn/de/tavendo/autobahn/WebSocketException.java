/*
 * Stand-in for AutobahnAndroid's de.tavendo.autobahn.WebSocketException (AutobahnAndroid is not
 * served by any package registry): connect() could not start.
 */
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
	private static final long serialVersionUID = 1L;

	public WebSocketException(String message, Throwable cause) {
		super(message, cause);
	}
}
