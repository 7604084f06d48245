package com.weldevan.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.GlobalClocking;
import com.weldevan.mobile.app.utils.GlobalHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The start, login and company tests' shared steps: the device's network, the state a login leaves, the screens
 * started, dialogs and the retry bar.
 */
public final class StartSupport {
	private StartSupport() {
	}

	/** A fresh start: stand-in up, no globals from an earlier test, network on, messaging service bindable. */
	public static void reset() {
		TestSupport.waitForServer();
		GlobalApp.helper = new GlobalHelper();
		GlobalApp.clocking = new GlobalClocking();
		online(true);
		TestSupport.bindMessagingService();
	}

	/** Switches the device's network on or off. */
	public static void online(boolean aOnline) {
		ConnectivityManager cm = (ConnectivityManager) TestSupport.context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(aOnline
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED)
				: null);
	}

	/** What a login leaves: the stored credentials and session, and the user in GlobalApp.helper (GoToHub). */
	public static void signedIn(String aEmail, String aPassword, String aSessionID, int aUserID, String aUserName,
			String aFLName) {
		TestSupport.prefs().edit().putString("com.weldevan.tech.app.username", aEmail)
				.putString("com.weldevan.tech.app.password", aPassword)
				.putString("com.weldevan.tech.app.sessionid", aSessionID).commit();
		GlobalApp.helper.SetUserID(aUserID);
		GlobalApp.helper.SetUserName(aUserName);
		GlobalApp.helper.SetUserFLName(aFLName);
		GlobalApp.helper.setUserImgPath(System.getProperty("com.weldevan.tech.app.service_url").replaceAll("/Mobile/?$", "")
				+ "/Images/User/2.png");
	}

	/** The company list as a login opens it, with its companies loaded. */
	public static WeldeVanHubActivity hub() {
		WeldeVanHubActivity hub = Robolectric.buildActivity(WeldeVanHubActivity.class).setup().get();
		ListView list = (ListView) hub.findViewById(R.id.lstEntities);
		TestSupport.await("the companies", () -> list.getChildCount() > 0);
		return hub;
	}

	/** Presses Go now on a company row and returns the screen it starts. */
	public static Intent goNow(WeldeVanHubActivity aHub, int aRow) {
		ListView list = (ListView) aHub.findViewById(R.id.lstEntities);
		list.getChildAt(aRow).findViewById(R.id.btnGoNow).performClick();
		return nextScreen(aHub);
	}

	/** Signs in, chooses the company on the given row of the company list and opens the main list it starts. */
	public static MainListActivity mainList(String aEmail, String aPassword, String aSessionID, int aUserID,
			String aUserName, String aFLName, int aRow) {
		signedIn(aEmail, aPassword, aSessionID, aUserID, aUserName, aFLName);
		Intent next = goNow(hub(), aRow);
		assertEquals(MainListActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainListActivity.class, next).setup().get();
	}

	/** Waits until the activity starts another screen, and returns that screen's intent. */
	public static Intent nextScreen(Activity aActivity) {
		TestSupport.await(aActivity.getLocalClassName() + " to start a screen",
				() -> shadowOf(aActivity).peekNextStartedActivity() != null);
		return shadowOf(aActivity).getNextStartedActivity();
	}

	/** The class name of the screen the activity starts next. */
	public static String nextScreenName(Activity aActivity) {
		return nextScreen(aActivity).getComponent().getClassName();
	}

	/** Waits for a shown alert with this message. */
	public static AlertDialog dialog(String aMessage) {
		AlertDialog[] found = new AlertDialog[1];
		TestSupport.await("a dialog saying \"" + aMessage + "\"", () -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				TextView message = (TextView) d.findViewById(android.R.id.message);
				if (d instanceof AlertDialog && d.isShowing() && message != null
						&& aMessage.equals(message.getText().toString())) {
					found[0] = (AlertDialog) d;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Presses a button of an alert and lets what it starts run. */
	public static void press(AlertDialog aDialog, int aWhich) {
		aDialog.getButton(aWhich).performClick();
		TestSupport.advance(10);
	}

	/** The no-connection retry bar's button, or null when the bar is not shown. */
	public static View retryButton(Activity aActivity) {
		return aActivity.findViewById(com.at.weldevan.app.undobar.R.id.undobar_button);
	}

	/** The visible row of a list that shows this text. */
	public static View row(ViewGroup aList, String aText) {
		for (int i = 0; i < aList.getChildCount(); i++) {
			if (hasText(aList.getChildAt(i), aText)) {
				return aList.getChildAt(i);
			}
		}
		throw new AssertionError("no row \"" + aText + "\"");
	}

	private static boolean hasText(View aView, String aText) {
		if (aView instanceof TextView && aText.equals(((TextView) aView).getText().toString())) {
			return true;
		}
		if (aView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
				if (hasText(((ViewGroup) aView).getChildAt(i), aText)) {
					return true;
				}
			}
		}
		return false;
	}
}
