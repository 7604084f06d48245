/*
 * Receives alarm broadcasts and starts the background service chosen by the string extra stored
 * under ALARM_TYPE. A value it does not recognise starts nothing.
 */
package com.weldevan.mobile.app.service;

import android.content.Context;
import android.content.Intent;

import com.weldevan.mobile.app.utils.EnumGlobal;

public class AlarmReceiver extends android.content.BroadcastReceiver {
	/**
	 * Extra key whose value selects the branch below: "pingpong", "checking" or "nolocation".
	 */
	public static final String ALARM_TYPE = "com.weldevan.tech.app.service.alarm_type"; 

	@Override
	public void onReceive(Context context, Intent intent) { 
		if (intent.getExtras().getString(ALARM_TYPE).equals("pingpong")) {
			context.startService(new Intent(context, WSMessagingServices.class));
		} else if (intent.getExtras().getString(ALARM_TYPE).equals("checking")) {
			context.startService(new Intent(context, CheckMonitorSettingServices.class));
		} else if (intent.getExtras().getString(ALARM_TYPE).equals("nolocation")) {
			// START SERVICES TO LOG AN ACTIVITY OF LOGING WITH NO LOCATION WATCHER
			Intent l_wsIntent = new Intent(context, WSMessagingServices.class);
			// The no-location case starts the same WSMessagingServices as "pingpong", but adds the
			// LocationOffline activity type as an int extra.
			l_wsIntent.putExtra("com.weldevan.tech.app.service.WSMessagingServices.activity_type", EnumGlobal.TrackingActivityTypeID.LocationOffline.toInt());
			context.startService(l_wsIntent);
		}
	}
}
