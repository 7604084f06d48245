/*
 * Tests the clock in the work-order details screen: starting and stopping it, what the screen, the
 * notification and the back end show after each step, saving the clocked time from another work
 * order's screen, and resetting it. Screens come from WorkOrderScreens, which signs in and opens
 * the list and details. The clock's state is held in GlobalApp.clocking, so it carries over when
 * one details screen is left and another opened. Time moves only when a test advances
 * Robolectric's clock.
 */
package com.weldevan.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.GlobalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Clocking attendance on the work order opened, in the details screen's sliding panel. (The host shows windows,
 * and so runs a chronometer, only with its native graphics.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockAttendanceTest {

	/**
	 * Returns the ongoing notification with ID 1 that the running clock posts, or null once it is
	 * cleared.
	 */
	private static Notification working(MainDetailsActivity aDetails) {
		NotificationManager manager = (NotificationManager) aDetails.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(1);
	}

	/** The type of the employee's last tracking activity the stand-in holds. */
	private static int lastActivity(int aEmployeeID) {
		// Wraps the checked exception so the call can sit inside an await lambda.
		try {
			return new OperationServices().GetLastActivityStatus(aEmployeeID);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void clocksTheOpenedWorkOrderAndSavesItsAttendance() throws Exception {
		WorkOrderScreens.signIn("kai.lim@example.com", "welcome7");
		OperationServices backEnd = new OperationServices();
		// Employee 62 starts with no tracking activity (0).
		assertEquals(0, lastActivity(62));
		MainListActivity list = WorkOrderScreens.openList();
		MainDetailsActivity details = WorkOrderScreens.openDetails(list, "WO-6109");
		assertEquals("Current WO WO-6109", TestSupport.text(details, R.id.lblSelectedWONo));

		details.findViewById(R.id.btnStart).performClick();
		// 65 seconds of virtual time read 01:05 on the chronometer, as minutes and seconds.
		TestSupport.advance(65000);
		assertEquals("01:05", TestSupport.text(details, R.id.chronoClocking));
		assertEquals("Clocking WO WO-6109", TestSupport.text(details, R.id.lblSelectedWONo));
		assertEquals("Stop", TestSupport.text(details, R.id.btnStart));
		assertEquals("Working", shadowOf(working(details)).getContentTitle().toString());
		// no GoSafe licence: no Work Safe button
		assertEquals(View.GONE, details.findViewById(R.id.cusWorkSafe).getVisibility());

		details.findViewById(R.id.btnStart).performClick();
		// Stop writes a tracking activity of type 31 for the employee; the test polls the back end
		// for it.
		TestSupport.await("the Monitor activity", () -> lastActivity(62) == 31);
		assertEquals("Clocked WO WO-6109", TestSupport.text(details, R.id.lblSelectedWONo));
		// Stopping fills the end date and an hours value as two digits, a dot and two digits, and
		// disables Start until the time is saved or reset.
		assertNotEquals("---", TestSupport.text(details, R.id.lblActualEndDate));
		assertTrue(TestSupport.text(details, R.id.lblActualHours).matches("\\d\\d\\.\\d\\d"));
		assertFalse(details.findViewById(R.id.btnStart).isEnabled());
		assertNull(working(details));
		// The chronometer is frozen: 5 more seconds still read 01:05.
		TestSupport.advance(5000);
		assertEquals("01:05", TestSupport.text(details, R.id.chronoClocking));

		// Saved from another work order's screen, the time still goes to the clocked one.
		details.onBackPressed();
		MainDetailsActivity other = WorkOrderScreens.openDetails(list, "WO-6110");
		assertEquals("Clocked WO WO-6109", TestSupport.text(other, R.id.lblSelectedWONo));
		// Save shows on another work order's screen while a clocked time is unsaved.
		assertEquals(View.VISIBLE, other.findViewById(R.id.btnSave).getVisibility());
		other.findViewById(R.id.btnSave).performClick();
		TestSupport.await("the save", () -> ShadowToast.getLatestToast() != null);
		assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());

		// WO-6109 has ID 609: exactly one attendance row is written, for the signed-in user, and
		// WO-6110 (610) gets none.
		List<SimpleInfo> attendance = backEnd.GetWOSummaryTimesheetByWOID(609);
		assertEquals(1, attendance.size());
		assertEquals("Kai Lim", attendance.get(0).getName());
		assertTrue(backEnd.GetWOSummaryTimesheetByWOID(610).isEmpty());
		// After the save the screen's label and Start revert to its own work order, and the
		// stopwatch's last time is zeroed.
		assertEquals("Current WO WO-6110", TestSupport.text(other, R.id.lblSelectedWONo));
		assertEquals("Start", TestSupport.text(other, R.id.btnStart));
		assertEquals(0, GlobalApp.clocking.getStopWatchLastTime());
	}

	@Test
	public void resetClearsTheClockAfterAskingWhenAnotherWorkOrderIsOpen() throws Exception {
		WorkOrderScreens.signIn();
		MainListActivity list = WorkOrderScreens.openList();
		MainDetailsActivity details = WorkOrderScreens.openDetails(list, "WO-6102");
		details.findViewById(R.id.btnStart).performClick();
		// 61 seconds of clocking before Stop leave a clocked time to reset.
		TestSupport.advance(61000);
		details.findViewById(R.id.btnStart).performClick();
		details.onBackPressed();

		MainDetailsActivity other = WorkOrderScreens.openDetails(list, "WO-6101");
		assertEquals("Clocked WO WO-6102", TestSupport.text(other, R.id.lblSelectedWONo));
		other.findViewById(R.id.btnReset).performClick();
		// With another work order open, Reset asks for confirmation; the positive button confirms
		// it.
		TestSupport.press(TestSupport.dialog("Do you want to reset the clock?"), DialogInterface.BUTTON_POSITIVE);

		// Confirming clears the times to "---" and the chronometer to 00:00, re-enables Start,
		// hides Save and writes no attendance for WO-6102 (ID 602).
		assertEquals("---", TestSupport.text(other, R.id.lblActualStartDate));
		assertEquals("---", TestSupport.text(other, R.id.lblActualEndDate));
		assertEquals("---", TestSupport.text(other, R.id.lblActualHours));
		assertEquals("00:00", TestSupport.text(other, R.id.chronoClocking));
		Button start = (Button) other.findViewById(R.id.btnStart);
		assertTrue(start.isEnabled());
		assertEquals("Start", start.getText().toString());
		assertNotEquals(View.VISIBLE, other.findViewById(R.id.btnSave).getVisibility());
		assertEquals(0, GlobalApp.clocking.getStopWatchLastTime());
		assertTrue(new OperationServices().GetWOSummaryTimesheetByWOID(602).isEmpty());
	}
}
