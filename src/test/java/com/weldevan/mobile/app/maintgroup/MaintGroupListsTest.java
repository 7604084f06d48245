/*
 * Opens work order 701's maintenance group, waits for a seeded row on each of the five tabs, and
 * toggles Done with long presses. The imgCheck icon is invisible on a row not done and visible on
 * one that is done. Each long press goes straight to the list's long-click listener. The test then
 * waits for the row to show the new state before it reads the server.
 */
package com.weldevan.mobile.app.maintgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.TestSupport;
import com.weldevan.mobile.app.service.OperationServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The five tabs load their lists; a long press on a task or safety row toggles Done and saves it. */
@RunWith(RobolectricTestRunner.class)
public class MaintGroupListsTest {

	@Test
	public void tabsShowTheWorkOrdersActivitiesAndLongPressTogglesDone() throws Exception {
		MaintGroupScreen.loginJohn();
		MaintGroupScreen screen = MaintGroupScreen.openMaintGroup(701, 701);

		// Replace air filters starts not done and Visual inspection starts done; the Tasks list
		// also shows the text Servicing.
		View filters = screen.awaitRow("Replace air filters");
		screen.awaitRow("Visual inspection");
		assertTrue(TestSupport.texts(screen.list()).contains("Servicing"));
		assertEquals(View.INVISIBLE, filters.findViewById(R.id.imgCheck).getVisibility());
		assertEquals(View.VISIBLE, screen.row("Visual inspection").findViewById(R.id.imgCheck).getVisibility());
		screen.tab(1);
		screen.awaitRow("Bag filter 600x600");
		screen.tab(2);
		screen.awaitRow("Belt tension gauge");
		screen.tab(3);
		screen.awaitRow("Lock-out tag-out");
		screen.tab(4);
		screen.awaitRow("AHU service manual");

		screen.tab(3);
		// The safety row is read back as ID 1 with 704 as its second value, on work order 701.
		screen.longPress(screen.list(), screen.awaitRow("Lock-out tag-out"));
		// The row is looked up again on each poll and checked for null, since the list may be
		// rebuilt after the save.
		TestSupport.await("the safety row marked done", () -> screen.row("Lock-out tag-out") != null
				&& screen.row("Lock-out tag-out").findViewById(R.id.imgCheck).getVisibility() == View.VISIBLE);
		assertTrue(new OperationServices().GetWOMaintGroupSafetyDetails(1, 704, 701).getDone());

		screen.tab(0);
		screen.longPress(screen.list(), screen.awaitRow("Replace air filters"));
		TestSupport.await("the task row marked done", () -> screen.row("Replace air filters") != null
				&& screen.row("Replace air filters").findViewById(R.id.imgCheck).getVisibility() == View.VISIBLE);
		assertTrue(new OperationServices().GetWOMaintGroupTaskDetails(2, 702, 701).getDone());

		// A second long press on the same task clears Done, so the press toggles rather than only
		// sets.
		screen.longPress(screen.list(), screen.awaitRow("Replace air filters"));
		TestSupport.await("the task row no longer done", () -> screen.row("Replace air filters") != null
				&& screen.row("Replace air filters").findViewById(R.id.imgCheck).getVisibility() == View.INVISIBLE);
		assertFalse(new OperationServices().GetWOMaintGroupTaskDetails(2, 702, 701).getDone());
	}
}
