// Stand-in for the maker's messaging server: the WebSocket endpoint /Messaging/WSHandler.ashx?coyid=&stype=&empid=
// that links the app's devices with the monitoring browsers of their company.
package com.weldevan.stub.server;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * stype=1: a device (the app) of employee empid in company coyid; any other stype: a monitoring browser of company coyid.
 * A device's text ({@code keepalive}, {@code <code>#<id>}, {@code <code>#<id>#<lat>#<lng>#<datetime>}, ...) goes as
 * it is to the browsers of its company. A browser's text names the employee in its last {@code #} field,
 * {@code <message>#<empid>} (e.g. {@code msg:1#7}); the device of that employee in the same company receives
 * {@code <message>} (e.g. {@code msg:1}, the location request). Everything that passes is printed.
 */
final class Messaging extends WebSocketServer {

    private static final class Peer {
        String coyId;
        String empId;
        boolean device;

        @Override
        public String toString() {
            return (device ? "device coy=" + coyId + " emp=" + empId : "browser coy=" + coyId);
        }
    }

    Messaging(InetSocketAddress aAddress) {
        super(aAddress);
    }

    @Override
    public void onOpen(WebSocket aConn, ClientHandshake aHandshake) {
        String l_res = aHandshake.getResourceDescriptor();
        URI l_uri = URI.create(l_res);
        if (!"/Messaging/WSHandler.ashx".equalsIgnoreCase(l_uri.getPath())) {
            System.out.println("WS refused " + l_res);
            aConn.close(1008, "unknown path");
            return;
        }
        Map<String, String> l_q = new HashMap<>();
        if (l_uri.getRawQuery() != null)
            for (String l_kv : l_uri.getRawQuery().split("&")) {
                int l_eq = l_kv.indexOf('=');
                if (l_eq > 0)
                    l_q.put(l_kv.substring(0, l_eq).toLowerCase(), l_kv.substring(l_eq + 1));
            }
        Peer l_peer = new Peer();
        l_peer.coyId = l_q.getOrDefault("coyid", "");
        l_peer.empId = l_q.getOrDefault("empid", "");
        l_peer.device = "1".equals(l_q.get("stype"));
        aConn.setAttachment(l_peer);
        System.out.println("WS open " + l_peer + " (" + l_res + ")");
    }

    @Override
    public void onMessage(WebSocket aConn, String aText) {
        Peer l_from = aConn.getAttachment();
        if (l_from == null)
            return;
        int l_sent = 0;
        if (l_from.device) {
            for (WebSocket l_c : getConnections()) {
                Peer l_p = l_c.getAttachment();
                if (l_p != null && !l_p.device && l_p.coyId.equals(l_from.coyId) && l_c.isOpen()) {
                    l_c.send(aText);
                    l_sent++;
                }
            }
            System.out.println("WS " + l_from + " says '" + aText + "' -> " + l_sent + " browser(s)");
        } else {
            int l_hash = aText.lastIndexOf('#');
            String l_emp = l_hash >= 0 ? aText.substring(l_hash + 1).trim() : "";
            String l_msg = l_hash >= 0 ? aText.substring(0, l_hash) : aText;
            if (l_emp.isEmpty()) {
                System.out.println("WS " + l_from + " says '" + aText + "' -> names no employee, not relayed");
                return;
            }
            for (WebSocket l_c : getConnections()) {
                Peer l_p = l_c.getAttachment();
                if (l_p != null && l_p.device && l_p.coyId.equals(l_from.coyId) && l_p.empId.equals(l_emp) && l_c.isOpen()) {
                    l_c.send(l_msg);
                    l_sent++;
                }
            }
            System.out.println("WS " + l_from + " says '" + aText + "' -> '" + l_msg + "' to " + l_sent
                    + " device(s) of emp " + l_emp);
        }
    }

    @Override
    public void onClose(WebSocket aConn, int aCode, String aReason, boolean aRemote) {
        System.out.println("WS close " + aConn.getAttachment() + " (" + aCode + ")");
    }

    @Override
    public void onError(WebSocket aConn, Exception aEx) {
        System.out.println("WS error " + (aConn != null ? aConn.getAttachment() : "server") + ": " + aEx);
    }

    @Override
    public void onStart() {
    }
}
