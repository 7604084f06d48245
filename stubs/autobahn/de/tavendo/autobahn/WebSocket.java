/*
 * Stand-in for AutobahnAndroid's de.tavendo.autobahn.WebSocket (AutobahnAndroid is not served by any
 * package registry). Only what WSMessagingServices calls; WebSocketConnection implements it with
 * Java-WebSocket's client.
 */
package de.tavendo.autobahn;

public interface WebSocket {

	/**
	 * What the connection reports, on the main thread.
	 */
	public interface ConnectionHandler {
		public void onOpen();

		public void onClose(int code, String reason);

		public void onTextMessage(String payload);
	}

	/**
	 * Starts connecting and returns at once; the handler hears the outcome.
	 */
	public void connect(String wsUri, ConnectionHandler wsHandler) throws WebSocketException;

	public void disconnect();

	public boolean isConnected();

	public void sendTextMessage(String payload);
}
