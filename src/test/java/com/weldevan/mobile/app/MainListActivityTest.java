package com.weldevan.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.GlobalApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The main list after Go now: drawer menu and header (J7), role permissions of a menu, sign out of the company
 * (J10) with its clocking warnings and retry, the session ended elsewhere (J6), the locked panic drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainListActivityTest {

	@Before
	public void setUp() {
		StartSupport.reset();
	}

	/** hub.user at Acme (employee 54, role 1) or Northwind (employee 57, role 3). */
	private MainListActivity mainList(String aCompany) {
		StartSupport.signedIn("hub.user@example.com", "hub54", "S54", 54, "hub.user", "Nurul Huda");
		WeldeVanHubActivity hub = StartSupport.hub();
		android.widget.ListView list = (android.widget.ListView) hub.findViewById(R.id.lstEntities);
		Intent next = StartSupport.goNow(hub, list.indexOfChild(StartSupport.row(list, aCompany)));
		MainListActivity main = Robolectric.buildActivity(MainListActivity.class, next).setup().get();
		TestSupport.advance(100);
		return main;
	}

	private void choose(MainListActivity aMain, String aMenu) {
		ExpandableListView menu = (ExpandableListView) aMain.findViewById(R.id.expMenuList);
		View row = StartSupport.row(menu, aMenu);
		int position = menu.getPositionForView(row);
		menu.performItemClick(row, position, menu.getItemIdAtPosition(position));
		TestSupport.advance(10);
	}

	private String text(MainListActivity aMain, int aId) {
		return ((TextView) aMain.findViewById(aId)).getText().toString();
	}

	@Test
	public void theDrawerOpensOnHomeWithTheUserAndItsGroupsExpanded() {
		MainListActivity main = mainList("Acme Facilities Services");

		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.drawer_menu)));
		ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.expMenuList);
		assertEquals(4, menu.getExpandableListAdapter().getGroupCount());
		for (int i = 0; i < 4; i++) {
			assertTrue(menu.isGroupExpanded(i));
		}
		assertNotNull(StartSupport.row(menu, "Personal Store"));
		assertEquals("Home", main.getActionBar().getTitle().toString());
		assertNotNull(main.getFragmentManager().findFragmentByTag("com.weldevan.tech.app.dashboardfragment"));
		assertEquals("Nurul Huda", text(main, R.id.lblUserName));
		assertEquals("Acme Facilities Services", text(main, R.id.lblCompanyName));
		assertEquals("Administrator", text(main, R.id.lblRoleName));
		ImageView photo = (ImageView) main.findViewById(R.id.imgUser);
		TestSupport.await("the employee's photo", () -> photo.getDrawable() instanceof BitmapDrawable);
		// The licences refuse, so the panic drawer stays shut.
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.RIGHT));
	}

	@Test
	public void aMenuItemSetsTheTitleShowsItsListAndLoadsItsRolePermissions() {
		MainListActivity main = mainList("Northwind Building Maintenance");
		choose(main, "Work Order Resolution");

		assertEquals("M028", GlobalApp.helper.GetMenuCode());
		assertEquals("Work Order Resolution", main.getActionBar().getTitle().toString());
		assertNotNull(main.getFragmentManager().findFragmentByTag("com.weldevan.tech.app.woresolutionlistfragment"));
		// Role 3 may edit work orders but not delete them: the row popup offers Edit alone.
		View anchor = main.findViewById(R.id.list_container);
		TestSupport.await("the role permissions", () -> {
			main.ShowPopupMenu(anchor);
			return ShadowPopupMenu.getLatestPopupMenu().getMenu().size() > 0;
		});
		Menu items = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		assertEquals(1, items.size());
		assertNotNull(items.findItem(R.id.me_edit));
	}

	@Test
	public void signOutInTheDrawerRecordsOfflineAndReturnsToTheCompanyList() throws Exception {
		MainListActivity main = mainList("Acme Facilities Services");
		choose(main, "Sign Out");

		assertEquals(WeldeVanHubActivity.class.getName(), StartSupport.nextScreenName(main));
		assertTrue(main.isFinishing());
		assertEquals(Integer.valueOf(35), new OperationServices().GetLastActivityStatus(54));
	}

	@Test
	public void backAsksFirstThenSignsOut() throws Exception {
		MainListActivity main = mainList("Northwind Building Maintenance");
		main.onBackPressed();

		AlertDialog confirm = StartSupport.dialog(main.getString(R.string.am_ConfirmSignOut));
		StartSupport.press(confirm, AlertDialog.BUTTON_POSITIVE);
		assertEquals(WeldeVanHubActivity.class.getName(), StartSupport.nextScreenName(main));
		assertEquals(Integer.valueOf(35), new OperationServices().GetLastActivityStatus(57));
	}

	@Test
	public void aRunningOrUnsavedClockWarnsInsteadOfSigningOut() {
		MainListActivity main = mainList("Acme Facilities Services");

		GlobalApp.clocking.setIsInProgress(true);
		GlobalApp.clocking.setClockingWONO("WO-5401");
		choose(main, "Sign Out");
		StartSupport.dialog(main.getString(R.string.am_StillClocking).replace("@WONO", "WO-5401"));

		GlobalApp.clocking.setIsInProgress(false);
		GlobalApp.clocking.setStopWatchLastTime(123456L);
		main.onBackPressed();
		StartSupport.dialog(main.getString(R.string.am_ClockIsNotSave));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void withoutConnectionSignOutShowsRetryAndRetrySignsOut() {
		StartSupport.signedIn("start.resume@example.com", "resume50", "S50", 50, "start.resume", "Siti Aminah");
		Intent next = StartSupport.goNow(StartSupport.hub(), 0);
		MainListActivity main = Robolectric.buildActivity(MainListActivity.class, next).setup().get();
		TestSupport.advance(100);

		StartSupport.online(false);
		choose(main, "Sign Out");
		View retry = StartSupport.retryButton(main);
		assertNotNull(retry);
		assertNull(shadowOf(main).getNextStartedActivity());

		StartSupport.online(true);
		retry.performClick();
		assertEquals(WeldeVanHubActivity.class.getName(), StartSupport.nextScreenName(main));
	}

	@Test
	public void aSessionEndedElsewhereShowsTheEndAndOkOpensLogin() {
		// The state Go now leaves, for a session that has since been ended from another device.
		StartSupport.signedIn("hub.ended@example.com", "hub55", "S55", 55, "hub.ended", "Wei Chen");
		TestSupport.prefs().edit().putInt("com.weldevan.tech.app.last_used_company_id", 1)
				.putInt("com.weldevan.tech.app.last_used_employee_id", 55).commit();
		GlobalApp.helper.SetCompanyID(1);
		GlobalApp.helper.SetEmployeeID(55);
		Intent intent = new Intent(TestSupport.context(), MainListActivity.class)
				.putExtra(WeldeVanHubActivity.EXTRA_EMP_IMAGE_PATH, GlobalApp.helper.getUserImgPath());
		MainListActivity main = Robolectric.buildActivity(MainListActivity.class, intent).setup().get();

		AlertDialog ended = StartSupport.dialog(main.getString(R.string.tx_EndSessionFromOther));
		assertEquals("", TestSupport.prefs().getString("com.weldevan.tech.app.username", "x"));
		StartSupport.press(ended, AlertDialog.BUTTON_POSITIVE);
		assertEquals(LoginActivity.class.getName(), StartSupport.nextScreenName(main));
	}
}
