/*
 * Robolectric tests of how the app reacts to boot and to the device's location providers being
 * switched off and on. ServiceHost switches GPS and network together and delivers the resulting
 * broadcasts, then counts the "nolocation" alarm, fires it, and collects the activities the app
 * starts into its shown list. The number of showings is kept in shared preferences, and the static
 * NoLocationDialog.active flag blocks a second popup while one is open. The alarm is set only for
 * a trackable employee within trackable hours, removed once providers return, and removed after
 * three showings.
 */
package com.weldevan.mobile.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.TestSupport;
import com.weldevan.mobile.app.dialog.NoLocationDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The no-location popup (the "nolocation" alarm set by the provider-change broadcast, NoLocationDialog) and the
 * alarms the broadcasts set or remove.
 */
@RunWith(RobolectricTestRunner.class)
public class NoLocationPopupTest {
	private ServiceHost mHost;
	/**
	 * Kept as a field because every test both seeds and checks these preferences.
	 */
	private final SharedPreferences mPref = TestSupport.prefs();

	@Before
	public void setUp() {
		mHost = new ServiceHost();
	}

	@After
	public void tearDown() {
		mHost.shutdown();
	}

	@Test
	public void popupShowsAtMostThreeTimesThenTheAlarmEnds() throws Exception {
		// a trackable employee within trackable hours (as the monitor check stored it) turns location off
		mHost.companyChosen("background-no-location", 1106);
		mPref.edit().putBoolean("com.weldevan.tech.app.is_trackable", true)
				.putBoolean("com.weldevan.tech.app.is_trackable_hours", true).commit();
		mHost.providers(false);
		// With both trackable flags true, switching providers off sets exactly one alarm and posts
		// the location-off notification under id 2.
		assertEquals(1, mHost.alarms("nolocation").size());
		NotificationManager l_nm = (NotificationManager) mHost.app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(mHost.app.getString(R.string.tx_NotifLocationTitle),
				shadowOf(shadowOf(l_nm).getNotification(2)).getContentTitle().toString());

		for (int l_time = 1; l_time <= 3; l_time++) {
			// Copied to an effectively final local so the lambda can read it, since l_time changes
			// on each pass.
			int l_shown = l_time;
			mHost.fire("nolocation");
			mHost.await("the popup, time " + l_time, () -> mHost.shown.size() == l_shown);
			// Popups are added in order, so the one from pass n is at index n-1; for example, pass
			// 2 reads index 1.
			NoLocationDialog l_dialog = (NoLocationDialog) mHost.shown.get(l_time - 1).get();
			assertTrue(NoLocationDialog.active);
			assertEquals(l_time, mPref.getInt("com.weldevan.tech.app.time_showing_no_location", 0));
			if (l_time == 1) {
				// not shown again, nor counted, while it is on screen
				mHost.fire("nolocation");
				mHost.settle(1000);
				assertEquals(1, mHost.shown.size());
				assertEquals(1, mPref.getInt("com.weldevan.tech.app.time_showing_no_location", 0));
			}
			l_dialog.findViewById(R.id.btnCancel).performClick();
			// The click finishes the dialog; step then destroys the finishing activity, after
			// which active is expected to be false.
			mHost.step();
			assertFalse(NoLocationDialog.active);
		}
		assertEquals(36, new OperationServices().GetLastActivityStatus(1106).intValue());

		// A fourth firing, with the count already at 3, shows nothing new and removes the alarm
		// instead.
		mHost.fire("nolocation");
		mHost.await("the alarm to be removed", () -> mHost.alarms("nolocation").isEmpty());
		assertEquals(3, mHost.shown.size());
	}

	@Test
	public void popupAlarmFollowsTheProvidersWithinTrackableHours() {
		mHost.companyChosen("background-no-location", 1105);
		mPref.edit().putBoolean("com.weldevan.tech.app.is_trackable", true)
				.putBoolean("com.weldevan.tech.app.is_trackable_hours", false).commit();
		mHost.providers(false);
		assertTrue(mHost.alarms("nolocation").isEmpty());

		mHost.providers(true);
		// Providers go back on first, so the next call is a fresh switch from on to off, made
		// while the hours flag is true.
		mPref.edit().putBoolean("com.weldevan.tech.app.is_trackable_hours", true).commit();
		mHost.providers(false);
		assertEquals(1, mHost.alarms("nolocation").size());

		mHost.providers(true);
		assertTrue(mHost.alarms("nolocation").isEmpty());
		// Providers coming back start the monitor check service, as well as removing the alarm.
		assertTrue(mHost.running.containsKey(CheckMonitorSettingServices.class));
	}

	@Test
	public void bootRearmsTheAlarmsOnlyForARememberedCompany() {
		mHost.providers(false);
		// With no company remembered, boot arms nothing and shows no popup, even though providers
		// are off.
		mHost.broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertTrue(mHost.alarms("pingpong").isEmpty());
		assertTrue(mHost.shown.isEmpty());

		mPref.edit().putInt("com.weldevan.tech.app.last_used_company_id", 1)
				.putInt("com.weldevan.tech.app.last_used_employee_id", 1105)
				.putBoolean("com.weldevan.tech.app.last_is_signout", true).commit();
		mHost.broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(1, mHost.alarms("pingpong").size());
		assertEquals(1, mHost.alarms("checking").size());
		assertFalse(mPref.getBoolean("com.weldevan.tech.app.last_is_signout", true));
		// without a location provider the popup shows at once
		assertEquals(1, mHost.shown.size());
		assertTrue(mHost.shown.get(0).get() instanceof NoLocationDialog);
	}
}
