package com.weldevan.mobile.app.maintgroup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TabHost;
import android.widget.TextView;

import com.weldevan.mobile.app.MainDetailsActivity;
import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.StartSupport;
import com.weldevan.mobile.app.TestSupport;
import com.weldevan.mobile.app.fragment.WOResolutionDetailsFragment;
import com.weldevan.mobile.app.utils.GlobalApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The maintenance group of a work order as the app reaches it: the work-order details (MainDetailsActivity, menu
 * M028, started from the work-order list with the work order and asset ids) and its "Maint. Group" button; the
 * session state the login and the company choice leave behind; and what a user does there (tabs, rows, menus).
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
		login(1, "john.tan", "John Tan", 1, "john.tan@example.com", "welcome1");
	}

	/** Mary Lim (user 2, employee 3 of Acme). */
	static void loginMary() {
		login(2, "mary.lim", "Mary Lim", 3, "mary.lim@example.com", "welcome2");
	}

	private static void login(int aUserID, String aUserName, String aFLName, int aEmpID, String aEmail, String aPassword) {
		StartSupport.reset();
		StartSupport.signedIn(aEmail, aPassword, "maintgroup-test-session", aUserID, aUserName, aFLName);
		GlobalApp.helper.SetCompanyID(1);
		GlobalApp.helper.SetEmployeeID(aEmpID);
		GlobalApp.helper.SetCompanyName("Acme Facilities Services");
		GlobalApp.helper.setAptiCoyName("ACME");
		GlobalApp.helper.SetMenuCode("M028");
	}

	/** The work-order details as the work-order list opens them (its row tap); the seed's WO-7701 is work order 701. */
	static MaintGroupScreen openWorkOrder(int aWOID, int aAssetID) {
		Intent l_intent = new Intent(TestSupport.context(), MainDetailsActivity.class);
		l_intent.putExtra("com.weldevan.tech.app.DetailsID", aWOID);
		l_intent.putExtra("com.weldevan.tech.app.DetailsID1", aAssetID);
		MaintGroupScreen l_screen = new MaintGroupScreen(Robolectric.buildActivity(MainDetailsActivity.class, l_intent)
				.setup().get());
		// The header in the left drawer loads after the details' own start-up calls (AsyncTasks run one by one).
		TestSupport.await("the work-order details", () -> l_screen.fragment(WO_TAG) != null
				&& l_screen.fragment(WO_TAG).getView() != null
				&& text(l_screen.activity.findViewById(R.id.left_container)).contains("WO-" + (7000 + aWOID)));
		return l_screen;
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

	/** The fragment shown in the details pane. */
	Fragment shown() {
		return activity.getFragmentManager().findFragmentById(R.id.detail_container);
	}

	/** Waits until the details pane shows a fragment of that class with its view. */
	<T extends Fragment> T awaitShown(Class<T> aType) {
		TestSupport.await(aType.getSimpleName(), () -> aType.isInstance(shown()) && shown().getView() != null
				&& shown().isResumed());
		return aType.cast(shown());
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
			if (row(aList, aText) != null)
				return true;
			// scrolls on: the row may lie below the rows shown
			if (aList.getCount() > 0)
				aList.setSelection((aList.getFirstVisiblePosition() + Math.max(1, aList.getChildCount() - 1)) % aList.getCount());
			return false;
		});
		return row(aList, aText);
	}

	/** Waits until the current tab's list shows no row with that text. */
	void awaitNoRow(String aText) {
		TestSupport.await("no row " + aText, () -> {
			expandAll(list());
			return row(list(), aText) == null;
		});
	}

	View row(String aText) {
		expandAll(list());
		return row(list(), aText);
	}

	/** The texts of the rows the list shows. */
	List<String> rows(AbsListView aList) {
		TestSupport.advance(50);
		List<String> l_texts = new ArrayList<String>();
		for (int i = 0; i < aList.getChildCount(); i++)
			l_texts.add(text(aList.getChildAt(i)));
		return l_texts;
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

	private static View row(AbsListView aList, String aText) {
		for (int i = 0; i < aList.getChildCount(); i++) {
			View l_row = aList.getChildAt(i);
			if (l_row.findViewById(R.id.imgSubMenu) != null || l_row.findViewById(R.id.chkSelect) != null
					|| aList.getPositionForView(l_row) >= 0 && !(aList instanceof ExpandableListView)) {
				if (text(l_row).contains(aText))
					return l_row;
			}
		}
		return null;
	}

	/** The visible texts under a view, one per line. */
	static String text(View aView) {
		StringBuilder l_text = new StringBuilder();
		collect(aView, l_text);
		return l_text.toString();
	}

	private static void collect(View aView, StringBuilder aText) {
		if (aView.getVisibility() != View.VISIBLE)
			return;
		if (aView instanceof TextView && ((TextView) aView).getText().length() > 0)
			aText.append(((TextView) aView).getText()).append('\n');
		if (aView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++)
				collect(((ViewGroup) aView).getChildAt(i), aText);
	}

	/** Taps a row of a list. */
	void tap(AbsListView aList, View aRow) {
		int l_position = aList.getPositionForView(aRow);
		aList.performItemClick(aRow, l_position, aList.getItemIdAtPosition(l_position));
	}

	/** A long press on a row: what the list does when the press lasts. */
	void longPress(AbsListView aList, View aRow) {
		int l_position = aList.getPositionForView(aRow);
		aList.getOnItemLongClickListener().onItemLongClick(aList, aRow, l_position, aList.getItemIdAtPosition(l_position));
	}

	/** Opens the row's pop-up menu (its sub-menu icon). */
	PopupMenu popup(View aRow) {
		aRow.findViewById(R.id.imgSubMenu).performClick();
		PopupMenu l_popup = ShadowPopupMenu.getLatestPopupMenu();
		assertNotNull("no pop-up menu", l_popup);
		return l_popup;
	}

	void choose(PopupMenu aPopup, int aItemID) {
		MenuItem l_item = aPopup.getMenu().findItem(aItemID);
		assertNotNull("no such pop-up item", l_item);
		shadowOf(aPopup).getOnMenuItemClickListener().onMenuItemClick(l_item);
	}

	/** The action bar's menu item, as the user sees it now. */
	MenuItem menuItem(int aItemID) {
		TestSupport.advance(50);
		return shadowOf(activity).getOptionsMenu().findItem(aItemID);
	}

	/** Chooses an action-bar item the user can see. */
	void choose(int aItemID) {
		MenuItem l_item = menuItem(aItemID);
		assertNotNull("no such menu item", l_item);
		assertTrue("menu item not shown: " + l_item.getTitle(), l_item.isVisible());
		activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, l_item);
	}

	/** Types into the search box of the action bar (the lookups' search). */
	void search(String aText) {
		LinearLayout l_layout = (LinearLayout) menuItem(R.id.me_Search_Options).getActionView();
		((EditText) l_layout.findViewById(R.id.EditTextSearch)).setText(aText);
		TestSupport.advance(50);
	}

	static void type(View aRoot, int aID, String aText) {
		((EditText) aRoot.findViewById(aID)).setText(aText);
	}

	/** The undo bar's message, or null when none is shown. */
	String undoBar() {
		View l_bar = activity.findViewById(com.at.weldevan.app.undobar.R.id._undobar);
		return l_bar == null ? null : text(l_bar);
	}

	void pressUndo() {
		activity.findViewById(com.at.weldevan.app.undobar.R.id.undobar_button).performClick();
	}
}
