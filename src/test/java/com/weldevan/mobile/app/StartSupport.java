package com.weldevan.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weldevan.mobile.app.service.WSMessagingServices;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the host gives the app on a device: the bound messaging service, the network state; and the screen started next. */
public final class StartSupport {
	private StartSupport() {
	}

	/** Lets bindService hand the app a running WSMessagingServices, as the system does for BIND_AUTO_CREATE. */
	public static void bindMessaging() {
		Context app = TestSupport.context();
		Intent intent = new Intent(app, WSMessagingServices.class);
		WSMessagingServices service = Robolectric.buildService(WSMessagingServices.class, intent).create().get();
		shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
				new ComponentName(app, WSMessagingServices.class), service.onBind(intent));
	}

	/** Switches the device's network on or off. */
	public static void online(boolean aOnline) {
		ConnectivityManager cm = (ConnectivityManager) TestSupport.context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(aOnline
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED)
				: null);
	}

	/** Waits until the activity starts another screen, and returns that screen's intent. */
	public static Intent nextScreen(Activity aActivity) {
		TestSupport.await(aActivity.getLocalClassName() + " to start a screen",
				() -> shadowOf(aActivity).peekNextStartedActivity() != null);
		return shadowOf(aActivity).getNextStartedActivity();
	}
}
