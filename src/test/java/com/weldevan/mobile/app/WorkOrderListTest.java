package com.weldevan.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** Work Orders > Work Order Resolution: the list by view type, its search, and opening a work order. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderListTest {
	private MainListActivity mList;

	@Before
	public void openList() throws Exception {
		WorkOrderScreens.signIn();
		mList = WorkOrderScreens.openList();
	}

	@Test
	public void rowTapOpensTheWorkOrderInTheDetails() {
		assertTrue(WorkOrderScreens.position(mList, "WO-6101") >= 0);
		Intent details = WorkOrderScreens.tapRow(mList, "WO-6101");

		assertEquals(MainDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(601, details.getIntExtra(MainDetailsActivity.EXTRA_DETAILS_ID, 0));
		assertEquals(1, details.getIntExtra(MainDetailsActivity.EXTRA_DETAILS_ID1, 0));
	}

	@Test
	public void viewTypesListTodayOrTheNextSevenDays() {
		// Today: scheduled today only; WO-6103 is scheduled in three days.
		assertEquals(-1, WorkOrderScreens.position(mList, "WO-6103"));

		mList.getActionBar().setSelectedNavigationItem(1);
		TestSupport.await("the next 7 days", () -> WorkOrderScreens.position(mList, "WO-6103") >= 0);
		assertTrue(WorkOrderScreens.position(mList, "WO-6101") >= 0);
	}

	@Test
	public void searchFiltersByCodeOrAssetName() {
		EditText text = (EditText) mList.getWindow().getDecorView().findViewById(R.id.EditTextSearch);
		Spinner column = (Spinner) mList.getWindow().getDecorView().findViewById(R.id.SpinnerSearch);

		text.setText("6102");
		TestSupport.await("the code search", () -> WorkOrderScreens.rows(mList).getCount() == 1);
		assertEquals(0, WorkOrderScreens.position(mList, "WO-6102"));

		column.setSelection(1);
		text.setText("generator");
		TestSupport.await("the asset-name search", () -> WorkOrderScreens.rows(mList).getCount() == 1);
		assertEquals(0, WorkOrderScreens.position(mList, "WO-6107"));

		text.setText("");
		TestSupport.await("the whole list", () -> WorkOrderScreens.rows(mList).getCount() > 1);
	}

	@Test
	public void rowPopupShowsThePermittedItemsAndOpensTheWorkOrder() {
		WorkOrderScreens.row(mList, "WO-6102").findViewById(R.id.imgSubMenu).performClick();

		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		Menu items = popup.getMenu();
		assertNotNull(items.findItem(R.id.me_edit));
		assertNotNull(items.findItem(R.id.me_delete));
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(items.findItem(R.id.me_edit));

		Intent details = shadowOf(mList).getNextStartedActivity();
		assertEquals(MainDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(602, details.getIntExtra(MainDetailsActivity.EXTRA_DETAILS_ID, 0));
		assertEquals(3, details.getIntExtra(MainDetailsActivity.EXTRA_DETAILS_ID1, 0));
		assertFalse(mList.isFinishing());
	}
}
