/*
 * Shows the activities of one work order's maintenance group in five tabs: tasks, parts, tools,
 * safety and documents. Each tab's list is fetched from OperationServices by its own AsyncTask and
 * bound to a card-list adapter. onCreateView builds the tabs and lists, and the first
 * onCreateOptionsMenu loads all five lists; later refreshes, saves and status changes reload a
 * single list, usually the current tab's. The current tab tag decides which add items the menu
 * shows, which type code goes to the service, and which lookup or details fragment opens. IDs
 * picked in a lookup list arrive as arguments and are saved for the current tab. A delete marks
 * the entry deleted and offers an undo bar that marks it active again.
 */
package com.weldevan.mobile.app.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.at.weldevan.app.undobar.UndoBarController;
import com.at.weldevan.app.undobar.UndoBarController.UndoListener;
import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterSimpleCardList;
import com.weldevan.mobile.app.adapter.AdapterSimpleExpandableCardList;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.info.MGItemInfo;
import com.weldevan.mobile.app.info.MGTaskSafetyDocInfo;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.service.ConnectionDetector;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.EnumGlobal.Action;
import com.weldevan.mobile.app.utils.EnumGlobal.CardListType;
import com.weldevan.mobile.app.utils.EnumGlobal.MGTypeShortCode;
import com.weldevan.mobile.app.utils.EnumGlobal.ProvidedBy;
import com.weldevan.mobile.app.utils.EnumGlobal.RetryState;
import com.weldevan.mobile.app.utils.EnumGlobal.Status_ID;
import com.weldevan.mobile.app.utils.GlobalApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The fragment is its own undo, item-click, long-click and child-click listener, so every list and
 * the undo bar route their events back into this class.
 */
public class WOMaintGroupDetailsFragment extends CommonDetailFragment
		implements UndoListener, OnItemClickListener,OnItemLongClickListener ,OnChildClickListener {
	
	public static final String TAG = "com.weldevan.tech.app.workordermaintgroupdetailsfragment";
	/**
	 * Argument key for the highest designation ID; the same key is forwarded to every lookup and
	 * details fragment opened from here.
	 */
	public static final String EXTRA_HIGHEST_DESIGNATION_ID = "com.weldevan.tech.app.highestdesignationid";
	/**
	 * Argument key for IDs chosen in a lookup list; when present, onCreateView saves them for the
	 * current tab.
	 */
	public static final String EXTRA_SELECTED_IDS = "com.weldevan.tech.app.selectedids";
	/**
	 * Argument key for the tab tag to select on open; a non-empty value also makes task and safety
	 * groups open expanded.
	 */
	public static final String EXTRA_SELECTED_TAB = "com.weldevan.tech.app.selectedtab";
	
	
	private View mRoot;

	/**
	 * Zero means the ID has not been read yet, so GetWorkOrderID reads it again from the
	 * arguments.
	 */
	private int mWorkOrderID = 0;
	/**
	 * Any value above 0 lets the popup menu offer delete on entries whose I1 is not the current
	 * user's ID.
	 */
	private int mHightDesignationID = 0;
	/**
	 * When true, every task and safety group is expanded after each load; any click that opens a
	 * details fragment sets it, so the groups are open again on return.
	 */
	private Boolean mIsExpend = false;
	/**
	 * Tag of the tab to show when the view is rebuilt; each Show method records the current tab
	 * here before replacing the fragment, and the retained instance keeps it.
	 */
	private String mSelectedTab ="";
	/**
	 * Cleared in onDestroyView, so a later onCreateView of the same instance does not save the
	 * same IDs a second time.
	 */
	private List<Integer> mSelectedIDFromLookup = null;
	/**
	 * Makes the full load happen only on the first onCreateOptionsMenu, although
	 * invalidateOptionsMenu on every tab change builds the menu again.
	 */
	Boolean mIsDataAlreadyLoad = false;

	private ExpandableListView mExpTaskList;
	private ExpandableListView mExpSafetyList;
	private ListView lstPartList;
	private ListView lstToolList;
	private ListView lstDocsList;
	/**
	 * Status sent by AsyncUpdateStatusOfMGActivities; it must be set before execute because
	 * onPreExecute reads it for the dialog title, and onPostExecute resets it to 0.
	 */
	private int ActionStatusID;
	/**
	 * Null until the menu is created, in which case the progress show and hide methods do nothing.
	 */
	private MenuItem RefreshMenuItem;
	/**
	 * A value of View hides the add items, gives the popup a view-only menu and is passed on to
	 * the adapters and details fragments.
	 */
	private Action mAction;
	private TabHost mTabHost;
	
	/**
	 * The task adapter holds these same set and map objects, so they are cleared and refilled in
	 * place rather than replaced. The groups come from a HashSet, so they have no fixed order.
	 */
	private Set<String> mTaskGroupSet;
	private Map<String, List<SimpleInfo>> mTaskInfoListCollection;
	private List<SimpleInfo> mTaskInfoList;
	private List<SimpleInfo> mToolInfoList;
	private List<SimpleInfo> mPartInfoList;
		
	private List<SimpleInfo> mSafetyInfoList;
	private Set<String> mSafetyGroupSet;
	private Map<String, List<SimpleInfo>> mSafetyInfoListCollection;
	private List<SimpleInfo> mDocsInfoList;
	/**
	 * Union of task and safety group names offered to the task and safety details fragments; it is
	 * never cleared, so a name stays after its last entry is gone.
	 */
	private Set<String> mCommonGroupSet;
	
	/**
	 * Created once per view in BindControl; the list tasks later push new data into them.
	 */
	AdapterSimpleCardList mAdapterOfDocs;
	AdapterSimpleCardList mAdapterOfPart;
	AdapterSimpleCardList mAdapterOfTool;
	private AdapterSimpleExpandableCardList mAdapterOfTask;
	AdapterSimpleExpandableCardList mAdapterOfSafety;
	
	public MenuItem getRefreshMenuItem() {
		return RefreshMenuItem;
	}

	public void setRefreshMenuItem(MenuItem refreshMenuItem) {
		this.RefreshMenuItem = refreshMenuItem;
	}
	
	/**
	 * Each getter creates an empty collection when the field is null, so it never returns null.
	 * For example, a failed load stores null through the setter, and the next get returns a fresh
	 * empty list.
	 */
	public List<SimpleInfo> getTaskInfoList() {
		if (mTaskInfoList == null)
			mTaskInfoList = new ArrayList<SimpleInfo>();
		return mTaskInfoList;
	}
	
	public void setTaskInfoList(List<SimpleInfo> taskInfoList) {
		this.mTaskInfoList = taskInfoList;
	}
	
	public Set<String> getTaskGroupSet() {
		if (mTaskGroupSet == null)
			mTaskGroupSet = new HashSet<String>();
		return mTaskGroupSet;
	}
	
	public void setTaskGroupSet(Set<String> taskGroupSet) {
		this.mTaskGroupSet = taskGroupSet;
	}
	
	public Map<String, List<SimpleInfo>> getTaskInfoListCollection() {
		if (mTaskInfoListCollection == null)
			mTaskInfoListCollection = new LinkedHashMap<String, List<SimpleInfo>>();
		return mTaskInfoListCollection;
	}
	
	public void setTaskInfoListCollection(Map<String, List<SimpleInfo>> taskInfoListCollection) {
		this.mTaskInfoListCollection = taskInfoListCollection;
	}
	
	public List<SimpleInfo> getPartInfoList() {
		if (mPartInfoList == null)
			mPartInfoList = new ArrayList<SimpleInfo>();
		return mPartInfoList;
	}
	
	public void setPartInfoList(List<SimpleInfo> partInfoList) {
		this.mPartInfoList = partInfoList;
	}
	
	public List<SimpleInfo> getToolInfoList() {
		if (mToolInfoList == null)
			mToolInfoList = new ArrayList<SimpleInfo>();
		return mToolInfoList;
	}

	public void setToolInfoList(List<SimpleInfo> toolInfoList) {
		this.mToolInfoList = toolInfoList;
	}
	
	public List<SimpleInfo> getSafetyInfoList() {
		if (mSafetyInfoList == null)
			mSafetyInfoList = new ArrayList<SimpleInfo>();
		return mSafetyInfoList;
	}
	
	public void setSafetyInfoList(List<SimpleInfo> safetyInfoList) {
		this.mSafetyInfoList = safetyInfoList;
	}
	
	public Set<String> getSafetyGroupSet() {
		if (mSafetyGroupSet == null)
			mSafetyGroupSet = new HashSet<String>();
		return mSafetyGroupSet;
	}
	
	public void setSafetyGroupSet(Set<String> safetyGroupSet) {
		this.mSafetyGroupSet = safetyGroupSet;
	}
	
	public Map<String, List<SimpleInfo>> getSafetyInfoListCollection() {
		if (mSafetyInfoListCollection == null)
			mSafetyInfoListCollection = new LinkedHashMap<String, List<SimpleInfo>>();
		return mSafetyInfoListCollection;
	}
	
	public void setSafetyInfoListCollection(Map<String, List<SimpleInfo>> safetyInfoListCollection) {
		this.mSafetyInfoListCollection = safetyInfoListCollection;
	}
	
	public List<SimpleInfo> getDocsInfoList() {
		if(mDocsInfoList == null)
			mDocsInfoList = new ArrayList<SimpleInfo>();
		return mDocsInfoList;
	}
	
	public void setDocsInfoList(List<SimpleInfo> docsInfoList) {
		this.mDocsInfoList = docsInfoList;
	}
	
	/**
	 * aSelectedIDs must be an ArrayList, because the cast for putIntegerArrayList throws
	 * otherwise; a null list or action leaves its key out of the bundle.
	 */
	public static Fragment newInstance(int aWorkOrderID , int aHightDesignationID , List<Integer> aSelectedIDs , String aSelectedTab , Action aAction) {
		Fragment f = new WOMaintGroupDetailsFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("com.weldevan.tech.app.DetailsID", aWorkOrderID);
		arguments.putInt(EXTRA_HIGHEST_DESIGNATION_ID,aHightDesignationID);
		if(aSelectedIDs!=null)
			arguments.putIntegerArrayList(EXTRA_SELECTED_IDS, (ArrayList<Integer>) aSelectedIDs);
		arguments.putString(EXTRA_SELECTED_TAB,aSelectedTab);
		if(aAction != null)
			arguments.putString("com.weldevan.tech.app.DetailsAction", aAction.toString());
        f.setArguments(arguments);
        return f;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance keeps its fields, such as the loaded lists and mSelectedTab, when
		// the activity is recreated; without setHasOptionsMenu the menu callbacks, and with them
		// the first load, would never run.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		mWorkOrderID = getArguments().getInt("com.weldevan.tech.app.DetailsID");
		mHightDesignationID = getArguments().getInt(EXTRA_HIGHEST_DESIGNATION_ID);
		// Bundle.getIntegerArrayList returns null when the key is absent, which leaves the lookup
		// save off.
		mSelectedIDFromLookup = getArguments().getIntegerArrayList(EXTRA_SELECTED_IDS);
		if(getArguments().getString("com.weldevan.tech.app.DetailsAction") != null)
			mAction = Action.valueOf(getArguments().getString("com.weldevan.tech.app.DetailsAction"));
		// A missing or empty tab leaves mSelectedTab as "" and the groups collapsed.
		if(getArguments().getString(EXTRA_SELECTED_TAB) != null && !getArguments().getString(EXTRA_SELECTED_TAB).equals("")){
			mSelectedTab = getArguments().getString(EXTRA_SELECTED_TAB);
			mIsExpend = true;
		}
	}
	
	/**
	 * Also called from doInBackground of the service tasks, so the argument fallback can run off
	 * the UI thread.
	 */
	private int GetWorkOrderID() {
		if (mWorkOrderID == 0)
			mWorkOrderID = getArguments().getInt("com.weldevan.tech.app.DetailsID");
		return mWorkOrderID;
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		
		mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_workorder_maintgroup_details, null);
		
		setupUI(mRoot);
		
		// Only a View action overrides the value read in onCreate; any other action string keeps
		// that value.
		String l_Action = getArguments().getString("com.weldevan.tech.app.DetailsAction");	
		if(l_Action != null && l_Action.equals(EnumGlobal.Action.View.toString()))
			mAction = Action.valueOf(l_Action);
		
		// A TabHost outside a TabActivity needs the android.R.id.tabhost ID and a call to setup()
		// before tabs can be added.
		mTabHost = (TabHost)mRoot.findViewById(android.R.id.tabhost);
		mTabHost.setup();
		
		// Tag and indicator are the same localized string, and every other method compares
		// getCurrentTabTag against getString of these resources, so tag and resource must stay in
		// step.
		TabSpec tab = mTabHost.newTabSpec(getString(R.string.tb_Tasks));
		tab.setIndicator(getString(R.string.tb_Tasks));
	    tab.setContent(R.id.layout_task);
	    mTabHost.addTab(tab);
		
	    TabSpec parts = mTabHost.newTabSpec(getString(R.string.tb_Parts));
	    parts.setIndicator(getString(R.string.tb_Parts));
	    parts.setContent(R.id.layout_parts);
	    mTabHost.addTab(parts);
	    
	    TabSpec tools = mTabHost.newTabSpec(getString(R.string.tb_Tools));
	    tools.setIndicator(getString(R.string.tb_Tools));
	    tools.setContent(R.id.layout_tools);
	    mTabHost.addTab(tools);
	    
	    TabSpec safety = mTabHost.newTabSpec(getString(R.string.tb_Safety));
	    safety.setIndicator(getString(R.string.tb_Safety));
	    safety.setContent(R.id.layout_safety);
	    mTabHost.addTab(safety);
	    
	    TabSpec docs = mTabHost.newTabSpec(getString(R.string.tb_Docs));
	    docs.setIndicator(getString(R.string.tb_Docs));
	    docs.setContent(R.id.layout_docs);
	    mTabHost.addTab(docs);
		
	    SetActionBarTitle();
	    // Runs before the change listener is attached, so this first switch does not invalidate
	    // the menu.
	    mTabHost.setCurrentTabByTag(mSelectedTab);
	    // The add items follow the current tab (onPrepareOptionsMenu), so a tab change prepares the
	    // menu again.
	    mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
	    	@Override
	    	public void onTabChanged(String tabId) {
	    		getActivity().invalidateOptionsMenu();
	    	}
	    });
	    
	    // The save must follow the tab selection, because the save tasks read the current tab in
	    // onPreExecute, which runs inside execute on this thread.
	    if(mSelectedIDFromLookup != null){
	    	mIsExpend = true;
	    	SaveSelectedIDs();
	    }
	    
	    // FindControl looks up the lists inside mTabHost, so it must come after the tabs exist,
	    // and BindControl needs the lists it finds.
	    FindControl();
		BindControl();
		     
		return mRoot;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// With mTabHost null, onPrepareOptionsMenu leaves the menu alone until the view is built
		// again.
		mTabHost = null;
		mSelectedIDFromLookup = null;
	}
	
	/**
	 * Tasks, safety and docs are saved as MGTaskSafetyDocInfo, and parts and tools as MGItemInfo;
	 * any other tag saves nothing.
	 */
	private void SaveSelectedIDs() {
		if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Tasks)) || mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Safety)) || mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Docs)))
			new AsyncSaveTaskSafetyDocDetails().execute();
		else if(mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Parts)) || mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Tools)))
			new AsyncSaveItemsDetails().execute();
	}

	/**
	 * Maps the current tab tag to the short code sent to the service, for example the Tools tab to
	 * I; an unknown tag gives "".
	 */
	private String GetSelectedTabID(){
		return mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Tasks)) ? MGTypeShortCode.T.toString() :
			   mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Parts)) ? MGTypeShortCode.P.toString() :
			   mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Tools)) ? MGTypeShortCode.I.toString() :
			   mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Safety)) ? MGTypeShortCode.S.toString() :
			   mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Docs)) ? MGTypeShortCode.D.toString() : "" ;
	}
	
	private void SetActionBarTitle() {
		// The action bar title is cast to String, so it must hold a String rather than another
		// CharSequence.
		String l_existingTitle = (String) getActivity().getActionBar().getTitle();
		String l_newTitle = getString(R.string.pc_MGActivities);
		// This drops the previous " - suffix" so repeated visits don't stack suffixes. For
		// example, "WO 12 - Activities" cuts at lastIndexOf("-"), trims to "WO 12", and
		// becomes "WO 12 - " plus the new title.
		if(l_existingTitle.contains("-") && l_existingTitle.split("-").length > 0){
			l_existingTitle = l_existingTitle.substring(0, l_existingTitle.lastIndexOf("-")).trim();
		}
		getActivity().getActionBar().setTitle(l_existingTitle +" - "+l_newTitle);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.details_maintgroup_menu, menu);

		// The first load waits for the menu so the refresh item exists and can show progress while
		// the lists load.
		if (menu.findItem(R.id.me_Refresh) != null) {
			setRefreshMenuItem(menu.findItem(R.id.me_Refresh));
			if(!mIsDataAlreadyLoad){
				RunServicesOnLoadList(GetRetryBundle(true));
				mIsDataAlreadyLoad = true;
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Refresh returns true at once and reloads only the current tab; the add items break out
		// and return the result of super.
		switch (item.getItemId()) {
		case R.id.me_Refresh:
			setRefreshMenuItem(item);
			RunServicesOnLoadList(GetRetryBundle(false));
            return true;
		case R.id.me_AddExistingTask:
			ShowTaskLookupList();
			break;
		case R.id.me_AddAdhocTask:
			ShowTaskDetails(0,0);
			break;
		case R.id.me_AddExistingParts:
			ShowItemsLookupList(MGTypeShortCode.P.toString());
			break;
		case R.id.me_AddAdhocParts:
			ShowItemDetails(0 , MGTypeShortCode.P.toString() ,false);
			break;
		case R.id.me_AddExistingTools:
			ShowItemsLookupList(MGTypeShortCode.I.toString());
			break;
		case R.id.me_AddAdhocTools:
			ShowItemDetails(0 , MGTypeShortCode.I.toString() , false);
			break;
		case R.id.me_AddExistingSafety:
			ShowSafetyLookupList();
			break;
		case R.id.me_AddAdhocSafety:
			ShowSafetyDetails(0,0);
			break;
		case R.id.me_AddExistingDocs:
			ShowDocsLookupList();
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	

	/**
	 * The bundle also serves as the undo-bar token: State List tells onUndo to retry the load, and
	 * IsLoadAll chooses all five lists or only the current tab.
	 */
	private Bundle GetRetryBundle(Boolean aIsLoadAll) {
		Bundle l_Bundle = new Bundle();
		l_Bundle.putInt("State", RetryState.List.toInt());
		l_Bundle.putBoolean("IsLoadAll", aIsLoadAll);
		return l_Bundle;
	}
	
	private void RunServicesOnLoadList(Parcelable aToken) {
		// Any undo bar on screen, including a pending delete undo, is cleared before a load.
		UndoBarController.clear(getActivity());

		if (aToken != null) {
			// Offline, the retry bar gets the same token, so pressing it reaches onUndo and
			// repeats this call with the same IsLoadAll.
			if (ConnectionDetector.IsConnectingToInternet(getActivity())) {
				Boolean l_IsLoadAll = ((Bundle) aToken).getBoolean("IsLoadAll");
				if (l_IsLoadAll) {
					// The five tasks run independently, and each one updates only its own list and
					// adapter.
					new AsyncGetWOMaintGroupTaskList().execute();
					new AsyncGetWOMaintGroupPartsList().execute();
					new AsyncGetWOMaintGroupToolsList().execute();
					new AsyncGetWOMaintGroupSafetyList().execute();
					new AsyncGetWOMaintGroupDocsList().execute();
				} else {
					// With IsLoadAll false, only the list of the current tab's short code is
					// fetched; an unknown tab fetches nothing.
					if (GetSelectedTabID().equals(MGTypeShortCode.T.toString()))
						new AsyncGetWOMaintGroupTaskList().execute();
					else if(GetSelectedTabID().equals(MGTypeShortCode.P.toString()))
						new AsyncGetWOMaintGroupPartsList().execute();
					else if(GetSelectedTabID().equals(MGTypeShortCode.I.toString()))
						new AsyncGetWOMaintGroupToolsList().execute();
					else if(GetSelectedTabID().equals(MGTypeShortCode.S.toString()))
						new AsyncGetWOMaintGroupSafetyList().execute();
					else if(GetSelectedTabID().equals(MGTypeShortCode.D.toString()))
						new AsyncGetWOMaintGroupDocsList().execute();
				}
			} else {
				UndoBarController.show(getActivity(),getString(R.string.am_UndoNoConnectionMsg), this,UndoBarController.RETRYSTYLE, aToken);
			}
		}
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		
		if(mTabHost!=null && menu != null){
			// Every add item is hidden first, then only the pair for the current tab is shown; the
			// Docs tab has only the add-existing item.
			menu.findItem(R.id.me_AddExistingTask).setVisible(false);
			menu.findItem(R.id.me_AddAdhocTask).setVisible(false);
			menu.findItem(R.id.me_AddExistingParts).setVisible(false);
			menu.findItem(R.id.me_AddAdhocParts).setVisible(false);
			menu.findItem(R.id.me_AddExistingTools).setVisible(false);
			menu.findItem(R.id.me_AddAdhocTools).setVisible(false);
			menu.findItem(R.id.me_AddExistingSafety).setVisible(false);
			menu.findItem(R.id.me_AddAdhocSafety).setVisible(false);
			menu.findItem(R.id.me_AddExistingDocs).setVisible(false);
			// A null action counts as editable, so the add items show unless the action is View.
			if(mTabHost.getCurrentTabTag()!=null && (mAction == null  || mAction != Action.View)){
				if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Tasks))) {
					menu.findItem(R.id.me_AddExistingTask).setVisible(true);
					menu.findItem(R.id.me_AddAdhocTask).setVisible(true);
				} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Parts))) { 
					menu.findItem(R.id.me_AddExistingParts).setVisible(true);
					menu.findItem(R.id.me_AddAdhocParts).setVisible(true);
				} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Tools))) {
					menu.findItem(R.id.me_AddExistingTools).setVisible(true);
					menu.findItem(R.id.me_AddAdhocTools).setVisible(true);
				} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Safety))) {
					menu.findItem(R.id.me_AddExistingSafety).setVisible(true);
					menu.findItem(R.id.me_AddAdhocSafety).setVisible(true);
				} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Docs))) {
					menu.findItem(R.id.me_AddExistingDocs).setVisible(true);
				}
			}
		}
	}
	
	//region Show Details Fragment 
	
	private void ShowDetailsFragments(SimpleInfo l_tag) {
		// The card's SimpleInfo fields mean different things by tab: I2 is the autokey for tasks
		// and safety, T1 the file path for docs, and B1 the qty-in-transaction flag for parts,
		// while tools always pass false.
		int i = l_tag.getID();
		if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Tasks))) {
			ShowTaskDetails(i ,l_tag.getI2());
		} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Safety))) {
			ShowSafetyDetails(i,l_tag.getI2());
		} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Docs))) {
			ShowDocDetails(i,l_tag.getT1());
		} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Parts))) {
			ShowItemDetails(i, MGTypeShortCode.P.toString(),l_tag.getB1());
		} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Tools))) {
			ShowItemDetails(i, MGTypeShortCode.I.toString(),false);
		}
	}
	
	/**
	 * Reloads the list of the tab that is current when the save or delete ends, which is assumed
	 * to be the tab where it started.
	 */
	private void ReBindList() {
		if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Tasks))) {
			 new AsyncGetWOMaintGroupTaskList().execute();
		} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Safety))) {
			 new AsyncGetWOMaintGroupSafetyList().execute();
		} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Docs))) {
			 new AsyncGetWOMaintGroupDocsList().execute();
		} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Parts))) {
			 new AsyncGetWOMaintGroupPartsList().execute();
		} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Tools))) {
			 new AsyncGetWOMaintGroupToolsList().execute();
		}
	}
	
	/**
	 * Common arguments for the lookup lists; the details fragments build their own bundles with
	 * the same keys.
	 */
	private Bundle DefaultArgumentForMGActivities(){
		Bundle l_argument = new Bundle();
		l_argument.putInt("com.weldevan.tech.app.DetailsID", GetWorkOrderID());
		l_argument.putInt(EXTRA_HIGHEST_DESIGNATION_ID, mHightDesignationID);
		return l_argument;
	}
	
	private void ShowTaskLookupList() {
		// Records the tab so that, when this instance's view is rebuilt, onCreateView returns to
		// it.
		mSelectedTab = mTabHost.getCurrentTabTag();
		TaskLookupListFragment l_fragment = new TaskLookupListFragment();
		l_fragment.setArguments(DefaultArgumentForMGActivities());
		getAccessFragment().ReplaceFragment(l_fragment, "com.weldevan.tech.app.tasklookuplistfragment", R.id.detail_container,getCommonFragmentMgr());
	}
	
	private void ShowSafetyLookupList() {
		mSelectedTab = mTabHost.getCurrentTabTag();
		SafetyLookupListFragment l_fragment = new SafetyLookupListFragment();
		l_fragment.setArguments(DefaultArgumentForMGActivities());
		getAccessFragment().ReplaceFragment(l_fragment, "com.weldevan.tech.app.safetylookuplistfragment",R.id.detail_container, getCommonFragmentMgr());
	}
	
	private void ShowDocsLookupList() {
		mSelectedTab = mTabHost.getCurrentTabTag();
		DocsLookupListFragment l_fragment = new DocsLookupListFragment();
		l_fragment.setArguments(DefaultArgumentForMGActivities());
		getAccessFragment().ReplaceFragment(l_fragment, "com.weldevan.tech.app.docslookuplistfragment",R.id.detail_container, getCommonFragmentMgr());
	}
	
	private void ShowItemsLookupList(String aType) {
		mSelectedTab = mTabHost.getCurrentTabTag();
		ItemsLookupListFragment l_fragment = new ItemsLookupListFragment();
		Bundle l_argument = DefaultArgumentForMGActivities();
		// The item type, P or I, tells the lookup which list to show; parts and tools share the
		// partslookuplistfragment tag.
		l_argument.putString("com.weldevan.tech.app.itemtype", aType);
		l_fragment.setArguments(l_argument);
		getAccessFragment().ReplaceFragment(l_fragment, "com.weldevan.tech.app.partslookuplistfragment",R.id.detail_container, getCommonFragmentMgr());
	}
	
	private void ShowTaskDetails(int aTaskID , int aAutokey) {
		mSelectedTab = mTabHost.getCurrentTabTag();
		// The union of task and safety groups is built first, so the details form can offer group
		// names from both lists.
		CreateCommonGroupList();
		Bundle l_argument = new Bundle();
		l_argument.putStringArray("com.weldevan.tech.app.taskgrouplist",(String[]) mCommonGroupSet.toArray(new String[0]));
		l_argument.putInt("com.weldevan.tech.app.taskid", aTaskID);
		l_argument.putInt("com.weldevan.tech.app.autokey", aAutokey);
		l_argument.putInt("com.weldevan.tech.app.DetailsID", GetWorkOrderID());
		l_argument.putInt(EXTRA_HIGHEST_DESIGNATION_ID, mHightDesignationID);
		if(mAction != null)
			l_argument.putString("com.weldevan.tech.app.DetailsAction", mAction.toString());
		TaskDetailsFragment l_fragment = new TaskDetailsFragment();
		l_fragment.setArguments(l_argument);
		getAccessFragment().ReplaceFragment(l_fragment, "com.weldevan.tech.app.taskfragment",R.id.detail_container, getCommonFragmentMgr());
	}
	
	private void ShowSafetyDetails(int aID , int aAutokey) {
		mSelectedTab = mTabHost.getCurrentTabTag();
		// Safety details get the same combined task and safety group list as task details.
		CreateCommonGroupList();
		Bundle l_argument = new Bundle();
		l_argument.putStringArray("com.weldevan.tech.app.safetygrouplist",(String[]) mCommonGroupSet.toArray(new String[0]));
		l_argument.putInt("com.weldevan.tech.app.safetyid", aID);
		l_argument.putInt("com.weldevan.tech.app.autokey", aAutokey);
		l_argument.putInt("com.weldevan.tech.app.DetailsID", GetWorkOrderID());
		l_argument.putInt(EXTRA_HIGHEST_DESIGNATION_ID, mHightDesignationID);
		if(mAction != null)
			l_argument.putString("com.weldevan.tech.app.DetailsAction", mAction.toString());
		SafetyDetailsFragment l_fragment = new SafetyDetailsFragment();
		l_fragment.setArguments(l_argument);
		getAccessFragment().ReplaceFragment(l_fragment, "com.weldevan.tech.app.safetyfragment",R.id.detail_container, getCommonFragmentMgr());
	}
	
	/**
	 * Doc details get no group list, only the ID and the file path taken from the card's T1.
	 */
	private void ShowDocDetails(int aID,String aFilePath) {
		mSelectedTab = mTabHost.getCurrentTabTag();
		Bundle l_argument = new Bundle();
		l_argument.putInt("com.weldevan.tech.app.docid", aID);
		l_argument.putString("com.weldevan.tech.app.filepath", aFilePath);
		l_argument.putInt("com.weldevan.tech.app.DetailsID", GetWorkOrderID());
		l_argument.putInt(EXTRA_HIGHEST_DESIGNATION_ID, mHightDesignationID);
		if(mAction != null)
			l_argument.putString("com.weldevan.tech.app.DetailsAction", mAction.toString());
		DocDetailsFragment l_fragment = new DocDetailsFragment();
		l_fragment.setArguments(l_argument);
		getAccessFragment().ReplaceFragment(l_fragment, "com.weldevan.tech.app.docfragment",R.id.detail_container, getCommonFragmentMgr());
	}
	
	private void ShowItemDetails(int aID, String aType,Boolean aIsHaveQtyInTransactionForParts) {
		mSelectedTab = mTabHost.getCurrentTabTag();
		Bundle l_argument = new Bundle();
		l_argument.putInt("com.weldevan.tech.app.itemid", aID);
		l_argument.putString("com.weldevan.tech.app.itemtype", aType);
		l_argument.putInt("com.weldevan.tech.app.DetailsID", GetWorkOrderID());
		l_argument.putInt(EXTRA_HIGHEST_DESIGNATION_ID, mHightDesignationID);
		l_argument.putBoolean("com.weldevan.tech.app.ishaveqtyintransaction", aIsHaveQtyInTransactionForParts);
		if(mAction != null)
			l_argument.putString("com.weldevan.tech.app.DetailsAction", mAction.toString());
		ItemsDetailsFragment l_fragment = new ItemsDetailsFragment();
		l_fragment.setArguments(l_argument);
		// The back-stack tag follows the type: P gives partsfragment, and any other code gives
		// toolsfragment.
		getAccessFragment().ReplaceFragment(l_fragment, aType.equals(MGTypeShortCode.P.toString()) ? "com.weldevan.tech.app.partsfragment" : "com.weldevan.tech.app.toolsfragment",R.id.detail_container, getCommonFragmentMgr());
	}
	
	//endregion
	
	//region AsyncTask List Fragment
	
	private class AsyncGetWOMaintGroupTaskList extends AsyncTask<String, Void, List<SimpleInfo>> {
		
		/**
		 * Cancellation is checked only once, before the call; a service exception is printed and
		 * the task returns null.
		 */
		@Override
		protected List<SimpleInfo> doInBackground(String... params) {
			if (!isCancelled()) {
				OperationServices l_serviceCall = new OperationServices();
				try {
					return l_serviceCall.GetWOMaintGroupTaskList(GetWorkOrderID());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread, so the refresh item can be swapped for a
			// progress bar here.
			ShowProgressOnRefreshMenu();
		}

		@Override
		protected void onPostExecute(List<SimpleInfo> aSimpleInfo) {
			HideProgressOnRefreshMenu();
			try {
					// A null result is stored as is; the getter then turns it into an empty list,
					// so a failed load shows the empty view.
					setTaskInfoList(aSimpleInfo);
					// Order matters: CreateTaskGroupList clears the map and rebuilds the group
					// set, and CreateTaskCollection then needs that set to fill the map.
					CreateTaskGroupList();
					CreateTaskCollection();
					// The same set and map objects go back to the adapter before it is told to
					// redraw.
					mAdapterOfTask.setItemList(getTaskGroupSet(), getTaskInfoListCollection());
					mAdapterOfTask.notifyDataSetChanged();
					if(mIsExpend){
						int count = mAdapterOfTask.getGroupCount();
						// Positions 1 to count become indices 0 to count-1; for 3 groups this
						// expands groups 0, 1 and 2.
						for (int position = 1; position <= count; position++)
							mExpTaskList.expandGroup(position - 1);
						}
					// The empty view is the R.id.empty view found inside the tab host.
					if(getTaskInfoList().size() == 0)
						mExpTaskList.setEmptyView(mTabHost.findViewById(R.id.empty));
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Only adds names. For example, task groups {A, B} and safety groups {B, C} give {A, B, C},
	 * and a later call adds to that result.
	 */
	private void CreateCommonGroupList() {
		if (mCommonGroupSet == null) {
			mCommonGroupSet = new HashSet<String>();
		}
		mCommonGroupSet.addAll(getTaskGroupSet());
		mCommonGroupSet.addAll(getSafetyGroupSet());
	}
	
	/**
	 * The map is cleared here as well, so CreateTaskCollection always rebuilds it from the current
	 * list.
	 */
	private void CreateTaskGroupList() {
		getTaskGroupSet().clear();
		getTaskInfoListCollection().clear();
		for (SimpleInfo l_simpleInfo : getTaskInfoList()) {
			getTaskGroupSet().add(l_simpleInfo.getGroup());
		}
	}
	
	private void CreateSafetyGroupList() {
		getSafetyGroupSet().clear();
		getSafetyInfoListCollection().clear();
		for (SimpleInfo l_simpleInfo : getSafetyInfoList()) {
			getSafetyGroupSet().add(l_simpleInfo.getGroup());
		}
	}
	
	/**
	 * Each group gets its entries in list order. For example, entries (A,x), (B,y), (A,z) give A
	 * to [x, z] and B to [y]; the map's key order follows the HashSet iteration.
	 */
	private void CreateTaskCollection() {
		for (String l_group : getTaskGroupSet()) {
			List<SimpleInfo> l_taskInfoList = new ArrayList<SimpleInfo>();
			for (SimpleInfo l_childInfo : getTaskInfoList()) {
				if (l_group.equals(l_childInfo.getGroup())) {
					l_taskInfoList.add(l_childInfo);
				}
			}
			getTaskInfoListCollection().put(l_group, l_taskInfoList);
		}
	}
	
	private void CreateSafetyCollection() {
		for (String l_group : getSafetyGroupSet()) {
			List<SimpleInfo> l_InfoList = new ArrayList<SimpleInfo>();
			for (SimpleInfo l_childInfo : getSafetyInfoList()) {
				if (l_group.equals(l_childInfo.getGroup())) {
					l_InfoList.add(l_childInfo);
				}
			}
			getSafetyInfoListCollection().put(l_group, l_InfoList);
		}
	}
	
	/**
	 * Parts are shown flat, without grouping, so the result goes straight to the adapter.
	 */
	private class AsyncGetWOMaintGroupPartsList extends AsyncTask<String, Void, List<SimpleInfo>> {
		
		@Override
		protected List<SimpleInfo> doInBackground(String... params) {
			if (!isCancelled()) {
				OperationServices l_serviceCall = new OperationServices();
				try {
					return l_serviceCall.GetWOMaintGroupPartsList(GetWorkOrderID());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ShowProgressOnRefreshMenu();
		}

		@Override
		protected void onPostExecute(List<SimpleInfo> aSimpleInfo) {
			HideProgressOnRefreshMenu();
			try {
					setPartInfoList(aSimpleInfo);
					mAdapterOfPart.setItemList(getPartInfoList());
					mAdapterOfPart.notifyDataSetChanged();
					if(getPartInfoList().size() == 0)
						lstPartList.setEmptyView(mTabHost.findViewById(R.id.empty));
			} catch (Exception e) {
				
			}
			
		}
	}
	
	/**
	 * Tools follow the same flat flow as parts.
	 */
	private class AsyncGetWOMaintGroupToolsList extends AsyncTask<String, Void, List<SimpleInfo>> {
		
		@Override
		protected List<SimpleInfo> doInBackground(String... params) {
			if (!isCancelled()) {
				OperationServices l_serviceCall = new OperationServices();
				try {
					return l_serviceCall.GetWOMaintGroupToolsList(GetWorkOrderID());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ShowProgressOnRefreshMenu();
		}

		@Override
		protected void onPostExecute(List<SimpleInfo> aSimpleInfo) {
			HideProgressOnRefreshMenu();
			try {
					setToolInfoList(aSimpleInfo);
					mAdapterOfTool.setItemList(getToolInfoList());
					mAdapterOfTool.notifyDataSetChanged();
					if(getToolInfoList().size() == 0)
						lstToolList.setEmptyView(mTabHost.findViewById(R.id.empty));
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Safety mirrors the task flow: set the list, rebuild groups and collection, then push them to
	 * the adapter.
	 */
	private class AsyncGetWOMaintGroupSafetyList extends AsyncTask<String, Void, List<SimpleInfo>> {
		
		@Override
		protected List<SimpleInfo> doInBackground(String... params) {
			if (!isCancelled()) {
				OperationServices l_serviceCall = new OperationServices();
				try {
					return l_serviceCall.GetWOMaintGroupSafetyList(GetWorkOrderID());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ShowProgressOnRefreshMenu();
		}

		@Override
		protected void onPostExecute(List<SimpleInfo> aSimpleInfo) {
			HideProgressOnRefreshMenu();
			try {
					setSafetyInfoList(aSimpleInfo);
					CreateSafetyGroupList();
					CreateSafetyCollection();
					mAdapterOfSafety.setItemList(getSafetyGroupSet(), getSafetyInfoListCollection());
					mAdapterOfSafety.notifyDataSetChanged();
					if(mIsExpend){
						int count = mAdapterOfSafety.getGroupCount();
						for (int position = 1; position <= count; position++)
							mExpSafetyList.expandGroup(position - 1);
					}
					if(getSafetyInfoList().size() == 0)
						mExpSafetyList.setEmptyView(mTabHost.findViewById(R.id.empty));
			} catch (Exception e) {
				
			}
			
		}
	}
	
	/**
	 * Docs follow the same flat flow as parts and tools.
	 */
	private class AsyncGetWOMaintGroupDocsList extends AsyncTask<String, Void, List<SimpleInfo>> {
		
		@Override
		protected List<SimpleInfo> doInBackground(String... params) {
			if (!isCancelled()) {
				OperationServices l_serviceCall = new OperationServices();
				try {
					return l_serviceCall.GetWOMaintGroupDocsList(GetWorkOrderID());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ShowProgressOnRefreshMenu();
		}

		@Override
		protected void onPostExecute(List<SimpleInfo> aSimpleInfo) {
			HideProgressOnRefreshMenu();
			try {
				setDocsInfoList(aSimpleInfo);
				mAdapterOfDocs.setItemList(getDocsInfoList());
				mAdapterOfDocs.notifyDataSetChanged();
				if(getDocsInfoList().size() == 0)
					lstDocsList.setEmptyView(mTabHost.findViewById(R.id.empty));
			} catch (Exception e) {
				
			}
		}
	}
	
	//endregion
	
	@Override
	protected void FindControl() {
		// The lists are searched inside mTabHost, so onCreateView must have assigned it before
		// this runs.
		super.FindControl();
		mExpTaskList =  (ExpandableListView) mTabHost.findViewById(R.id.expTaskList);
		mExpSafetyList = (ExpandableListView) mTabHost.findViewById(R.id.expSafetyList);
		lstPartList = (ListView) mTabHost.findViewById(R.id.lstPartsList);
		lstToolList = (ListView) mTabHost.findViewById(R.id.lstToolsList);
		lstDocsList = (ListView) mTabHost.findViewById(R.id.lstDocsList);
	}

	@Override
	protected void BindControl() {
		
		// Each adapter is built only if its list was found, and each gets the shared popup
		// listener and the current action. Task and safety lists open details on a child click and
		// toggle done on a long press.
		if(mExpTaskList != null){
			mAdapterOfTask = new AdapterSimpleExpandableCardList(getTaskGroupSet(), getTaskInfoListCollection(), getActivity(),l_SubMenuClick,CardListType.SimpleWithCheckBox , mAction);
			mExpTaskList.setAdapter(mAdapterOfTask);
			mExpTaskList.setOnChildClickListener(this);
			mExpTaskList.setOnItemLongClickListener(this);
		}
		
		if(lstPartList!=null){
			// Parts use the PartItemWithUsedQty card type, while tools and docs use Simple.
			mAdapterOfPart = new AdapterSimpleCardList(getPartInfoList(), getActivity(),l_SubMenuClick,CardListType.PartItemWithUsedQty,mAction);
			lstPartList.setAdapter(mAdapterOfPart);
			lstPartList.setOnItemClickListener(this);
		}
		
		if(lstToolList!=null){
			mAdapterOfTool = new AdapterSimpleCardList(getToolInfoList(), getActivity(),l_SubMenuClick,CardListType.Simple , mAction);
			lstToolList.setAdapter(mAdapterOfTool);
			lstToolList.setOnItemClickListener(this);
		}
		
		if(mExpSafetyList != null){
			mAdapterOfSafety = new AdapterSimpleExpandableCardList(getSafetyGroupSet(), getSafetyInfoListCollection(), getActivity(),l_SubMenuClick,CardListType.SimpleWithCheckBox , mAction);
			mExpSafetyList.setAdapter(mAdapterOfSafety);
			mExpSafetyList.setOnChildClickListener(this);
			mExpSafetyList.setOnItemLongClickListener(this);
		}
		
		if(lstDocsList!=null){
			mAdapterOfDocs = new AdapterSimpleCardList(getDocsInfoList(), getActivity(),l_SubMenuClick,CardListType.Simple,mAction);
			lstDocsList.setAdapter(mAdapterOfDocs);
			lstDocsList.setOnItemClickListener(this);
		}
	}

	/**
	 * The refresh icon is replaced by a progress layout until HideProgressOnRefreshMenu restores
	 * it.
	 */
	private void ShowProgressOnRefreshMenu() {
		if (getRefreshMenuItem() != null) {
			getRefreshMenuItem().setActionView(R.layout.action_progressbar);
			getRefreshMenuItem().expandActionView();
		}
	}

	private void HideProgressOnRefreshMenu() {
		if (getRefreshMenuItem() != null) {
			getRefreshMenuItem().collapseActionView();
			getRefreshMenuItem().setActionView(null);
		}
	}
	
	/**
	 * Shared by the long-press toggle: a details fetch task shows this dialog, and the save task
	 * it starts dismisses it.
	 */
	ProgressDialog mProgressDialog;
	
	@Override
	public void onUndo(Parcelable token) {
		if (token != null) {
			int l_State = ((Bundle) token).getInt("State");
			if (l_State == RetryState.List.toInt()) {
				RunServicesOnLoadList(token);
			} else if (l_State == RetryState.UndoAction.toInt()) {
				int l_ID = ((Bundle) token).getInt("ID");
				int l_Autokey = ((Bundle) token).getInt("Autokey");
				// Set before execute, because onPreExecute reads it: Active selects the
				// undo-action dialog title.
				ActionStatusID = EnumGlobal.Status_ID.Active.toInt();
				SimpleInfo l_info = new SimpleInfo();
				l_info.setID(l_ID);
				l_info.setI2(l_Autokey);
				AsyncUpdateStatusOfMGActivities l_deleteTask = new AsyncUpdateStatusOfMGActivities();
				l_deleteTask.execute(l_info);
			}
		}
	}
	
	private PopupMenu l_subMenu = null;
	/**
	 * Opens the card's popup menu; the clicked view's tag holds the card's SimpleInfo.
	 */
	View.OnClickListener l_SubMenuClick = new View.OnClickListener() {
		
		@Override
		public void onClick(final View v) {
			l_subMenu = new PopupMenu(v.getContext(), v);
			final SimpleInfo l_tag = (SimpleInfo) v.getTag();
			// A View action gets only the view menu; otherwise edit is shown, and delete is added
			// by the checks below.
			if(mAction == Action.View){
				l_subMenu.inflate(R.menu.list_sub_menu_view);
			}
			else{
				l_subMenu.inflate(R.menu.list_sub_menu_edit);
				// Delete is offered when the entry's I1 equals the user ID or the designation is
				// above 0. For parts, ID 0 never gets delete, a positive ID only when B1 is false,
				// and a negative ID always; part 7 with B1 true has none.
				if(l_tag.getI1() == GlobalApp.helper.GetUserID() || mHightDesignationID > 0){
					if(GetSelectedTabID().equals(MGTypeShortCode.P.toString())){ 
						if((l_tag.getID() > 0 && !l_tag.getB1()) || l_tag.getID() < 0){
							l_subMenu.inflate(R.menu.list_sub_menu_delete);
						}
					}
					else
						l_subMenu.inflate(R.menu.list_sub_menu_delete);
				}
			}
			// The Docs tab always adds the view-file item, in view mode as well.
			if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Docs))) {
				l_subMenu.inflate(R.menu.list_sub_menu_viewfile);
			}
			l_subMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							// Any choice expands the groups, so they show open when the list is
							// rebuilt.
							mIsExpend = true;
							final SimpleInfo l_tag = (SimpleInfo) v.getTag();
							if(item.getItemId() == R.id.me_edit)
							{
								ShowDetailsFragments(l_tag);
							}
							else if (item.getItemId() == R.id.me_view)
							{
								ShowDetailsFragments(l_tag);
							}else if (item.getItemId() == R.id.me_delete)
							{
								// Set before execute so the dialog says deleting, and so
								// onPostExecute offers the undo bar.
								ActionStatusID = EnumGlobal.Status_ID.Deleted.toInt();
								AsyncUpdateStatusOfMGActivities l_deleteTask = new AsyncUpdateStatusOfMGActivities();
								l_deleteTask.execute(l_tag);
							}else if (item.getItemId() == R.id.me_viewfile)
							{	
								// The card's T1 is parsed as a URI and handed to any app that can
								// view it.
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(l_tag.getT1()));
								startActivity(browserIntent);
							}
							return false;
						}
					});
			l_subMenu.show();
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
		// Only cards with a submenu image open details; the image's tag carries the SimpleInfo.
		ImageView imgSubMenu = (ImageView) v.findViewById(R.id.imgSubMenu);
		if(imgSubMenu!=null){
			mIsExpend = true;
			final SimpleInfo l_tag = (SimpleInfo) imgSubMenu.getTag();
			ShowDetailsFragments(l_tag);
		}
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,int childPosition, long id) {
		ImageView imgSubMenu = (ImageView) v.findViewById(R.id.imgSubMenu);
		if(imgSubMenu!=null){
			mIsExpend = true;
			final SimpleInfo l_tag = (SimpleInfo) imgSubMenu.getTag();
			ShowDetailsFragments(l_tag);
		}
		// Returning true consumes the child click even when the card has no submenu image.
		return true;
	}
	
	
	//region Status Update AsyncTask
	
	private class AsyncUpdateStatusOfMGActivities extends AsyncTask<SimpleInfo, Void, Boolean> {
		/**
		 * This dialog field belongs to this task, separate from the fragment's shared one.
		 */
		ProgressDialog mProgressDialog;
		/**
		 * ID and autokey are kept from the background step so onPostExecute can put them in the
		 * undo token.
		 */
		int l_ID = 0;
		int l_Autokey = 0;

		@Override
		protected Boolean doInBackground(SimpleInfo... aInfoArray) {
			try {
				SimpleInfo l_info = aInfoArray[0];
				OperationServices l_serviceCall = new OperationServices();
				l_ID = l_info.getID();
				l_Autokey = l_info.getI2();				
				// The type code comes from the tab that is current when the call runs.
				l_serviceCall.UpdateStatusOfMGActivities(l_ID,l_Autokey, GetSelectedTabID(), GetWorkOrderID(), GlobalApp.helper.GetUserName(), ActionStatusID);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Deleted selects the deleting title; any other status selects the undo-action title.
			mProgressDialog = ProgressDialog.show(getActivity(),getString(ActionStatusID == Status_ID.Deleted.toInt() ? R.string.am_Deleting : R.string.am_UndoAction), getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			super.onPostExecute(result);
			
			// On success the current tab is reloaded; only a delete gets an undo bar whose token
			// carries State UndoAction, the ID and the autokey.
			if (result) {
				ReBindList();
				if(ActionStatusID == Status_ID.Deleted.toInt()){
					Bundle b = new Bundle();
					b.putInt("State", RetryState.UndoAction.toInt());
					b.putInt("ID", l_ID);
					b.putInt("Autokey", l_Autokey);
					UndoBarController.show(getActivity(), getString(R.string.am_UndoDeleteMsg), WOMaintGroupDetailsFragment.this, b);
				}
			}
			// Reset whether or not the call succeeded, so a later status change must set it again.
			ActionStatusID = 0;
		}

	}
	
	//endregion
	
	//region Safety AsyncTask
	
	private class AsyncSaveSafetyDetails extends AsyncTask<MGTaskSafetyDocInfo, Void, Boolean>  {
		/**
		 * Second step of the long-press toggle; it dismisses the fragment's dialog shown by
		 * AsyncGetWOMaintGroupSafetyDetails, so it must only be started from there. The safety
		 * list is reloaded only on success.
		 */
		@Override
		protected Boolean doInBackground(MGTaskSafetyDocInfo... aInfo) {
			OperationServices l_serviceCall = new OperationServices();
			 try {
				 return l_serviceCall.SaveMGTaskOrSafety(GetWorkOrderID(), GlobalApp.helper.GetUserName(), MGTypeShortCode.S.toString() ,aInfo[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			 return false;			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			super.onPostExecute(result);
			if (result) {
				new AsyncGetWOMaintGroupSafetyList().execute();
			}
		}		
	}
	
	/**
	 * Expects two arguments in this order: the ID, then the autokey.
	 */
	private class AsyncGetWOMaintGroupSafetyDetails extends AsyncTask<Integer, Void, MGTaskSafetyDocInfo> {
		@Override
		protected MGTaskSafetyDocInfo doInBackground(Integer... aIDs) {
			int l_ID = aIDs[0];
			int l_AutoKey = aIDs[1];
			OperationServices l_serviceCall = new OperationServices();
			 try {
				 return l_serviceCall.GetWOMaintGroupSafetyDetails(l_ID,l_AutoKey,GetWorkOrderID());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(getActivity(),getString(R.string.am_Updating), getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(MGTaskSafetyDocInfo aInfo) {
			try {
				if (aInfo != null)
				{
					// The done flag is flipped, for example true to false, and saved as an edit;
					// the dialog stays open across both tasks, and it is closed here only on a
					// null result or an exception.
					aInfo.setDone(!aInfo.getDone());
					aInfo.setAction(Action.Edit.toInt());
					new AsyncSaveSafetyDetails().execute(aInfo);
				}
				else
				{
					mProgressDialog.dismiss();
				}
			} catch (Exception e) {
				mProgressDialog.dismiss();
			}
		}	
	}
	
	//endregion
	
	//region Task AsyncTask
	
	private class AsyncSaveTaskDetails extends AsyncTask<MGTaskSafetyDocInfo, Void, Boolean>  {
		/**
		 * Task counterpart of AsyncSaveSafetyDetails; it dismisses the dialog shown by
		 * AsyncGetWOMaintGroupTaskDetails and reloads tasks only on success.
		 */
		@Override
		protected Boolean doInBackground(MGTaskSafetyDocInfo... aInfo) {
			OperationServices l_serviceCall = new OperationServices();
			 try {
				 return l_serviceCall.SaveMGTaskOrSafety(GetWorkOrderID(), GlobalApp.helper.GetUserName(), MGTypeShortCode.T.toString() ,aInfo[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			 return false;			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			super.onPostExecute(result);
			if (result) {
				new AsyncGetWOMaintGroupTaskList().execute();
			}
		}
	}
	
	/**
	 * Same two-step toggle as the safety version, with the ID and autokey in that order.
	 */
	private class AsyncGetWOMaintGroupTaskDetails extends AsyncTask<Integer, Void, MGTaskSafetyDocInfo> {
		@Override
		protected MGTaskSafetyDocInfo doInBackground(Integer... aIDs) {
			int l_ID = aIDs[0];
			int l_AutoKey = aIDs[1];
			OperationServices l_serviceCall = new OperationServices();
			 try {
				 return l_serviceCall.GetWOMaintGroupTaskDetails(l_ID,l_AutoKey,GetWorkOrderID());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(getActivity(),getString(R.string.am_Updating), getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(MGTaskSafetyDocInfo aInfo) {
			try {
				if (aInfo != null)
				{
					aInfo.setDone(!aInfo.getDone());
					aInfo.setAction(Action.Edit.toInt());
					new AsyncSaveTaskDetails().execute(aInfo);
				}
				else
				{
					mProgressDialog.dismiss();
				}
			} catch (Exception e) {
				mProgressDialog.dismiss();
			}
		}	
	}
	
	//endregion
	
	//region Items AsyncTask
	
	private class AsyncSaveItemsDetails extends AsyncTask<Integer, Void, Boolean> {
		/**
		 * Saves each looked-up ID as a new item with planned quantity 1.0, provided by Own, using
		 * one service call per ID; an exception stops the loop, leaves earlier IDs saved and
		 * returns false.
		 */
		ProgressDialog mProgressDialog;
		String mTypeCode = "";
		List<Integer> mSelectedIDs;
		@Override
		protected Boolean doInBackground(Integer... params) {
			try {
				OperationServices l_serviceCall = new OperationServices();
				List<Integer> l_selectedIDs = mSelectedIDs;
				for(int i = 0 ; i < l_selectedIDs.size() ; i++){
					MGItemInfo l_info = new MGItemInfo();
					l_info.setAptiUserID(GlobalApp.helper.GetUserID());
					l_info.setID(l_selectedIDs.get(i));
					l_info.setPlannedQty(1.0);
					l_info.setProvidedBy(ProvidedBy.Own.toInt());
					l_info.setAction(Action.Add.toInt());
					l_serviceCall.SaveMGItemByObject(GetWorkOrderID(), GlobalApp.helper.GetUserName(), mTypeCode, l_info);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The type code and IDs are captured on the UI thread before doInBackground runs.
			mTypeCode = GetSelectedTabID();
			mSelectedIDs = mSelectedIDFromLookup;
			mProgressDialog = ProgressDialog.show(getActivity(),getString(R.string.am_Saving), getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			super.onPostExecute(result);
			// The current tab is reloaded whatever the result, so partly saved lists also show.
			ReBindList();
		}
	}

	//endregion
	
	//region Task Safety Doc AsyncTask
	
	private class AsyncSaveTaskSafetyDocDetails extends AsyncTask<Integer, Void, Boolean> {
		
		/**
		 * Saves each looked-up ID as a new task, safety or doc entry in the default group, with
		 * empty code, name and description and all flags false; a type code other than T, S or D
		 * makes no call but still returns true.
		 */
		ProgressDialog mProgressDialog;
		String mTypeCode = "";
		String mDefaultGroup = "";
		List<Integer> mSelectedIDs;
		@Override
		protected Boolean doInBackground(Integer... params) {
			try {
				OperationServices l_serviceCall = new OperationServices();
				List<Integer> l_selectedIDs = mSelectedIDs;
				for(int i = 0 ; i < l_selectedIDs.size() ; i++){
					MGTaskSafetyDocInfo l_info = new MGTaskSafetyDocInfo();
					l_info.setID(l_selectedIDs.get(i));
					l_info.setAction(Action.Add.toInt());
					l_info.setWO(false);
					l_info.setWI(false);
					l_info.setIsFromWO(false);
					l_info.setAptiUserID(GlobalApp.helper.GetUserID());
					l_info.setGroupWithName(mDefaultGroup);
					l_info.setCode("");
					l_info.setName("");
					l_info.setDescription("");
					l_info.setSR(false);					
					l_info.setDone(false);
					if(mTypeCode.equals(MGTypeShortCode.T.toString()))
						l_serviceCall.SaveMGTaskOrSafety(GetWorkOrderID(), GlobalApp.helper.GetUserName(), MGTypeShortCode.T.toString() ,l_info);
					else if(mTypeCode.equals(MGTypeShortCode.S.toString()))
						l_serviceCall.SaveMGTaskOrSafety(GetWorkOrderID(), GlobalApp.helper.GetUserName(), MGTypeShortCode.S.toString() ,l_info);
					else if(mTypeCode.equals(MGTypeShortCode.D.toString()))
						l_serviceCall.SaveMGTaskOrSafety(GetWorkOrderID(), GlobalApp.helper.GetUserName(), MGTypeShortCode.D.toString() ,l_info);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mTypeCode = GetSelectedTabID();
			mDefaultGroup = getString(R.string.tx_Default);
			// Captures the lookup IDs on the UI thread; onDestroyView later clears the fragment's
			// field but not this copy.
			mSelectedIDs = mSelectedIDFromLookup;
			mProgressDialog = ProgressDialog.show(getActivity(),getString(R.string.am_Saving), getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			super.onPostExecute(result);
			ReBindList();
		}
	}
	
	//endregion

	//region ExpandListView Event 

	// A long press on a task or safety entry toggles its done flag.
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Only cards with the submenu image toggle done; other views return false so the list
		// handles the press.
		if(view.findViewById(R.id.imgSubMenu)!=null){
			SimpleInfo l_info = (SimpleInfo)view.findViewById(R.id.imgSubMenu).getTag();
			int l_ID = l_info.getID();
			int l_autoKey = l_info.getI2();
			// The long-click listener is set only on the two expandable lists, so the parent's ID
			// picks the task or the safety fetch.
			if(parent.getId() == mExpTaskList.getId()){
				new AsyncGetWOMaintGroupTaskDetails().execute(l_ID,l_autoKey);
			}
			else if(parent.getId() == mExpSafetyList.getId()){
				new AsyncGetWOMaintGroupSafetyDetails().execute(l_ID,l_autoKey);
			}
			return true;
		}
		return false;
	}
	
	
	
	//endregion

}
