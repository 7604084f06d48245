/*
 * Checks the home dashboard's chart of work orders per day for one user at one company. The test
 * waits for the week's chart, then switches the period spinner to its second entry and expects a
 * month-long list, then presses Refresh and expects a newly loaded list. assertToday is the shared
 * check: days are numbered from 1, and all four orders sit on today's entry.
 */
package com.weldevan.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Spinner;

import com.weldevan.mobile.app.fragment.DashboardFragment;
import com.weldevan.mobile.app.info.DBWOStatusByDayInfo;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

/** The dashboard: the chart of the employee's work orders per day for the chosen period. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

	@Before
	public void setUp() {
		TestSupport.reset();
	}

	/** hub.user's work orders at Acme are all today: two Approved, one Completed, one Closed. */
	private void assertToday(List<DBWOStatusByDayInfo> aDays, int aDays_, int aToday) {
		assertEquals(aDays_, aDays.size());
		int approved = 0, completed = 0, closed = 0;
		for (int i = 0; i < aDays.size(); i++) {
			DBWOStatusByDayInfo day = aDays.get(i);
			// Entry i must hold day i + 1, which is why today's entry is read at index aToday - 1.
			assertEquals(i + 1, day.getDay());
			approved += day.getApproved();
			completed += day.getCompleted();
			closed += day.getClosed();
		}
		DBWOStatusByDayInfo today = aDays.get(aToday - 1);
		assertEquals(2, today.getApproved());
		assertEquals(1, today.getCompleted());
		assertEquals(1, today.getClosed());
		// A total of 4 over the whole period proves that no other day carries any count.
		assertEquals(4, approved + completed + closed);
	}

	@Test
	public void homeChartsThisWeekAndAnotherPeriodLoadsAgain() {
		MainListActivity main = StartSupport.mainList("hub.user@example.com", "hub54", "S54", "Acme Facilities Services");

		DashboardFragment dashboard = (DashboardFragment) main.getFragmentManager()
				.findFragmentByTag("com.weldevan.tech.app.dashboardfragment");
		ViewGroup chart = (ViewGroup) main.findViewById(R.id.Chart_layout);
		// The chart view is added once the fragment's load finishes, so the test polls until the
		// layout has a child.
		TestSupport.await("this week's chart", () -> chart.getChildCount() > 0);
		assertTrue(chart.getChildAt(0) instanceof GraphicalView);
		LocalDate today = LocalDate.now();
		// getDayOfWeek().getValue() runs from Monday = 1 to Sunday = 7, so on a Wednesday today's
		// entry is index 2 of the 7.
		assertToday(dashboard.getDBWOStatusByDayInfoList(), 7, today.getDayOfWeek().getValue());

		((Spinner) main.findViewById(R.id.spnPeriod)).setSelection(1);
		// A month always has 28 to 31 days, so a list whose size is no longer 7 means the month
		// has loaded.
		TestSupport.await("this month's chart", () -> dashboard.getDBWOStatusByDayInfoList().size() != 7);
		assertToday(dashboard.getDBWOStatusByDayInfoList(), today.lengthOfMonth(), today.getDayOfMonth());
		assertTrue(chart.getChildAt(0) instanceof GraphicalView);

		// The list reference is kept so that reference inequality detects the reload, even though
		// the reloaded counts are equal.
		List<DBWOStatusByDayInfo> shown = dashboard.getDBWOStatusByDayInfoList();
		TestSupport.choose(main, R.id.me_Refresh);
		TestSupport.await("the period loaded again", () -> dashboard.getDBWOStatusByDayInfoList() != shown);
		assertToday(dashboard.getDBWOStatusByDayInfoList(), today.lengthOfMonth(), today.getDayOfMonth());
	}
}
