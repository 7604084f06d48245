/*
 * Tests deleting rows from a work order's maintenance group, driven through MaintGroupScreen and
 * its pop-up menus. A delete removes the row on the back end at once, and the undo bar's button
 * puts it back; each step is checked in the screen and in OperationServices' parts list. The
 * second test compares which rows offer Delete for an ordinary user and after the highest
 * designation is set to 1.
 */
package com.weldevan.mobile.app.maintgroup;

import static com.weldevan.mobile.app.TestSupport.choose;
import static com.weldevan.mobile.app.TestSupport.popup;
import static com.weldevan.mobile.app.TestSupport.undoBar;
import static com.weldevan.mobile.app.TestSupport.undoButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.PopupMenu;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.TestSupport;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.service.OperationServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Delete a row with undo; which rows may be deleted. */
@RunWith(RobolectricTestRunner.class)
public class MaintGroupDeleteTest {

	@Test
	public void deletingAnOwnRowCanBeUndone() throws Exception {
		MaintGroupScreen.loginJohn();
		MaintGroupScreen screen = MaintGroupScreen.openMaintGroup(704, 701);

		// Tab 1 holds the parts.
		screen.tab(1);
		choose(popup(screen.awaitRow("Bag filter 600x600")), R.id.me_delete);
		screen.awaitNoRow("Bag filter 600x600");
		TestSupport.await("the undo bar", () -> undoBar(screen.activity) != null);
		assertTrue(undoBar(screen.activity).contains("Record deleted"));
		// Right after the delete, the back end's parts list already lacks the row.
		assertEquals(names("V-belt B52"), names(new OperationServices().GetWOMaintGroupPartsList(704)));

		// Undo restores the row in the screen and on the back end, and the bar goes away.
		undoButton(screen.activity).performClick();
		screen.awaitRow("Bag filter 600x600");
		assertNull(undoBar(screen.activity));
		// The restored part comes back after V-belt B52, and names compares in order.
		assertEquals(names("V-belt B52", "Bag filter 600x600"), names(new OperationServices().GetWOMaintGroupPartsList(704)));
	}

	@Test
	public void othersRowsAndPartsInTransactionsOfferNoDeleteUnlessTheDesignationAllows() throws Exception {
		MaintGroupScreen.loginJohn();
		MaintGroupScreen screen = MaintGroupScreen.openMaintGroup(704, 701);

		PopupMenu own = popup(screen.awaitRow("Check belt tension"));
		assertNotNull(own.getMenu().findItem(R.id.me_delete));
		// Another user's row offers Edit but no Delete.
		PopupMenu others = popup(screen.awaitRow("Test run"));
		assertNotNull(others.getMenu().findItem(R.id.me_edit));
		assertNull(others.getMenu().findItem(R.id.me_delete));
		screen.tab(1);
		// A part row offers no Delete.
		assertNull(popup(screen.awaitRow("V-belt B52")).getMenu().findItem(R.id.me_delete));

		MaintGroupScreen supervisor = MaintGroupScreen.openWorkOrder(704, 701);
		// The designation is set on the work-order screen before pressing the group button, so the
		// group fragment receives it.
		supervisor.workOrder().setHighestDesignationID(1);
		supervisor.pressMaintGroup();
		assertNotNull(popup(supervisor.awaitRow("Test run")).getMenu().findItem(R.id.me_delete));
		supervisor.tab(1);
		// Even with designation 1, a part row offers no Delete.
		assertNull(popup(supervisor.awaitRow("V-belt B52")).getMenu().findItem(R.id.me_delete));
	}

	/**
	 * Turns the expected names into a List so that assertEquals compares contents and order.
	 */
	private static List<String> names(String... aNames) {
		List<String> l_names = new ArrayList<String>();
		for (String l_name : aNames)
			l_names.add(l_name);
		return l_names;
	}

	/**
	 * Keeps the back end's row order, so the comparison also checks order.
	 */
	private static List<String> names(List<SimpleInfo> aRows) {
		List<String> l_names = new ArrayList<String>();
		for (SimpleInfo l_row : aRows)
			l_names.add(l_row.getName());
		return l_names;
	}
}
