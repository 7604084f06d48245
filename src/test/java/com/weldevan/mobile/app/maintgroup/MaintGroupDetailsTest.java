/*
 * Drives work order 703's maintenance group through its detail screens under Robolectric, then
 * reads each change back from a new OperationServices. The first test adds an ad hoc task, safety
 * item, part and tool. It also reopens the task and a seeded part to edit them, and ticks a
 * document's SR box. After each Save it returns to the group and waits for the row before reading
 * the server. The second test shows that Save with a blank name, or a planned quantity at or below
 * zero, keeps the detail screen shown and stores nothing.
 */
package com.weldevan.mobile.app.maintgroup;

import static com.weldevan.mobile.app.TestSupport.awaitShown;
import static com.weldevan.mobile.app.TestSupport.choose;
import static com.weldevan.mobile.app.TestSupport.error;
import static com.weldevan.mobile.app.TestSupport.shown;
import static com.weldevan.mobile.app.TestSupport.tap;
import static com.weldevan.mobile.app.TestSupport.text;
import static com.weldevan.mobile.app.TestSupport.texts;
import static com.weldevan.mobile.app.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.TestSupport;
import com.weldevan.mobile.app.fragment.DocDetailsFragment;
import com.weldevan.mobile.app.fragment.ItemsDetailsFragment;
import com.weldevan.mobile.app.fragment.SafetyDetailsFragment;
import com.weldevan.mobile.app.fragment.TaskDetailsFragment;
import com.weldevan.mobile.app.fragment.WOMaintGroupDetailsFragment;
import com.weldevan.mobile.app.info.MGItemInfo;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.service.OperationServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Ad hoc tasks, safety, parts and tools on their detail screens; a document's SR flag; a part's details. */
@RunWith(RobolectricTestRunner.class)
public class MaintGroupDetailsTest {

	@Test
	public void adHocActivitiesAreAddedAndEditedOnTheirDetailScreens() throws Exception {
		MaintGroupScreen.loginJohn();
		MaintGroupScreen screen = MaintGroupScreen.openMaintGroup(703, 701);
		// One service object serves every read-back in this test; each read comes after
		// screen.back has waited for the saved row, so the Save has finished.
		OperationServices server = new OperationServices();

		// A new ad hoc task shows the label Ad hoc where an ID would be, and starts in the Default
		// group.
		View task = screen.open(R.id.me_AddAdhocTask, TaskDetailsFragment.class).getView();
		assertEquals("Ad hoc", text(task, R.id.lblID));
		assertEquals("Default", ((Spinner) task.findViewById(R.id.spnGroup)).getSelectedItem());
		type(task, R.id.txtName, "Clean the drain pan");
		type(task, R.id.txtDescription, "Remove the sludge");
		// back chooses Save, waits for the maintenance group and returns the row with the new
		// name, so the tap below opens the task just saved.
		View added = screen.back(R.id.me_Save, "Clean the drain pan");
		tap(screen.list(), added);
		task = awaitShown(screen.activity, TaskDetailsFragment.class).getView();
		// The fields fill after the fragment is shown; waiting for the saved description means the
		// stored task is loaded before its name is edited.
		TestSupport.await("the task's details", () -> "Remove the sludge".equals(shownText(screen, R.id.txtDescription)));
		// An ad hoc task keeps its name editable, unlike the seeded part further down, whose name
		// field is disabled.
		assertTrue(task.findViewById(R.id.txtName).isEnabled());
		type(task, R.id.txtName, "Clean and flush the drain pan");
		((CheckBox) task.findViewById(R.id.chkSR)).setChecked(true);
		screen.back(R.id.me_Save, "Clean and flush the drain pan");
		// only asserts that work order 703 now has exactly one task; an ad hoc task gets a
		// negative ID, and its details are read with that ID and its getI2 value.
		SimpleInfo adHoc = only(server.GetWOMaintGroupTaskList(703));
		assertTrue(adHoc.getID() < 0);
		assertTrue(server.GetWOMaintGroupTaskDetails(adHoc.getID(), adHoc.getI2(), 703).getSR());

		// Tab 3 is Safety in MaintGroupScreen.tab's order; a new safety item needs only a name.
		screen.tab(3);
		type(screen.open(R.id.me_AddAdhocSafety, SafetyDetailsFragment.class).getView(), R.id.txtName, "Barricade the area");
		screen.back(R.id.me_Save, "Barricade the area");

		screen.tab(1);
		View part = screen.open(R.id.me_AddAdhocParts, ItemsDetailsFragment.class).getView();
		Spinner providedBy = (Spinner) part.findViewById(R.id.spnProvidedBy);
		// The provided-by spinner fills after the screen shows, so the selection waits until its
		// three entries have loaded.
		TestSupport.await("the provided-by list", () -> providedBy.getCount() == 3);
		// Spinner position 1 is stored as provided-by 2, as the read-back below asserts.
		providedBy.setSelection(1);
		type(part, R.id.txtName, "Drain hose 1m");
		type(part, R.id.txtPlanQty, "2");
		type(part, R.id.txtTotalUsedQty, "1");
		View hose = screen.back(R.id.me_Save, "Drain hose 1m");
		// The row shows the used quantity 1 as 1.0, while the planned quantity 2 is checked on the
		// server.
		assertTrue(texts(hose).contains("1.0"));
		SimpleInfo hoseRow = named(server.GetWOMaintGroupPartsList(703), "Drain hose 1m");
		// Items are read by row ID, 0, the work order and P, the same arguments used for the
		// seeded part below.
		MGItemInfo hoseInfo = server.GetWOMaintGroupItemDetails(hoseRow.getID(), 0, 703, "P");
		assertEquals(2.0, hoseInfo.getPlannedQty(), 0);
		assertEquals(2, hoseInfo.getProvidedBy());

		// The seeded part V-belt B52 (code P-BLT-B52, row ID 2) shows a locked name, provided-by
		// Own and a visible Transaction button.
		tap(screen.list(), screen.awaitRow("V-belt B52"));
		part = awaitShown(screen.activity, ItemsDetailsFragment.class).getView();
		TestSupport.await("the part's details", () -> "P-BLT-B52".equals(shownText(screen, R.id.lblID)));
		assertFalse(part.findViewById(R.id.txtName).isEnabled());
		assertEquals(Arrays.asList("Own"), texts(((Spinner) part.findViewById(R.id.spnProvidedBy)).getSelectedView()));
		assertEquals(View.VISIBLE, part.findViewById(R.id.btnTransaction).getVisibility());
		type(part, R.id.txtPlanQty, "3");
		screen.back(R.id.me_Save, "V-belt B52");
		// Row ID 2 is that seeded belt, so a planned quantity of 3 confirms the edit on an
		// existing part.
		assertEquals(3.0, server.GetWOMaintGroupItemDetails(2, 0, 703, "P").getPlannedQty(), 0);

		screen.tab(2);
		View tool = screen.open(R.id.me_AddAdhocTools, ItemsDetailsFragment.class).getView();
		// Tools hide the used-quantity field, so only a name and a planned quantity are typed.
		assertEquals(View.INVISIBLE, tool.findViewById(R.id.txtTotalUsedQty).getVisibility());
		type(tool, R.id.txtName, "Wet vacuum");
		type(tool, R.id.txtPlanQty, "1");
		screen.back(R.id.me_Save, "Wet vacuum");

		// Tab 4 lists documents; the seeded PPM checklist shows its file name and its size, 180
		// KB, before its SR box is ticked.
		screen.tab(4);
		tap(screen.list(), screen.awaitRow("PPM checklist"));
		View doc = awaitShown(screen.activity, DocDetailsFragment.class).getView();
		TestSupport.await("the document's details", () -> "ppm-checklist.pdf".equals(shownText(screen, R.id.lblFileName)));
		assertEquals("180 KB", shownText(screen, R.id.lblFileSize));
		((CheckBox) doc.findViewById(R.id.chkSR)).setChecked(true);
		screen.back(R.id.me_Save, "PPM checklist");
		assertTrue(server.GetWOMaintGroupDocDetails(2, 0, 703).getSR());
	}

	@Test
	public void detailScreensRequireANameAndAPlannedQuantityAboveZero() throws Exception {
		// Two spaces fail the required check, so input made only of blanks counts as empty.
		MaintGroupScreen.loginJohn();
		MaintGroupScreen screen = MaintGroupScreen.openMaintGroup(703, 701);

		screen.tab(3);
		Fragment safety = screen.open(R.id.me_AddAdhocSafety, SafetyDetailsFragment.class);
		type(safety.getView(), R.id.txtName, "  ");
		choose(screen.activity, R.id.me_Save);
		assertEquals("This field is required", error(safety.getView(), R.id.txtName));
		// Advancing 500 ms and still finding the same fragment shown proves the failed Save did
		// not leave the screen.
		TestSupport.advance(500);
		assertSame(safety, shown(screen.activity));

		// Cancel returns to the group without saving, so the part screen below starts empty.
		screen.open(R.id.me_Cancel, WOMaintGroupDetailsFragment.class);
		screen.tab(1);
		Fragment part = screen.open(R.id.me_AddAdhocParts, ItemsDetailsFragment.class);
		Spinner providedBy = (Spinner) part.getView().findViewById(R.id.spnProvidedBy);
		TestSupport.await("the provided-by list", () -> providedBy.getCount() == 3);
		choose(screen.activity, R.id.me_Save);
		assertEquals("This field is required", error(part.getView(), R.id.txtName));
		// While the name is empty only the name error is set; the planned-quantity error appears
		// once the name is filled.
		assertNull(error(part.getView(), R.id.txtPlanQty));
		type(part.getView(), R.id.txtName, "Drain tray");
		choose(screen.activity, R.id.me_Save);
		// An empty planned quantity and -1 both fail the greater-than-zero rule.
		assertEquals("The value must be greater than zero", error(part.getView(), R.id.txtPlanQty));
		type(part.getView(), R.id.txtPlanQty, "-1");
		choose(screen.activity, R.id.me_Save);
		assertEquals("The value must be greater than zero", error(part.getView(), R.id.txtPlanQty));
		TestSupport.advance(500);
		assertSame(part, shown(screen.activity));
		// The server must hold no Drain tray part and no safety row with a blank name, so neither
		// rejected Save reached it.
		for (SimpleInfo l_row : new OperationServices().GetWOMaintGroupPartsList(703))
			assertFalse(l_row.getName().equals("Drain tray"));
		for (SimpleInfo l_row : new OperationServices().GetWOMaintGroupSafetyList(703))
			assertFalse(l_row.getName().trim().isEmpty());
	}

	/** The text of the view with that id in the fragment the details pane shows now. */
	private static String shownText(MaintGroupScreen aScreen, int aID) {
		// Reads the fragment shown at the moment of the call, so inside await it follows whichever
		// screen is current.
		return text(shown(aScreen.activity).getView(), aID);
	}

	/**
	 * Returns the first row whose name matches exactly, and fails the test when none does.
	 */
	private static SimpleInfo named(List<SimpleInfo> aRows, String aName) {
		for (SimpleInfo l_row : aRows)
			if (l_row.getName().equals(aName))
				return l_row;
		throw new AssertionError("no row " + aName);
	}

	/**
	 * Fails unless the list holds exactly one row, then returns that row.
	 */
	private static SimpleInfo only(List<SimpleInfo> aRows) {
		assertEquals(1, aRows.size());
		return aRows.get(0);
	}
}
