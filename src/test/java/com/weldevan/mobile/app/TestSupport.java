package com.weldevan.mobile.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.weldevan.mobile.app.info.EntitiesInfo;
import com.weldevan.mobile.app.info.UserImgInfo;
import com.weldevan.mobile.app.service.CommonServices;
import com.weldevan.mobile.app.service.WSMessagingServices;
import com.weldevan.mobile.app.utils.CommonFunction;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.GlobalClocking;
import com.weldevan.mobile.app.utils.GlobalHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Helpers the tests share: the stand-in's readiness, waiting on AsyncTasks, the app's preferences, the state login
 * and Go now leave, the screens they open, and what a user does there (rows, menus, dialogs, the undo bar).
 */
public final class TestSupport {
	private TestSupport() {
	}

	/** Waits until the back-end stand-in that the build started accepts connections. */
	public static void waitForServer() {
		try {
			URL url = new URL(System.getProperty("com.weldevan.tech.app.service_url"));
			long end = System.currentTimeMillis() + 60000;
			while (true) {
				try (Socket s = new Socket()) {
					s.connect(new InetSocketAddress(url.getHost(), url.getPort()), 500);
					return;
				} catch (Exception e) {
					if (System.currentTimeMillis() > end) {
						throw e;
					}
					Thread.sleep(200);
				}
			}
		} catch (Exception e) {
			throw new AssertionError("back-end stand-in not reachable", e);
		}
	}

	/** Runs the main looper, with background AsyncTasks going on, until the condition holds. */
	public static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Lets the main looper's clock run on, for the app's timers. */
	public static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The preferences file the app writes (named after the package). */
	public static SharedPreferences prefs() {
		return context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * Robolectric hands a bound service's connection no binder unless told which: this creates the app's
	 * WSMessagingServices and hands its binder to every bindService for it, as the device would.
	 */
	public static WSMessagingServices bindMessagingService() {
		WSMessagingServices service = Robolectric.setupService(WSMessagingServices.class);
		ComponentName name = new ComponentName(context(), WSMessagingServices.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(context(), WSMessagingServices.class), name,
				service.onBind(new Intent(context(), WSMessagingServices.class)));
		return service;
	}

	// the state login and Go now leave

	/** A fresh start: stand-in up, no globals from an earlier test, network on, messaging service bindable. */
	public static void reset() {
		waitForServer();
		GlobalApp.helper = new GlobalHelper();
		GlobalApp.clocking = new GlobalClocking();
		online(true);
		bindMessagingService();
	}

	/** Switches the device's network on or off. */
	public static void online(boolean aOnline) {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(aOnline
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED)
				: null);
	}

	/** What a login leaves (CommonLoginFunctions.GoToHub): the stored credentials and session, the user in GlobalApp. */
	public static UserImgInfo signIn(String aEmail, String aPassword, String aSessionID) {
		UserImgInfo user;
		try {
			user = new CommonServices().CheckLogin(aEmail, aPassword);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		prefs().edit().putString("com.weldevan.tech.app.username", aEmail)
				.putString("com.weldevan.tech.app.password", aPassword)
				.putString("com.weldevan.tech.app.sessionid", aSessionID).commit();
		GlobalApp.helper.SetUserID(user.UserID);
		GlobalApp.helper.SetUserName(user.UserName);
		GlobalApp.helper.SetUserFLName(user.UserFLName);
		GlobalApp.helper.setUserImgPath(user.ImagePath);
		return user;
	}

	/** The last company as Go now stores it, for the next start and the background services. */
	public static void lastCompany(int aCoyID, String aCoyName, int aEmpID, String aUserName) {
		prefs().edit().putInt("com.weldevan.tech.app.last_used_company_id", aCoyID)
				.putString("com.weldevan.tech.app.last_used_company_name", aCoyName)
				.putInt("com.weldevan.tech.app.last_used_employee_id", aEmpID)
				.putString("com.weldevan.tech.app.last_used_user_name", aUserName).commit();
	}

	/** What Go now on the signed-in user's company leaves (WeldeVanHubActivity.GoToCompany); no clock running. */
	public static EntitiesInfo chooseCompany(int aCoyID) {
		EntitiesInfo company = null;
		for (EntitiesInfo e : new CommonServices().GetEntitiesList()) {
			if (e.CoyID == aCoyID) {
				company = e;
			}
		}
		lastCompany(company.CoyID, company.CoyName, company.EmpID, GlobalApp.helper.GetUserName());
		new CommonFunction().SetGoNowWeldeVanCompanyGlobalVariable(company);
		GlobalApp.clocking = new GlobalClocking();
		GlobalApp.clocking.setWSCountDownMilliSeconds(company.WSCountDownMins * 60000L);
		return company;
	}

	/** A fresh start, then a login with a new session and Go now on the company. */
	public static EntitiesInfo companyChosen(String aEmail, String aPassword, int aCoyID) {
		reset();
		signIn(aEmail, aPassword, UUID.randomUUID().toString().replace("-", ""));
		return chooseCompany(aCoyID);
	}

	/** MainListActivity as Go now on the company starts it. */
	public static ActivityController<MainListActivity> mainList(EntitiesInfo aCompany) {
		Intent intent = new Intent(context(), MainListActivity.class)
				.putExtra(WeldeVanHubActivity.EXTRA_EMP_IMAGE_PATH, aCompany.EmpImgURL);
		ActivityController<MainListActivity> list = Robolectric.buildActivity(MainListActivity.class, intent).setup();
		advance(500);
		return list;
	}

	/** Chooses an entry of the main list's navigation drawer by its text. */
	public static void chooseMenu(Activity aActivity, String aName) {
		ExpandableListView menu = (ExpandableListView) aActivity.findViewById(R.id.expMenuList);
		View row = row(menu, aName);
		assertNotNull("no menu " + aName, row);
		tap(menu, row);
		advance(500);
	}

	// the work-order details

	/** MainDetailsActivity as the work-order list starts it for the work order and its asset, its header loaded. */
	public static MainDetailsActivity openWorkOrder(int aWOID, int aAssetID) {
		return openDetails(new Intent(context(), MainDetailsActivity.class)
				.putExtra(MainDetailsActivity.EXTRA_DETAILS_ID, aWOID)
				.putExtra(MainDetailsActivity.EXTRA_DETAILS_ID1, aAssetID));
	}

	/** Starts the work-order details the intent asks for, and waits for their header. */
	public static MainDetailsActivity openDetails(Intent aIntent) {
		MainDetailsActivity details = Robolectric.buildActivity(MainDetailsActivity.class, aIntent).setup().get();
		// the header loads after the details' own loads (AsyncTasks run one after another)
		await("the work-order details", () -> ((TextView) details.findViewById(R.id.lblID)).length() > 0);
		return details;
	}

	/** The fragment shown in the details pane. */
	public static Fragment shown(Activity aActivity) {
		return aActivity.getFragmentManager().findFragmentById(R.id.detail_container);
	}

	/** Waits until the details pane shows a fragment of that class with its view. */
	public static <T extends Fragment> T awaitShown(Activity aActivity, Class<T> aType) {
		await(aType.getSimpleName(), () -> aType.isInstance(shown(aActivity)) && shown(aActivity).getView() != null
				&& shown(aActivity).isResumed());
		return aType.cast(shown(aActivity));
	}

	// views

	/** The visible texts under a view, in order. */
	public static List<String> texts(View aView) {
		List<String> texts = new ArrayList<>();
		collect(aView, texts);
		return texts;
	}

	private static void collect(View aView, List<String> aTexts) {
		if (aView.getVisibility() != View.VISIBLE) {
			return;
		}
		if (aView instanceof TextView && ((TextView) aView).getText().length() > 0) {
			aTexts.add(((TextView) aView).getText().toString());
		}
		if (aView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
				collect(((ViewGroup) aView).getChildAt(i), aTexts);
			}
		}
	}

	/** The text of the TextView with that id under the view. */
	public static String text(View aRoot, int aID) {
		return ((TextView) aRoot.findViewById(aID)).getText().toString();
	}

	public static String text(Activity aActivity, int aID) {
		return ((TextView) aActivity.findViewById(aID)).getText().toString();
	}

	/** The error the EditText with that id under the view shows, or null. */
	public static String error(View aRoot, int aID) {
		CharSequence error = ((EditText) aRoot.findViewById(aID)).getError();
		return error == null ? null : error.toString();
	}

	public static void type(View aRoot, int aID, String aText) {
		((EditText) aRoot.findViewById(aID)).setText(aText);
	}

	/** The row of a list (its current child view) that shows the text, or null. */
	public static View row(ViewGroup aList, String aText) {
		for (int i = 0; i < aList.getChildCount(); i++) {
			if (texts(aList.getChildAt(i)).contains(aText)) {
				return aList.getChildAt(i);
			}
		}
		return null;
	}

	/** Taps a row of a list. */
	public static void tap(AdapterView<?> aList, View aRow) {
		int position = aList.getPositionForView(aRow);
		aList.performItemClick(aRow, position, aList.getItemIdAtPosition(position));
	}

	/** Taps the row of a list that shows the text. */
	public static void tap(AdapterView<?> aList, String aText) {
		View row = row(aList, aText);
		assertNotNull("no row " + aText + " in " + texts(aList), row);
		tap(aList, row);
		advance(300);
	}

	/** Opens a row's pop-up menu (its sub-menu icon). */
	public static PopupMenu popup(View aRow) {
		aRow.findViewById(R.id.imgSubMenu).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertNotNull("no pop-up menu", popup);
		return popup;
	}

	/** Chooses an item of a pop-up menu, as a tap on it does. */
	public static void choose(PopupMenu aPopup, int aItemID) {
		assertNotNull("no such pop-up item", aPopup.getMenu().findItem(aItemID));
		aPopup.getMenu().performIdentifierAction(aItemID, 0);
	}

	/** The action bar's menu item, as the user sees it now; null when the menu has none. */
	public static MenuItem menuItem(Activity aActivity, int aItemID) {
		advance(50);
		Menu menu = shadowOf(aActivity).getOptionsMenu();
		return menu == null ? null : menu.findItem(aItemID);
	}

	/** Chooses an action-bar item the user can see. */
	public static void choose(Activity aActivity, int aItemID) {
		await("the menu item", () -> menuItem(aActivity, aItemID) != null);
		MenuItem item = menuItem(aActivity, aItemID);
		assertTrue("menu item not shown: " + item.getTitle(), item.isVisible());
		aActivity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
	}

	/** Types into the action bar's search box. */
	public static void search(Activity aActivity, String aText) {
		Menu menu = shadowOf(aActivity).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			View box = menu.getItem(i).isVisible() && menu.getItem(i).getActionView() != null
					? menu.getItem(i).getActionView().findViewById(R.id.EditTextSearch) : null;
			if (box != null) {
				((EditText) box).setText(aText);
				advance(300);
				return;
			}
		}
		fail("no search box");
	}

	// dialogs and the undo bar

	/** Waits for a shown alert with this message. */
	public static AlertDialog dialog(String aMessage) {
		AlertDialog[] found = new AlertDialog[1];
		await("a dialog saying \"" + aMessage + "\"", () -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				TextView message = (TextView) d.findViewById(android.R.id.message);
				if (d instanceof AlertDialog && d.isShowing() && message != null
						&& aMessage.equals(message.getText().toString())) {
					found[0] = (AlertDialog) d;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Presses a button of an alert and lets what it starts run. */
	public static void press(AlertDialog aDialog, int aWhich) {
		aDialog.getButton(aWhich).performClick();
		advance(10);
	}

	/** The message of the undo or retry bar, or null when none is shown. */
	public static String undoBar(Activity aActivity) {
		View message = aActivity.findViewById(R.id.undobar_message);
		return message == null ? null : ((TextView) message).getText().toString();
	}

	/** The undo or retry bar's button, or null when no bar is shown. */
	public static View undoButton(Activity aActivity) {
		return aActivity.findViewById(R.id.undobar_button);
	}
}
