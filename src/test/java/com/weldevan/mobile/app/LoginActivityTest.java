/*
 * Drives a freshly built login activity. Each test types the user ID and password and clicks the
 * login button, then checks four things: the field errors, any dialog shown, the next started
 * activity, and the stored preferences. It also checks the server state through CommonServices.
 * Seeded accounts give each case: a user with no other session, and users who have a session on
 * another device.
 */
package com.weldevan.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.widget.EditText;

import com.weldevan.mobile.app.service.CommonServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The login screen: field checks, wrong and good passwords, and the prompt about a session elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private LoginActivity mLogin;

	@Before
	public void setUp() {
		TestSupport.reset();
		// setup() runs the activity through create, start and resume, so its views exist before
		// logIn uses them.
		mLogin = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void logIn(String aUser, String aPassword) {
		((EditText) mLogin.findViewById(R.id.txtUserID)).setText(aUser);
		((EditText) mLogin.findViewById(R.id.txtPassword)).setText(aPassword);
		mLogin.findViewById(R.id.btnLogin).performClick();
	}

	private CharSequence error(int aField) {
		// getError() gives null when no error is set, which is what the assertNull checks rely on.
		return ((EditText) mLogin.findViewById(aField)).getError();
	}

	@Test
	public void missingOrMalformedFieldsShowTheirErrorsAndCallNothing() {
		String required = mLogin.getString(R.string.am_RequiredField);
		logIn("", "");
		// String.valueOf turns the error CharSequence into a String for comparison; a missing
		// error would become "null" and fail.
		assertEquals(required, String.valueOf(error(R.id.txtUserID)));
		assertEquals(required, String.valueOf(error(R.id.txtPassword)));

		// The same ID without its domain still gets the required-field message, while the
		// non-empty password gets no error.
		logIn("login.new", "first51");
		assertEquals(required, String.valueOf(error(R.id.txtUserID)));
		assertNull(error(R.id.txtPassword));

		// Advancing the clock lets any posted work run, so the checks below show that nothing was
		// shown or started.
		TestSupport.advance(100);
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertNull(shadowOf(mLogin).getNextStartedActivity());
	}

	@Test
	public void aWrongPasswordSaysSoAndStays() {
		logIn("login.new@example.com", "not-the-password");

		TestSupport.dialog(mLogin.getString(R.string.am_wronguserpwd));
		assertNull(shadowOf(mLogin).getNextStartedActivity());
		// The "" default means a missing session-id key passes the same as an empty one; neither
		// shows a stored session.
		assertEquals("", TestSupport.prefs().getString("com.weldevan.tech.app.sessionid", ""));
	}

	@Test
	public void aGoodLoginStartsASessionAndOpensTheCompanyList() throws Exception {
		logIn("login.new@example.com", "first51");

		assertEquals(WeldeVanHubActivity.class.getName(), StartSupport.nextScreenName(mLogin));
		String session = TestSupport.prefs().getString("com.weldevan.tech.app.sessionid", "");
		assertFalse(session.isEmpty());
		assertEquals("first51", TestSupport.prefs().getString("com.weldevan.tech.app.password", ""));
		// the password kept for the silent login at start stays out of backups
		assertEquals(0, mLogin.getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP);
		// The server recorded this login: its remote-login count for the user is now 1.
		assertEquals(Integer.valueOf(1), new CommonServices().GetRemoteLoginCount("login.new@example.com", "another"));
	}

	@Test
	public void endSessionSignsTheOtherDeviceOutAndGoesOn() throws Exception {
		logIn("login.end@example.com", "other52");

		AlertDialog prompt = TestSupport.dialog(mLogin.getString(R.string.am_SignoutOtherSession));
		assertEquals(mLogin.getString(R.string.bn_EndSession), prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// The positive button is End Session; pressing it goes on to the company list.
		TestSupport.press(prompt, AlertDialog.BUTTON_POSITIVE);

		assertEquals(WeldeVanHubActivity.class.getName(), StartSupport.nextScreenName(mLogin));
		// Ending the session marks the other device's session as logged out on the server.
		assertTrue(new CommonServices().IsUserLogoutRemotely("login.end@example.com", "S52-ELSEWHERE"));
	}

	@Test
	public void loginLaterReturnsToTheLoginScreen() throws Exception {
		logIn("login.later@example.com", "other53");

		AlertDialog prompt = TestSupport.dialog(mLogin.getString(R.string.am_SignoutOtherSession));
		// The negative button declines to end the other session.
		TestSupport.press(prompt, AlertDialog.BUTTON_NEGATIVE);

		assertEquals(LoginActivity.class.getName(), StartSupport.nextScreenName(mLogin));
		// The activity starts a new login screen and finishes itself, which leaves the other
		// session untouched and stores no session id.
		assertTrue(mLogin.isFinishing());
		assertFalse(new CommonServices().IsUserLogoutRemotely("login.later@example.com", "S53-ELSEWHERE"));
		assertEquals("", TestSupport.prefs().getString("com.weldevan.tech.app.sessionid", ""));
	}
}
