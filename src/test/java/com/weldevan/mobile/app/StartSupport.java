package com.weldevan.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;

/** The start, login and company tests' shared steps: the company list, its Go now, the screens started. */
public final class StartSupport {
	private StartSupport() {
	}

	/** The company list as a login opens it, with its companies loaded. */
	public static WeldeVanHubActivity hub() {
		WeldeVanHubActivity hub = Robolectric.buildActivity(WeldeVanHubActivity.class).setup().get();
		ListView list = (ListView) hub.findViewById(R.id.lstEntities);
		TestSupport.await("the companies", () -> list.getChildCount() > 0);
		return hub;
	}

	/** Presses Go now on the company's row and returns the screen it starts. */
	public static Intent goNow(WeldeVanHubActivity aHub, String aCompany) {
		TestSupport.row((ListView) aHub.findViewById(R.id.lstEntities), aCompany).findViewById(R.id.btnGoNow).performClick();
		return nextScreen(aHub);
	}

	/** Signs in, presses Go now on the company in the company list and opens the main list it starts. */
	public static MainListActivity mainList(String aEmail, String aPassword, String aSessionID, String aCompany) {
		TestSupport.signIn(aEmail, aPassword, aSessionID);
		Intent next = goNow(hub(), aCompany);
		assertEquals(MainListActivity.class.getName(), next.getComponent().getClassName());
		MainListActivity main = Robolectric.buildActivity(MainListActivity.class, next).setup().get();
		TestSupport.advance(100);
		return main;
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
}
