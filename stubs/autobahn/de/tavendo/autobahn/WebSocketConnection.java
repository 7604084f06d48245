/*
 * Stand-in for AutobahnAndroid's de.tavendo.autobahn.WebSocketConnection (AutobahnAndroid is not
 * served by any package registry). Hands on to Java-WebSocket's client (org.java_websocket); each
 * connect() opens a new client. The handler's onOpen, onTextMessage and onClose run on the
 * Android main thread, as Autobahn delivers them. A connection that cannot be made is reported as
 * onClose with Java-WebSocket's close code.
 */
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketConnection implements WebSocket {
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private WebSocketClient mClient;

	public void connect(String wsUri, final ConnectionHandler wsHandler) throws WebSocketException {
		URI l_Uri;
		try {
			l_Uri = new URI(wsUri);
		} catch (URISyntaxException e) {
			throw new WebSocketException("invalid WebSockets URI", e);
		}
		mClient = new WebSocketClient(l_Uri) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				mMainHandler.post(new Runnable() {
					public void run() {
						wsHandler.onOpen();
					}
				});
			}

			@Override
			public void onMessage(final String message) {
				mMainHandler.post(new Runnable() {
					public void run() {
						wsHandler.onTextMessage(message);
					}
				});
			}

			@Override
			public void onClose(final int code, final String reason, boolean remote) {
				mMainHandler.post(new Runnable() {
					public void run() {
						wsHandler.onClose(code, reason);
					}
				});
			}

			@Override
			public void onError(Exception ex) {
				// Java-WebSocket follows an error with onClose, which the handler hears.
				ex.printStackTrace();
			}
		};
		mClient.connect();
	}

	public void disconnect() {
		mClient.close();
	}

	public boolean isConnected() {
		return mClient != null && mClient.isOpen();
	}

	public void sendTextMessage(String payload) {
		mClient.send(payload);
	}
}
