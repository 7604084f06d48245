/*
 * Robolectric test that signs an employee into a company whose session grants neither the GoSafe
 * nor the GoMonitor licence, starts a work-order clock, and opens the main list with the messaging
 * service bound in-process. It then checks that the right-hand panic drawer is locked closed and
 * the Work Safe button is gone. The clocking state lives in the static GlobalApp.clocking, so
 * tearDown resets it after the host stops its services; otherwise later tests in the same process
 * would start with a running clock.
 */
package com.weldevan.mobile.app.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.weldevan.mobile.app.MainListActivity;
import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.TestSupport;
import com.weldevan.mobile.app.utils.GlobalApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Work Safe and the panic drawer stay closed: GoSafe and GoMonitor are not licensed. */
@RunWith(RobolectricTestRunner.class)
public class LicenceRefusalTest {
	/**
	 * Built fresh for each test; it holds every service started or bound during the test and
	 * destroys them in tearDown.
	 */
	private ServiceHost mHost;

	@Before
	public void setUp() {
		mHost = new ServiceHost();
	}

	@After
	public void tearDown() {
		mHost.shutdown();
		// Undoes what the test put into the shared clocking state; ServiceHost's constructor
		// clears only the progress flag, panic and stopwatch, not the work order id and number.
		GlobalApp.clocking.setIsInProgress(false);
		GlobalApp.clocking.setStopWatchLastTime(0L);
		GlobalApp.clocking.setClockingWOID(0);
		GlobalApp.clocking.setClockingWONO("");
	}

	@Test
	public void workSafeAndPanicStayClosed() {
		// the company chosen (trackable employee); MonitorCheckTest covers the monitor check's refused tracking
		GlobalApp.helper.SetCompanyID(1);
		GlobalApp.helper.SetEmployeeID(1103);
		GlobalApp.helper.SetCompanyName("Acme Facilities Services");
		mHost.companyChosen("background-licence", 1103);

		// a clock running on a work order: the Work Safe button would show with the licences
		GlobalApp.clocking.setIsInProgress(true);
		GlobalApp.clocking.setStopWatchLastTime(SystemClock.elapsedRealtime());
		GlobalApp.clocking.setClockingWOID(1);
		GlobalApp.clocking.setClockingWONO("WO-0001");
		Intent l_intent = new Intent(mHost.app, MainListActivity.class);
		l_intent.putExtra("com.weldevan.tech.app.employee_image_path", "");
		// Registers the messaging service's local binder with the shadow application, so the
		// activity's own bind connects to the instance the host created.
		shadowOf(mHost.app).setComponentNameAndServiceForBindService(new ComponentName(mHost.app, WSMessagingServices.class),
				mHost.service(WSMessagingServices.class).onBind(l_intent));
		MainListActivity l_main = Robolectric.buildActivity(MainListActivity.class, l_intent).setup().get();
		TestSupport.advance(100);

		DrawerLayout l_drawer = (DrawerLayout) l_main.findViewById(R.id.drawer_layout);
		// Gravity.RIGHT is the edge the panic drawer uses; locked closed means it cannot be swiped
		// open.
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, l_drawer.getDrawerLockMode(Gravity.RIGHT));
		assertEquals(View.GONE, l_main.findViewById(R.id.cusWorkSafe).getVisibility());
	}
}
