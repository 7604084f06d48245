/*
 * Stand-in for AutobahnAndroid's de.tavendo.autobahn.WebSocketConnectionHandler (AutobahnAndroid is
 * not served by any package registry): a handler that does nothing, to override in part.
 */
package de.tavendo.autobahn;

public class WebSocketConnectionHandler implements WebSocket.ConnectionHandler {

	public void onOpen() {
	}

	public void onClose(int code, String reason) {
	}

	public void onTextMessage(String payload) {
	}
}
