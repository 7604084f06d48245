/*
 * Adds existing rows from the lookup screens to work order 702's maintenance group and checks the
 * saved codes. Each add opens a lookup from the action bar, ticks rows by tapping them, and
 * chooses Add Selected to return to the group. The server's lists are then compared as sorted code
 * lists, so the order of adding does not matter. The task lookup also shows that a search narrows
 * the list while an earlier tick is kept.
 */
package com.weldevan.mobile.app.maintgroup;

import static com.weldevan.mobile.app.TestSupport.search;
import static com.weldevan.mobile.app.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.ListView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.fragment.DocsLookupListFragment;
import com.weldevan.mobile.app.fragment.ItemsLookupListFragment;
import com.weldevan.mobile.app.fragment.SafetyLookupListFragment;
import com.weldevan.mobile.app.fragment.TaskLookupListFragment;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.service.OperationServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Add existing tasks, safety, documents, parts and tools from their lookups. */
@RunWith(RobolectricTestRunner.class)
public class MaintGroupLookupTest {

	@Test
	public void addSelectedSavesThePickedRowsToTheWorkOrder() throws Exception {
		MaintGroupScreen.loginJohn();
		MaintGroupScreen screen = MaintGroupScreen.openMaintGroup(702, 701);

		ListView lookup = (ListView) screen.open(R.id.me_AddExistingTask, TaskLookupListFragment.class).getView().findViewById(R.id.lstTaskList);
		// Visual inspection is ticked before the search hides it; it is still saved as T-INS, so a
		// tick survives filtering.
		tap(lookup, screen.awaitRow(lookup, "Visual inspection"));
		search(screen.activity, "BELT");
		// Only one row of the task lookup matches BELT.
		assertEquals(1, lookup.getChildCount());
		tap(lookup, screen.awaitRow(lookup, "Check belt tension"));
		screen.back(R.id.me_AddSelected, "Check belt tension");
		screen.awaitRow("Visual inspection");
		// codes sorts its result, so the expected list is given in sorted order: T-BLT before
		// T-INS.
		assertEquals(names("T-BLT", "T-INS"), codes(new OperationServices().GetWOMaintGroupTaskList(702)));

		screen.tab(3);
		addFromLookup(screen, R.id.me_AddExistingSafety, SafetyLookupListFragment.class, R.id.lstSafetyList, "Wear PPE");
		screen.tab(4);
		addFromLookup(screen, R.id.me_AddExistingDocs, DocsLookupListFragment.class, R.id.lstDocsList, "LOTO procedure");
		screen.tab(1);
		addFromLookup(screen, R.id.me_AddExistingParts, ItemsLookupListFragment.class, R.id.lstPartsList, "Door gasket 40mm");
		screen.tab(2);
		addFromLookup(screen, R.id.me_AddExistingTools, ItemsLookupListFragment.class, R.id.lstPartsList,
				"Digital multimeter");

		OperationServices server = new OperationServices();
		assertEquals(names("S-PPE"), codes(server.GetWOMaintGroupSafetyList(702)));
		// Documents are compared by getCode too, and the document's code here is its title, LOTO
		// procedure.
		assertEquals(names("LOTO procedure"), codes(server.GetWOMaintGroupDocsList(702)));
		assertEquals(names("P-GSK-40"), codes(server.GetWOMaintGroupPartsList(702)));
		assertEquals(names("I-MTR-01"), codes(server.GetWOMaintGroupToolsList(702)));
	}

	/** Chooses the add item of the current tab, ticks one row of the lookup and adds it. */
	private static void addFromLookup(MaintGroupScreen aScreen, int aMenuID, Class<? extends android.app.Fragment> aLookup,
			int aListID, String aName) {
		// Parts and tools share ItemsLookupListFragment and its lstPartsList list; the tab chosen
		// before the call decides which server list receives the row.
		AbsListView l_lookup = (AbsListView) aScreen.open(aMenuID, aLookup).getView().findViewById(aListID);
		tap(l_lookup, aScreen.awaitRow(l_lookup, aName));
		aScreen.back(R.id.me_AddSelected, aName);
		// After Add Selected, no fragment carries the task lookup's tag and at least one
		// back-stack entry remains.
		assertNull(aScreen.fragment("com.weldevan.tech.app.tasklookuplistfragment"));
		assertTrue(aScreen.activity.getFragmentManager().getBackStackEntryCount() > 0);
	}

	/**
	 * Returns a modifiable list of the given names in their order, for comparison with the result
	 * of codes.
	 */
	private static List<String> names(String... aNames) {
		List<String> l_names = new ArrayList<String>();
		for (String l_name : aNames)
			l_names.add(l_name);
		return l_names;
	}

	/**
	 * Collects each row's code and sorts the codes, so the comparison does not depend on the order
	 * the server returns.
	 */
	private static List<String> codes(List<SimpleInfo> aRows) {
		List<String> l_codes = new ArrayList<String>();
		for (SimpleInfo l_row : aRows)
			l_codes.add(l_row.getCode());
		java.util.Collections.sort(l_codes);
		return l_codes;
	}
}
