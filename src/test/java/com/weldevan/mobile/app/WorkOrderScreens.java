package com.weldevan.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.weldevan.mobile.app.info.EntitiesInfo;
import com.weldevan.mobile.app.info.WOResolutionListInfo;

import org.robolectric.android.controller.ActivityController;

/**
 * The way into the work-order screens for the tests: the state login and the company choice leave (user
 * siti.aziz of the seed, company Acme), the main list with Work Orders > Work Order Resolution chosen, a row
 * opened in the details screen.
 */
final class WorkOrderScreens {
	private static ActivityController<MainListActivity> sList;
	private static EntitiesInfo sCompany;

	private WorkOrderScreens() {
	}

	/** Signs in as siti.aziz of the seed. */
	static void signIn() {
		signIn("siti.aziz@example.com", "welcome6");
	}

	/** Signs in and chooses Acme; no clock running. */
	static void signIn(String aEmail, String aPassword) {
		sCompany = TestSupport.companyChosen(aEmail, aPassword, 1);
	}

	/** The main list as the company choice starts it, with Work Order Resolution chosen in the drawer and loaded. */
	static MainListActivity openList() {
		sList = TestSupport.mainList(sCompany);
		MainListActivity list = sList.get();
		TestSupport.chooseMenu(list, "Work Order Resolution");
		TestSupport.await("the work-order list", () -> rows(list) != null && rows(list).getCount() > 0);
		return list;
	}

	/** The controller of the list openList started last. */
	static ActivityController<MainListActivity> listController() {
		return sList;
	}

	static ListView rows(Activity list) {
		return (ListView) list.findViewById(R.id.lstWOResolution);
	}

	/** Position of the row showing the work order with this code, or -1. */
	static int position(Activity list, String woCode) {
		ListView rows = rows(list);
		for (int i = 0; i < rows.getCount(); i++) {
			if (((WOResolutionListInfo) rows.getItemAtPosition(i)).WOCode.equals(woCode)) {
				return i;
			}
		}
		return -1;
	}

	/** The row of the work order, scrolled into view. */
	static View row(Activity list, String woCode) {
		ListView rows = rows(list);
		int position = position(list, woCode);
		rows.setSelection(position);
		TestSupport.advance(20);
		return rows.getChildAt(position - rows.getFirstVisiblePosition());
	}

	/** Taps the row of the work order; the intent the tap started. */
	static Intent tapRow(Activity list, String woCode) {
		TestSupport.tap(rows(list), row(list, woCode));
		return shadowOf(list).getNextStartedActivity();
	}

	/** Taps the row of the work order and starts the details screen the tap asked for, its loads done. */
	static MainDetailsActivity openDetails(Activity list, String woCode) {
		return TestSupport.openDetails(tapRow(list, woCode));
	}
}
