package com.weldevan.mobile.app.utils;

public class CommonConst {

    //Time interval before the application actually start up.
    public static final long START_UP_WAIT_TIME_MILLISECONDS = 2000;
    //wait up to 1 minute for a location from Google
    public final static int DEFAULT_LOCATION_REQUEST_WAIT_FOR_GOOGLE_MILLISECONDS = 60 * 1000;
    //check websocket every 4 minutes (using service)
    public static long SERVICE_WEBSOCKET_CHECK_SECONDS = 60 * 4;

    //default missing entry
    public static final String DEFAULT_EMPTY_STR = "---";

    //get photo via gallary or camera
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    /**
     * These two request codes must differ so a returned result can be matched to the camera or to
     * the gallery.
     */
    public static final int GALARRY_READ_REQUEST_CODE = 42;

    // Name of SharedPreference
    public static final String PACKAGE_NAME = "com.weldevan.tech.app";
    /**
     * Every key below is PACKAGE_NAME plus a suffix, so changing either part makes a new key and
     * values already saved under the old key are no longer found.
     */
    public static final String PREF_TIME_SHOWING_NO_LOCATION_DIALOG = PACKAGE_NAME + ".time_showing_no_location";
    public static final String PREF_SHOW_NO_LOCATION_DIALOG = PACKAGE_NAME + ".showing_no_location";
    public static final String PREF_VERSIONNO = PACKAGE_NAME + ".versionno";
    public static final String PREF_LAST_LOCATION = PACKAGE_NAME + ".last_location";
    public static final String PREF_IS_TRACKABLE = PACKAGE_NAME + ".is_trackable";
    public static final String PREF_IS_TRACKABLE_HOURS= PACKAGE_NAME + ".is_trackable_hours";
    public static final String PREF_SESSIONID = PACKAGE_NAME + ".sessionid";
    public static final String PREF_IS_SIGNOUT = PACKAGE_NAME + ".last_is_signout";
    public static final String PREF_IS_CLOSEWS = PACKAGE_NAME + ".is_close_websocket";


    //Last used company, employee and username
    public static final String PREF_LASTUSED_USE_RNAME = PACKAGE_NAME + ".last_used_user_name";
    public static final String PREF_LASTUSED_EMP_ID = PACKAGE_NAME + ".last_used_employee_id";
    public static final String PREF_LASTUSED_COY_NAME = PACKAGE_NAME + ".last_used_company_name";
    public static final String PREF_LASTUSED_COY_ID = PACKAGE_NAME + ".last_used_company_id";
    /**
     * Key used in Shared Preferences to store a user's username.
     */
    public static final String PREF_USERNAME = PACKAGE_NAME + ".username";

    /**
     * Key used in Shared Preferences to store a user's password.
     */
    public static final String PREF_PASSWORD =  PACKAGE_NAME + ".password";


    /**
     * Posting another notification with this same id replaces the shown one instead of adding a
     * second.
     */
    public static final int NOTIFICATION_SHARE_LOCATION_CODE = 1;

    /**
     * Sender and receiver must both use these constants, since an extra is read back only by its
     * exact key.
     */
    public static final String EXTRA_LOCATION_RUNBY = PACKAGE_NAME + ".LocationRunBy";
    public static final String EXTRA_NOTIFICATION_CODE = PACKAGE_NAME + ".NotificationCode";
    public static final String EXTRA_ACTION=PACKAGE_NAME + ".DetailsAction";

    public static final String ARG_LOOKUP_SELECTEDID = PACKAGE_NAME + ".lookupselectedid";
    public static final String ARG_LOOKUP_SELECTEDNAME = PACKAGE_NAME + ".lookupselectedname";


    public static final String EXTRA_PARENT_ACTIVITY_NAME=PACKAGE_NAME + ".parentactivityname";


    public static final String EXTRA_ASSET_ID=PACKAGE_NAME + ".assetid";

    // Shared Preference for Admin mode
    public static final String PREF_ADMIN_GOSAFE_ALERT_MILLISECONDS =  PACKAGE_NAME + ".admin_gosafe_alert_milliseconds";
    public static final String PREF_ADMIN_GOSAFE_PHOTO_MAX_COUNT = PACKAGE_NAME + ".admin_gosafe_photo_max_count";
    public static final String PREF_ADMIN_GOSAFE_VIBRATE_DURATION_MILLISECONDS = PACKAGE_NAME + ".admin_gosafe_vibrate_duration_milliseconds";

    /**
     * 1000 * 60 * 1 = 60,000 ms, one minute.
     */
    public static final int DEFAULT_GOSAFE_ALERT_MILLISECONDS = 1000 * 60 * 1;
    public static final int DEFAULT_GOSAFE_PHOTO_MAX_COUNT = 10;
    /**
     * 1000 * 60 * 5 = 300,000 ms, five minutes, well inside int range.
     */
    public static final int DEFAULT_GOSAFE_ALERT_VIBRATE_DURATION_MILLISECONDS = 1000 * 60 * 5;

    // Panic Alert Dialog
    public static final int DEFAULT_PANIC_ALERT_MILLISECONDS = 1000 * 11; // 11 seconds

}
