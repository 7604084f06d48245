/*
 * Covers the usage transactions of part Door gasket 40mm on work order 705. openTransactions
 * reaches the list through the part's details. total adds up lblUsedQty over every adapter row,
 * and each save waits for the adapter count to reach an expected value. The first test adds a
 * usage and a return, then takes exactly the stock that remains. The second rejects zero, empty,
 * over-return and over-issue, then returns everything used. Expected numbers come from the list's
 * total and the server's on-hand quantity and used-item list, not from fixed values.
 */
package com.weldevan.mobile.app.maintgroup;

import static com.weldevan.mobile.app.TestSupport.awaitShown;
import static com.weldevan.mobile.app.TestSupport.choose;
import static com.weldevan.mobile.app.TestSupport.error;
import static com.weldevan.mobile.app.TestSupport.shown;
import static com.weldevan.mobile.app.TestSupport.tap;
import static com.weldevan.mobile.app.TestSupport.text;
import static com.weldevan.mobile.app.TestSupport.texts;
import static com.weldevan.mobile.app.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.TestSupport;
import com.weldevan.mobile.app.fragment.ItemsDetailsFragment;
import com.weldevan.mobile.app.fragment.MGItemTransactionDetailsFragment;
import com.weldevan.mobile.app.fragment.MGItemTransactionListFragment;
import com.weldevan.mobile.app.fragment.WOMaintGroupDetailsFragment;
import com.weldevan.mobile.app.service.OperationServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A part's usage transactions (work order 705, part P-GSK-40 of Mary Lim's van, seeded with one usage of 2 and
 * 10 on hand); the quantity checks of a new usage or return, against the stock less what the work order has used.
 */
@RunWith(RobolectricTestRunner.class)
public class PartUsageTest {

	@Test
	public void usagesAndReturnsAreListedAndALaterUsageMayTakeWhatRemains() throws Exception {
		MaintGroupScreen screen = openTransactions();
		ListView list = transactions(screen);
		// used comes from the list rows; onHand and count come from the server, so the
		// expectations follow the seed.
		double used = Double.parseDouble(total(list));
		double onHand = new OperationServices().GetVirtualStoreOnhandQty(701, 3, 1);
		int count = new OperationServices().GetUsedQuantityOfItemsByList(705, 701).size();

		// A new transaction shows the part's name and the signed-in employee in its transacted-by
		// field.
		View add = openAdd(screen);
		assertEquals("Door gasket 40mm", text(add, R.id.lblItemName));
		assertEquals("Mary Lim", text(add, R.id.lblTransBy));
		// The adapter count runs one above the server's list size: count + 2 rows here against
		// count + 1 server entries below, and each save adds one to both.
		save(screen, add, "3", count + 2);
		assertEquals(used + 3, Double.parseDouble(total(transactions(screen))), 0.001);
		assertEquals(count + 1, new OperationServices().GetUsedQuantityOfItemsByList(705, 701).size());
		// A negative quantity is a return: -1 becomes the next row and brings the total to used +
		// 2.
		save(screen, openAdd(screen), "-1", count + 3);

		// What the employee holds less what the work order has used, and not a unit more.
		double rest = onHand - (used + 2);
		// With the seeded used of 2 and 10 on hand, used + 2 is 4 and rest is 6; 7 is rejected and
		// 6 is saved, bringing the total to 10.
		add = openAdd(screen);
		type(add, R.id.txtUsedQty, String.valueOf(rest + 1));
		choose(screen.activity, R.id.me_Save);
		assertEquals("The used quantity cannot be more than the issued quantity", error(add, R.id.txtUsedQty));
		save(screen, add, String.valueOf(rest), count + 4);
		// After that save the list total equals onHand exactly.
		assertEquals(onHand, Double.parseDouble(total(transactions(screen))), 0.001);

		// Back from the list shows the part's details again, whose used-quantity field now shows
		// the total as String.valueOf gives it, such as 10.0.
		screen.activity.onBackPressed();
		View part = awaitShown(screen.activity, ItemsDetailsFragment.class).getView();
		TestSupport.await("the part's used quantity", () -> String.valueOf(onHand)
				.equals(text(part, R.id.txtTotalUsedQty)));
		// Cancel returns to the group, and the part's row there must show the same total.
		screen.open(R.id.me_Cancel, WOMaintGroupDetailsFragment.class);
		TestSupport.await("the part row's used quantity", () -> screen.row("Door gasket 40mm") != null
				&& texts(screen.row("Door gasket 40mm")).contains(String.valueOf(onHand)));
	}

	@Test
	public void aUsageMustNotBeZeroNorReturnMoreThanUsedNorIssueMoreThanOnHand() throws Exception {
		MaintGroupScreen screen = openTransactions();
		double used = Double.parseDouble(total(transactions(screen)));
		double onHand = new OperationServices().GetVirtualStoreOnhandQty(701, 3, 1);
		int count = new OperationServices().GetUsedQuantityOfItemsByList(705, 701).size();

		View add = openAdd(screen);
		// Zero and an empty field give the same message, so an empty field counts as zero.
		type(add, R.id.txtUsedQty, "0");
		choose(screen.activity, R.id.me_Save);
		assertEquals("The used quantity must not be zero", error(add, R.id.txtUsedQty));
		type(add, R.id.txtUsedQty, "");
		choose(screen.activity, R.id.me_Save);
		assertEquals("The used quantity must not be zero", error(add, R.id.txtUsedQty));
		// With used 2 this types -2.5, returning half a unit more than was used.
		type(add, R.id.txtUsedQty, String.valueOf(-(used + 0.5)));
		choose(screen.activity, R.id.me_Save);
		assertEquals("The returned quantity cannot be more than the used quantity", error(add, R.id.txtUsedQty));
		// With 10 on hand and used 2 this types 8.5, half a unit more than the 8 that remain.
		type(add, R.id.txtUsedQty, String.valueOf(onHand - used + 0.5));
		choose(screen.activity, R.id.me_Save);
		assertEquals("The used quantity cannot be more than the issued quantity", error(add, R.id.txtUsedQty));
		// Half a second later the details screen is still shown and the server's list size is
		// unchanged, so no rejected value was saved.
		TestSupport.advance(500);
		assertSame(MGItemTransactionDetailsFragment.class, shown(screen.activity).getClass());
		assertEquals(count, new OperationServices().GetUsedQuantityOfItemsByList(705, 701).size());

		// Returning exactly what was used passes, so the return bound is inclusive, as the upper
		// bound is in the first test; the total then falls to 0.
		type(add, R.id.txtUsedQty, String.valueOf(-used));
		choose(screen.activity, R.id.me_Save);
		assertFalse(error(add, R.id.txtUsedQty) != null);
		// One new row makes the adapter count count + 2, by the same offset as in the first test.
		TestSupport.await("the return listed", () -> transactions(screen).getAdapter().getCount() == count + 2);
		assertEquals(0, Double.parseDouble(total(transactions(screen))), 0.001);
	}

	/** Mary's part on work order 705: its details, then its Transactions button. */
	private static MaintGroupScreen openTransactions() {
		MaintGroupScreen.loginMary();
		MaintGroupScreen screen = MaintGroupScreen.openMaintGroup(705, 701);
		screen.tab(1);
		tap(screen.list(), screen.awaitRow("Door gasket 40mm"));
		View part = awaitShown(screen.activity, ItemsDetailsFragment.class).getView();
		TestSupport.await("the part's details",
				() -> "P-GSK-40".equals(text(part, R.id.lblID)));
		// The part's used-quantity field is disabled, so usage changes only through transactions.
		assertFalse(part.findViewById(R.id.txtTotalUsedQty).isEnabled());
		part.findViewById(R.id.btnTransaction).performClick();
		ListView list = transactions(screen);
		// The header names the part; the wait needs more than one adapter row and no progress
		// dialog showing before the tests read the list.
		assertEquals("Door gasket 40mm", text(list, R.id.lblHeader));
		TestSupport.await("the usage list", () -> list.getAdapter().getCount() > 1 && noProgress());
		return screen;
	}

	private static ListView transactions(MaintGroupScreen aScreen) {
		// Waits until the transaction list fragment is shown and returns its list, so a call after
		// a save or Back reads the screen then shown.
		return (ListView) awaitShown(aScreen.activity, MGItemTransactionListFragment.class).getView().findViewById(R.id.lstItemTrans);
	}

	/** The list's Add: the new transaction with the on-hand quantity loaded. */
	private static View openAdd(MaintGroupScreen aScreen) {
		// The on-hand quantity loads behind a progress dialog; waiting for it to close keeps the
		// quantity checks from running before that value is present.
		View l_add = aScreen.open(R.id.me_Add, MGItemTransactionDetailsFragment.class).getView();
		TestSupport.await("the on-hand quantity", PartUsageTest::noProgress);
		return l_add;
	}

	/** Saves the quantity on the opened transaction and waits for the list to show aRows rows. */
	private static void save(MaintGroupScreen aScreen, View aAdd, String aQty, int aRows) {
		// aRows is the expected adapter count, one above the server's list size.
		type(aAdd, R.id.txtUsedQty, aQty);
		choose(aScreen.activity, R.id.me_Save);
		TestSupport.await("the transaction listed", () -> transactions(aScreen).getAdapter().getCount() == aRows);
	}

	/** The sum of the used quantities the list's rows show (each row made, as the list may not show all at once). */
	private static String total(ListView aList) {
		double l_total = 0;
		// getView with no recycled view builds every row, including those off screen; a row
		// without lblUsedQty adds nothing.
		for (int i = 0; i < aList.getAdapter().getCount(); i++) {
			TextView l_qty = (TextView) aList.getAdapter().getView(i, null, aList).findViewById(R.id.lblUsedQty);
			if (l_qty != null)
				l_total += Double.parseDouble(l_qty.getText().toString());
		}
		// Returned as text for callers to parse; rows of 2, 3 and -1, for example, give 4.0.
		return String.valueOf(l_total);
	}

	private static boolean noProgress() {
		// Uses the latest dialog Robolectric recorded; the result is true when none was shown or
		// it has closed.
		Dialog l_dialog = ShadowDialog.getLatestDialog();
		return l_dialog == null || !l_dialog.isShowing();
	}
}
