package com.weldevan.mobile.app.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection up. Needs no Activity, so services, receivers
 * and timer threads call it too.
 */
public class ConnectionDetector {
	public static boolean IsConnectingToInternet(Context aContext) {
		ConnectivityManager l_Connectivity = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (l_Connectivity == null) {
			return false;
		}
		NetworkInfo l_Info = l_Connectivity.getActiveNetworkInfo();
		return l_Info != null && l_Info.isConnected();
	}
}
