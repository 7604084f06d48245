package com.weldevan.mobile.app.utils;

/**
 * The process-wide session and clocking state, created when the class loads.
 */
public class GlobalApp {
	public static GlobalHelper helper = new GlobalHelper();
	public static GlobalClocking clocking = new GlobalClocking();
}
