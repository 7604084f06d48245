package com.weldevan.mobile.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.weldevan.mobile.app.service.WSMessagingServices;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Helpers the tests share: the stand-in's readiness, waiting on AsyncTasks, the app's preferences. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Waits until the back-end stand-in that the build started accepts connections. */
	public static void waitForServer() {
		try {
			URL url = new URL(System.getProperty("com.weldevan.tech.app.service_url"));
			long end = System.currentTimeMillis() + 60000;
			while (true) {
				try (Socket s = new Socket()) {
					s.connect(new InetSocketAddress(url.getHost(), url.getPort()), 500);
					return;
				} catch (Exception e) {
					if (System.currentTimeMillis() > end) {
						throw e;
					}
					Thread.sleep(200);
				}
			}
		} catch (Exception e) {
			throw new AssertionError("back-end stand-in not reachable", e);
		}
	}

	/** Runs the main looper, with background AsyncTasks going on, until the condition holds. */
	public static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Lets the main looper's clock run on, for the app's timers. */
	public static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The preferences file the app writes (named after the package). */
	public static SharedPreferences prefs() {
		return context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * Robolectric hands a bound service's connection no binder unless told which: this creates the app's
	 * WSMessagingServices and hands its binder to every bindService for it, as the device would.
	 */
	public static WSMessagingServices bindMessagingService() {
		WSMessagingServices service = Robolectric.setupService(WSMessagingServices.class);
		ComponentName name = new ComponentName(context(), WSMessagingServices.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(context(), WSMessagingServices.class), name,
				service.onBind(new Intent(context(), WSMessagingServices.class)));
		return service;
	}
}
