/*
 * Drives MainDetailsActivity under Robolectric from a work order's details into its asset, then
 * checks the asset header, the six tabs, their offline retry and refresh, and past work orders
 * opened from the last tab. Every test starts through asset or workOrder. These sign in with
 * company 1 chosen, set the menu code and open a work order by its ID and asset ID. asset then
 * taps the asset code and waits until the serial label is filled. Loads finish later, so the tests
 * advance the scheduler and poll with TestSupport.await rather than asserting at once. Back
 * presses unwind the views in the order they were opened.
 */
package com.weldevan.mobile.app;

import static com.weldevan.mobile.app.TestSupport.row;
import static com.weldevan.mobile.app.TestSupport.search;
import static com.weldevan.mobile.app.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;

import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.GlobalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The asset of a work order (its header and six tabs) and its past work orders opened read-only. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class AssetDetailsTest {

	@Test
	public void headerHidesParentForType1AndCustomerAssetForOwnership1() throws Exception {
		MainDetailsActivity l_details = asset(902, 901, "AHU-01-FM");
		// The title is the work order's code followed by the name of the view shown.
		assertEquals("WO-2362 - Asset details", l_details.getActionBar().getTitle());
		View l_header = l_details.findViewById(R.id.left_container);
		List<String> l_shown = texts(l_header);
		assertTrue(l_shown.toString(), l_shown.containsAll(Arrays.asList("AHU-01-FM", "AHU-01 supply fan motor", "Component",
				"Air Handling Unit 1", "Menara Timur fan motor 1", "Customer", "WEG-440918")));

		MainDetailsActivity l_owned = asset(5, 1, "AHU-01");
		// All four parent and customer-asset views, labels included, must be GONE, not merely
		// empty.
		for (int l_id : new int[] {R.id.lblParentAsset, R.id.lblParentAssetLabel, R.id.lblCustomerAssetID, R.id.lblCustomerAssetIDLabel})
			assertEquals(View.GONE, l_owned.findViewById(l_id).getVisibility());
		assertEquals("CR-58213", TestSupport.text(l_owned, R.id.lblSerial));
	}

	@Test
	public void eachTabLoadsItsListAndSearchFiltersIt() throws Exception {
		MainDetailsActivity l_details = asset(902, 901, "AHU-01-FM");
		TabHost l_tabs = (TabHost) l_details.findViewById(android.R.id.tabhost);
		// For each tab, in tab order, a row gives the list's view ID, the rows it must load, the
		// search text and the row that must survive the search. l_tab doubles as the tab index, so
		// this order must match the tabs.
		Object[][] l_cases = {
				{R.id.lstWarrantyList, Arrays.asList("Motor warranty", "Rewind warranty"), "WEG", "Motor warranty"},
				{R.id.lstSvcContractList, Arrays.asList("Vibration monitoring", "Motor overhaul"), "overhaul", "Motor overhaul"},
				{R.id.lstAuthorityList, Arrays.asList("Noise compliance", "Electrical inspection"), "EC-INS", "Electrical inspection"},
				{R.id.lstRequestTickets, Arrays.asList("RT-1213", "RT-1170"), "Tenant", "RT-1213"},
				{R.id.lstPartsList, Arrays.asList("WO-2350", "WO-2362"), "fuse", "P-FUS-10A"},
				{R.id.lstWorkOrdersList, Arrays.asList("WO-2371", "WO-2362", "WO-2350"), "loose", "WO-2350"}};
		for (int l_tab = 0; l_tab < l_cases.length; l_tab++) {
			Object[] l_case = l_cases[l_tab];
			l_tabs.setCurrentTab(l_tab);
			// Switching tabs starts that tab's load; advancing 300 ms lets the posted work run
			// before polling.
			TestSupport.advance(300);
			AdapterView<?> l_list = (AdapterView<?>) l_details.findViewById((Integer) l_case[0]);
			@SuppressWarnings("unchecked")
			List<String> l_rows = (List<String>) l_case[1];
			// Waits until every expected row is present, so the search below filters a fully
			// loaded list.
			TestSupport.await("the rows of tab " + l_tab, () -> l_rows.stream().allMatch(r -> row(l_list, r) != null));
			search(l_details, (String) l_case[2]);
			// Passes once the kept row is shown and at most one of the loaded rows remains. For
			// the parts tab the kept row is the part P-FUS-10A, not a work-order group.
			TestSupport.await("the search on tab " + l_tab, () -> row(l_list, (String) l_case[3]) != null
					&& l_rows.stream().filter(r -> row(l_list, r) != null).count() <= 1);
		}
		// WO-2350 matched "loose" through its finding, so its row carries a "Match: Finding;" note
		// saying where the text matched.
		View l_match = row((AdapterView<?>) l_details.findViewById(R.id.lstWorkOrdersList), "WO-2350");
		assertTrue(texts(l_match).toString(), texts(l_match).contains("Match: Finding;"));
		// The parts search leaves the first group expanded, so the matching part is shown.
		assertTrue(((ExpandableListView) l_details.findViewById(R.id.lstPartsList)).isGroupExpanded(0));
	}

	@Test
	public void tabsWithoutConnectionShowRetryAndRetryLoadsThemAll() throws Exception {
		MainDetailsActivity l_details = workOrder(902, 901);
		// Going offline before tapping the asset code makes the tab loads fail.
		TestSupport.online(false);
		l_details.findViewById(R.id.lblAssetID).performClick();
		TestSupport.advance(500);
		// The retry is offered through the action button TestSupport.undoButton finds; it must be
		// shown while the warranty list is empty.
		View l_retry = TestSupport.undoButton(l_details);
		assertTrue(l_retry != null && l_retry.isShown());
		ListView l_warranties = (ListView) l_details.findViewById(R.id.lstWarrantyList);
		assertEquals(0, l_warranties.getAdapter().getCount());

		TestSupport.online(true);
		// One retry press reloads every tab, not just the current one, so both 2 warranties and 3
		// work orders must arrive.
		l_retry.performClick();
		ListView l_workOrders = (ListView) l_details.findViewById(R.id.lstWorkOrdersList);
		TestSupport.await("every tab", () -> l_warranties.getAdapter().getCount() == 2 && l_workOrders.getAdapter().getCount() == 3);
	}

	@Test
	public void refreshReloadsTheTabAndItsSearchSeesTheNewRows() throws Exception {
		MainDetailsActivity l_details = asset(902, 901, "AHU-01-FM");
		((TabHost) l_details.findViewById(android.R.id.tabhost)).setCurrentTab(5);
		ListView l_list = (ListView) l_details.findViewById(R.id.lstWorkOrdersList);
		TestSupport.await("the work orders", () -> row(l_list, "WO-2371") != null);
		assertTrue(texts(row(l_list, "WO-2371")).contains("Approved"));
		// While WO-2371 is still Approved, searching "Completed" hides it and keeps WO-2350.
		search(l_details, "Completed");
		TestSupport.await("the search", () -> row(l_list, "WO-2371") == null && row(l_list, "WO-2350") != null);
		// The search is cleared before the refresh so the reload is checked against the whole
		// list.
		search(l_details, "");

		// another technician completes WO-2371 meanwhile
		new OperationServices().UpdateWorkOrderStatusWithLastBy(903, 7, "Noise within limits", "mary.lim", new Date());
		// Refresh in the options menu reloads the tab from the service and picks up the status
		// update written above.
		TestSupport.choose(l_details, R.id.me_Refresh);
		TestSupport.await("the reload", () -> row(l_list, "WO-2371") != null && texts(row(l_list, "WO-2371")).contains("Completed"));
		// The same search now keeps WO-2371 as well and leaves WO-2362 out, so the filter runs
		// over the reloaded rows.
		search(l_details, "Completed");
		TestSupport.await("the search over the new rows", () -> row(l_list, "WO-2371") != null && row(l_list, "WO-2350") != null
				&& row(l_list, "WO-2362") == null);
	}

	@Test
	public void pastWorkOrderOpensReadOnlyAndBackReturnsToTheAssetThenTheWorkOrder() throws Exception {
		MainDetailsActivity l_details = asset(902, 901, "AHU-01-FM");
		((TabHost) l_details.findViewById(android.R.id.tabhost)).setCurrentTab(5);
		ListView l_list = (ListView) l_details.findViewById(R.id.lstWorkOrdersList);
		TestSupport.await("the work orders", () -> row(l_list, "WO-2350") != null);
		// The past work order replaces the asset view inside the same activity, so lblID is looked
		// up on l_details.
		TestSupport.tap(l_list, "WO-2350");

		TestSupport.await("the past work order", () -> l_details.findViewById(R.id.lblID) != null
				&& TestSupport.text(l_details, R.id.lblID).equals("WO-2350"));
		assertEquals("AHU-01-FM - Work order details", l_details.getActionBar().getTitle());
		// Read-only: Complete and the remarks field are disabled, and the asset code has no click
		// listener, so no asset opens from a past work order.
		assertFalse(l_details.findViewById(R.id.btnWOComplete).isEnabled());
		assertFalse(l_details.findViewById(R.id.txtActionRemarks).isEnabled());
		assertFalse(l_details.findViewById(R.id.lblAssetID).hasOnClickListeners());

		// The maintenance group and the summary open in detail_container; their add and update
		// menu items must stay hidden for a past work order.
		l_details.findViewById(R.id.btnMaintGroup).performClick();
		TestSupport.await("the maintenance group", () -> texts(l_details.findViewById(R.id.detail_container))
				.containsAll(Arrays.asList("Electrical", "Contactor 32A")));
		for (int l_id : new int[] {R.id.me_AddExistingTask, R.id.me_AddAdhocTask, R.id.me_AddExistingParts, R.id.me_AddAdhocParts})
			assertFalse(visible(l_details, l_id));
		// Back from each of these views returns to the past work order, whose Complete button is
		// found again after the summary.
		l_details.onBackPressed();
		TestSupport.advance(500);

		l_details.findViewById(R.id.btnSummary).performClick();
		TestSupport.await("the summary", () -> texts(l_details.findViewById(R.id.detail_container)).contains("Ahmad Rahman"));
		assertFalse(visible(l_details, R.id.me_Update));
		assertFalse(visible(l_details, R.id.me_Add));
		l_details.onBackPressed();
		TestSupport.advance(500);
		assertNotNull(l_details.findViewById(R.id.btnWOComplete));

		// A further back leaves the past work order for the asset: the work-order list and serial
		// return and lblID is gone.
		l_details.onBackPressed();
		TestSupport.await("the asset again", () -> l_details.findViewById(R.id.lstWorkOrdersList) != null
				&& l_details.findViewById(R.id.lblSerial) != null);
		assertNull(l_details.findViewById(R.id.lblID));

		ListView l_again = (ListView) l_details.findViewById(R.id.lstWorkOrdersList);
		TestSupport.await("the work orders", () -> row(l_again, "WO-2362") != null);
		// The View entry in the row's popup menu opens a past work order the same way a tap does.
		TestSupport.choose(TestSupport.popup(row(l_again, "WO-2362")), R.id.me_view);
		TestSupport.await("the other past work order", () -> l_details.findViewById(R.id.lblID) != null
				&& TestSupport.text(l_details, R.id.lblID).equals("WO-2362"));
		assertFalse(l_details.findViewById(R.id.btnWOComplete).isEnabled());
		l_details.onBackPressed();
		TestSupport.await("the asset again", () -> l_details.findViewById(R.id.lstWorkOrdersList) != null);
		// The final back returns to the first, editable work order: its asset code is clickable
		// again and the activity is still running.
		l_details.onBackPressed();
		TestSupport.await("the work order again", () -> l_details.findViewById(R.id.lblID) != null
				&& TestSupport.text(l_details, R.id.lblID).equals("WO-2362"));
		assertTrue(l_details.findViewById(R.id.lblAssetID).hasOnClickListeners());
		assertFalse(l_details.isFinishing());
	}

	/** The work order's details as the list opens them, then its asset code tapped in the header. */
	private static MainDetailsActivity asset(int aWOID, int aAssetID, String aAssetCode) {
		MainDetailsActivity l_details = workOrder(aWOID, aAssetID);
		// The header must show the expected asset code before the tap, so a wrong work order fails
		// here rather than later.
		assertEquals(aAssetCode, TestSupport.text(l_details, R.id.lblAssetID));
		l_details.findViewById(R.id.lblAssetID).performClick();
		// The serial label exists only once the asset view is in place, and is non-empty only once
		// its data has arrived.
		TestSupport.await("the asset header", () -> l_details.findViewById(R.id.lblSerial) != null
				&& TestSupport.text(l_details, R.id.lblSerial).length() > 0);
		return l_details;
	}

	/** John Tan at Acme opens the work order from the work-order list. */
	private static MainDetailsActivity workOrder(int aWOID, int aAssetID) {
		// Signs in and chooses company 1; the menu code is then set on the shared GlobalApp helper
		// before the work order opens.
		TestSupport.companyChosen("john.tan@example.com", "welcome1", 1);
		GlobalApp.helper.SetMenuCode("M028");
		return TestSupport.openWorkOrder(aWOID, aAssetID);
	}

	private static boolean visible(MainDetailsActivity aActivity, int aItemID) {
		// A menu without the item gives null, which counts as not visible.
		MenuItem l_item = TestSupport.menuItem(aActivity, aItemID);
		return l_item != null && l_item.isVisible();
	}
}
