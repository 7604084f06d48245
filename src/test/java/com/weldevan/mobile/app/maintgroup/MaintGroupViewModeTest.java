package com.weldevan.mobile.app.maintgroup;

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

/** Job 6: a past work order opened from the asset's work orders shows its maintenance group read-only. */
@RunWith(RobolectricTestRunner.class)
public class MaintGroupViewModeTest {

	@Test
	public void aPastWorkOrdersMaintenanceGroupIsReadOnly() throws Exception {
		MaintGroupScreen.loginJohn();
		MaintGroupScreen screen = MaintGroupScreen.openWorkOrder(705, 701);
		screen.activity.findViewById(R.id.left_container).findViewById(R.id.lblAssetID).performClick();
		ListView workOrders = (ListView) screen.awaitShown(AssetDetailsFragment.class).getView()
				.findViewById(R.id.lstWorkOrdersList);
		screen.tap(workOrders, screen.awaitRow(workOrders, "WO-7706"));
		screen.awaitShown(WOResolutionDetailsFragment.class).getView().findViewById(R.id.btnMaintGroup).performClick();
		screen.awaitShown(WOMaintGroupDetailsFragment.class);

		for (int menuID : new int[] {R.id.me_AddExistingTask, R.id.me_AddAdhocTask})
			assertFalse(screen.menuItem(menuID).isVisible());
		PopupMenu popup = screen.popup(screen.awaitRow("Replace air filters"));
		assertNotNull(popup.getMenu().findItem(R.id.me_view));
		assertNull(popup.getMenu().findItem(R.id.me_edit));
		assertNull(popup.getMenu().findItem(R.id.me_delete));
		screen.choose(popup, R.id.me_view);
		View task = screen.awaitShown(TaskDetailsFragment.class).getView();
		assertFalse(task.findViewById(R.id.txtName).isEnabled());
		assertFalse(task.findViewById(R.id.switchDone).isEnabled());
		assertNull(screen.menuItem(R.id.me_Save));

		screen.activity.onBackPressed();
		screen.awaitShown(WOMaintGroupDetailsFragment.class);
		screen.tab(1);
		for (int menuID : new int[] {R.id.me_AddExistingParts, R.id.me_AddAdhocParts})
			assertFalse(screen.menuItem(menuID).isVisible());
		screen.tap(screen.list(), screen.awaitRow("Bag filter 600x600"));
		View part = screen.awaitShown(ItemsDetailsFragment.class).getView();
		TestSupport.await("the part's details",
				() -> "P-FLT-600\n".equals(MaintGroupScreen.text(part.findViewById(R.id.lblID))));
		assertFalse(part.findViewById(R.id.txtPlanQty).isEnabled());
		assertFalse(part.findViewById(R.id.spnProvidedBy).isEnabled());
		assertNull(screen.menuItem(R.id.me_Save));
		part.findViewById(R.id.btnTransaction).performClick();
		screen.awaitShown(MGItemTransactionListFragment.class);
		assertNull(screen.menuItem(R.id.me_Add));
	}
}
