/*
 * Tests the Work Order Resolution list. Before each test the seed user is signed in and the list
 * is loaded from the drawer. The tests check the action bar's view-type spinner, the search box
 * with its column spinner, and a row's pop-up menu with the intent its Edit item starts. Rows are
 * found by each adapter item's WOCode, so a work order counts as listed even when its row is off
 * screen.
 */
package com.weldevan.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Work Orders > Work Order Resolution: the list by view type, its search, and a row's pop-up. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderListTest {
	private MainListActivity mList;

	@Before
	public void openList() {
		WorkOrderScreens.signIn();
		mList = WorkOrderScreens.openList();
	}

	@Test
	@Config(qualifiers = "w400dp-h720dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void viewTypesListTodayOrTheNextSevenDays() {
		// Today: scheduled today only; WO-6103 is scheduled in three days.
		assertEquals(-1, WorkOrderScreens.position(mList, "WO-6103"));

		// The action bar's view-type spinner, beside the search at phone width: its choice reads on one line.
		Spinner viewType = (Spinner) mList.getWindow().getDecorView().findViewById(
				mList.getResources().getIdentifier("action_bar_spinner", "id", "android"));
		// The spinner is the platform's own view, so its id is looked up in the "android" package
		// rather than the app's R.
		TextView shown = (TextView) viewType.getSelectedView();
		assertEquals("Today", shown.getText().toString());
		assertEquals(1, shown.getLineCount());
		// Position 1 is the next-seven-days choice; loading again runs asynchronously, hence the
		// await.
		viewType.setSelection(1);
		TestSupport.await("the next 7 days", () -> WorkOrderScreens.position(mList, "WO-6103") >= 0);
		assertTrue(WorkOrderScreens.position(mList, "WO-6101") >= 0);
	}

	@Test
	public void searchFiltersByCodeOrAssetName() {
		// SpinnerSearch picks the column searched; position 1 searches asset names.
		Spinner column = (Spinner) mList.getWindow().getDecorView().findViewById(R.id.SpinnerSearch);

		// search types into the visible EditTextSearch action view, then advances the clock by 300
		// ms for the filter to run.
		TestSupport.search(mList, "6102");
		TestSupport.await("the code search", () -> WorkOrderScreens.rows(mList).getCount() == 1);
		assertEquals(0, WorkOrderScreens.position(mList, "WO-6102"));

		column.setSelection(1);
		TestSupport.search(mList, "generator");
		TestSupport.await("the asset-name search", () -> WorkOrderScreens.rows(mList).getCount() == 1);
		assertEquals(0, WorkOrderScreens.position(mList, "WO-6107"));

		// An empty search brings back more than one row.
		TestSupport.search(mList, "");
		TestSupport.await("the whole list", () -> WorkOrderScreens.rows(mList).getCount() > 1);
	}

	@Test
	public void rowPopupShowsThePermittedItemsAndOpensTheWorkOrder() {
		PopupMenu popup = TestSupport.popup(WorkOrderScreens.row(mList, "WO-6102"));
		// This row's pop-up offers Delete.
		assertNotNull(popup.getMenu().findItem(R.id.me_delete));
		// choose runs the item's action as a tap does, after asserting the item exists.
		TestSupport.choose(popup, R.id.me_edit);

		Intent details = shadowOf(mList).getNextStartedActivity();
		assertEquals(MainDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(602, details.getIntExtra(MainDetailsActivity.EXTRA_DETAILS_ID, 0));
		// The Edit intent carries work order 602 and asset id 3 for this row.
		assertEquals(3, details.getIntExtra(MainDetailsActivity.EXTRA_DETAILS_ID1, 0));
		// The list stays open beneath the details.
		assertFalse(mList.isFinishing());
	}
}
