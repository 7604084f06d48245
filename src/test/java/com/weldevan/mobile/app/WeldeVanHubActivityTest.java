/*
 * Drives WeldeVanHubActivity under Robolectric against the back end named by the service_url
 * property. Before each test TestSupport.reset leaves fresh GlobalApp objects, the network on and
 * the messaging service bindable. Each test then writes a signed-in state with TestSupport.signIn
 * and starts the hub. It checks what the hub shows and what Go now or log out leaves: the next
 * screen, the preferences, GlobalApp's fields, the scheduled alarms and the back end's own answer.
 */
package com.weldevan.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.weldevan.mobile.app.service.CommonServices;
import com.weldevan.mobile.app.utils.GlobalApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The company list, its session check on Go now and the log out from its menu. */
@RunWith(RobolectricTestRunner.class)
public class WeldeVanHubActivityTest {

	/**
	 * Runs before every test. Globals and the network state from an earlier test never carry over,
	 * and reset blocks until the back end accepts connections (up to about 60 seconds).
	 */
	@Before
	public void setUp() {
		TestSupport.reset();
	}

	@Test
	public void showsTheUserAndCompaniesAndGoNowEntersTheChosenOne() {
		// signIn calls CheckLogin on the back end, then stores the email, password and session
		// "S54" in the preferences and the user in GlobalApp.helper, as a login would.
		TestSupport.signIn("hub.user@example.com", "hub54", "S54");
		WeldeVanHubActivity hub = StartSupport.hub();

		assertEquals("Nurul Huda", TestSupport.text(hub, R.id.lblUserName));
		ListView list = (ListView) hub.findViewById(R.id.lstEntities);
		// The hub lists exactly two companies for this user; row finds only current child views,
		// so both must be laid out.
		assertEquals(2, list.getCount());
		assertNotNull(TestSupport.row(list, "Acme Facilities Services"));
		ImageView photo = (ImageView) hub.findViewById(R.id.imgUser);
		// The photo arrives asynchronously; await idles the main looper until the ImageView holds
		// a BitmapDrawable, failing after 30 seconds.
		TestSupport.await("the user's photo", () -> photo.getDrawable() instanceof BitmapDrawable);

		Intent next = StartSupport.goNow(hub, "Northwind Building Maintenance");
		assertEquals(MainListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra(WeldeVanHubActivity.EXTRA_EMP_IMAGE_PATH).endsWith("/Images/Employee/2.png"));
		SharedPreferences prefs = TestSupport.prefs();
		// Defaults of 0 and "" make a key that Go now never wrote fail these checks.
		assertEquals(2, prefs.getInt("com.weldevan.tech.app.last_used_company_id", 0));
		assertEquals(57, prefs.getInt("com.weldevan.tech.app.last_used_employee_id", 0));
		assertEquals("hub.user", prefs.getString("com.weldevan.tech.app.last_used_user_name", ""));
		assertEquals("Northwind Building Maintenance", GlobalApp.helper.GetCompanyName());
		assertEquals(3, GlobalApp.helper.GetRoleID());
		// Expects 2,640,000 ms, 45 minutes less one. TestSupport.chooseCompany sets the full
		// WSCountDownMins * 60000, so this value comes from the hub's own Go now path.
		assertEquals(45 * 60000 - 60000, GlobalApp.clocking.getWSCountDownMilliSeconds());
		AlarmManager alarms = (AlarmManager) hub.getSystemService(Context.ALARM_SERVICE);
		assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
		// Go now must also finish the hub after starting the list.
		assertTrue(hub.isFinishing());
	}

	@Test
	public void goNowAfterTheSessionEndedElsewhereEndsItAndOkOpensLogin() {
		// The test expects the back end to report session "S55" as ended elsewhere.
		TestSupport.signIn("hub.ended@example.com", "hub55", "S55");
		WeldeVanHubActivity hub = StartSupport.hub();
		((ListView) hub.findViewById(R.id.lstEntities)).getChildAt(0).findViewById(R.id.btnGoNow).performClick();

		AlertDialog ended = TestSupport.dialog(hub.getString(R.string.tx_EndSessionFromOther));
		// The defaults "x" and -1 mean only an explicit write of "" and 0 passes.
		assertEquals("", TestSupport.prefs().getString("com.weldevan.tech.app.sessionid", "x"));
		assertEquals(0, TestSupport.prefs().getInt("com.weldevan.tech.app.last_used_company_id", -1));
		TestSupport.press(ended, AlertDialog.BUTTON_POSITIVE);
		assertEquals(LoginActivity.class.getName(), StartSupport.nextScreenName(hub));
	}

	@Test
	public void logOutEndsTheSessionClearsTheCredentialsAndOpensLogin() throws Exception {
		TestSupport.signIn("hub.logout@example.com", "hub56", "S56");
		// A last company is stored first so that the later check for 0 proves the log out cleared
		// it.
		TestSupport.prefs().edit().putInt("com.weldevan.tech.app.last_used_company_id", 1).commit();
		// Built directly rather than through StartSupport; advance(100) lets the work the activity
		// posted run.
		WeldeVanHubActivity hub = org.robolectric.Robolectric.buildActivity(WeldeVanHubActivity.class).setup().get();
		TestSupport.advance(100);

		// clickMenuItem goes through the activity's own options-menu handling.
		shadowOf(hub).clickMenuItem(R.id.me_Logout);
		assertEquals(LoginActivity.class.getName(), StartSupport.nextScreenName(hub));
		SharedPreferences prefs = TestSupport.prefs();
		assertEquals("", prefs.getString("com.weldevan.tech.app.username", "x"));
		assertEquals("", prefs.getString("com.weldevan.tech.app.password", "x"));
		assertEquals("", prefs.getString("com.weldevan.tech.app.sessionid", "x"));
		assertEquals(0, prefs.getInt("com.weldevan.tech.app.last_used_company_id", -1));
		// Asks the back end for this email's remote login count, which must be 0 once log out has
		// ended the session there too.
		assertEquals(Integer.valueOf(0), new CommonServices().GetRemoteLoginCount("hub.logout@example.com", "another"));
	}
}
