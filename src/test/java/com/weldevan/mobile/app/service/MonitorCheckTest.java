/*
 * Robolectric tests of the background check started by the "checking" alarm. Each test sets up a
 * signed-in company through ServiceHost, fires the alarm, and lets the host run the started
 * service until the shared preferences show the check's outcome. In one session the monitor
 * settings are stored but no licence is granted, so no location service starts and the alarm stays
 * armed. In the other session the server reports it ended elsewhere, so the device's login is
 * wiped, a re-login notification is posted and both alarms are removed.
 */
package com.weldevan.mobile.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.TestSupport;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session and licence monitor (CheckMonitorSettingServices), started by the "checking" alarm. */
@RunWith(RobolectricTestRunner.class)
public class MonitorCheckTest {
	private ServiceHost mHost;

	@Before
	public void setUp() {
		mHost = new ServiceHost();
	}

	@After
	public void tearDown() {
		mHost.shutdown();
	}

	@Test
	public void checkStoresTheSettingsAndStartsNoTrackingWithoutLicence() throws Exception {
		mHost.companyChosen("background-monitor-live", 1103);
		SharedPreferences l_pref = TestSupport.prefs();
		l_pref.edit().putString("com.weldevan.tech.app.last_location", "gps|3.1|101.6|5.0|1000").commit();
		// Starts from false, so the assertTrue below proves that the check itself set the flag.
		GlobalApp.helper.setIsTrackable(false);

		mHost.fire("checking");
		// Waits on a key this test never writes, so its appearance shows the check has stored its
		// settings.
		mHost.await("the monitorable info", () -> l_pref.contains("com.weldevan.tech.app.is_trackable_hours"));

		assertTrue(l_pref.getBoolean("com.weldevan.tech.app.is_trackable", false));
		assertTrue(l_pref.getBoolean("com.weldevan.tech.app.is_trackable_hours", false));
		assertTrue(GlobalApp.helper.getIsTrackable());
		assertFalse(GlobalApp.helper.getGoMonitorLic());
		assertFalse(GlobalApp.helper.getGoSafeLic());
		// no activity yet on the server: the stored location is dropped
		assertEquals("", l_pref.getString("com.weldevan.tech.app.last_location", null));

		// A second of running gives any location service or activity record the check could start
		// time to appear before these absence checks.
		mHost.settle(1000);
		assertFalse(mHost.running.containsKey(GeoGoogleServices.class));
		assertEquals(0, new OperationServices().GetLastActivityStatus(1103).intValue());
		// Exactly one checking alarm remains, so the check neither cancelled nor duplicated it.
		assertEquals(1, mHost.alarms("checking").size());
	}

	@Test
	public void sessionEndedElsewhereEndsTheSessionOnTheDevice() throws Exception {
		mHost.companyChosen("background-ended-elsewhere", 1104);
		SharedPreferences l_pref = TestSupport.prefs();

		mHost.fire("checking");
		// The check sets the remembered company id to 0; the default of -1 keeps a missing key
		// from passing as cleared.
		mHost.await("the company to be cleared", () -> l_pref.getInt("com.weldevan.tech.app.last_used_company_id", -1) == 0);

		assertEquals(EnumGlobal.TrackingActivityTypeID.EndSessionOffline.toInt(),
				new OperationServices().GetLastActivityStatus(1104).intValue());
		assertEquals(0, l_pref.getInt("com.weldevan.tech.app.last_used_employee_id", -1));
		assertEquals("", l_pref.getString("com.weldevan.tech.app.username", null));
		assertEquals("", l_pref.getString("com.weldevan.tech.app.sessionid", null));
		NotificationManager l_nm = (NotificationManager) TestSupport.context().getSystemService(Context.NOTIFICATION_SERVICE);
		// The re-login prompt is posted under notification id 0, apart from id 2, which
		// NoLocationPopupTest reads for the location-off notice.
		Notification l_notification = shadowOf(l_nm).getNotification(0);
		assertEquals(TestSupport.context().getString(R.string.tx_ReLogin),
				shadowOf(l_notification).getContentTitle().toString());
		// With both alarms gone, nothing restarts the check or the messaging channel after the
		// session ends.
		assertEquals(0, mHost.alarms("checking").size());
		assertEquals(0, mHost.alarms("pingpong").size());
	}
}
