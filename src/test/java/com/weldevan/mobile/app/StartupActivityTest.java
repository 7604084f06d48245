/*
 * Robolectric tests of the startup screen: each test builds StartupActivity, moves the clock past
 * the splash delay and checks which screen it starts next and what it stores in shared preferences
 * or in GlobalApp.helper. Stored logins and a last company are written to preferences before the
 * activity is built, so its first run finds them. The tests cover a first start without a login,
 * an outdated install, a silent login, an offline start with retry, and resuming a last company
 * that is still valid or no longer valid.
 */
package com.weldevan.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.weldevan.mobile.app.utils.GlobalApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash, the silent login with stored credentials and the resume of the last company. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

	@Before
	public void setUp() {
		// Runs before every test, since each test expects to begin with no stored login and no
		// last company.
		TestSupport.reset();
	}

	/**
	 * The 2000 ms advance is the delay after which the first test below sees a screen started.
	 */
	private StartupActivity splash() {
		StartupActivity splash = Robolectric.buildActivity(StartupActivity.class).setup().get();
		TestSupport.advance(2000);
		return splash;
	}

	/**
	 * These are the keys the silent login reads; the test writes them before the splash is built
	 * so its first run finds them.
	 */
	private void storedLogin() {
		TestSupport.prefs().edit().putString("com.weldevan.tech.app.username", "start.resume@example.com")
				.putString("com.weldevan.tech.app.password", "resume50")
				.putString("com.weldevan.tech.app.sessionid", "S50").commit();
	}

	@Test
	public void splashStoresTheSettingsWhereTheAppReadsThemThenOpensLogin() {
		StartupActivity splash = Robolectric.buildActivity(StartupActivity.class).setup().get();
		// At 1500 ms nothing has started yet; the further 500 ms, 2000 in total, opens the login
		// screen.
		TestSupport.advance(1500);
		assertNull(shadowOf(splash).peekNextStartedActivity());
		TestSupport.advance(500);

		assertEquals(LoginActivity.class.getName(), StartSupport.nextScreenName(splash));
		// Reads the named preferences file itself to show that the settings land where the app
		// reads them.
		SharedPreferences read = splash.getSharedPreferences("com.weldevan.tech.app", Context.MODE_PRIVATE);
		assertEquals(1, read.getInt("com.weldevan.tech.app.versionno", -1));
		assertEquals(900, read.getInt("com.weldevan.tech.app.admin_gomonitor_checking_interval_milliseconds", -1));
		assertEquals(10, read.getInt("com.weldevan.tech.app.admin_gosafe_photo_max_count", -1));
		assertEquals(120, read.getInt("com.weldevan.tech.app.showing_no_location", -1));
	}

	@Test
	public void anOlderAppIsToldToUpdateAndOkCloses() {
		// A version code of 0 is below the version number 1 that the splash stores, so this
		// install counts as outdated.
		shadowOf(TestSupport.context().getPackageManager())
				.getInternalMutablePackageInfo(TestSupport.context().getPackageName()).versionCode = 0;
		storedLogin();
		StartupActivity splash = splash();

		AlertDialog update = TestSupport.dialog("Please update WeldeVan new version on Play Store!!");
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.prgLoading).getVisibility());
		TestSupport.press(update, AlertDialog.BUTTON_POSITIVE);
		assertTrue(splash.isFinishing());
		// OK only closes the splash; no other screen is started.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void storedCredentialsLogInSilentlyToTheCompanyList() {
		storedLogin();
		StartupActivity splash = splash();

		assertEquals(WeldeVanHubActivity.class.getName(), StartSupport.nextScreenName(splash));
		assertEquals("Siti Aminah", GlobalApp.helper.GetUserFLName());
		assertEquals("S50", TestSupport.prefs().getString("com.weldevan.tech.app.sessionid", ""));
	}

	@Test
	public void noConnectionShowsRetryAndRetryRunsTheSameStep() {
		TestSupport.online(false);
		StartupActivity splash = splash();
		// The extra 100 ms lets the retry button appear after the failed step.
		TestSupport.advance(100);

		View retry = TestSupport.undoButton(splash);
		assertNotNull(retry);
		assertNull(shadowOf(splash).peekNextStartedActivity());
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.prgLoading).getVisibility());

		TestSupport.online(true);
		// After going back online, retry repeats the same step, so login opens and the version
		// number is stored.
		retry.performClick();
		assertEquals(LoginActivity.class.getName(), StartSupport.nextScreenName(splash));
		assertEquals(1, TestSupport.prefs().getInt("com.weldevan.tech.app.versionno", -1));
	}

	@Test
	public void aStoredLastCompanyIsCheckedAndOpensTheMainList() {
		storedLogin();
		// Company 1 with employee 50 is still valid for this login, so the main list opens with
		// those IDs.
		TestSupport.lastCompany(1, "last company", 50, "start.resume");
		StartupActivity splash = splash();

		Intent next = StartSupport.nextScreen(splash);
		assertEquals(MainListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("com.weldevan.tech.app.employee_image_path").endsWith("/Images/Employee/3.png"));
		assertEquals(1, GlobalApp.helper.GetCompanyID());
		assertEquals(50, GlobalApp.helper.GetEmployeeID());
		assertEquals("Acme Facilities Services",
				TestSupport.prefs().getString("com.weldevan.tech.app.last_used_company_name", ""));
	}

	@Test
	public void aLastCompanyNoLongerValidOpensTheCompanyList() {
		storedLogin();
		// Company 2 with employee 57 fails the check, so the company ID stays 0 and the company
		// list opens.
		TestSupport.lastCompany(2, "last company", 57, "start.resume");
		StartupActivity splash = splash();

		assertEquals(WeldeVanHubActivity.class.getName(), StartSupport.nextScreenName(splash));
		assertEquals(0, GlobalApp.helper.GetCompanyID());
	}
}
