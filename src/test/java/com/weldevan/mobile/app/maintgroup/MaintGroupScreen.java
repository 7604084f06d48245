package com.weldevan.mobile.app.maintgroup;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TabHost;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.TestSupport;
import com.weldevan.mobile.app.fragment.WOMaintGroupDetailsFragment;
import com.weldevan.mobile.app.fragment.WOResolutionDetailsFragment;
import com.weldevan.mobile.app.utils.GlobalApp;

/**
 * The maintenance group of a work order as the app reaches it: the work-order details (MainDetailsActivity, menu
 * M028, started from the work-order list with the work order and asset ids) and its "Maint. Group" button; and what
 * a user does there (tabs, rows).
 */
public final class MaintGroupScreen {
	static final String MG_TAG = "com.weldevan.tech.app.workordermaintgroupdetailsfragment";
	static final String WO_TAG = "com.weldevan.tech.app.woresolutiondetailsfragment";

	final Activity activity;

	private MaintGroupScreen(Activity aActivity) {
		activity = aActivity;
	}

	/** John Tan (user 1, employee 1 of Acme) after login and Go now. */
	static void loginJohn() {
		login("john.tan@example.com", "welcome1");
	}

	/** Mary Lim (user 2, employee 3 of Acme). */
	static void loginMary() {
		login("mary.lim@example.com", "welcome2");
	}

	private static void login(String aEmail, String aPassword) {
		TestSupport.companyChosen(aEmail, aPassword, 1);
		GlobalApp.helper.SetMenuCode("M028");
	}

	/** The work-order details as the work-order list opens them (its row tap); the seed's WO-7701 is work order 701. */
	static MaintGroupScreen openWorkOrder(int aWOID, int aAssetID) {
		return new MaintGroupScreen(TestSupport.openWorkOrder(aWOID, aAssetID));
	}

	/** The work order's details, then its maintenance group with the Tasks tab loaded. */
	static MaintGroupScreen openMaintGroup(int aWOID, int aAssetID) {
		MaintGroupScreen l_screen = openWorkOrder(aWOID, aAssetID);
		l_screen.pressMaintGroup();
		return l_screen;
	}

	WOResolutionDetailsFragment workOrder() {
		return (WOResolutionDetailsFragment) fragment(WO_TAG);
	}

	void pressMaintGroup() {
		workOrder().getView().findViewById(R.id.btnMaintGroup).performClick();
		TestSupport.await("the maintenance group", () -> fragment(MG_TAG) != null && fragment(MG_TAG).getView() != null
				&& fragment(MG_TAG).isResumed());
	}

	Fragment fragment(String aTag) {
		return activity.getFragmentManager().findFragmentByTag(aTag);
	}

	TabHost tabs() {
		return (TabHost) fragment(MG_TAG).getView().findViewById(android.R.id.tabhost);
	}

	/**
	 * Selects a tab of the maintenance group (0 Tasks, 1 Parts, 2 Tools, 3 Safety, 4 Docs), as its indicator's tap
	 * does (Robolectric's TabHost keeps the tabs without their indicator views).
	 */
	void tab(int aIndex) {
		tabs().setCurrentTab(aIndex);
		TestSupport.advance(50);
	}

	/** The list of the maintenance group's current tab. */
	AbsListView list() {
		View l_content = tabs().getCurrentView();
		return (AbsListView) (l_content instanceof AbsListView ? l_content : ((ViewGroup) l_content).getChildAt(0));
	}

	/** Waits until the current tab's list shows a row with that text. */
	View awaitRow(String aText) {
		return awaitRow(list(), aText);
	}

	View awaitRow(AbsListView aList, String aText) {
		TestSupport.await("a row " + aText, () -> {
			expandAll(aList);
			if (TestSupport.row(aList, aText) != null)
				return true;
			// scrolls on: the row may lie below the rows shown
			if (aList.getCount() > 0)
				aList.setSelection((aList.getFirstVisiblePosition() + Math.max(1, aList.getChildCount() - 1)) % aList.getCount());
			return false;
		});
		return TestSupport.row(aList, aText);
	}

	/** Waits until the current tab's list shows no row with that text. */
	void awaitNoRow(String aText) {
		TestSupport.await("no row " + aText, () -> row(aText) == null);
	}

	View row(String aText) {
		expandAll(list());
		return TestSupport.row(list(), aText);
	}

	private static void expandAll(AbsListView aList) {
		if (aList instanceof ExpandableListView) {
			ExpandableListView l_list = (ExpandableListView) aList;
			for (int i = 0; i < l_list.getExpandableListAdapter().getGroupCount(); i++)
				if (!l_list.isGroupExpanded(i))
					l_list.expandGroup(i);
		}
		TestSupport.advance(50);
	}

	/** Chooses an action-bar item and waits for the screen of that class it shows. */
	<T extends Fragment> T open(int aMenuID, Class<T> aType) {
		TestSupport.choose(activity, aMenuID);
		return TestSupport.awaitShown(activity, aType);
	}

	/** Chooses the item that ends a detail or lookup screen; back on the maintenance group, waits for the row. */
	View back(int aMenuID, String aRow) {
		open(aMenuID, WOMaintGroupDetailsFragment.class);
		return awaitRow(aRow);
	}

	/** A long press on a row: what the list does when the press lasts. */
	void longPress(AbsListView aList, View aRow) {
		int l_position = aList.getPositionForView(aRow);
		aList.getOnItemLongClickListener().onItemLongClick(aList, aRow, l_position, aList.getItemIdAtPosition(l_position));
	}
}
