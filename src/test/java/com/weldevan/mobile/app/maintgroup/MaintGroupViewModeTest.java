/*
 * Reaches a past work order the way a user does from another one: work order 705's details, its
 * asset label, the asset's work-order list, then WO-7706 and its Maint. Group button. The group
 * opened this way must be read-only. Its add actions are hidden, and a row's popup offers only
 * View. The task and part details disable their fields and have no Save. The part's transaction
 * list, reached from there, has no Add either.
 */
package com.weldevan.mobile.app.maintgroup;

import static com.weldevan.mobile.app.TestSupport.awaitShown;
import static com.weldevan.mobile.app.TestSupport.choose;
import static com.weldevan.mobile.app.TestSupport.menuItem;
import static com.weldevan.mobile.app.TestSupport.popup;
import static com.weldevan.mobile.app.TestSupport.tap;
import static com.weldevan.mobile.app.TestSupport.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.TestSupport;
import com.weldevan.mobile.app.fragment.AssetDetailsFragment;
import com.weldevan.mobile.app.fragment.ItemsDetailsFragment;
import com.weldevan.mobile.app.fragment.MGItemTransactionListFragment;
import com.weldevan.mobile.app.fragment.TaskDetailsFragment;
import com.weldevan.mobile.app.fragment.WOMaintGroupDetailsFragment;
import com.weldevan.mobile.app.fragment.WOResolutionDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A past work order opened from the asset's work orders shows its maintenance group read-only. */
@RunWith(RobolectricTestRunner.class)
public class MaintGroupViewModeTest {

	@Test
	public void aPastWorkOrdersMaintenanceGroupIsReadOnly() throws Exception {
		MaintGroupScreen.loginJohn();
		MaintGroupScreen screen = MaintGroupScreen.openWorkOrder(705, 701);
		// The asset label sits in the activity's left container; tapping it shows the asset's
		// details with its work-order list.
		screen.activity.findViewById(R.id.left_container).findViewById(R.id.lblAssetID).performClick();
		ListView workOrders = (ListView) awaitShown(screen.activity, AssetDetailsFragment.class).getView()
				.findViewById(R.id.lstWorkOrdersList);
		tap(workOrders, screen.awaitRow(workOrders, "WO-7706"));
		awaitShown(screen.activity, WOResolutionDetailsFragment.class).getView().findViewById(R.id.btnMaintGroup).performClick();
		awaitShown(screen.activity, WOMaintGroupDetailsFragment.class);

		// These items exist in the menu but are hidden, since isVisible is called on them; Save,
		// checked further down, is absent altogether.
		for (int menuID : new int[] {R.id.me_AddExistingTask, R.id.me_AddAdhocTask})
			assertFalse(menuItem(screen.activity, menuID).isVisible());
		// The row's popup menu holds me_view, but me_edit and me_delete are not in it at all.
		PopupMenu popup = popup(screen.awaitRow("Replace air filters"));
		assertNotNull(popup.getMenu().findItem(R.id.me_view));
		assertNull(popup.getMenu().findItem(R.id.me_edit));
		assertNull(popup.getMenu().findItem(R.id.me_delete));
		choose(popup, R.id.me_view);
		View task = awaitShown(screen.activity, TaskDetailsFragment.class).getView();
		assertFalse(task.findViewById(R.id.txtName).isEnabled());
		assertFalse(task.findViewById(R.id.switchDone).isEnabled());
		assertNull(menuItem(screen.activity, R.id.me_Save));

		// With no Save item, Back is the way to return to the group.
		screen.activity.onBackPressed();
		awaitShown(screen.activity, WOMaintGroupDetailsFragment.class);
		screen.tab(1);
		for (int menuID : new int[] {R.id.me_AddExistingParts, R.id.me_AddAdhocParts})
			assertFalse(menuItem(screen.activity, menuID).isVisible());
		tap(screen.list(), screen.awaitRow("Bag filter 600x600"));
		View part = awaitShown(screen.activity, ItemsDetailsFragment.class).getView();
		// The part's fields fill after the screen shows, so the checks wait until the ID reads
		// P-FLT-600.
		TestSupport.await("the part's details",
				() -> "P-FLT-600".equals(text(part, R.id.lblID)));
		assertFalse(part.findViewById(R.id.txtPlanQty).isEnabled());
		assertFalse(part.findViewById(R.id.spnProvidedBy).isEnabled());
		assertNull(menuItem(screen.activity, R.id.me_Save));
		// The Transaction button still opens the part's transaction list, but that list offers no
		// Add.
		part.findViewById(R.id.btnTransaction).performClick();
		awaitShown(screen.activity, MGItemTransactionListFragment.class);
		assertNull(menuItem(screen.activity, R.id.me_Add));
	}
}
