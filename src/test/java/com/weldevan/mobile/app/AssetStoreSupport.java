package com.weldevan.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** What the personal-store tests share: the store's list, the details it starts and the way back. */
final class AssetStoreSupport {
	private AssetStoreSupport() {
	}

	/** The main list on Personal Store, its items loaded (John Tan at Acme). */
	static ActivityController<MainListActivity> personalStore() {
		ActivityController<MainListActivity> l_main = TestSupport.mainList(
				TestSupport.companyChosen("john.tan@example.com", "welcome1", 1));
		TestSupport.chooseMenu(l_main.get(), "Personal Store");
		ListView l_list = (ListView) l_main.get().findViewById(R.id.lstPersonalStore);
		TestSupport.await("the personal store items", () -> TestSupport.row(l_list, "P-FUS-10A") != null);
		return l_main;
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

	/** The first text of each row the list shows. */
	static List<String> firstTexts(AdapterView<?> aList) {
		List<String> l_texts = new ArrayList<>();
		for (int i = 0; i < aList.getChildCount(); i++) {
			List<String> l_row = TestSupport.texts(aList.getChildAt(i));
			if (!l_row.isEmpty())
				l_texts.add(l_row.get(0));
		}
		return l_texts;
	}
}
