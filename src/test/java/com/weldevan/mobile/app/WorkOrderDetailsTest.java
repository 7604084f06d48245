/*
 * Tests the work-order details screen reached from the list. Before each test the seed user is
 * signed in, Work Order Resolution is loaded and WO-6101's row is tapped. The started intent then
 * builds MainDetailsActivity, and the test waits until lblID has text. The tests check the header
 * views, the call and directions intents, the fragments the asset code and maintenance-group
 * button place in the panes, and Back with the sliding panel. They also check Up, which hands the
 * parent intent back to the same list.
 */
package com.weldevan.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.weldevan.common.slidingup.SlidingUpPanelLayout;
import com.weldevan.mobile.app.fragment.WOMaintGroupDetailsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The work order opened from the list: its header in the left drawer, the hand-on to its screens, Back and Up. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderDetailsTest {
	/**
	 * Kept so that Up can be delivered to this same list and its rows checked afterwards.
	 */
	private MainListActivity mList;
	private MainDetailsActivity mDetails;

	@Before
	public void openWorkOrder() {
		WorkOrderScreens.signIn();
		mList = WorkOrderScreens.openList();
		// Returns only once the header's lblID is filled, which happens after the details' own
		// loads.
		mDetails = WorkOrderScreens.openDetails(mList, "WO-6101");
	}

	@Test
	public void headerShowsTheWorkOrderAndCallsOrGuidesToTheSite() {
		// the list's row tap asks for the work order and its asset
		assertEquals(601, mDetails.getIntent().getIntExtra(MainDetailsActivity.EXTRA_DETAILS_ID, 0));
		// EXTRA_DETAILS_ID1 carries the asset id of the tapped row.
		assertEquals(1, mDetails.getIntent().getIntExtra(MainDetailsActivity.EXTRA_DETAILS_ID1, 0));
		// The left drawer holding the header starts open.
		assertTrue(((DrawerLayout) mDetails.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
		assertEquals("WO-6101 - Details", mDetails.getActionBar().getTitle().toString());
		assertEquals("WO-6101", TestSupport.text(mDetails, R.id.lblID));
		assertEquals("Approved", TestSupport.text(mDetails, R.id.lblStatus));
		assertEquals("Air Handling Unit 1", TestSupport.text(mDetails, R.id.lblAssetName));
		assertEquals("Bring spare filters", TestSupport.text(mDetails, R.id.lblNote));

		mDetails.findViewById(R.id.lblTelephone1).performClick();
		Intent call = shadowOf(mDetails).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The telephone text goes into the tel: URI as shown, spaces included.
		assertEquals("tel:+60 3 2161 0001", call.getDataString());

		// No last known location: the address leads nowhere.
		mDetails.findViewById(R.id.lblAddress).performClick();
		// With no last known location the click starts nothing, so the next started activity is
		// null.
		assertNull(shadowOf(mDetails).getNextStartedActivity());

		LocationManager locations = (LocationManager) mDetails.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(3.1);
		here.setLongitude(101.7);
		here.setTime(System.currentTimeMillis());
		// The provider is enabled and a fix is simulated so that a last known location exists for
		// the second click.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).simulateLocation(here);
		mDetails.findViewById(R.id.lblAddress).performClick();
		Intent directions = shadowOf(mDetails).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// saddr is latitude,longitude of the simulated fix and daddr is the site address, left
		// unencoded.
		assertEquals("http://maps.google.com/maps?saddr=3.1,101.7&daddr=12 Jalan Ampang, 50450 Kuala Lumpur",
				directions.getDataString());
	}

	@Test
	public void assetCodeOpensTheAssetScreens() {
		assertEquals("AHU-01", TestSupport.text(mDetails, R.id.lblAssetID));
		mDetails.findViewById(R.id.lblAssetID).performClick();
		// advance lets the fragment transactions the click started commit before the panes are
		// read.
		TestSupport.advance(10);

		Fragment asset = mDetails.getFragmentManager().findFragmentById(R.id.detail_container);
		Fragment header = mDetails.getFragmentManager().findFragmentById(R.id.left_container);
		// The tags identify which fragments took the two panes; the asset id argument 1 matches
		// the work order's asset.
		assertEquals("com.weldevan.tech.app.assetdetailsfragment", asset.getTag());
		assertEquals("com.weldevan.tech.app.assetheaderfragment", header.getTag());
		assertEquals(1, asset.getArguments().getInt("com.weldevan.tech.app.asset_id"));
	}

	@Test
	public void maintenanceGroupGetsTheHighestDesignation() {
		mDetails.findViewById(R.id.btnMaintGroup).performClick();
		TestSupport.advance(10);

		Fragment group = mDetails.getFragmentManager().findFragmentById(R.id.detail_container);
		assertTrue(group instanceof WOMaintGroupDetailsFragment);
		assertEquals(601, group.getArguments().getInt("com.weldevan.tech.app.DetailsID"));
		// The group fragment gets the work order id 601 and the highest designation id 1 as
		// arguments.
		assertEquals(1, group.getArguments().getInt(WOMaintGroupDetailsFragment.EXTRA_HIGHEST_DESIGNATION_ID));
	}

	@Test
	public void backClosesAnOpenClockingPanelFirstThenReturnsToTheList() {
		SlidingUpPanelLayout panel = (SlidingUpPanelLayout) mDetails.findViewById(R.id.layout_slidingmain);
		// The 1000 ms advances let the panel's slide finish before its state is read.
		panel.expandPane();
		TestSupport.advance(1000);
		assertTrue(panel.isExpanded());

		// The first Back collapses the open panel and keeps the activity.
		mDetails.onBackPressed();
		TestSupport.advance(1000);
		assertFalse(panel.isExpanded());
		assertFalse(mDetails.isFinishing());

		// With the panel closed, Back finishes the details screen.
		mDetails.onBackPressed();
		assertTrue(mDetails.isFinishing());
	}

	@Test
	public void upReturnsToTheList() {
		// NavUtils.navigateUpFromSameTask: refused (thrown) without a parent declared for the details
		mDetails.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

		// The host leaves navigateUpTo to the system, which hands the parent's intent to the list below it
		// (singleTop: the same list takes it, nothing is created again).
		Intent up = NavUtils.getParentActivityIntent(mDetails);
		assertEquals(MainListActivity.class.getName(), up.getComponent().getClassName());
		// pause, newIntent, resume mirrors how a singleTop activity receives an intent; the list
		// must still show WO-6101 afterwards.
		WorkOrderScreens.listController().pause().newIntent(up).resume();
		TestSupport.await("the list again", () -> WorkOrderScreens.position(mList, "WO-6101") >= 0);
	}
}
