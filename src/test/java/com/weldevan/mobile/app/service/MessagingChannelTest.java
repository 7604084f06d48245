package com.weldevan.mobile.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.weldevan.mobile.app.TestSupport;
import com.weldevan.mobile.app.utils.EnumGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The messaging channel (WSMessagingServices, started by the "pingpong" alarm) between the device and a monitoring
 * browser of its company on the messaging stand-in, and the location the browser asks for (GeoGoogleServices).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingChannelTest {
	private ServiceHost mHost;
	private ServiceHost.Browser mBrowser;

	@Before
	public void setUp() throws Exception {
		mHost = new ServiceHost();
		mBrowser = new ServiceHost.Browser(1);
	}

	@After
	public void tearDown() throws Exception {
		mHost.shutdown();
		mBrowser.closeBlocking();
	}

	private String awaitMessage(String aWhat, String aRegex) {
		String[] l_found = new String[1];
		mHost.await(aWhat, () -> {
			for (String l_msg : mBrowser.received) {
				if (l_msg.matches(aRegex)) {
					l_found[0] = l_msg;
					return true;
				}
			}
			return false;
		});
		return l_found[0];
	}

	/** The alarm starts the channel; it is open once the next start's keepalive reaches the browser. */
	private void channelOpen() {
		mHost.fire("pingpong");
		mHost.settle(1000);
		mHost.fire("pingpong");
		awaitMessage("the keepalive", "keepalive");
	}

	@Test
	public void channelCarriesKeepaliveAndActivityMessagesToTheCompanysBrowser() throws Exception {
		mHost.companyChosen("background-messaging", 1101);
		// as the monitor check stores them for a trackable employee within trackable hours
		TestSupport.prefs().edit().putBoolean("com.weldevan.tech.app.is_trackable", true)
				.putBoolean("com.weldevan.tech.app.is_trackable_hours", true).commit();

		channelOpen();
		// on opening, the idle employee's Monitor activity is recorded and told as <code>#<employee id>
		awaitMessage("the Monitor message", "31#1101");
		assertEquals(31, new OperationServices().GetLastActivityStatus(1101).intValue());
	}

	@Test
	public void browserGetsTheDevicesLocationOnRequest() throws Exception {
		mHost.companyChosen("background-location", 1102);
		channelOpen();

		mBrowser.send("msg:1#1102");
		mHost.await("the location service to ask for a fix", () -> mHost.running.containsKey(GeoGoogleServices.class)
				&& !shadowOf(mHost.locationManager()).getLocationUpdateListeners().isEmpty());
		Location l_fix = new Location(LocationManager.GPS_PROVIDER);
		l_fix.setLatitude(3.139);
		l_fix.setLongitude(101.6869);
		l_fix.setAccuracy(8f);
		l_fix.setTime(System.currentTimeMillis());
		shadowOf(mHost.locationManager()).simulateLocation(l_fix);

		String l_msg = awaitMessage("the location", "-3#\\d+#3\\.139#101\\.6869#.+");
		String l_stored = TestSupport.prefs().getString("com.weldevan.tech.app.last_location", "");
		assertTrue(l_stored, l_stored.startsWith("gps|3.139|101.6869|8.0|"));
		assertTrue(Integer.parseInt(l_msg.split("#")[1]) > 0);
		// a one-shot fix: the service stops itself
		mHost.await("the location service to stop", () -> !mHost.running.containsKey(GeoGoogleServices.class));
	}

	@Test
	public void withoutANewFixTheLastKnownOneIsSentAfterTheWait() throws Exception {
		mHost.companyChosen("background-location-wait", 1105);
		Location l_known = new Location(LocationManager.GPS_PROVIDER);
		l_known.setLatitude(1.3521);
		l_known.setLongitude(103.8198);
		l_known.setTime(System.currentTimeMillis() - 600000);
		shadowOf(mHost.locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, l_known);
		channelOpen();

		mBrowser.send("msg:1#1105");
		mHost.await("the location service to ask for a fix", () -> mHost.running.containsKey(GeoGoogleServices.class)
				&& !shadowOf(mHost.locationManager()).getLocationUpdateListeners().isEmpty());
		TestSupport.advance(60000);
		awaitMessage("the last known location", "-3#\\d+#1\\.3521#103\\.8198#.+");
	}

	@Test
	public void deviceWithoutLocationProviderAnswersWithTheCode() throws Exception {
		mHost.companyChosen("background-no-provider", 1105);
		channelOpen();
		mHost.providers(false);

		mBrowser.send("msg:1#1105");
		awaitMessage("the answer", "-5#1105");
		assertFalse(mHost.running.containsKey(GeoGoogleServices.class));

		// switched off just after that check: the location service, its binding not yet made, still answers
		TestSupport.context().startService(new Intent(TestSupport.context(), GeoGoogleServices.class)
				.putExtra(GeoGoogleServices.RUNBY_ID, EnumGlobal.LocLog_RunBy.GetLocation.toInt()));
		awaitMessage("the location service's answer", "-4#1105");
		mHost.await("the location service to stop", () -> !mHost.running.containsKey(GeoGoogleServices.class));
	}
}
