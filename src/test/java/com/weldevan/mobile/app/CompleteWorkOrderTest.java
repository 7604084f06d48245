/*
 * Tests completing a work order from the details screen opened off the list. It covers a
 * successful completion and how the list then shows it, and that the date and time fields are
 * required. It also covers the refusals while the clock runs or its time is unsaved, and when
 * attendance or findings are missing or come after the completion. Before each test the user signs
 * in and the list is opened. completeNow presses Now and Complete and returns the toast or the new
 * warning's message, so success and each refusal compare as plain text.
 */
package com.weldevan.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Completing the work order opened from the list (the details screen's Complete). */
@RunWith(RobolectricTestRunner.class)
public class CompleteWorkOrderTest {
	private MainListActivity mList;

	@Before
	public void openList() {
		WorkOrderScreens.signIn();
		mList = WorkOrderScreens.openList();
	}

	private static EditText field(MainDetailsActivity aDetails, int aId) {
		return (EditText) aDetails.findViewById(aId);
	}

	/** Now, then Complete; the message the screen answers with (a toast or a warning). */
	private static String completeNow(MainDetailsActivity aDetails) {
		// Records the dialog shown before the press, so an older warning is not taken as this
		// press's answer.
		Dialog before = ShadowDialog.getLatestDialog();
		aDetails.findViewById(R.id.btnNow).performClick();
		aDetails.findViewById(R.id.btnWOComplete).performClick();
		// Polls until the answer arrives; either a toast or a new warning ends the wait.
		TestSupport.await("the completion's answer", () -> ShadowToast.getLatestToast() != null || warning(before) != null);
		return ShadowToast.getLatestToast() != null ? ShadowToast.getTextOfLatestToast() : warning(before);
	}

	/** The message of a warning shown since that dialog, or null. */
	private static String warning(Dialog aBefore) {
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// Progress dialogs, dismissed alerts and the dialog from before are ignored; only a
		// showing warning that appeared since counts.
		if (latest == null || latest == aBefore || latest instanceof ProgressDialog || !latest.isShowing()) {
			return null;
		}
		return shadowOf(latest).getMessage().toString();
	}

	private String status(String aWOCode) {
		// Reads the status label of that code's row in the list.
		return TestSupport.text(WorkOrderScreens.row(mList, aWOCode), R.id.lblWOStatus);
	}

	@Test
	public void completesTheWorkOrderWhichThenOpensAndListsCompleted() throws Exception {
		// found by a search in the list
		TestSupport.search(mList, "6104");
		// Searching the number alone narrows the list to one row.
		TestSupport.await("the search", () -> WorkOrderScreens.rows(mList).getCount() == 1);
		Intent open = WorkOrderScreens.tapRow(mList, "WO-6104");
		MainDetailsActivity details = TestSupport.openDetails(open);
		assertEquals(View.VISIBLE, details.findViewById(R.id.btnWOComplete).getVisibility());
		assertEquals("", field(details, R.id.txtCompleteDate).getText().toString());

		assertEquals("Work order completed", completeNow(details));
		// Success shows a toast and finishes the details screen, and ID 604 now has a completion
		// date and time other than the empty date.
		assertTrue(details.isFinishing());
		String date = field(details, R.id.txtCompleteDate).getText().toString();
		String time = field(details, R.id.txtCompleteTime).getText().toString();
		assertFalse(Utility.EmptyDate().equals(new OperationServices().FindCompleteDateTimeByID(604)));

		// Reopened with the same intent, the screen shows the stored date and time and makes
		// Complete INVISIBLE, which keeps its space.
		MainDetailsActivity again = TestSupport.openDetails(open);
		assertEquals(date, field(again, R.id.txtCompleteDate).getText().toString());
		assertEquals(time, field(again, R.id.txtCompleteTime).getText().toString());
		assertEquals(View.INVISIBLE, again.findViewById(R.id.btnWOComplete).getVisibility());

		// back in the list: the search cleared, Refresh, and the same search again
		TestSupport.search(mList, "");
		TestSupport.await("the whole list", () -> WorkOrderScreens.rows(mList).getCount() > 1);
		// Refresh reloads the rows so that WO-6104's status reads Completed.
		shadowOf(mList).clickMenuItem(R.id.me_Refresh);
		TestSupport.await("the refreshed list", () -> "Completed".equals(status("WO-6104")));
		TestSupport.search(mList, "6104");
		TestSupport.await("the search", () -> WorkOrderScreens.rows(mList).getCount() == 1);
		assertEquals("Completed", status("WO-6104"));
	}

	@Test
	public void dateAndTimeAreRequired() {
		MainDetailsActivity details = WorkOrderScreens.openDetails(mList, "WO-6105");
		EditText date = field(details, R.id.txtCompleteDate);
		EditText time = field(details, R.id.txtCompleteTime);

		// The date is checked before the time. Once the picker fills the date, its error clears
		// and the time's error appears instead.
		details.findViewById(R.id.btnWOComplete).performClick();
		assertEquals("This field is required", date.getError().toString());

		date.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Tapping the date field opens a DatePickerDialog; confirming it writes today's date in
		// the app's date format.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.advance(10);
		assertEquals(Utility.ConvertDateStringFromDate(new java.util.Date()), date.getText().toString());

		details.findViewById(R.id.btnWOComplete).performClick();
		assertNull(date.getError());
		assertEquals("This field is required", time.getError().toString());
		assertFalse(details.isFinishing());
	}

	@Test
	public void refusedWhileThisWorkOrderIsClockedOrItsTimeUnsaved() {
		MainDetailsActivity details = WorkOrderScreens.openDetails(mList, "WO-6105");
		View start = details.findViewById(R.id.btnStart);

		start.performClick();
		// Complete is refused while this work order's clock runs. After 61 seconds and Stop, it is
		// refused again until the clocked time is saved or reset.
		assertEquals("You are still clocking this work order. Stop the clock first.", completeNow(details));

		TestSupport.advance(61000);
		start.performClick();
		assertEquals("The clocked time is not saved yet. Please save or reset it.", completeNow(details));

		details.findViewById(R.id.btnReset).performClick();
		assertFalse(details.isFinishing());
	}

	@Test
	public void refusedWithoutAttendanceOrFindingsOrBeforeTheAttendanceEnds() throws Exception {
		// Each case pairs a work order with the warning it must get: no attendance, no findings,
		// or a completion time (now) earlier than the attendance.
		String[][] cases = {
				{ "WO-6105", "Please fill in the attendance first" },
				{ "WO-6106", "Please fill in the findings first" },
				{ "WO-6107", "The completion time cannot be earlier than the attendance" } };
		for (String[] c : cases) {
			MainDetailsActivity details = WorkOrderScreens.openDetails(mList, c[0]);
			// The work order code is the assertion message, so a failure names the case.
			assertEquals(c[0], c[1], completeNow(details));
			assertFalse(details.isFinishing());
		}
		// None of the refused work orders (IDs 605 to 607) has a completion date stored.
		for (int wo : new int[] { 605, 606, 607 }) {
			assertEquals(Utility.EmptyDate(), new OperationServices().FindCompleteDateTimeByID(wo));
		}
	}
}
