/*
 * Schedules and cancels repeating AlarmManager broadcasts to AlarmReceiver, reads and writes app
 * values in SharedPreferences, and copies session and clocking state between the GlobalApp holders
 * and Android Bundles. Three repeating alarms are told apart by request code: 1 for the
 * no-location popup, 26 for the ping-pong and 1988 for checking. Each also carries an alarm_type
 * extra, and the remove methods rebuild pending intents with the same code and target so that
 * cancel can find them. Alarm intervals come from GetGeneralSetting, which reads its own
 * preference file, while the popup counter and login values live in the file named after the
 * package. Each SetBundleOf... method must use the same keys as its ...FromBundle partner, since
 * one writes the values an activity saves and the other puts them back.
 */
package com.weldevan.mobile.app.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.info.EntitiesInfo;
import com.weldevan.mobile.app.service.AlarmReceiver;
import com.weldevan.mobile.app.service.CheckMonitorSettingServices;
import com.weldevan.mobile.app.service.GeoGoogleServices;
import com.weldevan.mobile.app.service.WSMessagingServices;

import java.util.Calendar;

/**
 * Instances hold no fields, so callers can create one wherever needed. Shared state lives in
 * SharedPreferences, GlobalApp.helper and GlobalApp.clocking.
 */
public class CommonFunction {

    /**
     * Key that GetGeneralSetting reads for location_request_meter from the "com.weldevan.tech.app"
     * preference file. It falls back to DEFAULT_GEO_MONITOR_LOCATION_REQUEST_METER.
     */
    public static final String PREF_ADMIN_GEOMONITOR_LOCATION_REQUEST_METER =
            "com.weldevan.tech.app.admin_gomonitor_location_request_meter";

    public static final String PREF_ADMIN_GEOMONITOR_UPDATE_METER_DISTANCE =
        "com.weldevan.tech.app.admin_gomonitor_gps_meter";

    /**
     * The stored value is used as seconds, whatever the key text says: SetupCheckingAlarm
     * multiplies it by 1000 to get the alarm interval.
     */
    public static final String PREF_ADMIN_GOMONITOR_CHECKING_INTERVAL_SECONDS =
            "com.weldevan.tech.app.admin_gomonitor_checking_interval_milliseconds";

    /**
     * Read by GetGeneralSetting for location_request_interval_in_seconds. Its default,
     * DEFAULT_LOCATION_REQUEST_SECONDS, is 300, so the value is read as seconds.
     */
    public static final String PREF_ADMIN_GOMONITOR_LOCATION_REQUEST_SECONDS =
            "com.weldevan.tech.app.admin_gomonitor_gps_request_milliseconds";

    /**
     * These defaults are public and not final, so any code can change them at run time.
     * GetGeneralSetting reads them on each call, so a change affects later reads of keys that are
     * not stored.
     */
    public static int DEFAULT_LOCATION_REQUEST_SECONDS = 5 * 60; /* 5 minutes */

    public static int DEFAULT_GEO_MONITOR_LOCATION_REQUEST_METER = 200;

    /**
     * 900 seconds. Once SetupCheckingAlarm multiplies by 1000, the checking alarm repeats every
     * 900000 ms when no setting is stored.
     */
    public static int DEFAULT_GEO_MONITOR_CHECKING_EMPLOYEE_SETTING_INTERVAL_SECONDS = 15 * 60;

    public static int DEFAULT_GEO_MONITOR_UPDATE_METER_DISTANCE = 200;

    /**
     * Seconds between no-location popup alarms when no setting is stored.
     * SetupNoLocationPopupAlarm turns 120 into 120000 ms.
     */
    public static int DEFAULT_SHOW_NO_LOCATION_DIALOG = 120; /* 2 minutes */

    /**
     * Starts the background schedule after login or start-up. It resets the popup counter, checks
     * for a location provider, then schedules the ping-pong and checking alarms.
     */
    public void SetupAlarm(Context aContext) {
        // Resetting the count to 0 first means each new start counts no-location popups from zero.
        SetTotalNoLocationDialogTimes(aContext, 0);
        GeoGoogleServices l_geoGoogleServices =  new GeoGoogleServices(aContext);
        // The popup appears only when neither a GPS nor a network provider is supported. The two
        // alarms below are scheduled in either case.
        if(!l_geoGoogleServices.IsGPSOrNetworkProviderSupported()) {
            // no location provider available: show the popup
            NotificationCommon l_notif = new NotificationCommon(aContext);
            l_notif.ShowNoLocationPopoup(aContext);
        }

        SetupWebSocketAlarm(aContext);
        SetupCheckingAlarm(aContext);
    }

    /**
     * Posts a persistent no-location notification and then replaces any existing popup alarm with
     * one that repeats at the Show_No_Location_Dialog interval.
     */
    public void SetupNoLocationPopupAlarm(Context aContext) {
        // Show the no-location notification and schedule the recurring popup alarm
        NotificationCommon l_notifiCommon = new NotificationCommon(aContext);
        l_notifiCommon.CreateCommonNotification(NotificationCommon.NotificationID.No_Location,
                true,
                aContext.getString(R.string.tx_NotifLocationTitle),
                aContext.getString(R.string.tx_TurnOnNotif));
        // The application context keeps the pending intent independent of the caller's lifetime.
        // Its identity depends on the app package, request code and intent target, not on which
        // context built it.
        Intent l_alarm = new Intent(aContext.getApplicationContext(), AlarmReceiver.class);
        l_alarm.putExtra("com.weldevan.tech.app.service.alarm_type", "nolocation");
        // Request code 1 separates this alarm from the ping-pong (26) and checking (1988) alarms.
        // All three target AlarmReceiver, and intent matching ignores extras, so with a shared
        // code they would collapse into one alarm.
        PendingIntent l_recurringAlarm =
                PendingIntent.getBroadcast(aContext.getApplicationContext(),
                        1,
                        l_alarm,
                        PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager l_alarmManager=(AlarmManager) aContext.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first keeps repeated calls from leaving more than one popup schedule in
        // place.
        l_alarmManager.cancel(l_recurringAlarm);

        Calendar l_calendar = Calendar.getInstance();
        l_calendar.setTimeInMillis(System.currentTimeMillis());
        // The setting is stored in seconds and turned into milliseconds here. With the default of
        // 120 this gives 120000 ms.
        long l_millisecondWakeUp=
                GetGeneralSetting(aContext, EnumGlobal.AdminGeneralSetting.Show_No_Location_Dialog) * 1000;
        // The first trigger time is now, so the alarm fires at once and then every interval after
        // that.
        l_alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, l_calendar.getTimeInMillis(),
                l_millisecondWakeUp, l_recurringAlarm);
    }

    /**
     * Cancels the popup alarm by rebuilding a pending intent with request code 1 and the
     * AlarmReceiver target. Extras are not part of pending-intent matching, so leaving out the
     * alarm_type extra does not prevent the match.
     */
    public void RemoveNoLocationPopupAlarm(Context aContext) {
        Intent l_alarm = new Intent(aContext, AlarmReceiver.class);
        PendingIntent l_recurringAlarm = PendingIntent.getBroadcast(aContext,
                1,
                l_alarm,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager l_alarmManager=(AlarmManager) aContext.getSystemService(Context.ALARM_SERVICE);
        l_alarmManager.cancel(l_recurringAlarm);
    }

    /**
     * Unlike the other two alarms, the ping-pong interval is fixed in code rather than read from
     * settings.
     */
    private void SetupWebSocketAlarm(Context aContext) {

        Intent l_pingPongAlarm = new Intent(aContext.getApplicationContext(),
                AlarmReceiver.class);

        l_pingPongAlarm.putExtra("com.weldevan.tech.app.service.alarm_type", "pingpong");

        // Request code 26 must match the one in RemoveAllAlarm, or that method cannot cancel this
        // alarm.
        PendingIntent l_pingPongRecurringAlarm =
                PendingIntent.getBroadcast(aContext.getApplicationContext(),
                        26,
                        l_pingPongAlarm,
                        PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager l_alarm=(AlarmManager) aContext.getSystemService(Context.ALARM_SERVICE);
        // Cancel before creating a new one
        l_alarm.cancel(l_pingPongRecurringAlarm);

        // 3 × 60 × 1000 = 180000 ms, so the ping-pong broadcast repeats every three minutes,
        // starting now.
        long l_wsMillisecondWakeUp= 3 * 60 * 1000;

        Calendar l_calendar = Calendar.getInstance();
        l_calendar.setTimeInMillis(System.currentTimeMillis());
        l_alarm.setRepeating(AlarmManager.RTC_WAKEUP, l_calendar.getTimeInMillis(),
                l_wsMillisecondWakeUp, l_pingPongRecurringAlarm);
    }

    // Setup the recurring checking alarm
    private void SetupCheckingAlarm(Context aContext) {

        Intent l_checkAlarm = new Intent(aContext.getApplicationContext(),
                AlarmReceiver.class);

        l_checkAlarm.putExtra("com.weldevan.tech.app.service.alarm_type", "checking");

        // Request code 1988 must match the one RemoveAllAlarm uses to cancel this alarm.
        PendingIntent l_checkingRecurringAlarm =
                PendingIntent.getBroadcast(aContext.getApplicationContext(),
                        1988,
                        l_checkAlarm,
                        PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager l_alarm=(AlarmManager) aContext.getSystemService(Context.ALARM_SERVICE);
        // Cancel before creating a new one
        l_alarm.cancel(l_checkingRecurringAlarm);

        Calendar l_calendar = Calendar.getInstance();
        l_calendar.setTimeInMillis(System.currentTimeMillis());
        // The setting in seconds becomes milliseconds. The default of 900 gives 900000 ms, so
        // checking repeats every 15 minutes.
        long l_settingMillisecondWakeUp=
                GetGeneralSetting(aContext, EnumGlobal.AdminGeneralSetting.GoMonitor_checking_setting_in_seconds) * 1000;

        l_alarm.setRepeating(AlarmManager.RTC_WAKEUP, l_calendar.getTimeInMillis(),
                l_settingMillisecondWakeUp, l_checkingRecurringAlarm);

    }

    /**
     * Stops the three services and then cancels the ping-pong and checking alarms. The no-location
     * alarm, request code 1, is left for RemoveNoLocationPopupAlarm to cancel.
     */
    public void RemoveAllAlarm(Context aContext) {
        aContext.stopService(new Intent(aContext, GeoGoogleServices.class));
        aContext.stopService(new Intent(aContext, CheckMonitorSettingServices.class));
        aContext.stopService(new Intent(aContext, WSMessagingServices.class));

        // Remove the remaining alarm

        // 1. PingPong
        Intent l_pingPongAlarm = new Intent(aContext,
                AlarmReceiver.class);
        // This uses aContext where the scheduler used the application context. Matching goes by
        // package, request code and target, so the two still refer to the same alarm.
        PendingIntent l_pingPongRecurringAlarm =
                PendingIntent.getBroadcast(aContext,
                        26,
                        l_pingPongAlarm,
                        PendingIntent.FLAG_CANCEL_CURRENT);

        // 2. Checking
        Intent l_checkAlarm = new Intent(aContext.getApplicationContext(),
                AlarmReceiver.class);
        PendingIntent l_checkingRecurringAlarm =
                PendingIntent.getBroadcast(aContext.getApplicationContext(),
                        1988,
                        l_checkAlarm,
                        PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager l_alarm=(AlarmManager) aContext.getSystemService(Context.ALARM_SERVICE);
        l_alarm.cancel(l_pingPongRecurringAlarm);
        l_alarm.cancel(l_checkingRecurringAlarm);
    }

    /**
     * Counts no-location popups in the package-named preference file. It returns 0 when the key
     * was never written.
     */
    public int GetTotalNoLocationDialogTimes(Context aContext) {
        SharedPreferences l_sharePref = aContext.getSharedPreferences(aContext.getApplicationContext().getPackageName(),
                Context.MODE_PRIVATE);
        int l_result =
                l_sharePref.getInt("com.weldevan.tech.app.time_showing_no_location",0);
        return l_result;
    }

    public void SetTotalNoLocationDialogTimes(Context aContext, int aTimes) {
        SharedPreferences l_sharePref = aContext.getSharedPreferences(aContext.getApplicationContext().getPackageName(),
                Context.MODE_PRIVATE);
        // commit writes synchronously, so a read straight after this call sees the new count. Its
        // boolean result is ignored.
        l_sharePref.edit().putInt("com.weldevan.tech.app.time_showing_no_location", aTimes).commit();
    }

    /**
     * Judged from local preferences only. A missing key reads as "", the same as a cleared one.
     */
    public Boolean IsAlreadyLogout(Context aContext) {
        SharedPreferences l_pref = aContext.getSharedPreferences(aContext.getPackageName(),
                Context.MODE_PRIVATE);
        // This is true only when both username and session id are empty. If either is still set,
        // the user does not count as logged out.
        return (l_pref.getString("com.weldevan.tech.app.username", "").equals(""))
                && (l_pref.getString("com.weldevan.tech.app.sessionid", "").equals("")) ? true : false;
    }

    /**
     * Resets stored company and user values in the package-named file. Each flag picks one group,
     * and both can be set at once.
     */
    public void ClearPrefDataWhenStopService(Context aContext,
                                             Boolean aClearGlobalCoyData,
                                             Boolean aClearGlobalUserData) {

        SharedPreferences l_sharePref = aContext.getSharedPreferences(aContext.getApplicationContext().getPackageName(),
                Context.MODE_PRIVATE);

        // Values are overwritten with 0 or "" rather than removed, so readers see these values
        // instead of their own defaults. Each key is committed through its own editor, so this is
        // a separate write for each key.
        if(aClearGlobalCoyData) {
            l_sharePref.edit().putInt("com.weldevan.tech.app.last_used_company_id", 0).commit();
            l_sharePref.edit().putString("com.weldevan.tech.app.last_used_company_name", "").commit();
            l_sharePref.edit().putInt("com.weldevan.tech.app.last_used_employee_id", 0).commit();
            l_sharePref.edit().putString("com.weldevan.tech.app.last_used_user_name", "").commit();
        }

        // Clearing username and session id here is exactly what makes IsAlreadyLogout return true
        // afterwards.
        if(aClearGlobalUserData) {
            l_sharePref.edit().putString("com.weldevan.tech.app.username", "").commit();
            l_sharePref.edit().putString("com.weldevan.tech.app.password", "").commit();
            l_sharePref.edit().putString("com.weldevan.tech.app.sessionid", "").commit();
        }
    }

    /**
     * Does nothing for a null or finishing activity, so no session handling starts from a screen
     * that is going away.
     */
    public void EndSessionIfUserLogoutRemotely(Activity aActivity) {

        if(aActivity != null && !aActivity.isFinishing()) {
            // if user is already logout..then we shd show end session
            if (IsAlreadyLogout(aActivity)) {
                // end it
                EndSession(aActivity);
            } else {
                CommonLoginFunctions l_commonLoginFunctions = new CommonLoginFunctions(aActivity);
                l_commonLoginFunctions.IsUserLogoutRemotely();
            }
        }
    }

    /**
     * A thin pass-through that lets callers end the session through this class.
     */
    public void EndSession(Activity aActivity) {
        CommonLoginFunctions l_commonLoginFunctions = new CommonLoginFunctions(aActivity);
        l_commonLoginFunctions.EndSession();
    }

    /**
     * Returns the installed versionCode. If the package lookup fails it logs the stack trace and
     * returns 0.
     */
    public int GetCurrentVersion(Context aContext) {
        int l_versionNo = 0;
        try {
            l_versionNo = aContext.getPackageManager()
                    .getPackageInfo(aContext.getPackageName(),0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return l_versionNo;
    }

    /**
     * The unit of the result depends on aSetting: GoSafe durations are in milliseconds, GoMonitor
     * intervals in seconds, distances in the units of their defaults, and photo count and version
     * are plain numbers.
     */
    public int GetGeneralSetting(Context aContext, EnumGlobal.AdminGeneralSetting aSetting) {
        // 0 is returned when the preferences object is null or aSetting matches none of the
        // branches below.
        int l_value = 0;
        // Reads the preference file named "com.weldevan.tech.app". The other helpers here use the
        // package-name file, so these settings must be written to this file. A missing key yields
        // the default given for it. A key stored under another type makes getInt throw
        // ClassCastException.
        SharedPreferences l_pref = aContext.getSharedPreferences("com.weldevan.tech.app",
                Context.MODE_PRIVATE);

        if(l_pref != null) {

            if (aSetting == EnumGlobal.AdminGeneralSetting.GoSafe_alert_duration_in_milliseconds) {

                // A 60 × 1000 = 60000 ms default applies when the admin value was never stored.
                l_value = l_pref.getInt("com.weldevan.tech.app.admin_gosafe_alert_milliseconds", 60 * 1000);

            } else if (aSetting == EnumGlobal.AdminGeneralSetting.GoMonitor_checking_setting_in_seconds) {

                l_value =
                        l_pref.getInt(PREF_ADMIN_GOMONITOR_CHECKING_INTERVAL_SECONDS,
                                DEFAULT_GEO_MONITOR_CHECKING_EMPLOYEE_SETTING_INTERVAL_SECONDS
                        );

            } else if (aSetting == EnumGlobal.AdminGeneralSetting.location_request_meter) {

                l_value =
                        l_pref.getInt(PREF_ADMIN_GEOMONITOR_LOCATION_REQUEST_METER,
                                DEFAULT_GEO_MONITOR_LOCATION_REQUEST_METER);

            } else if (aSetting == EnumGlobal.AdminGeneralSetting.Allow_update_meter_distance) {

                l_value =
                        l_pref.getInt(PREF_ADMIN_GEOMONITOR_UPDATE_METER_DISTANCE,
                                DEFAULT_GEO_MONITOR_UPDATE_METER_DISTANCE);

            }
            else if (aSetting == EnumGlobal.AdminGeneralSetting.location_request_interval_in_seconds) {

                l_value =
                        l_pref.getInt(PREF_ADMIN_GOMONITOR_LOCATION_REQUEST_SECONDS,
                                DEFAULT_LOCATION_REQUEST_SECONDS);

            }
            else if (aSetting == EnumGlobal.AdminGeneralSetting.GoSafe_vibrate_duration_in_milliseconds) {

                l_value =
                        l_pref.getInt("com.weldevan.tech.app.admin_gosafe_vibrate_duration_milliseconds", 5 * 60 * 1000);// by default 5 mins
            }
            else if(aSetting == EnumGlobal.AdminGeneralSetting.GoSafe_photo_max_count) { // for Go Safe

                l_value =
                        l_pref.getInt("com.weldevan.tech.app.admin_gosafe_photo_max_count", 10); // by default 10 photos
            }
            else if(aSetting == EnumGlobal.AdminGeneralSetting.VERSION_NO) {
                // When no version was stored, the default is the installed versionCode, so a fresh
                // install reads as equal to the current version.
                l_value =
                        l_pref.getInt("com.weldevan.tech.app.versionno",
                                GetCurrentVersion(aContext));
            } else if(aSetting == EnumGlobal.AdminGeneralSetting.Show_No_Location_Dialog) {
                l_value =
                        l_pref.getInt("com.weldevan.tech.app.showing_no_location",
                                DEFAULT_SHOW_NO_LOCATION_DIALOG);
            }
        }
        return l_value;
    }

    public void SetGoNowWeldeVanCompanyGlobalVariable(EntitiesInfo aInfo) {

        // A null info or a company id of 0 leaves every global unchanged. A partial update cannot
        // happen.
        if(aInfo == null || aInfo.CoyID == 0)
            return;

        // Unlike the bundle restore, this path does not set menu code or menu name.
        GlobalApp.helper.SetCompanyID(aInfo.CoyID);
        GlobalApp.helper.SetEmployeeID(aInfo.EmpID);
        GlobalApp.helper.SetRoleID(aInfo.RoleID);
        GlobalApp.helper.SetCompanyName(aInfo.CoyName);

        // GoSafe fields + User Email
        GlobalApp.helper.setAptiCoyName(aInfo.AptiCoyName);
        GlobalApp.helper.setEmployeeEmail(aInfo.EmpEmail);
        GlobalApp.helper.setAdvFeatures(aInfo.AdvFeatures);
        GlobalApp.helper.setGoSafeLic(aInfo.GoSafeLic);
        GlobalApp.helper.setGoMonitorLic(aInfo.GoMonitorLic);

        GlobalApp.helper.setIsTrackable(aInfo.IsTrackable);
    }

    public void SetWeldeVanCompanyGlobalVariableFromBundle(Bundle aBundle) {
        // Bundle.getInt returns 0 for a missing key, so a bundle without CoyID is skipped. For the
        // other keys, missing strings come back null and missing booleans false.
        if(aBundle != null && aBundle.getInt("CoyID") != 0) {
            GlobalApp.helper.SetCompanyID(aBundle.getInt("CoyID"));
            GlobalApp.helper.SetEmployeeID(aBundle.getInt("EmpID"));
            GlobalApp.helper.SetRoleID(aBundle.getInt("RoleID"));
            GlobalApp.helper.SetCompanyName(aBundle.getString("CoyName"));
            GlobalApp.helper.SetMenuCode(aBundle.getString("MenuCode"));
            GlobalApp.helper.setMenuName(aBundle.getString("MenuName"));

            // GoSafe fields + User Email
            GlobalApp.helper.setAptiCoyName(aBundle.getString("AptiCoyName"));
            GlobalApp.helper.setEmployeeEmail(aBundle.getString("EmpEmail"));
            GlobalApp.helper.setAdvFeatures(aBundle.getBoolean("AdvFeatures"));
            // The bundle key "GSFeature" carries the GoSafe licence and "GMFeature" the GoMonitor
            // licence. These names must match SetBundleOfWeldeVanCompanyGlobalVariable.
            GlobalApp.helper.setGoSafeLic(aBundle.getBoolean("GSFeature"));
            GlobalApp.helper.setGoMonitorLic(aBundle.getBoolean("GMFeature"));

            GlobalApp.helper.setIsTrackable(aBundle.getBoolean("IsTrackable"));
        }
    }

    /**
     * Saves the company globals into an activity's state bundle under the keys that
     * SetWeldeVanCompanyGlobalVariableFromBundle reads back.
     */
    public void SetBundleOfWeldeVanCompanyGlobalVariable(Bundle outState) {
        if(outState != null) {
            // UserFullName is also written by SetBundleOfWeldeVanUserGlobalVariable. Only
            // SetWeldeVanUserGlobalVariableFromBundle reads it back.
            outState.putString("UserFullName", Utility.CleanString(
                    GlobalApp.helper.GetUserFLName()));

            // Numbers and booleans go in as they are. Strings pass through Utility.CleanString
            // before storage.
            outState.putInt("CoyID", GlobalApp.helper.GetCompanyID());

            outState.putInt("EmpID", GlobalApp.helper.GetEmployeeID());

            outState.putInt("RoleID", GlobalApp.helper.GetRoleID());

            outState.putString("CoyName", Utility.CleanString(
                    GlobalApp.helper.GetCompanyName()));

            outState.putString("MenuCode", Utility.CleanString(
                    GlobalApp.helper.GetMenuCode()));

            outState.putString("MenuName", Utility.CleanString(
                    GlobalApp.helper.getMenuName()));

            // GoSafe fields + User Email
            outState.putString("AptiCoyName", Utility.CleanString(
                    GlobalApp.helper.getAptiCoyName()));

            outState.putString("EmpEmail", Utility.CleanString(
                    GlobalApp.helper.getEmployeeEmail()));

            outState.putBoolean("AdvFeatures", GlobalApp.helper.getAdvFeatures());

            outState.putBoolean("GSFeature", GlobalApp.helper.getGoSafeLic());

            outState.putBoolean("GMFeature", GlobalApp.helper.getGoMonitorLic());

            outState.putBoolean("IsTrackable", GlobalApp.helper.getIsTrackable());
        }
    }

    /**
     * Saves the user identity globals under the keys that SetWeldeVanUserGlobalVariableFromBundle
     * reads back.
     */
    public void SetBundleOfWeldeVanUserGlobalVariable(Bundle outState) {

        if (outState != null) {

            // the following 4 values are important, don't remove them!
            outState.putString("UserFullName",
                    Utility.CleanString(GlobalApp.helper.GetUserFLName()));
            outState.putString("UserImagePath",
                    Utility.CleanString(GlobalApp.helper.getUserImgPath()));
            outState.putInt("UserID", GlobalApp.helper.GetUserID());
            outState.putString("UserName",
                    Utility.CleanString(GlobalApp.helper.GetUserName()));
        }
    }

    /**
     * Saves the clocking state into an activity's state bundle so
     * SetAttendanceGlobalVariableFromBundle can restore it.
     */
    public void SetBundleOfAttendanceGlobalVariable(Bundle outState) {
        if(outState != null) {

            // An exception stops the remaining puts and is only logged, so a bundle may hold just
            // the keys written before the failure.
            try {
                outState.putInt("ClockingWOID",
                        GlobalApp.clocking.getClockingWOID());

                outState.putString("ClockingWONO",
                        Utility.CleanString(
                                GlobalApp.clocking.getClockingWONO()
                        ));

                outState.putInt("CurrentWOID",
                        GlobalApp.clocking.getCurrentWOID());

                outState.putString("CurrentWONO",
                        GlobalApp.clocking.getCurrentWONO());

                outState.putLong("StopWatchLastTime",
                        GlobalApp.clocking.getStopWatchLastTime());

                outState.putBoolean("IsInProgress",
                        GlobalApp.clocking.getIsInProgress());

                // A date is written only when it is set. The restore then leaves the current date
                // alone when the key is absent.
                if (GlobalApp.clocking.getStartDateTime() != null) {
                    outState.putString("StartDateTime",
                            Utility.ConvertDateStringFromDate(GlobalApp.clocking.getStartDateTime()));
                }

                if (GlobalApp.clocking.getEndDateTime() != null) {
                    outState.putString("EndDateTime",
                            Utility.ConvertDateStringFromDate(GlobalApp.clocking.getEndDateTime()));
                }

                // The key "AcutalHours" must be spelled the same way in
                // SetAttendanceGlobalVariableFromBundle, or restored hours read as 0.0.
                outState.putDouble("AcutalHours",
                        GlobalApp.clocking.getAcutalHours());

                outState.putBoolean("SR",
                        GlobalApp.clocking.getSR());

                outState.putString("Note",
                        GlobalApp.clocking.getNote());

                outState.putLong("WSCountDownMilliSeconds",
                        GlobalApp.clocking.getWSCountDownMilliSeconds());

                outState.putLong("ClockingWSCountDownMilliSeconds",
                        GlobalApp.clocking.getClockingWSCountDownMilliSeconds());

                // Work Safe values
                outState.putBoolean("IsUseWorkSafe", GlobalApp.clocking.getIsUseWorkSafe());
                outState.putInt("WorkSafeID", GlobalApp.clocking.getWorkSafeID());
                outState.putString("WorkSafeRemarks", GlobalApp.clocking.getWorkSafeRemarks());

            } catch(Exception e) {
                Log.e("CommonFunction", e.getMessage());
            }
        }
    }

    /**
     * Restores the four user values. Missing string keys become null and a missing UserID becomes
     * 0.
     */
    public void SetWeldeVanUserGlobalVariableFromBundle(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            // the following 4 values are important, don't remove them!
            GlobalApp.helper.SetUserFLName(savedInstanceState.getString("UserFullName"));
            GlobalApp.helper.setUserImgPath(savedInstanceState.getString("UserImagePath"));
            GlobalApp.helper.SetUserID(savedInstanceState.getInt("UserID"));
            GlobalApp.helper.SetUserName(savedInstanceState.getString("UserName"));
        }
    }

    /**
     * Keys absent from the bundle overwrite clocking fields with 0, false or null. The two dates
     * are the exception and are only set when present.
     */
    public void SetAttendanceGlobalVariableFromBundle(Bundle savedInstanceState) {
        if(savedInstanceState != null) {

            // As with saving, a failure partway stops the rest of the restore and is only logged.
            try {
                GlobalApp.clocking.setClockingWOID(savedInstanceState.getInt("ClockingWOID"));

                GlobalApp.clocking.setClockingWONO(savedInstanceState.getString("ClockingWONO"));

                GlobalApp.clocking.setCurrentWOID(savedInstanceState.getInt("CurrentWOID"));

                GlobalApp.clocking.setCurrentWONO(savedInstanceState.getString("CurrentWONO"));

                GlobalApp.clocking.setStopWatchLastTime(savedInstanceState.getLong("StopWatchLastTime"));

                GlobalApp.clocking.setIsInProgress(savedInstanceState.getBoolean("IsInProgress"));

                // The string is parsed back to a date with Utility.ConvertDateTimeFromString, the
                // partner of the converter used when saving.
                if(savedInstanceState.getString("StartDateTime") != null) {
                    GlobalApp.clocking.setStartDateTime(Utility.ConvertDateTimeFromString(savedInstanceState.getString("StartDateTime")));
                }

                if(savedInstanceState.getString("EndDateTime") != null) {
                    GlobalApp.clocking.setEndDateTime(Utility.ConvertDateTimeFromString(savedInstanceState.getString("EndDateTime")));
                }

                GlobalApp.clocking.setAcutalHours(savedInstanceState.getDouble("AcutalHours"));

                GlobalApp.clocking.setSR(savedInstanceState.getBoolean("SR"));

                GlobalApp.clocking.setNote(savedInstanceState.getString("Note"));

                GlobalApp.clocking.setWSCountDownMilliSeconds(savedInstanceState.getLong("WSCountDownMilliSeconds"));

                GlobalApp.clocking.setClockingWSCountDownMilliSeconds(savedInstanceState.getLong("ClockingWSCountDownMilliSeconds"));

                // Work Safe values
                GlobalApp.clocking.setIsUseWorkSafe(savedInstanceState.getBoolean("IsUseWorkSafe"));
                GlobalApp.clocking.setWorkSafeID(savedInstanceState.getInt("WorkSafeID"));
                GlobalApp.clocking.setWorkSafeRemarks(savedInstanceState.getString("WorkSafeRemarks"));

            } catch(Exception e) {
                Log.e("CommonFunction", e.getMessage());
            }
        }
    }

    /**
     * Maps role ids 1 to 7 and 17 to 19 to display names. Any other id, for example 8 or 0,
     * returns an empty string.
     */
    public String GetRoleName(int aRoleID) {
        String l_roleName = "";
        switch(aRoleID)
        {
            case 1:
                l_roleName = "Administrator";
                break;
            case 2:
                l_roleName = "Maintenance Manager";
                break;
            case 3:
                l_roleName = "Maintenance Supervisor";
                break;
            case 4:
                l_roleName = "Maintenance Technician";
                break;
            case 5:
                l_roleName = "Store Keeper";
                break;
            case 6:
                l_roleName = "Store Manager";
                break;
            case 7:
                l_roleName = "Requestor";
                break;
            case 17:
                l_roleName = "Custom Role 1";
                break;
            case 18:
                l_roleName = "Custom Role 2";
                break;
            case 19:
                l_roleName = "Custom Role 3";
                break;
        }
        return l_roleName;
    }
}
