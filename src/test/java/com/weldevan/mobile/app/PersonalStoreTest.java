/*
 * Drives the Personal Store screens for a seeded technician: the item list, an item's transaction
 * history, and a transfer between two stores. The main list starts a details activity, but
 * Robolectric only records that start. The details helper builds that activity from the recorded
 * intent and stops the list. backTo waits for the details to finish and resumes the list. So every
 * test follows the same order: personalStore, an action that starts the details, details(), and
 * backTo once the details finish. The tall-screen qualifier lets a list lay out every row, so rows
 * can be found by their text.
 */
package com.weldevan.mobile.app;

import static com.weldevan.mobile.app.TestSupport.choose;
import static com.weldevan.mobile.app.TestSupport.row;
import static com.weldevan.mobile.app.TestSupport.search;
import static com.weldevan.mobile.app.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.weldevan.common.slidingup.SlidingUpPanelLayout;
import com.weldevan.mobile.app.info.SpnSimpleInfo;
import com.weldevan.mobile.app.utils.GlobalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Personal > Personal Store: the items, an item's transaction history, a store transfer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class PersonalStoreTest {

	@Test
	public void itemListShowsOnHandAndSearchFilters() throws Exception {
		ActivityController<MainListActivity> l_main = personalStore();
		ListView l_list = (ListView) l_main.get().findViewById(R.id.lstPersonalStore);
		assertEquals("Personal Store", l_main.get().getActionBar().getTitle());
		// The row's texts, in view order: code, name, two classification texts, the unit in
		// brackets, and the on-hand line.
		assertEquals(Arrays.asList("P-FUS-10A", "Fuse 10A", "Electrical", "Consumable", " (PCS)", "On hand: 10.0"),
				texts(row(l_list, "P-FUS-10A")));

		search(l_main.get(), "fuse");
		// Search filters in the background, so the test polls until the only first text left is
		// the fuse's code.
		TestSupport.await("the search", () -> firstTexts(l_list).equals(Arrays.asList("P-FUS-10A")));
		search(l_main.get(), "");
		// An empty search brings back the whole list; both known codes must appear again.
		TestSupport.await("all items again", () -> row(l_list, "P-GRS-400") != null && row(l_list, "P-FUS-10A") != null);
	}

	@Test
	public void historyGroupsByTypeAndBackReturnsToTheItems() throws Exception {
		ActivityController<MainListActivity> l_main = personalStore();
		ListView l_list = (ListView) l_main.get().findViewById(R.id.lstPersonalStore);
		// View from the row popup opens the item's history in the details activity.
		choose(TestSupport.popup(row(l_list, "P-FUS-10A")), R.id.me_view);
		MainDetailsActivity l_details = details(l_main);

		ExpandableListView l_history = (ExpandableListView) l_details.findViewById(R.id.lstInvTransactions);
		// The history is grouped by transaction type; the fuse has one group for each of its two
		// types.
		TestSupport.await("the history", () -> l_history.getExpandableListAdapter().getGroupCount() == 2);
		assertEquals("Transaction history", l_details.getActionBar().getTitle());
		assertEquals("Fuse 10A", TestSupport.text(l_history, R.id.lblHeader));
		assertEquals(new HashSet<>(Arrays.asList("Transfer In", "Issue to Work Order")), groups(l_history));

		// Searching a transaction number leaves one group, expanded, holding that transaction and
		// not the other group's.
		search(l_details, "TR-0901");
		TestSupport.await("the search", () -> l_history.getExpandableListAdapter().getGroupCount() == 1);
		assertTrue(l_history.isGroupExpanded(0));
		List<String> l_shown = texts(l_history);
		// The texts are the failure message, so a failed check shows what was on screen.
		assertTrue(l_shown.toString(), l_shown.contains("Transfer In") && l_shown.contains("TR-0901")
				&& l_shown.contains("12.0") && !l_shown.contains("IS-0901"));

		l_details.onBackPressed();
		backTo(l_main, l_details);
		// Going back puts the Personal Store menu code back in GlobalApp.helper.
		assertEquals("M193", GlobalApp.helper.GetMenuCode());
		assertEquals("Personal Store", l_main.get().getActionBar().getTitle());
		TestSupport.await("the items", () -> row(l_list, "P-FUS-10A") != null);
	}

	@Test
	public void historyWithoutConnectionShowsRetryAndRetryLoadsIt() throws Exception {
		ActivityController<MainListActivity> l_main = personalStore();
		// Tapping a row opens the history just as View does. The connection is dropped before
		// details() builds the activity, so its first load fails.
		TestSupport.tap((ListView) l_main.get().findViewById(R.id.lstPersonalStore), "P-FUS-10A");
		TestSupport.online(false);
		MainDetailsActivity l_details = details(l_main);
		ExpandableListView l_history = (ExpandableListView) l_details.findViewById(R.id.lstInvTransactions);
		View l_retry = TestSupport.undoButton(l_details);
		assertTrue(l_retry != null && l_retry.isShown());
		// Nothing has loaded yet, and a visible retry button is the only way on.
		assertEquals(0, l_history.getExpandableListAdapter().getGroupCount());

		TestSupport.online(true);
		l_retry.performClick();
		TestSupport.await("the history", () -> l_history.getExpandableListAdapter().getGroupCount() == 2);
	}

	@Test
	public void transferOfTheLookedUpItemMovesItsQuantity() throws Exception {
		ActivityController<MainListActivity> l_main = personalStore();
		// Add on the list opens the transfer form.
		choose(l_main.get(), R.id.me_Add);
		MainDetailsActivity l_details = details(l_main);
		Spinner l_stores = (Spinner) l_details.findViewById(R.id.spnStoreFrom);
		Spinner l_items = (Spinner) l_details.findViewById(R.id.spnItem);
		// Both spinners fill in the background; the signed-in technician has exactly two stores.
		TestSupport.await("stores and items", () -> l_stores.getCount() == 2 && l_items.getCount() > 0);
		assertEquals("John Tan - Personal Store", ((SpnSimpleInfo) l_stores.getItemAtPosition(0)).getName());
		assertEquals("John Tan - Spare Van", ((SpnSimpleInfo) l_stores.getItemAtPosition(1)).getName());

		l_details.findViewById(R.id.imgItemLookup).performClick();
		// The lookup list is shown inside the details after a short delay, so the clock is
		// advanced before searching for it.
		TestSupport.advance(300);
		ListView l_lookup = (ListView) l_details.findViewById(R.id.lstLookupList);
		TestSupport.await("the lookup", () -> l_lookup != null && row(l_lookup, "P-GRS-400") != null);
		assertEquals("Details - Items", l_details.getActionBar().getTitle());
		TestSupport.tap(l_lookup, "P-GRS-400");

		// The item spinner is found again by id after the lookup, so the check reads the spinner
		// the form now shows.
		Spinner l_itemsAgain = (Spinner) l_details.findViewById(R.id.spnItem);
		TestSupport.await("the looked-up item", () -> l_itemsAgain.getSelectedItem() != null
				&& ((SpnSimpleInfo) l_itemsAgain.getSelectedItem()).getCode().equals("P-GRS-400"));
		assertEquals("TUB", TestSupport.text(l_details, R.id.lblUOM));
		// The store holds 4.0 of the looked-up item; transferring 3 must leave 4.0 - 3 = 1.0, as
		// checked at the list below.
		assertEquals("4.0", TestSupport.text(l_details, R.id.lblOnHandQty));
		((EditText) l_details.findViewById(R.id.txtTransferQtyFrom)).setText("3");
		// A valid Save finishes the details, and backTo waits for that.
		choose(l_details, R.id.me_Save);

		backTo(l_main, l_details);
		ListView l_list = (ListView) l_main.get().findViewById(R.id.lstPersonalStore);
		TestSupport.await("the new on-hand", () -> row(l_list, "P-GRS-400") != null
				&& texts(row(l_list, "P-GRS-400")).contains("On hand: 1.0"));
		TestSupport.tap(l_list, "P-GRS-400");
		MainDetailsActivity l_history = details(l_main);
		ExpandableListView l_trans = (ExpandableListView) l_history.findViewById(R.id.lstInvTransactions);
		TestSupport.await("the history", () -> groups(l_trans).contains("Transfer Out"));
		// Transfer Out rows show the quantity as negative, so "-3.0" finds this transfer.
		search(l_history, "-3.0");
		TestSupport.await("the transfer's row", () -> texts(l_trans).contains("-3.0"));
		assertEquals(new HashSet<>(Arrays.asList("Transfer Out")), groups(l_trans));
	}

	@Test
	public void transferRefusesNoItemAndABadQuantity() throws Exception {
		ActivityController<MainListActivity> l_main = personalStore();
		choose(l_main.get(), R.id.me_Add);
		MainDetailsActivity l_details = details(l_main);
		Spinner l_stores = (Spinner) l_details.findViewById(R.id.spnStoreFrom);
		Spinner l_items = (Spinner) l_details.findViewById(R.id.spnItem);
		TestSupport.await("stores and items", () -> l_stores.getCount() == 2 && l_items.getCount() > 0);
		EditText l_qty = (EditText) l_details.findViewById(R.id.txtTransferQtyFrom);
		// On-hand is read from the label, so the over-limit case is always one above the store's
		// amount: 10.0 on hand gives "11.0".
		double l_onHand = Double.parseDouble(TestSupport.text(l_details, R.id.lblOnHandQty));

		// Each case pairs the quantity typed with the error text the quantity field must show.
		String[][] l_cases = {{"", "This field is required"}, {"0", "The transfer quantity must be greater than zero"},
				{String.valueOf(l_onHand + 1), "The quantity is more than the store holds"}};
		for (String[] l_case : l_cases) {
			l_qty.setText(l_case[0]);
			choose(l_details, R.id.me_Save);
			assertEquals(l_case[1], String.valueOf(l_qty.getError()));
			// A refused Save leaves the details open.
			assertFalse(l_details.isFinishing());
		}

		// The second store has no items, so the item spinner empties. A valid quantity then gets a
		// dialog instead of a field error.
		l_stores.setSelection(1);
		TestSupport.await("the empty store's items", () -> l_items.getCount() == 0);
		l_qty.setText("1");
		choose(l_details, R.id.me_Save);
		TestSupport.dialog("There is no item to transfer");
		assertFalse(l_details.isFinishing());
	}

	@Test
	public void itemLookupWithoutAStoreStaysOnTheTransfer() throws Exception {
		// This user has no store, so the store spinner stays empty. Fixed clock advances are used
		// here because no row will ever arrive to wait for.
		ActivityController<MainListActivity> l_main = TestSupport.mainList(
				TestSupport.companyChosen("hub.user@example.com", "hub54", 1));
		TestSupport.chooseMenu(l_main.get(), "Personal Store");
		TestSupport.advance(500);
		choose(l_main.get(), R.id.me_Add);
		MainDetailsActivity l_details = details(l_main);
		Spinner l_stores = (Spinner) l_details.findViewById(R.id.spnStoreFrom);
		TestSupport.advance(500);
		assertEquals(0, l_stores.getCount());

		l_details.findViewById(R.id.imgItemLookup).performClick();
		TestSupport.advance(300);
		// Without a store the lookup is not opened, and the form stays.
		assertNull(l_details.findViewById(R.id.lstLookupList));
		assertFalse(l_details.isFinishing());
	}

	@Test
	public void backFromTheItemLookupAfterTheClockingPanelReturnsToTheTransfer() throws Exception {
		ActivityController<MainListActivity> l_main = personalStore();
		// A running clock is set before the details open, so the form shows the clocking panel
		// that is then expanded and collapsed.
		GlobalApp.clocking.setIsInProgress(true);
		choose(l_main.get(), R.id.me_Add);
		MainDetailsActivity l_details = details(l_main);
		Spinner l_stores = (Spinner) l_details.findViewById(R.id.spnStoreFrom);
		TestSupport.await("the stores", () -> l_stores.getCount() == 2);
		SlidingUpPanelLayout l_panel = (SlidingUpPanelLayout) l_details.findViewById(R.id.layout_slidingmain);
		l_panel.expandPane();
		TestSupport.advance(300);
		l_panel.collapsePane();
		TestSupport.advance(300);

		l_details.findViewById(R.id.imgItemLookup).performClick();
		TestSupport.await("the lookup", () -> l_details.findViewById(R.id.lstLookupList) != null);
		l_details.onBackPressed();
		TestSupport.advance(300);
		assertFalse(l_details.isFinishing());
		// Back closes only the lookup; the transfer form stays open.
		assertNull(l_details.findViewById(R.id.lstLookupList));
	}

	/** The main list on Personal Store, its items loaded (John Tan at Acme). */
	private static ActivityController<MainListActivity> personalStore() {
		ActivityController<MainListActivity> l_main = TestSupport.mainList(
				TestSupport.companyChosen("john.tan@example.com", "welcome1", 1));
		TestSupport.chooseMenu(l_main.get(), "Personal Store");
		ListView l_list = (ListView) l_main.get().findViewById(R.id.lstPersonalStore);
		// A known row appearing is the sign that the items have loaded.
		TestSupport.await("the personal store items", () -> row(l_list, "P-FUS-10A") != null);
		return l_main;
	}

	/** The details screen the main list started, shown over it (the list stopped). */
	private static MainDetailsActivity details(ActivityController<MainListActivity> aMain) {
		// The shadow returns the recorded intent, or null if nothing was started.
		Intent l_intent = shadowOf(aMain.get()).getNextStartedActivity();
		if (l_intent == null || !l_intent.getComponent().getClassName().equals(MainDetailsActivity.class.getName()))
			throw new AssertionError("the main list did not start the details: " + l_intent);
		// The list is paused and stopped as it would be while covered. backTo later takes it
		// through the rest of that cycle.
		aMain.pause().stop();
		// The details are built from the same intent, so whatever the list put in it reaches the
		// new activity.
		MainDetailsActivity l_details = Robolectric.buildActivity(MainDetailsActivity.class, l_intent).setup().get();
		TestSupport.advance(500);
		return l_details;
	}

	/** Back to the main list after the details finished. */
	private static void backTo(ActivityController<MainListActivity> aMain, Activity aDetails) {
		// The details finish themselves on Back or a successful Save; this only waits for that.
		TestSupport.await("the details to finish", aDetails::isFinishing);
		// Restart, start and resume mirror a return to the list, which reloads it; the clock
		// advance lets that load run.
		aMain.restart().start().resume();
		TestSupport.advance(500);
	}

	/** The first text of each row the list shows. */
	private static List<String> firstTexts(AdapterView<?> aList) {
		List<String> l_texts = new ArrayList<>();
		// Only rows laid out as child views are read, not every item in the adapter.
		for (int i = 0; i < aList.getChildCount(); i++) {
			List<String> l_row = texts(aList.getChildAt(i));
			// A row with no text is skipped.
			if (!l_row.isEmpty())
				l_texts.add(l_row.get(0));
		}
		return l_texts;
	}

	private static HashSet<String> groups(ExpandableListView aList) {
		// A set keeps each group's label once and drops order, so the checks compare labels only.
		HashSet<String> l_groups = new HashSet<>();
		for (int g = 0; g < aList.getExpandableListAdapter().getGroupCount(); g++)
			l_groups.add(String.valueOf(aList.getExpandableListAdapter().getGroup(g)));
		return l_groups;
	}
}
