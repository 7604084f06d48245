package com.weldevan.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevan.mobile.app.info.EntitiesInfo;
import com.weldevan.mobile.app.info.UserImgInfo;
import com.weldevan.mobile.app.service.CommonServices;
import com.weldevan.mobile.app.utils.CommonFunction;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.GlobalClocking;
import com.weldevan.mobile.app.utils.GlobalHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** What the asset and personal-store tests share: the signed-in state the app sets, its screens, their text. */
final class AssetStoreSupport {
	private AssetStoreSupport() {
	}

	/** The state login and Go now leave: session prefs, user and company globals (John Tan at Acme). */
	static void signIn() throws Exception {
		TestSupport.waitForServer();
		GlobalApp.helper = new GlobalHelper();
		GlobalApp.clocking = new GlobalClocking();
		CommonServices l_services = new CommonServices();
		UserImgInfo l_user = l_services.CheckLogin("john.tan@example.com", "welcome1");
		GlobalApp.helper.SetUserID(l_user.UserID);
		GlobalApp.helper.SetUserName(l_user.UserName);
		GlobalApp.helper.SetUserFLName(l_user.UserFLName);
		GlobalApp.helper.setUserImgPath(l_user.ImagePath);
		EntitiesInfo l_coy = null;
		for (EntitiesInfo l_info : l_services.GetEntitiesList())
			if (l_info.CoyID == 1)
				l_coy = l_info;
		new CommonFunction().SetGoNowWeldeVanCompanyGlobalVariable(l_coy);
		TestSupport.prefs().edit().putString("com.weldevan.tech.app.username", "john.tan@example.com")
				.putString("com.weldevan.tech.app.password", "welcome1")
				.putString("com.weldevan.tech.app.sessionid", UUID.randomUUID().toString().replace("-", ""))
				.putInt("com.weldevan.tech.app.last_used_company_id", l_coy.CoyID)
				.putString("com.weldevan.tech.app.last_used_company_name", l_coy.CoyName)
				.putInt("com.weldevan.tech.app.last_used_employee_id", l_coy.EmpID)
				.putString("com.weldevan.tech.app.last_used_user_name", l_user.UserName).commit();
		StartSupport.online(true);
		TestSupport.bindMessagingService();
	}

	/** MainListActivity as Go now starts it. */
	static ActivityController<MainListActivity> mainList() {
		Intent l_intent = new Intent(TestSupport.context(), MainListActivity.class);
		l_intent.putExtra("com.weldevan.tech.app.employee_image_path", "");
		ActivityController<MainListActivity> l_ctl = Robolectric.buildActivity(MainListActivity.class, l_intent).setup();
		TestSupport.advance(500);
		return l_ctl;
	}

	/** The main list on Personal Store, its items loaded. */
	static ActivityController<MainListActivity> personalStore() throws Exception {
		signIn();
		ActivityController<MainListActivity> l_main = mainList();
		chooseMenu(l_main.get(), "Personal Store");
		ListView l_list = (ListView) l_main.get().findViewById(R.id.lstPersonalStore);
		TestSupport.await("the personal store items", () -> row(l_list, "P-FUS-10A") != null);
		return l_main;
	}

	/** Chooses a child entry of the navigation drawer by its text. */
	static void chooseMenu(Activity aActivity, String aName) {
		ExpandableListView l_list = (ExpandableListView) aActivity.findViewById(R.id.expMenuList);
		for (int g = 0; g < l_list.getExpandableListAdapter().getGroupCount(); g++)
			for (int c = 0; c < l_list.getExpandableListAdapter().getChildrenCount(g); c++) {
				View l_row = l_list.getExpandableListAdapter().getChildView(g, c, false, null, l_list);
				if (texts(l_row).contains(aName)) {
					int l_flat = l_list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
					l_list.performItemClick(l_row, l_flat, 0);
					TestSupport.advance(500);
					return;
				}
			}
		throw new AssertionError("no menu " + aName);
	}

	/** The details screen the main list started, shown over it (the list stopped). */
	static MainDetailsActivity details(ActivityController<MainListActivity> aMain) {
		Intent l_intent = shadowOf(aMain.get()).getNextStartedActivity();
		if (l_intent == null || !l_intent.getComponent().getClassName().equals(MainDetailsActivity.class.getName()))
			throw new AssertionError("the main list did not start the details: " + l_intent);
		aMain.pause().stop();
		MainDetailsActivity l_details = Robolectric.buildActivity(MainDetailsActivity.class, l_intent).setup().get();
		TestSupport.advance(500);
		return l_details;
	}

	/** Back to the main list after the details finished. */
	static void backTo(ActivityController<MainListActivity> aMain, Activity aDetails) {
		TestSupport.await("the details to finish", aDetails::isFinishing);
		aMain.restart().start().resume();
		TestSupport.advance(500);
	}

	/** Chooses an item of the activity's options menu (action bar), as a tap on it does. */
	static void choose(Activity aActivity, int aItemID) {
		TestSupport.advance(100);
		Menu l_menu = shadowOf(aActivity).getOptionsMenu();
		if (l_menu == null || l_menu.findItem(aItemID) == null)
			throw new AssertionError("no menu item " + aActivity.getResources().getResourceEntryName(aItemID));
		l_menu.performIdentifierAction(aItemID, 0);
		TestSupport.advance(300);
	}

	/** Types into the action bar's search box. */
	static void search(Activity aActivity, String aText) {
		TestSupport.advance(100);
		View l_box = shadowOf(aActivity).getOptionsMenu().findItem(R.id.me_Search_SingleText).getActionView();
		((EditText) l_box.findViewById(R.id.EditTextSearch)).setText(aText);
		TestSupport.advance(300);
	}

	/** Opens a row's sub-menu (its imgSubMenu) and chooses an item of the popup. */
	static void popup(View aRow, int aItemID) {
		aRow.findViewById(R.id.imgSubMenu).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(aItemID, 0);
		TestSupport.advance(300);
	}

	/** The row of a list (its current child view) that shows the text, or null. */
	static View row(AdapterView<?> aList, String aText) {
		for (int i = 0; i < aList.getChildCount(); i++)
			if (texts(aList.getChildAt(i)).contains(aText))
				return aList.getChildAt(i);
		return null;
	}

	/** Taps the row of a list that shows the text. */
	static void tap(AdapterView<?> aList, String aText) {
		View l_row = row(aList, aText);
		if (l_row == null)
			throw new AssertionError("no row " + aText + " in " + texts(aList));
		int l_position = aList.getPositionForView(l_row);
		aList.performItemClick(l_row, l_position, aList.getItemIdAtPosition(l_position));
		TestSupport.advance(300);
	}

	/** The first text of each row the list shows. */
	static List<String> firstTexts(AdapterView<?> aList) {
		List<String> l_texts = new ArrayList<>();
		for (int i = 0; i < aList.getChildCount(); i++) {
			List<String> l_row = texts(aList.getChildAt(i));
			if (!l_row.isEmpty())
				l_texts.add(l_row.get(0));
		}
		return l_texts;
	}

	/** The visible texts under a view, in order. */
	static List<String> texts(View aView) {
		List<String> l_texts = new ArrayList<>();
		collect(aView, l_texts);
		return l_texts;
	}

	private static void collect(View aView, List<String> aTexts) {
		if (aView.getVisibility() != View.VISIBLE)
			return;
		if (aView instanceof TextView && ((TextView) aView).getText().length() > 0)
			aTexts.add(((TextView) aView).getText().toString());
		if (aView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++)
				collect(((ViewGroup) aView).getChildAt(i), aTexts);
	}
}
