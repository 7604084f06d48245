/*
 * Runs the main list screen: a left drawer holds an expandable menu, a list container shows the
 * fragment for the chosen menu, and a sliding-up panel hosts the clocking fragment. Menu clicks,
 * popup items, the Add action and back presses each build a Bundle whose "State" int picks a
 * branch in RunServicesOnSelectMenu. That method checks the connection and the session before it
 * swaps fragments, opens MainDetailsActivity or signs out. When offline, the Bundle is handed to
 * an undo bar as a retry token, and onUndo replays it. Panel visibility, its warnings and the
 * drawer locks follow the shared GlobalApp.clocking state. Sign-out saves an Offline tracking
 * record in the background, then returns to WeldeVanHubActivity and finishes.
 */
package com.weldevan.mobile.app;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.at.weldevan.app.undobar.UndoBarController;
import com.weldevan.common.slidingup.SlidingUpPanelLayout;
import com.weldevan.mobile.app.adapter.AdapterExpandMenuList;
import com.weldevan.mobile.app.common.fragment.CommonFragmentActivity;
import com.weldevan.mobile.app.dialog.AlertDialogFragment;
import com.weldevan.mobile.app.fragment.DashboardFragment;
import com.weldevan.mobile.app.fragment.PersonalStoreListFragment;
import com.weldevan.mobile.app.fragment.WOResolutionAttClockFragment;
import com.weldevan.mobile.app.fragment.WOResolutionListFragment;
import com.weldevan.mobile.app.info.MenuInfo;
import com.weldevan.mobile.app.info.PermissionInfo;
import com.weldevan.mobile.app.info.TrackingActivityInfo;
import com.weldevan.mobile.app.info.WOResolutionListInfo;
import com.weldevan.mobile.app.service.CommonServices;
import com.weldevan.mobile.app.service.ConnectionDetector;
import com.weldevan.mobile.app.service.DownloadImageTask;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the list-navigation callback for the work order view spinner set up in
 * ActionBarSetting, and as the undo-bar listener that replays requests which failed for lack of a
 * connection.
 */
public class MainListActivity extends CommonFragmentActivity implements ActionBar.OnNavigationListener, UndoBarController.UndoListener
{
	/**
	 * Bundle key for the action bar's hidden flag; onSaveInstanceState writes it and
	 * SetupSlidingPanel reads it.
	 */
	public static final String SAVED_STATE_ACTION_BAR_HIDDEN = "com.weldevan.tech.app.savedstateactionbarhidden";
	
	private DrawerLayout mDrawerLayout;
	private LinearLayout mDrawerMenuList;
    private ActionBarDrawerToggle mDrawerToggle;
    
    /**
     * Title shown while the drawer is open; mTitle is shown once it closes, and the setTitle
     * override keeps it current.
     */
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    
    AdapterExpandMenuList mExpAdapter;
    ExpandableListView mExpListView;
    
    List<MenuInfo> mMenuInfoList;
    /**
     * Top-level drawer entries built by createGroupList from mMenuInfoList.
     */
    List<MenuInfo> mGroupList;
    /**
     * Scratch list that createCollection replaces for each group; each new list ends up stored in
     * mMenuCollection.
     */
    List<MenuInfo> mChildList;
    
    /**
     * Maps each group to its child entries; LinkedHashMap keeps the same order as mGroupList,
     * which the adapter shows.
     */
    Map<MenuInfo, List<MenuInfo>> mMenuCollection;
    
    ProgressDialog mProgressDialog;
        
    /**
     * Created lazily by getPref; read only when signing out.
     */
    private SharedPreferences mPref;
    /**
     * Edit/delete permission for the selected menu, filled in by AsyncGetRolePermission; while
     * null, the row popup gets no items.
     */
    PermissionInfo mPermissionInfo;
    /**
     * Its tag holds the employee image path; onCreate starts DownloadImageTask only when that tag
     * is set.
     */
    private ImageView imgUser;
    
    public SlidingUpPanelLayout mSlidingUpPanelLayout;
    /**
     * Ties panel movement to the chrome: it resizes the clocking view, hides or shows the action
     * bar, and locks or restores the drawers.
     */
    SlidingUpPanelLayout.PanelSlideListener SlidingListener = new SlidingUpPanelLayout.PanelSlideListener(){
    	@Override
    	public void onPanelSlide(View panel, float slideOffset){
    		SetupSlidingUpDownHeight(slideOffset);
    		// Offset 0.2 is the switch point: at 0.1 the bar is hidden, at 0.5 it is shown.
    		// Checking isShowing first means hide/show is only called on a change.
    		if(slideOffset < 0.2){
    			if(getActionBar().isShowing()) {getActionBar().hide();}
    		}else{
    			if(!getActionBar().isShowing()){getActionBar().show();}
    		}
    	}
    	
    	@Override
    	public void onPanelExpanded(View panel){
    		Log.i("main list activity", "Panel expanded.");
    		getActionBar().hide();
    		
    		//lock both left and right drawers while the panel is expanded
    		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
    		// The panel covers the screen, so neither drawer may be swiped open over it.
    		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
    	}
    	
    	@Override
    	public void onPanelCollapsed(View panel){
    		Log.i("main list activity", "Panel collapsed.");
    		
    		//if the clocked time is not saved yet, show the warning.
    		if((!GlobalApp.clocking.getIsInProgress()) && (GlobalApp.clocking.getStopWatchLastTime() != 0)){
    			ShowClockedWarningDialog();
    		}else{
        		//Save the timer and refresh the attendance controls.
        		if(!GlobalApp.clocking.getClockingWONO().equals("")){
        			UpdateAttendanceControls(false);
        		}
        		getActionBar().show();
        		
        		//unlock the left drawer, the right drawer depends on the panic setup
        		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        		
    			// The right drawer is not simply unlocked: its lock is worked out again from the
    			// licence and tracking flags.
    			SetupPanicDrawer();
    		}
    	}
    	
    	@Override
    	public void onPanelAnchored(View panel){}
    };
    
    
    //*****************************************************************************************
    //Get Functions
    //*****************************************************************************************
    //Get all controls from xml file (id), and display them for users.
    private void FindAndBindUserInfoControls(){
    	// Fills the drawer header from GlobalApp.helper; the role name is looked up from the role
    	// ID.
    	TextView lblUserName = (TextView) findViewById(R.id.lblUserName);
        TextView lblCompanyName = (TextView) findViewById(R.id.lblCompanyName);
        TextView lblRoleName = (TextView) findViewById(R.id.lblRoleName);
        imgUser = (ImageView) findViewById(R.id.imgUser);
                                        
        lblUserName.setText(GlobalApp.helper.GetUserFLName());
        lblCompanyName.setText(GlobalApp.helper.GetCompanyName());
        lblRoleName.setText((getCommonFunction().GetRoleName(GlobalApp.helper.GetRoleID())));
                
        // Requires the launching intent to carry extras with this key, because the result is
        // dereferenced; an empty path leaves the tag null, so no image download starts.
        if (!getIntent().getExtras().getString("com.weldevan.tech.app.employee_image_path").equals("")){
        	imgUser.setTag(getIntent().getExtras().getString("com.weldevan.tech.app.employee_image_path"));
        }
    }
    
    private SharedPreferences getPref(){
    	if(this.mPref == null){
    		// The preferences file is named after the package and is private to the app.
    		this.mPref = getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
    	}
    	
    	return this.mPref;
    }
    
    //*****************************************************************************************
    //Override Functions
    //*****************************************************************************************
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// requestFeature has to run before setContentView, or Android throws. With an overlay
    	// action bar, hiding the bar does not resize the layout under it.
    	getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    	setContentView(R.layout.activity_main_list);
    	
    	mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    	mDrawerMenuList = (LinearLayout) findViewById(R.id.drawer_menu);
    	    	    	
        //Enable ActionBar app icon to behave as action to toggle nav drawer
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        // Both titles start as the activity label; menu selection later changes mTitle through
        // setTitle.
        mTitle = mDrawerTitle = getTitle();
        //ActionBarDrawerToggle connects the DrawerLayout and the ActionBar.
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        
    	getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(true);
                
        getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                        
        // The toggle changes the title on each open and close, so the drawer shows mDrawerTitle
        // and the list shows the current menu name.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.dw_open, R.string.dw_close){
        	@Override
            public void onDrawerClosed(View view) {
        		getActionBar().setTitle(mTitle);
        	}

        	@Override
        	public void onDrawerOpened(View drawerView) {
        		getActionBar().setTitle(mDrawerTitle);
        	}
        };
        
        // Registering the toggle as the drawer listener drives both the icon state and the title
        // callbacks above.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        
        //#########################################################
        //Initialize App Context
        //#########################################################
        //Load widgets into the list activity layout.
        FindAndBindUserInfoControls();
        
        mExpListView = (ExpandableListView) findViewById(R.id.expMenuList);
        // The adapter draws the group rows itself, so the built-in expand arrow is removed.
        mExpListView.setGroupIndicator(null);
        
        // Empty lists give the adapter non-null data; GetLocalMenuList later builds new lists and
        // passes them to it through setItemList.
        mMenuInfoList = new ArrayList<MenuInfo>();
        mGroupList = new ArrayList<MenuInfo>();
        mMenuCollection = new LinkedHashMap<MenuInfo, List<MenuInfo>>();
        mExpAdapter = new AdapterExpandMenuList(this, mGroupList, mMenuCollection);
    	mExpListView.setAdapter(mExpAdapter);

        // Must run after the adapter is attached. It also opens the drawer and selects the first
        // menu directly, without going through the click listeners registered below.
        GetLocalMenuList();

        // A child always opens its menu and closes the drawer; returning true consumes the click.
        mExpListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				MenuInfo l_info = (MenuInfo)mExpAdapter.getChild(groupPosition, childPosition);
				String l_menuCode = l_info.MenuCode;
				String l_menuName = l_info.MenuName;
				Boolean l_shouldCloseDrawer = true;
				
				RunServicesOnSelectMenu(GetRetryBundleOnSelectMenu(l_menuCode, l_menuName, l_shouldCloseDrawer));
				return true;
			}
        });
        
        // Returns false so the list still expands or collapses the group by default after this
        // handler runs.
        mExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				MenuInfo l_info = (MenuInfo)mExpAdapter.getGroup(groupPosition);
				String l_menuCode = l_info.MenuCode;
				String l_menuName = l_info.MenuName;
				
				//If signout menu button is clicked
				if(l_menuCode.equals(EnumGlobal.MenuCode.M161.toString())){
					RunServicesOnSelectMenu(GetRetryBundleOnSignoutMenu(false));
				}else{
					//If a menu without children items is selected
					if(mExpAdapter.getChildrenCount(groupPosition) <= 0 ){
						Boolean l_shouldCloseDrawer = true;
						RunServicesOnSelectMenu(GetRetryBundleOnSelectMenu(l_menuCode, l_menuName, l_shouldCloseDrawer));
					}	
				}
				
				return false;
			}
        });
        
        // The tag was set by FindAndBindUserInfoControls only when a non-empty image path arrived.
        if(imgUser.getTag() != null){new DownloadImageTask(imgUser).execute();}
        
        SetupSlidingPanel(savedInstanceState);
        // Applies the right-drawer lock once at start; the panel-collapse handler applies it
        // again.
        SetupPanicDrawer();
    }
	
    /**
     * The right drawer is unlocked only when both licences are held and the user is trackable. For
     * example, both licences but not trackable gives LOCKED_CLOSED.
     */
    private void SetupPanicDrawer() {
		//If a user doesn't have GoMonitor or GoSafe license OR is not trackable,
		//there is no need to show the Panic button.
    	if (!GlobalApp.helper.getGoMonitorLic() ||
    			!GlobalApp.helper.getGoSafeLic() ||
    			!GlobalApp.helper.getIsTrackable())
    	{
    		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
    	} else {
    		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    	}
	}

	//Bind the panel min height on collapsed and max height on expanded
    private void SetupSlidingUpDownHeight(float slideOffset){
    	//Get the fragment needed dynamically, because all fragments are merged altogether in the main list activity.
    	WOResolutionAttClockFragment l_fragment = (WOResolutionAttClockFragment)getFragmentManager().findFragmentById(R.id.fragClocking);
    	// The clocking fragment is found by id and cast with no null check, so fragClocking must
    	// be in the layout whenever the panel slides.
    	l_fragment.SlidingUpDownHeight(slideOffset);
    }
    
    //Setting for sliding up panel layout.
    public void SetupSlidingPanel(Bundle savedInstanceState){
    	mSlidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.layout_slidingmain);
    	
    	// Anchor point 0 gives no middle stop, so the panel moves only between collapsed and
    	// expanded.
    	mSlidingUpPanelLayout.setAnchorPoint(0.0f);
    	mSlidingUpPanelLayout.setSlidingEnabled(true);
    	mSlidingUpPanelLayout.setEnableDragViewTouchEvents(true);
    	mSlidingUpPanelLayout.setPanelSlideListener(SlidingListener);
    	// The panel always starts collapsed, whatever state it had before a restart.
    	mSlidingUpPanelLayout.collapsePane();
    	
        // When restoring the activity, hide the actionbar if it was hidden before 
        boolean actionBarHidden = false;
        // A restore can only hide the bar, because it is visible by default; with no saved state
        // it stays shown.
        if (savedInstanceState != null)
            actionBarHidden = savedInstanceState.getBoolean(SAVED_STATE_ACTION_BAR_HIDDEN, false);
        if (actionBarHidden)
        	getActionBar().hide();
    }
    
    private void VisibleSlidingSetting(){
    	// The panel is hidden only when clocking is idle: not running and no last time. A stopped
    	// clock with a non-zero last time keeps the panel visible so the time can still be saved.
    	if((((!GlobalApp.clocking.getIsInProgress()) && (GlobalApp.clocking.getStopWatchLastTime() == 0)))){
    		// Collapses the panel before hiding it, so it is not left expanded while gone.
    		if(mSlidingUpPanelLayout.isExpanded()){mSlidingUpPanelLayout.collapsePane();}
    		InvisibleSliding();
    	}else{
    		VisibleSliding();
    	}
    }
    
    public void InvisibleSliding(){
    	LinearLayout layout_clocking = (LinearLayout)findViewById(R.id.layout_clocking);
    	
    	// Null-checked because the clocking layout might not be found; GONE also gives up its
    	// space.
    	if(layout_clocking != null){
    		layout_clocking.setVisibility(View.GONE);
    	}
    }
    
    private void VisibleSliding(){
    	LinearLayout layout_clocking = (LinearLayout)findViewById(R.id.layout_clocking);
    	
    	if(layout_clocking != null){
    		// LoadData runs only when the panel goes from hidden to visible, so repeated onResume
    		// calls while it is visible do not reload it.
    		if (layout_clocking.getVisibility() != View.VISIBLE){
    			layout_clocking.setVisibility(View.VISIBLE);
    			
    			//Get the fragment needed dynamically, because all fragments are merged altogether in the main list activity.
        		WOResolutionAttClockFragment l_fragment = (WOResolutionAttClockFragment)getFragmentManager().findFragmentById(R.id.fragClocking);
        		l_fragment.LoadData();
    		}
    	}
    }
    
    //Updates the attendance data on panel collapse and before opening the details
    private void UpdateAttendanceControls(Boolean aIsNeedCancelCountDown){
    	//Get the fragment needed dynamically, because all fragments are merged altogether in the main list activity.
		WOResolutionAttClockFragment l_fragment = (WOResolutionAttClockFragment)getFragmentManager().findFragmentById(R.id.fragClocking);
		// Returns quietly when the clocking fragment is absent, unlike the slide handler.
		if(l_fragment != null){
			if (l_fragment.chronoClocking != null && GlobalApp.clocking.getIsInProgress()){
				// While the clock runs, the chronometer base is stored as the last stopwatch time
				// in the shared clocking state.
				GlobalApp.clocking.setStopWatchLastTime(l_fragment.chronoClocking.getBase());
				
				// True only when the user leaves for the details screen (SubMenuClick and
				// AddClick); collapsing the panel passes false.
				if(aIsNeedCancelCountDown){
					l_fragment.CancelWorkSafeCountDown(MainListActivity.this);
				}
			}			
			
			// Rebinds attendance even when the clock is not running, so the shared clocking state
			// is always pushed into the fragment.
			l_fragment.BindGlobalObjectAttendance();
		}
    }

    //save the flag indicating the hidden state of action bar
    @Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Stores the inverse of isShowing, so true means the bar was hidden.
		outState.putBoolean(SAVED_STATE_ACTION_BAR_HIDDEN, !getActionBar().isShowing());
	}
    
    //*****************************************************************************************
    //ImageView Onclick Events of each list item
    //*****************************************************************************************
    public void imgSubMenuOnClickHandler(View v){
    	//Populate popup menu to the view in the same location
    	ShowPopupMenu(v);
    }
    
    //Populate popup menu to the view in the same location
    public void ShowPopupMenu(final View v){
		// The popup is anchored to the tapped image, so it opens next to that list row.
		PopupMenu l_subMenu = new PopupMenu(v.getContext(), v);
		
		// Edit and delete items are added only as permitted: both, one or none. With none, the
		// popup shows empty.
		if(mPermissionInfo != null){
			if (mPermissionInfo.permission_edit){
	    		l_subMenu.inflate(R.menu.list_sub_menu_edit);
	    	}
	    	if (mPermissionInfo.permission_delete){
	    		l_subMenu.inflate(R.menu.list_sub_menu_delete);
	    	}
		}
		
		l_subMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Only the M028 list is handled. There the tapped view's tag must be a
				// WOResolutionListInfo; its work order is stored as current before the request is
				// sent.
				if (GlobalApp.helper.GetMenuCode().equals(EnumGlobal.MenuCode.M028.toString())){                
					WOResolutionListInfo l_info = (WOResolutionListInfo)v.getTag();
	            	GlobalApp.clocking.setCurrentWONO(l_info.WOCode);
	            	GlobalApp.clocking.setCurrentWOID(l_info.WOID);
	            	
	            	RunServicesOnSelectMenu(GetRetryBundleOnOpenPopup(l_info.WOID, l_info.AssetID));
	            }
				
	            return false;
			}
		});
		l_subMenu.show();
	}
    
    //*****************************************************************************************
    //Event Functions
    //*****************************************************************************************
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
    	// Both search items must exist in list_action_menu and are hidden each time the menu is
    	// prepared.
    	MenuItem l_meSearch_Options = menu.findItem(R.id.me_Search_Options);
    	MenuItem l_meSearch_SingleText = menu.findItem(R.id.me_Search_SingleText);
    	
    	l_meSearch_Options.setVisible(false);
    	l_meSearch_SingleText.setVisible(false);
    	
    	 return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
    	// Inflate the menu; this adds items to the action bar if it is present.
    	getMenuInflater().inflate(R.menu.list_action_menu, menu);
    	
    	return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The toggle handles the home icon first, so a tap there opens or closes the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)){
        	return true;
        }
        // Handle action buttons
        final int id = item.getItemId();
        
        switch (id){
        	case R.id.me_Refresh:
        	// Refresh leaves the switch and falls through to return false, doing nothing here.
        	break;
        	case R.id.me_Add:
        		Bundle l_Bundle = new Bundle();
        		// An Add request carries only State; its branch in RunServicesOnSelectMenu reads
        		// no other key.
        		l_Bundle.putInt("State", EnumGlobal.RetryState.AddClick.toInt());
        		RunServicesOnSelectMenu(l_Bundle);
        	return true;
        	default:
        	return super.onOptionsItemSelected(item);
        }                

        return false;
    }
    
    /**
     * This listener will only invoked by Work Order list. When user choose different view
     */
    @Override
    public boolean  onNavigationItemSelected(int itemPosition, long itemId){
    	//case refreshing the list, we have to override the original fragment. Otherwise not update the content view in the fragment.
    	getCommonFragmentMgr().beginTransaction().replace(R.id.list_container, new WOResolutionListFragment()).commit();
        // Each view choice replaces the list container with a new WOResolutionListFragment,
        // because a refresh of the existing one would not update its view; itemPosition is not
        // read here.
        return false;
    }
    
    //Handle if user select menu item 
    private Bundle GetRetryBundleOnSelectMenu(String aMenuCode, String aMenuName, Boolean aShouldCloseDrawer){
    	// Each GetRetryBundle* method builds a request token. The "State" int picks the branch in
    	// RunServicesOnSelectMenu, and the keys must match what that branch reads.
    	Bundle l_Bundle = new Bundle();
    	l_Bundle.putInt("State", EnumGlobal.RetryState.List.toInt());
		l_Bundle.putString("MenuCode", aMenuCode);
		l_Bundle.putString("MenuName", aMenuName);
		l_Bundle.putBoolean("ShouldCloseDrawer", aShouldCloseDrawer);
		
		return l_Bundle;
    }
    
    //Handle if user click log out menu item
    private Bundle GetRetryBundleOnSignoutMenu(Boolean aIsBackPress){
    	// IsBackPress is true from onBackPressed and false from the sign-out menu; only true asks
    	// for confirmation before leaving.
    	Bundle l_Bundle = new Bundle();
    	l_Bundle.putInt("State", EnumGlobal.RetryState.Signout.toInt());
		l_Bundle.putBoolean("ShouldCloseDrawer", false);
		l_Bundle.putBoolean("IsBackPress", aIsBackPress);
		
		return l_Bundle;
    }
    
    //Handle if user click select popup menu button
    private Bundle GetRetryBundleOnOpenPopup(int aWOID, int aAssetID){
    	// The work order and asset IDs go under the same keys that are later copied into the
    	// details intent.
    	Bundle l_Bundle = new Bundle();
    	l_Bundle.putInt("State", EnumGlobal.RetryState.SubMenuClick.toInt());
		l_Bundle.putInt("com.weldevan.tech.app.DetailsID", aWOID);
		l_Bundle.putInt("com.weldevan.tech.app.DetailsID1", aAssetID);
		
		return l_Bundle;
    }
    
    //The meta data are the variables which passing through the bundle object.
    private void RunServicesOnSelectMenu(Parcelable aToken){
    	//Removes the unhandled Undo-retry bar on layout
    	UndoBarController.clear(MainListActivity.this);	  
    	  
    	// Clears any pending retry bar first, so an older retry cannot be replayed after a newer
    	// request. A null token then does nothing, and a State that no branch matches does nothing
    	// either.
    	if(aToken != null){
	    	//Get the services variables from the bundle.
			int l_State = ((Bundle)aToken).getInt("State");
	    	
		    // When offline, nothing runs: the same token goes to the undo bar, so a retry replays
		    // exactly this request.
		    if(ConnectionDetector.IsConnectingToInternet(this)){
		    	// A session that has already logged out is ended instead of running the request.
		    	if(getCommonFunction().IsAlreadyLogout(this)){
		    		//If the session is logged out now
		    		getCommonFunction().EndSession(this);
		    	}else{
		    		//If the session is still current, then
			    	//Parameters binder
			        if(l_State == EnumGlobal.RetryState.List.toInt()){
			        	String l_MenuCode	= ((Bundle)aToken).getString("MenuCode");
			    		String l_MenuName	= ((Bundle)aToken).getString("MenuName");
			    		Boolean l_ShouldCloseDrawer	= ((Bundle)aToken).getBoolean("ShouldCloseDrawer");
			    		
			    		//select the menu item
			    		SelectMenuItem(l_MenuCode, l_MenuName, l_ShouldCloseDrawer);
			    	}else if (l_State == EnumGlobal.RetryState.SubMenuClick.toInt()){
			    		//update work order attendance by cancel countdown
			    		UpdateAttendanceControls(true);
			    		
			    		// A missing key reads as 0 from getInt, so a token without IDs still opens
			    		// details with IDs of 0.
			    		int l_WOID	= ((Bundle)aToken).getInt("com.weldevan.tech.app.DetailsID");
			    		int l_AssetID	= ((Bundle)aToken).getInt("com.weldevan.tech.app.DetailsID1");
			    		Intent l_details = new Intent(MainListActivity.this, MainDetailsActivity.class);
			            // BROUGHT_TO_FRONT is set on the intent that opens the details screen.
			            l_details.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			        
			            //Only pass the most important information between list and detail
			            l_details.putExtra("com.weldevan.tech.app.DetailsID", l_WOID);
			            l_details.putExtra("com.weldevan.tech.app.DetailsID1", l_AssetID);
			            startActivity(l_details);
			    	}else if (l_State == EnumGlobal.RetryState.AddClick.toInt()){
			    		//update work order attendance by cancel countdown
			    		UpdateAttendanceControls(true);
			    		
			    		// Add opens the same details activity with no IDs, which
			    		// MainDetailsActivity has to handle.
			    		Intent l_details = new Intent(MainListActivity.this, MainDetailsActivity.class);
			            l_details.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	
			            startActivity(l_details);
			    	}else if (l_State == EnumGlobal.RetryState.Signout.toInt()){
			    		Boolean l_isBackPress	= ((Bundle)aToken).getBoolean("IsBackPress");
			    		BackSpaceAction(l_isBackPress);
			    	}
		    	}
		    }else{
		    	// The same Parcelable is handed back through onUndo when the user taps retry.
		    	UndoBarController.show(this, getString(R.string.am_UndoNoConnectionMsg), this, UndoBarController.RETRYSTYLE, aToken);
		    }
    	}
    }
    
    @Override
	public void onUndo(Parcelable token){
    	// Replays the stored request through the same checks; if still offline, the retry bar
    	// appears again.
    	RunServicesOnSelectMenu(token);
	}
    
    /**
     * Opens the fragment of the selected menu.
     */
    private void SelectMenuItem(String aMenuCode, String aMenuName, Boolean aShouldCloseDrawer) {
    	// Menu code and name are stored globally before ActionBarSetting, which reads them back.
    	GlobalApp.helper.SetMenuCode(aMenuCode);
    	GlobalApp.helper.setMenuName(aMenuName);
    	
    	//load the role permission of the menu
        new AsyncGetRolePermission().execute(aMenuCode);
    	
    	//change list setting
        ActionBarSetting();
    
        //Show the list fragment of the selected menu.
        if (aMenuCode.equals(EnumGlobal.MenuCode.M028.toString())){    	                	
        	// Only M028, M193 and M001 have fragments here. Any other code still updates the
        	// title, permissions and drawer, but leaves the list container unchanged.
        	WOResolutionListFragment l_fragment = new WOResolutionListFragment();
        	getAccessFragment().ReplaceFragment(l_fragment, "com.weldevan.tech.app.woresolutionlistfragment", R.id.list_container, getCommonFragmentMgr());      
        }else if (aMenuCode.equals(EnumGlobal.MenuCode.M193.toString())){    	                	
	        PersonalStoreListFragment l_fragment = new PersonalStoreListFragment();
	        getAccessFragment().ReplaceFragment(l_fragment, "com.weldevan.tech.app.personalstorelistfragment", R.id.list_container, getCommonFragmentMgr());        	        
        }else if (aMenuCode.equals(EnumGlobal.MenuCode.M001.toString())){    	                	
        	DashboardFragment l_fragment = new DashboardFragment();
	        getAccessFragment().ReplaceFragment(l_fragment, "com.weldevan.tech.app.dashboardfragment", R.id.list_container, getCommonFragmentMgr());
        }
        
        //Onclicking menu item, should close drawer                
        if (aShouldCloseDrawer){mDrawerLayout.closeDrawer(mDrawerMenuList);}
        // Any WorkSafe photo screens are dropped on every menu change, so they do not stay over
        // the new list.
        RemoveWorkSafePhotoFragments();
    }
    
    /**
     * Actionbar setting.
     * 	Work order list uses list navigation, other menus show the title text.
     */
    private void ActionBarSetting(){
        // The M028 work order list shows a view-type dropdown from me_viewtype in place of the
        // title, with this activity as the callback. Every other menu shows its title with
        // standard navigation.
        if (GlobalApp.helper.GetMenuCode().equals(EnumGlobal.MenuCode.M028.toString())){    	
        	//populate view menu
            String[] l_menu = getResources().getStringArray(R.array.me_viewtype);
            
            getActionBar().setDisplayShowTitleEnabled(false);
            getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            getActionBar().setListNavigationCallbacks(new ArrayAdapter<String>(getActionBar().getThemedContext(), android.R.layout.simple_list_item_1, android.R.id.text1, l_menu), this);
        }else{
        	getActionBar().setDisplayShowTitleEnabled(true);
            getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);        
        }
                    
        // Goes through the overridden setTitle, so mTitle is updated and closing the drawer shows
        // the menu name.
        setTitle(GlobalApp.helper.getMenuName());
    }
    
    private void RemoveWorkSafePhotoFragments(){
    	// Checked by tag first. Flag 1 is POP_BACK_STACK_INCLUSIVE, which pops the named entry and
    	// everything above it.
    	if(getCommonFragmentMgr().findFragmentByTag("com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment") != null){
	    	getCommonFragmentMgr().popBackStack("com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment", 1);
    	}
    	if(getCommonFragmentMgr().findFragmentByTag("com.weldevan.tech.app.fragment.WorkSafePhotosFragment") != null){
	    	getCommonFragmentMgr().popBackStack("com.weldevan.tech.app.fragment.WorkSafePhotosFragment", 1);
    	}
    }
    
    @Override
    public void setTitle(CharSequence title){
        // Keeping mTitle current means onDrawerClosed restores the latest menu name rather than
        // the activity label.
        mTitle = title;
        getActionBar().setTitle(mTitle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState){
        // Run after state restore, so the drawer icon matches whether the drawer was left open.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on to the toggle so its icon state stays in step.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    
    private void createGroupList(){
		mGroupList = new ArrayList<MenuInfo>();
		
		for(MenuInfo l_groupMenuInfo : mMenuInfoList) {
			// An entry is a group unless it is a child with a real parent. A child whose
			// ParentMenuCode reads "anyType{}" still becomes a group. ParentMenuCode must be
			// non-null for child entries.
			if(l_groupMenuInfo.IsChildMenu && !l_groupMenuInfo.ParentMenuCode.toString().equals("anyType{}")){
				//it is child menu, dont show
			}else{
				mGroupList.add(l_groupMenuInfo);
			}
		}
	}
	
	private void createCollection(){
		// Children
		mMenuCollection = new LinkedHashMap<MenuInfo, List<MenuInfo>>();
		// Scans the whole menu list for each group, so the cost grows with groups times entries.
		for(MenuInfo l_groupMenuInfo : mGroupList){
			mChildList = new ArrayList<MenuInfo>();
			
			if (mMenuInfoList != null){
				for(MenuInfo l_childMenuInfo : mMenuInfoList) {
					// A child joins a group when its ParentMenuCode equals the group's MenuCode; a
					// group with no match gets an empty list, which makes it a menu that opens
					// directly.
					if (l_childMenuInfo.IsChildMenu && l_groupMenuInfo.MenuCode.equals(l_childMenuInfo.ParentMenuCode)){
						mChildList.add(l_childMenuInfo);
					}
				}
			}
    		
    		mMenuCollection.put(l_groupMenuInfo, mChildList);
		}
	}
    
    private void GetLocalMenuList(){
    	CommonServices l_commonServices = new CommonServices();
		
		// Loaded synchronously on the UI thread, before the tree is built.
		mMenuInfoList = l_commonServices.GetMenuList();
		
		// Groups must be built before the collection, because createCollection walks mGroupList.
		createGroupList();
		createCollection();
		
		//Assign values to adapter and refresh.
		mExpAdapter.setItemList (mGroupList, mMenuCollection);
    	// Refreshes the list after the adapter has been given the new group list and map.
    	mExpAdapter.notifyDataSetChanged();
    	
    	//show list
		mDrawerLayout.openDrawer(Gravity.LEFT);
    	
    	//Expand the list at start
    	final int count = mExpAdapter.getGroupCount();
    	// Counts 1..count and expands position-1, so every group opens; with 3 groups, indexes 0,
    	// 1 and 2 expand.
    	for (int position = 1; position <= count; position++){
    		mExpListView.expandGroup(position - 1);
		}
    	
    	// Assumes at least one group; an empty menu makes get(0) throw IndexOutOfBoundsException.
    	MenuInfo l_info = mGroupList.get(0);
    	
    	//invoke the first call
    	RunServicesOnSelectMenu(GetRetryBundleOnSelectMenu(l_info.MenuCode, l_info.MenuName, false));
    }
    
    /**
     * AsyncTask used to send online tracking activity
     */
    private class AsyncSaveTrackingActivity extends AsyncTask<TrackingActivityInfo, Void, Integer>{
		@Override
		protected Integer doInBackground(TrackingActivityInfo... params){
			// Any exception is printed and null is returned, so the result may be null.
			Integer l_TrackingActivityID = null;
			
			try{
				OperationServices l_Service = new OperationServices();
				l_TrackingActivityID = l_Service.SaveTrackingActivity(params[0]);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return l_TrackingActivityID;
		}
		
	    @Override
	    protected void onPostExecute(Integer aTrackingActivityID){
	    	super.onPostExecute(aTrackingActivityID);
	    	// Runs whatever the result was, so sign-out leaves the screen even when the save
	    	// failed.
	    	CloseList();
	    }
    }
    
    /**
	 * AsyncTask used to get permission of the user on different menu item
	 */
	private class AsyncGetRolePermission extends AsyncTask<String, Void, PermissionInfo>{
	
		@Override
	    protected PermissionInfo doInBackground(String... aMenuCode){
			PermissionInfo l_PermissionList = null;
	    	
	    	// Skips the service call if the task was cancelled before it started, returning null.
	    	if (!isCancelled()){
	    		CommonServices l_commonServices = new CommonServices();
		        // Only the first menu code passed in is used.
		        l_PermissionList = l_commonServices.GetRolePermission(aMenuCode[0]);
	    	}
	    	
	    	return l_PermissionList;
	    }
	    
		@Override
	    protected void onPreExecute(){
	        super.onPreExecute();
	    }
	    
	    @Override
	    protected void onPostExecute(PermissionInfo aPermissionInfo){
	        // A null result leaves the previous permission in place, so the popup keeps the last
	        // loaded rights.
	        if(aPermissionInfo != null){
	        	try{
	        		//Set as instance variable.
	        		mPermissionInfo = aPermissionInfo;
	            }catch (Exception e){
	            }
	        }
	    }
	}
	
	private void ShowClockingWarningDialog(){
    	AlertDialogFragment adf = new AlertDialogFragment();
		// Replaces the @WONO placeholder with the work order number being clocked.
		adf.SetMessage(getString(R.string.am_StillClocking).replace("@WONO", GlobalApp.clocking.getClockingWONO()));
		adf.SetPositiveOk(getString(R.string.bn_Ok));
		adf.SetTitle(getString(R.string.am_WarningTitle));
		adf.show(getCommonFragmentMgr(), "");
    }
	
	private void ShowClockedWarningDialog(){
    	AlertDialogFragment adf = new AlertDialogFragment();
		adf.SetMessage(getString(R.string.am_ClockIsNotSave));
		adf.SetPositiveOk(getString(R.string.bn_Ok));
		adf.SetTitle(getString(R.string.am_WarningTitle));
		// Cannot be dismissed by tapping outside or pressing back; OK reopens the panel so the
		// clocked time can be saved.
		adf.setCancelable(false);
		adf.show(getCommonFragmentMgr(), "");
		adf.PositiveOk_Listener = new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				// Expanding the panel triggers onPanelExpanded, which hides the bar and locks the
				// drawers again.
				mSlidingUpPanelLayout.expandPane();
			}
		};
    }
	
    private void BackSpaceAction(Boolean aIsFromSystemBackPressed){
		//if the clocking panel is expanded, then collapse it first
		if(mSlidingUpPanelLayout.isExpanded()){
			// Checks run in priority order, and one back press handles only the first match: an
			// expanded panel is just collapsed, and a second press moves on.
			mSlidingUpPanelLayout.collapsePane();
		}else{
			//if workSafe photos fragment is opened, then change the action bar and clear fragment
			if(getCommonFragmentMgr().findFragmentByTag("com.weldevan.tech.app.fragment.WorkSafePhotosFragment") != null){
		    	 // Leaving the photo screens restores the action bar for the current menu before
		    	 // the fragments are popped.
		    	 ActionBarSetting();     	    	 
		         RemoveWorkSafePhotoFragments();
			}else{
				// A running clock blocks sign-out with a warning, and so does a stopped but
				// unsaved one.
				if(GlobalApp.clocking.getIsInProgress()){
					//if still running, show the warning.
					ShowClockingWarningDialog();
				}else if((!GlobalApp.clocking.getIsInProgress()) && (GlobalApp.clocking.getStopWatchLastTime() != 0)){
					//if the clocked time is not saved yet, show the warning.
					ShowClockedWarningDialog();
				}else{
					//clocking has finished or no clocking happened yet.
					if(aIsFromSystemBackPressed){
						// A system back press asks for confirmation first; the drawer's sign-out
						// item leaves at once.
						AlertDialogFragment l_ald = new AlertDialogFragment();
	    				l_ald.SetMessage(getString(R.string.am_ConfirmSignOut));
	    				l_ald.SetPositiveOk(getString(R.string.bn_SignOut));
	    				l_ald.SetNegativeOk(getString(R.string.bn_Cancel));
	    				l_ald.PositiveOk_Listener = new DialogInterface.OnClickListener(){
	    					@Override
	    					public void onClick(DialogInterface dialog, int which){
	    						GoBackToChooseCompany();
	    					}
	    				};
	    				l_ald.show(getFragmentManager(), "");
					}else{
						GoBackToChooseCompany();
					}
				}
			}
		 }
    }
	
	private void GoBackToChooseCompany(){
		//Save Offline signOut TrackingActivity
		TrackingActivityInfo l_info = new TrackingActivityInfo();
		// Reads the last used user, company and employee from preferences, using "" and 0 when
		// absent.
		String l_LastLoginUserName = getPref().getString("com.weldevan.tech.app.last_used_user_name", "");
		
		l_info.setAptiCoy_ID(getPref().getInt("com.weldevan.tech.app.last_used_company_id", 0));
		l_info.setCreated_By(l_LastLoginUserName);
		l_info.setEmployee_ID(getPref().getInt("com.weldevan.tech.app.last_used_employee_id", 0));
		l_info.setTrackingAct_DateTime(new Date());
		// Records the sign-out as an Offline event with no work order (ID 0).
		l_info.setTrackingAct_Type_ID(EnumGlobal.TrackingActivityTypeID.Offline.toInt());
		l_info.setRemarks("Sign out");
		l_info.setWO_ID(0);
		
		// The save runs off the UI thread; its onPostExecute calls CloseList, so leaving waits for
		// the save attempt to finish.
		new AsyncSaveTrackingActivity().execute(l_info);
	}
	
	//Go back to company list
	private void CloseList(){
		if(mProgressDialog != null){mProgressDialog.dismiss();}
		
		Intent l_intentWeldeVanHub = new Intent(this, WeldeVanHubActivity.class);
		// Brings the hub to the front, and finish removes this screen from the back stack.
		l_intentWeldeVanHub.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	    startActivity(l_intentWeldeVanHub);
	    finish();
	}
	
	@Override
	public void onBackPressed(){
		// Back goes through the same connection and session checks as the menu, so offline it
		// shows the retry bar instead of leaving.
		RunServicesOnSelectMenu(GetRetryBundleOnSignoutMenu(true));
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Clears the current work order selection each time the list returns, then works out the
	    // panel visibility again from the clocking state.
	    GlobalApp.clocking.setCurrentWOID(0);
    	GlobalApp.clocking.setCurrentWONO("");
	    VisibleSlidingSetting();
	}
	
	@Override
	protected void onDestroy(){
		// Hides the clocking panel before the activity is torn down.
		InvisibleSliding();
		super.onDestroy();
	}
}
