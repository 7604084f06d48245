/*
 * Builds the socket URL from host and port properties with defaults, e.g. company 7, employee 42
 * ends "coyid=7&stype=1&empid=42".
 */
package com.weldevan.mobile.app.service;

public class WSMessagingURL {
	private static String HostName = System.getProperty("com.weldevan.tech.app.messaging_host", "ws://messaging.example");
	private static String PortName = System.getProperty("com.weldevan.tech.app.messaging_port", "80");
	public static String GetWebSocketHandlerPath(int aCoyID, int aEmpID){
		return HostName + ":" + PortName + "/Messaging/WSHandler.ashx?coyid=" + String.valueOf(aCoyID) + "&stype=1&empid=" + String.valueOf(aEmpID);
	}
}
