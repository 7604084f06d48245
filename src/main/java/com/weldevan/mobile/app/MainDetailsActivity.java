/*
 * Shows a details screen inside a drawer layout with a sliding-up clocking panel, and picks its
 * fragments from the global menu code. onCreate inflates the layout and wires the drawer toggle
 * and the panel listener. It sets the right drawer's lock from licence flags and, on first
 * creation only, adds the fragments for work-order resolution (M028), store transfer (M193) or
 * personal item transactions. The panel listener toggles the action bar by slide offset, locks
 * both drawers while the panel is expanded, and on collapse either restores the locks or warns
 * about unsaved clocking. Back and Up both run through BackSpaceAction.
 */
package com.weldevan.mobile.app;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.weldevan.common.slidingup.SlidingUpPanelLayout;
import com.weldevan.mobile.app.common.fragment.CommonFragmentActivity;
import com.weldevan.mobile.app.dialog.AlertDialogFragment;
import com.weldevan.mobile.app.fragment.InvTransactionListFragment;
import com.weldevan.mobile.app.fragment.StoreTransferDetailsFragment;
import com.weldevan.mobile.app.fragment.WOHeaderViewFragment;
import com.weldevan.mobile.app.fragment.WOResolutionAttClockFragment;
import com.weldevan.mobile.app.fragment.WOResolutionDetailsFragment;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;

public class MainDetailsActivity extends CommonFragmentActivity {

    /**
     * Both ID extras are read from the launching intent and copied into fragment arguments under
     * the same keys; for M028, EXTRA_DETAILS_ID1 carries the value read as the asset ID.
     */
    public static final String EXTRA_DETAILS_ID = "com.weldevan.tech.app.DetailsID";
    public static final String EXTRA_DETAILS_ID1 = "com.weldevan.tech.app.DetailsID1";
    public static final String EXTRA_VIEW_TITLE = "com.weldevan.tech.app.DetailsTitle";
    /**
     * Written in onSaveInstanceState as the inverse of isShowing and read back in
     * SetupSlidingPanel, so a hidden action bar stays hidden after recreation.
     */
    public static final String SAVED_STATE_ACTION_BAR_HIDDEN = "com.weldevan.tech.app.savedstateactionbarhidden";


    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private SlidingUpPanelLayout mSlidingUpPanelLayout;

    //--------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Action bar overlays the content
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        // The window feature request above must come before setContentView, because Android
        // rejects feature requests once content has been added.
        setContentView(R.layout.activity_main_details);

        // Up is enabled here, and home presses are handled in onOptionsItemSelected, which routes
        // them to BackSpaceAction(false).
        SetupActionBar();

        getActionBar().setTitle(R.string.pc_Details);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // The toggle's open and close callbacks do nothing; the toggle is kept for syncState and
        // configuration forwarding.
        mDrawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, R.drawable.ic_action_time, R.string.dw_open, R.string.dw_close) {

            public void onDrawerClosed(View view) {
            }

            public void onDrawerOpened(View drawerView) {
            }
        };

        // With the indicator disabled, the home button shows the Up affordance instead of the
        // drawer icon, so home presses act as Up rather than toggling the drawer.
        mDrawerToggle.setDrawerIndicatorEnabled(false);

        mDrawerLayout.setDrawerListener(mDrawerToggle);

        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(true);

        // The panel is set up before SetupPanicDrawer; it may hide the action bar from saved state
        // and sets the clocking layout's visibility.
        SetupSlidingPanel(savedInstanceState);

        SetupPanicDrawer();


        // Fragments are added only on first creation, because after recreation the fragment
        // manager restores the ones it already holds.
        if (savedInstanceState == null) {


            // For M028 the resolution details go in detail_container and the work-order header
            // goes in left_container; both receive the same two IDs.
            if (GlobalApp.helper.GetMenuCode().equals(EnumGlobal.MenuCode.M028.toString())) {

                int l_DetailsID = getIntent().getExtras().getInt(EXTRA_DETAILS_ID);
                int l_AssetID = getIntent().getExtras().getInt(EXTRA_DETAILS_ID1);

                Bundle arguments = new Bundle();
                arguments.putInt(EXTRA_DETAILS_ID, l_DetailsID);
                arguments.putInt(EXTRA_DETAILS_ID1, l_AssetID);

                // When a fragment with this tag is already registered it goes through
                // ShowFragment; otherwise a new instance with the arguments is added under the
                // tag.
                if (getCommonFragmentMgr().findFragmentByTag("com.weldevan.tech.app.woresolutiondetailsfragment") != null) {
                    getAccessFragment().ShowFragment(new WOResolutionDetailsFragment(), getCommonFragmentMgr());

                } else {
                    WOResolutionDetailsFragment l_fragment = new WOResolutionDetailsFragment();
                    l_fragment.setArguments(arguments);
                    getAccessFragment().AddFragment(l_fragment, "com.weldevan.tech.app.woresolutiondetailsfragment", R.id.detail_container, getCommonFragmentMgr());
                }
                if (getCommonFragmentMgr().findFragmentByTag("com.weldevan.tech.app.workorderhdrfragment") != null) {
                    getAccessFragment().ShowFragment(new WOHeaderViewFragment(), getCommonFragmentMgr());

                } else {
                    WOHeaderViewFragment l_fragmentView = new WOHeaderViewFragment();
                    l_fragmentView.setArguments(arguments);
                    getAccessFragment().AddFragment(l_fragmentView, "com.weldevan.tech.app.workorderhdrfragment", R.id.left_container, getCommonFragmentMgr());
                }


                // Opening the left drawer makes the header visible as soon as the screen appears;
                // this menu is the only one that leaves the left drawer unlocked here.
                mDrawerLayout.openDrawer(Gravity.LEFT);

            } else if (GlobalApp.helper.GetMenuCode().equals(EnumGlobal.MenuCode.M193.toString())) {
                // Locking the left drawer closed also changes the back-stack threshold in
                // BackSpaceAction from more than two entries to more than one.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
                if (getCommonFragmentMgr().findFragmentByTag("com.weldevan.tech.app.woresolutiondetailsfragment") != null) {
                    getAccessFragment().ShowFragment(new StoreTransferDetailsFragment(), getCommonFragmentMgr());

                } else {
                    StoreTransferDetailsFragment l_fragment = new StoreTransferDetailsFragment();
                    // The store transfer fragment is registered under the resolution-details tag
                    // and is given no arguments.
                    getAccessFragment().AddFragment(l_fragment, "com.weldevan.tech.app.woresolutiondetailsfragment", R.id.detail_container, getCommonFragmentMgr());

                }
            } else if (GlobalApp.helper.GetMenuCode().equals(EnumGlobal.MenuCode.PersonalItemTransaction.toString())) {
                // Personal item transactions pass the details ID and item name to the transaction
                // list, and the left drawer stays locked closed.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);

                int l_DetailsID = getIntent().getExtras().getInt(EXTRA_DETAILS_ID);
                String l_ItemName = getIntent().getExtras().getString("com.weldevan.tech.app.itemname");

                Bundle arguments = new Bundle();
                arguments.putInt(EXTRA_DETAILS_ID, l_DetailsID);
                arguments.putString("com.weldevan.tech.app.itemname", l_ItemName);

                if (getCommonFragmentMgr().findFragmentByTag("com.weldevan.tech.app.invtransactionlist") != null) {
                    getAccessFragment().ShowFragment(new InvTransactionListFragment(), getCommonFragmentMgr());

                } else {
                    InvTransactionListFragment l_fragment = new InvTransactionListFragment();
                    l_fragment.setArguments(arguments);
                    getAccessFragment().AddFragment(l_fragment, "com.weldevan.tech.app.invtransactionlist", R.id.detail_container, getCommonFragmentMgr());

                }

            }

        }


    }

    /**
     * The right drawer is unlocked only when all three licence and tracking flags are true. This
     * is called at creation and after each panel collapse, to undo the lock applied in
     * onPanelExpanded.
     */
    private void SetupPanicDrawer() {
        if (GlobalApp.helper.getGoMonitorLic() && GlobalApp.helper.getGoSafeLic() && GlobalApp.helper.getIsTrackable()) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Also pushes the title to the action bar, so later setTitle calls replace the title set
        // in onCreate.
        getActionBar().setTitle(title);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle is told about configuration changes so its indicator state stays consistent
        // after a rotation.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }


    //--------------------------------------------------------------------------------------

    private void SetupActionBar() {

        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void SetupSlidingUpDownHeight(float slideOffset) {
        // The clocking fragment is looked up through getFragmentManager by its layout ID and is
        // not null-checked, so every slide event requires it to be present.
        WOResolutionAttClockFragment l_fragment = (WOResolutionAttClockFragment) getFragmentManager().findFragmentById(R.id.fragClocking);
        l_fragment.SlidingUpDownHeight(slideOffset);

    }

    /**
     * The panel listener is a field so SetupSlidingPanel can register it while onCreate runs.
     */
    SlidingUpPanelLayout.PanelSlideListener SlidingListener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            SetupSlidingUpDownHeight(slideOffset);

            // For example, an offset of 0.1 hides the action bar and 0.5 shows it; the isShowing
            // checks avoid repeating hide or show calls on every slide event.
            if (slideOffset < 0.2) {
                if (getActionBar().isShowing()) {

                    getActionBar().hide();

                }
            } else {
                if (!getActionBar().isShowing()) {
                    getActionBar().show();
                }
            }


        }

        @Override
        public void onPanelCollapsed(View panel) {

            // A collapse is accepted when clocking is in progress or no stopwatch time is stored
            // (last time 0); otherwise the warning dialog's OK button expands the panel again.
            if (GlobalApp.clocking.getIsInProgress() || GlobalApp.clocking.getStopWatchLastTime() == 0) {
                getActionBar().show();
                // The left drawer stays locked for personal item transactions and store transfers, as set in onCreate.
                if (!EnumGlobal.MenuCode.PersonalItemTransaction.toString().equals(GlobalApp.helper.GetMenuCode())
                        && !EnumGlobal.MenuCode.M193.toString().equals(GlobalApp.helper.GetMenuCode())) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);

                }
                // Restores the right drawer to its licence-based state, since expansion locked it
                // closed.
                SetupPanicDrawer();

            } else {
                ShowClockedWarningDialog();
            }

        }

        @Override
        public void onPanelExpanded(View panel) {
            // Both drawers are locked closed while the panel is expanded, so edge swipes cannot
            // open a drawer over the clocking panel.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        }

        @Override
        public void onPanelAnchored(View panel) {

        }
    };

    private void SetupSlidingPanel(Bundle savedInstanceState) {

        mSlidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.layout_slidingmain);
        // An anchor point of 0 is set and drag-view touch events are enabled, so the panel can be
        // dragged from its handle area.
        mSlidingUpPanelLayout.setAnchorPoint(0.0f);
        mSlidingUpPanelLayout.setSlidingEnabled(true);
        mSlidingUpPanelLayout.setEnableDragViewTouchEvents(true);
        mSlidingUpPanelLayout.setPanelSlideListener(SlidingListener);

        boolean actionBarHidden = false;
        if (savedInstanceState != null) {
            actionBarHidden = savedInstanceState.getBoolean(SAVED_STATE_ACTION_BAR_HIDDEN, false);
        }

        if (actionBarHidden) {
            getActionBar().hide();
        }

        VisibleSliding();

    }

    /**
     * For M028 the clocking layout is always visible; for other menus it shows only while clocking
     * is in progress, and otherwise the panel is collapsed and the layout hidden. Layouts without
     * layout_clocking are left alone.
     */
    public void VisibleSliding() {

        LinearLayout layout_clocking = (LinearLayout) findViewById(R.id.layout_clocking);
        if (layout_clocking != null) {

            if (!GlobalApp.helper.GetMenuCode().equals(EnumGlobal.MenuCode.M028.toString())) {
                if (!GlobalApp.clocking.getIsInProgress()) {
                    mSlidingUpPanelLayout.collapsePane();

                    layout_clocking.setVisibility(View.GONE);
                } else {

                    layout_clocking.setVisibility(View.VISIBLE);
                }
            } else {

                layout_clocking.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);

    }

    private void ShowClockedWarningDialog() {
        // The dialog cannot be cancelled, so the user must press OK, which expands the panel
        // again.
        AlertDialogFragment adf = new AlertDialogFragment();
        adf.SetMessage(getString(R.string.am_ClockIsNotSave));
        adf.SetPositiveOk(getString(R.string.bn_Ok));
        adf.SetTitle(getString(R.string.am_WarningTitle));

        adf.setCancelable(false);
        adf.show(getCommonFragmentMgr(), "");
        adf.PositiveOk_Listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                mSlidingUpPanelLayout.expandPane();

            }
        };

    }

    /**
     * While clocking is in progress, the chronometer's base is stored as the stopwatch last time
     * before the fragment rebinds its attendance data. This runs only when a clocking work-order
     * number is set and the screen is being left.
     */
    private void UpdateAttendanceControls() {
        WOResolutionAttClockFragment l_fragment = (WOResolutionAttClockFragment) getFragmentManager().findFragmentById(R.id.fragClocking);
        if (l_fragment != null) {
            if (l_fragment.chronoClocking != null && GlobalApp.clocking.getIsInProgress()) {
                GlobalApp.clocking.setStopWatchLastTime(l_fragment.chronoClocking.getBase());
            }
            l_fragment.BindGlobalObjectAttendance();
        }
    }

    /**
     * Each pop is inclusive and uses the fragment's tag as the back-stack name, so it only works
     * if the fragment was added to the back stack under that same name.
     */
    private void RemoveWorkSafePhotoFragments() {
        if (getCommonFragmentMgr().findFragmentByTag("com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment") != null) {
            getCommonFragmentMgr().popBackStack("com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (getCommonFragmentMgr().findFragmentByTag("com.weldevan.tech.app.fragment.WorkSafePhotosFragment") != null) {
            getCommonFragmentMgr().popBackStack("com.weldevan.tech.app.fragment.WorkSafePhotosFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Decision order: an expanded panel is collapsed first. Otherwise the back stack is popped if
     * it holds more than 2 entries (left drawer unlocked) or more than 1 (left drawer locked
     * closed); failing that, the screen is left. For example, with the drawer unlocked, 3 entries
     * pop one and 2 entries leave. A left drawer locked open matches neither branch and always
     * leaves.
     */
    private void BackSpaceAction(Boolean aIsFromSystemBackPressed) {
        Boolean l_IsPopBackStack = false, l_IsGoBackList = true;


        FragmentManager l_fm = getFragmentManager();

        // if the sliding panel is expanded, collapse it first
        if (mSlidingUpPanelLayout.isExpanded()) {

            l_IsGoBackList = false;

            mSlidingUpPanelLayout.collapsePane();

        } else if (mDrawerLayout.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_UNLOCKED) {
            if (l_fm.getBackStackEntryCount() > 2)
                l_IsPopBackStack = true;
        } else if (mDrawerLayout.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            if (l_fm.getBackStackEntryCount() > 1)
                l_IsPopBackStack = true;
        }


        if (l_IsPopBackStack) {
            l_fm.popBackStack();
            // UpdateUI is called only when the count read here equals 3.
            if (l_fm.getBackStackEntryCount() == 3) // 3 is number of fragment
            {
                getUpdateFragments().UpdateUI();
            }
        } else if (l_IsGoBackList) {

            RemoveWorkSafePhotoFragments();

            // Both branches navigate the same way; a non-empty clocking work-order number only
            // adds saving the attendance state before leaving.
            if (!GlobalApp.clocking.getClockingWONO().equals("")) {
                UpdateAttendanceControls();

                // System back uses the default back behaviour, while Up navigates to the parent
                // activity declared for this one.
                if (aIsFromSystemBackPressed)
                    super.onBackPressed();
                else
                    NavUtils.navigateUpFromSameTask(this);
            } else {
                if (aIsFromSystemBackPressed)
                    super.onBackPressed();
                else
                    NavUtils.navigateUpFromSameTask(this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Home is consumed here and never reaches the superclass, so Up always goes through
            // BackSpaceAction.
            case android.R.id.home: {

                BackSpaceAction(false);

            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        BackSpaceAction(true);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is stored as hidden rather than shown, so a missing key reads as false and the
        // action bar is shown by default.
        outState.putBoolean(SAVED_STATE_ACTION_BAR_HIDDEN, !getActionBar().isShowing());
    }
}
