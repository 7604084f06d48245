/*
 * Checks the main list activity reached after choosing a company. It covers the drawer menu and
 * header, the row popup built from a menu's role permissions, and signing out of the company.
 * Sign-out is reached from the drawer or from Back. It is refused while a clock runs or is
 * unsaved, and it offers a retry when offline. The file also covers a session ended on another
 * device. Most tests sign in the same user and pick the company by name. Clock state is set
 * directly on GlobalApp.clocking before sign-out is tried.
 */
package com.weldevan.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.GlobalApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The main list after Go now: drawer menu and header, role permissions of a menu, sign out of the company
 * with its clocking warnings and retry, the session ended elsewhere, the locked panic drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainListActivityTest {

	@Before
	public void setUp() {
		TestSupport.reset();
	}

	/** hub.user at Acme (employee 54, role 1) or Northwind (employee 57, role 3). */
	private MainListActivity mainList(String aCompany) {
		// The user, password and session are fixed; only the company changes, and it is found by
		// its display name.
		return StartSupport.mainList("hub.user@example.com", "hub54", "S54", aCompany);
	}

	@Test
	public void theDrawerOpensOnHomeWithTheUserAndItsGroupsExpanded() {
		MainListActivity main = mainList("Acme Facilities Services");

		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.drawer_menu)));
		ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.expMenuList);
		// The drawer menu has four groups, and every group is expanded on open.
		assertEquals(4, menu.getExpandableListAdapter().getGroupCount());
		for (int i = 0; i < 4; i++) {
			assertTrue(menu.isGroupExpanded(i));
		}
		assertNotNull(TestSupport.row(menu, "Personal Store"));
		assertEquals("Home", main.getActionBar().getTitle().toString());
		assertNotNull(main.getFragmentManager().findFragmentByTag("com.weldevan.tech.app.dashboardfragment"));
		assertEquals("Nurul Huda", TestSupport.text(main, R.id.lblUserName));
		assertEquals("Acme Facilities Services", TestSupport.text(main, R.id.lblCompanyName));
		assertEquals("Administrator", TestSupport.text(main, R.id.lblRoleName));
		ImageView photo = (ImageView) main.findViewById(R.id.imgUser);
		// The photo arrives asynchronously, so the test polls until the image view holds a bitmap.
		TestSupport.await("the employee's photo", () -> photo.getDrawable() instanceof BitmapDrawable);
		// The licences refuse, so the panic drawer stays shut.
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.RIGHT));
	}

	@Test
	public void aMenuItemSetsTheTitleShowsItsListAndLoadsItsRolePermissions() {
		MainListActivity main = mainList("Northwind Building Maintenance");
		TestSupport.chooseMenu(main, "Work Order Resolution");

		// Choosing a menu item stores its code in GlobalApp.helper, where later screens read it.
		assertEquals("M028", GlobalApp.helper.GetMenuCode());
		assertEquals("Work Order Resolution", main.getActionBar().getTitle().toString());
		assertNotNull(main.getFragmentManager().findFragmentByTag("com.weldevan.tech.app.woresolutionlistfragment"));
		// Role 3 may edit work orders but not delete them: the row popup offers Edit alone.
		View anchor = main.findViewById(R.id.list_container);
		// The permissions load in the background, so a popup shown before they arrive is empty.
		// The test shows the popup again on each poll until it has items.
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
		TestSupport.chooseMenu(main, "Sign Out");

		assertEquals(WeldeVanHubActivity.class.getName(), StartSupport.nextScreenName(main));
		assertTrue(main.isFinishing());
		// The server records the sign-out as activity status 35 for the employee at this company.
		assertEquals(Integer.valueOf(35), new OperationServices().GetLastActivityStatus(54));
	}

	@Test
	public void backAsksFirstThenSignsOut() throws Exception {
		MainListActivity main = mainList("Northwind Building Maintenance");
		// Back does not sign out at once; it shows a confirmation first.
		main.onBackPressed();

		AlertDialog confirm = TestSupport.dialog(main.getString(R.string.am_ConfirmSignOut));
		TestSupport.press(confirm, AlertDialog.BUTTON_POSITIVE);
		assertEquals(WeldeVanHubActivity.class.getName(), StartSupport.nextScreenName(main));
		// Confirming records the same status for the employee at the other company.
		assertEquals(Integer.valueOf(35), new OperationServices().GetLastActivityStatus(57));
	}

	@Test
	public void aRunningOrUnsavedClockWarnsInsteadOfSigningOut() {
		MainListActivity main = mainList("Acme Facilities Services");

		// While a clock runs, Sign Out shows the warning, with the order number put in place of
		// @WONO.
		GlobalApp.clocking.setIsInProgress(true);
		GlobalApp.clocking.setClockingWONO("WO-5401");
		TestSupport.chooseMenu(main, "Sign Out");
		TestSupport.dialog(main.getString(R.string.am_StillClocking).replace("@WONO", "WO-5401"));

		GlobalApp.clocking.setIsInProgress(false);
		// A stopped clock that still holds a stopwatch time counts as unsaved and gives its own
		// warning. Neither case starts another screen.
		GlobalApp.clocking.setStopWatchLastTime(123456L);
		main.onBackPressed();
		TestSupport.dialog(main.getString(R.string.am_ClockIsNotSave));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void withoutConnectionSignOutShowsRetryAndRetrySignsOut() {
		// A different seeded user, so that this test's sign-out leaves the shared user's state
		// alone.
		MainListActivity main = StartSupport.mainList("start.resume@example.com", "resume50", "S50", "Acme Facilities Services");

		TestSupport.online(false);
		TestSupport.chooseMenu(main, "Sign Out");
		// Offline, Sign Out leaves the screen open and shows the undo bar's retry button instead.
		View retry = TestSupport.undoButton(main);
		assertNotNull(retry);
		assertNull(shadowOf(main).getNextStartedActivity());

		TestSupport.online(true);
		// After connection returns, the same retry button finishes the sign-out.
		retry.performClick();
		assertEquals(WeldeVanHubActivity.class.getName(), StartSupport.nextScreenName(main));
	}

	@Test
	public void aSessionEndedElsewhereShowsTheEndAndOkOpensLogin() {
		// The state Go now leaves, for a session that has since been ended from another device.
		TestSupport.signIn("hub.ended@example.com", "hub55", "S55");
		// chooseCompany(1) picks the first company, and get() gives the main list built from the
		// state that leaves.
		MainListActivity main = TestSupport.mainList(TestSupport.chooseCompany(1)).get();

		AlertDialog ended = TestSupport.dialog(main.getString(R.string.tx_EndSessionFromOther));
		// Default "x" tells a stored empty user name apart from a missing key; the ended session
		// must clear the name, not remove it.
		assertEquals("", TestSupport.prefs().getString("com.weldevan.tech.app.username", "x"));
		TestSupport.press(ended, AlertDialog.BUTTON_POSITIVE);
		assertEquals(LoginActivity.class.getName(), StartSupport.nextScreenName(main));
	}
}
