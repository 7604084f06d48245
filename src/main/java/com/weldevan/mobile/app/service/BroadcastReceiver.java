/*
 * Reacts to system broadcasts so that alarms and location checks keep running for a user who
 * logged in earlier. Such a user is marked by a nonzero last-used company ID and employee ID in
 * the package-named shared preferences, and every branch that acts checks both first. On boot it
 * re-arms the alarms. When location providers change, it either schedules a no-location popup
 * alarm or clears that alarm and starts the monitor settings check. When airplane mode goes off,
 * it polls for a connection before re-arming the alarms.
 */
package com.weldevan.mobile.app.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.weldevan.mobile.app.utils.CommonFunction;

import java.util.Timer;
import java.util.TimerTask;

public class BroadcastReceiver extends android.content.BroadcastReceiver {
	/**
	 * Holds the running airplane-mode poll. It is static because receiver instances need not
	 * survive between broadcasts, and a later broadcast must still be able to cancel an earlier
	 * poll.
	 */
	private static Timer s_pollTimer;
	public final String TAG = "com.weldevan.tech.app.service.BroadcastReceiver";  
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(Intent.ACTION_SHUTDOWN.equalsIgnoreCase(intent.getAction())) {
        } 
		
		if(Intent.ACTION_BOOT_COMPLETED.equalsIgnoreCase(intent.getAction())) {
			// On boot, the stored sign-out flag is cleared before the login check and the alarm
			// setup.
			SharedPreferences l_sharePref = context.getSharedPreferences(context.getPackageName(), 0);

			// SET SHARE PREFERENCE
			l_sharePref.edit().putBoolean("com.weldevan.tech.app.last_is_signout", false).commit();
			
			// GET LAST LOGIN INFO
			int l_LastLoginCoyID = l_sharePref.getInt("com.weldevan.tech.app.last_used_company_id", 0);
			int l_LastLoginEmpID = l_sharePref.getInt("com.weldevan.tech.app.last_used_employee_id", 0);
			
			if ((l_LastLoginCoyID != 0) && (l_LastLoginEmpID != 0))  {
	       		CommonFunction l_commonFun = new CommonFunction();
				l_commonFun.SetupAlarm(context);			       				
	       	}        	

        }
		
		if(intent.getAction().matches("android.location.PROVIDERS_CHANGED" )) {
			SharedPreferences l_sharePref = context.getSharedPreferences(context.getPackageName(), 0);
        	
			// GET LAST LOGIN INFO
			int l_LastLoginCoyID = l_sharePref.getInt("com.weldevan.tech.app.last_used_company_id", 0);
			int l_LastLoginEmpID = l_sharePref.getInt("com.weldevan.tech.app.last_used_employee_id", 0);
			
			if ((l_LastLoginCoyID != 0) && (l_LastLoginEmpID != 0))  {
	       		CommonFunction l_commonFun = new CommonFunction();
	       		GeoGoogleServices l_geoGoogleServices = new GeoGoogleServices(context);
	       		
				// When neither GPS nor network location is available, the popup alarm is set only
				// if both tracking flags are true. The counter stored under
				// time_showing_no_location is reset to 0 first.
				if (!l_geoGoogleServices.IsGPSOrNetworkProviderSupported()) {
		       		// NO LOCATION PROVIDER AVAILABLE WHILE TRACKING IS ON
					if ((l_sharePref.getBoolean("com.weldevan.tech.app.is_trackable", false)) &&
						(l_sharePref.getBoolean("com.weldevan.tech.app.is_trackable_hours", false))) {
						
						// RESET SHOWING DIALOG HOURS
						l_sharePref.edit().putInt("com.weldevan.tech.app.time_showing_no_location", 0).commit();				
						
						// SET THE ALARM SCHEDULE
			            l_commonFun.SetupNoLocationPopupAlarm(context); 
					}
				} else {
					// A location provider is available again, so the pending popup alarm is
					// removed and the monitor settings check runs again.
					l_commonFun.RemoveNoLocationPopupAlarm(context);
		            Intent l_inCheckMonitor = new Intent(context, CheckMonitorSettingServices.class);		            
		            context.startService(l_inCheckMonitor);   
				}
        	}
        }
		
		if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equalsIgnoreCase(intent.getAction())) {			
			SharedPreferences l_sharePref = context.getSharedPreferences(context.getPackageName(), 0);
			// GET LAST LOGIN INFO
			int l_LastLoginCoyID = l_sharePref.getInt("com.weldevan.tech.app.last_used_company_id", 0);
			int l_LastLoginEmpID = l_sharePref.getInt("com.weldevan.tech.app.last_used_employee_id", 0);
			
			if (s_pollTimer != null) {
				s_pollTimer.cancel();
				s_pollTimer = null;
			}
			
			// This is true when airplane mode is off. The setting is 1 while airplane mode is on,
			// so any other value, including the default 0, counts as off.
			final boolean l_IsSettingON = Settings.Global.getInt(context.getContentResolver(),  Settings.Global.AIRPLANE_MODE_ON, 0) != 1;
        					
			if ((l_IsSettingON) && (l_LastLoginCoyID != 0) && (l_LastLoginEmpID != 0)) {  
				
				// POLL UNTIL THE INTERNET CONNECTION IS BACK, THEN RESTORE THE ALARMS
				long l_timerScheduled = 5000l;	
				final Timer l_timerTimer = new Timer();
				s_pollTimer = l_timerTimer;
			     // The task runs at once and then every 5000 ms. When it finds a connection, it
			     // cancels its own timer, so each poll sets up the alarms only once.
			     l_timerTimer.schedule(new TimerTask() {
			      @Override
			      public void run() {
			        boolean l_IsConnect = ConnectionDetector.IsConnectingToInternet(context);
			        if (l_IsConnect) {
			         	l_timerTimer.cancel();		
			         	CommonFunction l_cf = new CommonFunction();
						l_cf.SetupAlarm(context);
			        }
			      }
			     }, 0, l_timerScheduled);						
				
	       	}
		}
	}
}
