package com.weldevan.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevan.mobile.app.info.EntitiesInfo;
import com.weldevan.mobile.app.info.UserImgInfo;
import com.weldevan.mobile.app.info.WOResolutionListInfo;
import com.weldevan.mobile.app.service.CommonServices;
import com.weldevan.mobile.app.utils.CommonFunction;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.GlobalClocking;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The way into the work-order screens for the tests: the state login and the company choice leave (user
 * siti.aziz of the seed, company Acme), the main list with Work Orders > Work Order Resolution chosen, a row
 * opened in the details screen.
 */
final class WorkOrderScreens {
	static final int COMPANY = 1;
	/** Flat position of Work Order Resolution in the drawer's menu, all groups expanded. */
	private static final int MENU_WO_RESOLUTION = 2;
	private static ActivityController<MainListActivity> sList;
	private static String sEmployeeImage;

	private WorkOrderScreens() {
	}

	/** Signs in as siti.aziz of the seed. */
	static void signIn() throws Exception {
		signIn("siti.aziz@example.com", "welcome6");
	}

	/** Signs in as CommonLoginFunctions.GoToHub and WeldeVanHubActivity.GoToCompany do; no clock running. */
	static void signIn(String aEmail, String aPassword) throws Exception {
		TestSupport.waitForServer();
		UserImgInfo user = new CommonServices().CheckLogin(aEmail, aPassword);
		TestSupport.prefs().edit().putString("com.weldevan.tech.app.username", aEmail)
				.putString("com.weldevan.tech.app.password", aPassword)
				.putString("com.weldevan.tech.app.sessionid", "wo-tests").commit();
		GlobalApp.helper.SetUserID(user.UserID);
		GlobalApp.helper.SetUserName(user.UserName);
		GlobalApp.helper.SetUserFLName(user.UserFLName);
		GlobalApp.helper.setUserImgPath(user.ImagePath);
		EntitiesInfo company = null;
		for (EntitiesInfo e : new CommonServices().GetEntitiesList()) {
			if (e.CoyID == COMPANY) {
				company = e;
			}
		}
		TestSupport.prefs().edit().putInt("com.weldevan.tech.app.last_used_company_id", company.CoyID)
				.putString("com.weldevan.tech.app.last_used_company_name", company.CoyName)
				.putInt("com.weldevan.tech.app.last_used_employee_id", company.EmpID)
				.putString("com.weldevan.tech.app.last_used_user_name", user.UserName).commit();
		new CommonFunction().SetGoNowWeldeVanCompanyGlobalVariable(company);
		GlobalApp.clocking = new GlobalClocking();
		GlobalApp.clocking.setWSCountDownMilliSeconds(company.WSCountDownMins * 60000L);
		sEmployeeImage = company.EmpImgURL;
		// the clocking panel binds the messaging service
		TestSupport.bindMessagingService();
	}

	/** The main list as the company choice starts it, with Work Order Resolution chosen in the drawer and loaded. */
	static MainListActivity openList() {
		Intent intent = new Intent(TestSupport.context(), MainListActivity.class)
				.putExtra("com.weldevan.tech.app.employee_image_path", sEmployeeImage);
		sList = Robolectric.buildActivity(MainListActivity.class, intent).setup();
		return chooseWorkOrders(sList.get());
	}

	/** Chooses Work Orders > Work Order Resolution in the list's drawer and waits for the rows. */
	static MainListActivity chooseWorkOrders(MainListActivity list) {
		ExpandableListView menu = (ExpandableListView) list.findViewById(R.id.expMenuList);
		shadowOf(menu).performItemClick(MENU_WO_RESOLUTION);
		TestSupport.await("the work-order list", () -> rows(list) != null && rows(list).getCount() > 0);
		return list;
	}

	/** The controller of the list openList started last. */
	static ActivityController<MainListActivity> listController() {
		return sList;
	}

	static ListView rows(Activity list) {
		return (ListView) list.findViewById(R.id.lstWOResolution);
	}

	/** Position of the row showing the work order with this code, or -1. */
	static int position(Activity list, String woCode) {
		ListView rows = rows(list);
		for (int i = 0; i < rows.getCount(); i++) {
			if (((WOResolutionListInfo) rows.getItemAtPosition(i)).WOCode.equals(woCode)) {
				return i;
			}
		}
		return -1;
	}

	/** The row of the work order, scrolled into view. */
	static View row(Activity list, String woCode) {
		ListView rows = rows(list);
		int position = position(list, woCode);
		rows.setSelection(position);
		TestSupport.advance(20);
		return rows.getChildAt(position - rows.getFirstVisiblePosition());
	}

	/** Taps the row of the work order; the intent the tap started. */
	static Intent tapRow(Activity list, String woCode) {
		ListView rows = rows(list);
		int position = position(list, woCode);
		rows.performItemClick(row(list, woCode), position, rows.getItemIdAtPosition(position));
		return shadowOf(list).getNextStartedActivity();
	}

	/** Taps the row of the work order and starts the details screen the tap asked for, its loads done. */
	static MainDetailsActivity openDetails(Activity list, String woCode) {
		return startDetails(tapRow(list, woCode));
	}

	static MainDetailsActivity startDetails(Intent intent) {
		MainDetailsActivity details = Robolectric.buildActivity(MainDetailsActivity.class, intent).setup().get();
		// the header loads after the details' own loads (AsyncTasks run one after another)
		TestSupport.await("the work-order details", () -> ((TextView) details.findViewById(R.id.lblID)).length() > 0);
		return details;
	}
}
