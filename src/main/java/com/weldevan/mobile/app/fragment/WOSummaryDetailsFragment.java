/*
 * Shows and edits the resolution of one work order across four tabs: attendance, findings, a
 * summary with paired "Int" and "SR" spinners and text fields, and uploads. onCreate reads the
 * work order ID, designation level and action from the arguments. onCreateView builds the tabs,
 * finds the controls and binds them to adapters over the cached lists. The first
 * onCreateOptionsMenu then starts AsyncTasks that fetch the spinner reference lists, the summary
 * record and the three card lists. Deletes go through a popup menu and a status-update task whose
 * undo bar can restore the item, and a missing connection shows a retry bar that routes back
 * through onUndo.
 */
package com.weldevan.mobile.app.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.at.weldevan.app.undobar.UndoBarController;
import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterSimpleCardList;
import com.weldevan.mobile.app.adapter.AdapterSimpleSpinner;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.dialog.AlertDialogFragment;
import com.weldevan.mobile.app.info.IntSRFindingsInfo;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.info.SpnSimpleInfo;
import com.weldevan.mobile.app.service.CommonServices;
import com.weldevan.mobile.app.service.ConnectionDetector;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that shows Work order detail screen.
 */
public class WOSummaryDetailsFragment extends CommonDetailFragment implements UndoBarController.UndoListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	public static final String TAG = "com.weldevan.tech.app.workordersummarydetailsfragment";
	public static final String EXTRA_SELECTED_IDS = "com.weldevan.tech.app.selectedids";
	public static final String EXTRA_SELECTED_TAB = "com.weldevan.tech.app.selectedtab";
	public static final String EXTRA_HIGHEST_DESIGNATION_ID = "com.weldevan.tech.app.highestdesignationid";
	/**
	 * Set from the arguments in onCreate and sent with every service call and detail-fragment
	 * argument bundle.
	 */
	private int mWorkOrderID = 0;
	/**
	 * Any value above zero lets the user edit attendance cards and delete cards that do not match
	 * the current user ID. It is also handed to the attendance card adapter and to every detail
	 * fragment.
	 */
	private int mHightDesignationID = 0;
	/**
	 * Holds a tab tag, which is the tab's title string. It comes from the arguments and is
	 * overwritten with the current tab each time a detail fragment opens. The retained instance
	 * therefore reopens that tab when the view is rebuilt.
	 */
	private  String mSelectedTab = "";
	private ListView lstAttendList, lstFindingsList, lstUploadList;
	/**
	 * Guards LoadData so the initial fetch runs once per retained instance, even though
	 * onCreateOptionsMenu can run many times.
	 */
	Boolean mIsDataAlreadyLoad = false;
	private TextView lblIntReportedBy, lblSRReportedBy;
	private Spinner spnIntMainFindingFound, spnSRMainFindingFound;
	private Spinner spnIntMainFaultFound, spnSRMainFaultFound;
	private Spinner spnIntFinalCondition, spnSRFinalCondition;
	private EditText txtIntActionTaken, txtSRActionTaken;
	/**
	 * Card adapters are built in BindControl over the cached lists. Each list task later swaps in
	 * the fetched list through setItemList.
	 */
	AdapterSimpleCardList mAdapterOfAttend, mAdapterOfFindingList, mAdapterOfUpload;
	/**
	 * Each adapter is shared by the Int and SR spinner of one pair. The reference-list tasks
	 * replace these adapters when their data arrives.
	 */
	AdapterSimpleSpinner mAdapterOfFinding, mAdapterOfFault, mAdapterOfCondition;
	/**
	 * Technician IDs written into the summary record on save. onItemSelected switches each one
	 * between the stored technician and the current user.
	 */
	private int mIntReportedByID, mSRReportedByID; 
	/**
	 * Names captured when the summary record was bound or saved. onItemSelected uses them to
	 * restore the label when the user reverts a side to its saved selection.
	 */
	private String mIntReportedByName = "", mSRReportedByName = "";
	/**
	 * Status code shared between the popup menu, onUndo and the status tasks. It must be set
	 * before execute, because onPreExecute and doInBackground read it, and onPostExecute resets it
	 * to 0.
	 */
	private int ActionStatusID;
	private TabHost mTabHost;
	private View mRoot;
	/**
	 * Menu items captured in onCreateOptionsMenu. The tab listener, the progress indicator and
	 * ReBindList all act on these stored references.
	 */
	private MenuItem RefreshMenuItem;
	private MenuItem UpdateMenuItem;
	private MenuItem AddMenuItem;
	private List<SimpleInfo> mAttendInfoList;
	private List<SimpleInfo> mFindingsListInfoList;
	private List<SimpleInfo> mUploadInfoList;
	private List<SpnSimpleInfo> mConditionByList;
	private List<SpnSimpleInfo> mFindingByList;
	private List<SpnSimpleInfo> mFaultByList;
	/**
	 * The summary record for both sides. The spinners and text fields are copied from it in
	 * BindControlOfIntSRFindings and back into it in BindObjectOfIntSRFindings.
	 */
	private IntSRFindingsInfo mIntSRFindingsInfo;
	/**
	 * Null when no action argument was given. Only the View value changes behaviour here: it
	 * disables the summary controls and hides the Add and Update items.
	 */
	private EnumGlobal.Action mAction;
	
    /**
     * Lazily creates an empty list. A null stored by a failed fetch therefore reads back as an
     * empty list, and callers never see null.
     */
    public List<SimpleInfo> getAttendanceInfoList() {
        if (mAttendInfoList == null) {
        	mAttendInfoList = new ArrayList<SimpleInfo>();
        }
        return mAttendInfoList;
    }
        
    /**
     * Stores the reference only. The attendance adapter keeps the old list until setItemList is
     * called with this getter's result.
     */
    public void setAttendanceInfoList(List<SimpleInfo> aInfoList) {
    	this.mAttendInfoList = aInfoList;
    }
    
    public List<SimpleInfo> getFindingsInfoList() {
        if (mFindingsListInfoList == null) {
        	mFindingsListInfoList = new ArrayList<SimpleInfo>();
        }
        return mFindingsListInfoList;
    }
    
    public void setFindingsInfoList(List<SimpleInfo> toolInfoList) {
    	this.mFindingsListInfoList = toolInfoList;
    }
    
    public List<SimpleInfo> getUploadInfoList() {
        if (mUploadInfoList == null) {
        	mUploadInfoList = new ArrayList<SimpleInfo>();
        }
        return mUploadInfoList;
    }
    
    public void setUploadInfoList(List<SimpleInfo> docsInfoList) {
    	this.mUploadInfoList = docsInfoList;
    }
    
    public MenuItem getRefreshMenuItem() {
        return RefreshMenuItem;
    }
        
    public void setRefreshMenuItem(MenuItem refreshMenuItem) {
        RefreshMenuItem = refreshMenuItem;
    }
    
    public MenuItem getUpdateMenuItem() {
        return UpdateMenuItem;
    }
        
    public void setUpdateMenuItem(MenuItem updateMenuItem) {
        UpdateMenuItem = updateMenuItem;
    }
    
    public MenuItem getAddMenuItem() {
        return AddMenuItem;
    }
        
    public void setAddMenuItem(MenuItem addMenuItem) {
        AddMenuItem = addMenuItem;
    }
    
    public List<SpnSimpleInfo> getConditionByList() {
        if (mConditionByList == null) {
        	mConditionByList = new ArrayList<SpnSimpleInfo>();
        }
        return mConditionByList;
    }
        
    public void setConditionByList(List<SpnSimpleInfo> mConditionByList) {
    	this.mConditionByList = mConditionByList;
    }
    
    public List<SpnSimpleInfo> getFindingByList() {
        if (mFindingByList == null) {
        	mFindingByList = new ArrayList<SpnSimpleInfo>();
        }
        return mFindingByList;
    }
        
    public void setFindingByList(List<SpnSimpleInfo> mFindingByList) {
    	this.mFindingByList = mFindingByList;
    }
    
    public List<SpnSimpleInfo> getFaultByList() {
        if (mFaultByList == null) {
        	mFaultByList = new ArrayList<SpnSimpleInfo>();
        }
        return mFaultByList;
    }
        
    public void setFaultByList(List<SpnSimpleInfo> mFaultByList) {
    	this.mFaultByList = mFaultByList;
    }
    
    /**
     * Lazily creates a new IntSRFindingsInfo. After a failed or null fetch, binding works from
     * that object's default values instead of failing on null.
     */
    public IntSRFindingsInfo getIntSRFindingsInfo() {
        if (mIntSRFindingsInfo == null) {
        	mIntSRFindingsInfo = new IntSRFindingsInfo();
        }
        return mIntSRFindingsInfo;
    }
    
    public void setIntSRFindingsInfo(IntSRFindingsInfo IntSRFindingsInfo) {
    	this.mIntSRFindingsInfo = IntSRFindingsInfo;
    }
    
	/**
	 * Packs the work order ID, designation level, optional selected IDs, tab tag and action name
	 * into the arguments that onCreate reads back.
	 */
	public static Fragment newInstance(int aWorkOrderID, int aHightDesignationID, List<Integer> aSelectedIDs, String aSelectedTab, EnumGlobal.Action aAction) {
		final Fragment f = new WOSummaryDetailsFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("com.weldevan.tech.app.DetailsID", aWorkOrderID);
        arguments.putInt(WOSummaryDetailsFragment.EXTRA_HIGHEST_DESIGNATION_ID, aHightDesignationID);
       	if (aSelectedIDs != null) {
       		// The cast requires that a non-null aSelectedIDs is really an ArrayList. Any other
       		// List implementation throws ClassCastException here.
       		arguments.putIntegerArrayList(WOSummaryDetailsFragment.EXTRA_SELECTED_IDS, (ArrayList<Integer>) aSelectedIDs);
       	}	
       	arguments.putString(WOSummaryDetailsFragment.EXTRA_SELECTED_TAB, aSelectedTab);
       	// The enum is stored by name, and onCreate rebuilds it with valueOf. The name must
       	// therefore be a constant of EnumGlobal.Action.
       	if (aAction != null) arguments.putString("com.weldevan.tech.app.DetailsAction", aAction.toString());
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
		// The instance survives activity recreation, so the lists, the summary record and
		// mIsDataAlreadyLoad persist. Only the views are rebuilt in onCreateView.
		setRetainInstance(true);
		// Enables onCreateOptionsMenu, which is where the initial data load is triggered.
		setHasOptionsMenu(true);
		// getArguments must be non-null, which holds for instances made through newInstance.
		mWorkOrderID = this.getArguments().getInt("com.weldevan.tech.app.DetailsID");
		mHightDesignationID = this.getArguments().getInt(EXTRA_HIGHEST_DESIGNATION_ID);
		if (this.getArguments().getString("com.weldevan.tech.app.DetailsAction") != null) {
			mAction = EnumGlobal.Action.valueOf(this.getArguments().getString("com.weldevan.tech.app.DetailsAction"));
		}
		if (this.getArguments().getString(EXTRA_SELECTED_TAB) != null && !this.getArguments().getString(EXTRA_SELECTED_TAB).equals("")) {
			mSelectedTab = this.getArguments().getString(EXTRA_SELECTED_TAB);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		
		// Inflates without a parent. mRoot is kept so that FindControl can look up the summary
		// controls.
		mRoot = (ViewGroup) inflater.inflate(
				R.layout.fragment_workorder_summary_details, null);
		
		SetActionBarTitle(getString(R.string.pc_Resolution));
		setupUI(mRoot);
		
		// setup must run before addTab. Each tab's tag is the same string as its indicator, and
		// the rest of the class identifies tabs by comparing against these strings.
		mTabHost = (TabHost) mRoot.findViewById(android.R.id.tabhost);
		mTabHost.setup();
		
		TabHost.TabSpec tab = mTabHost.newTabSpec(getString(R.string.tb_Attendance));
	    //setIndicator title showed on screen.
	    tab.setIndicator(getString(R.string.tb_Attendance));
	    //setContent is view that gets attached to tab
	    tab.setContent(R.id.layout_attendance);
	    //add tab to tab widget.
	    mTabHost.addTab(tab);
	    
	    
	    TabHost.TabSpec tab_findings = mTabHost.newTabSpec(getString(R.string.tb_Findings));
	    tab_findings.setIndicator(getString(R.string.tb_Findings));
	    tab_findings.setContent(R.id.layout_findings);
	    mTabHost.addTab(tab_findings);
	    
	    TabHost.TabSpec tab_intsr = mTabHost.newTabSpec(getString(R.string.tb_Summary));
	    tab_intsr.setIndicator(getString(R.string.tb_Summary));
	    tab_intsr.setContent(R.id.layout_intsrfindings);
	    mTabHost.addTab(tab_intsr);

	    TabHost.TabSpec tab_upload = mTabHost.newTabSpec(getString(R.string.tb_Upload));
	    tab_upload.setIndicator(getString(R.string.tb_Upload));
	    tab_upload.setContent(R.id.layout_upload);
	    mTabHost.addTab(tab_upload);
	   
	    // Reopens the tab remembered in mSelectedTab, either from the arguments or from the last
	    // detail fragment that was opened.
	    mTabHost.setCurrentTabByTag(mSelectedTab);
	    
	    // FindControl needs mTabHost to exist, BindControl needs the found controls, and
	    // EnableControl needs the spinners and text fields. The three calls must stay in this
	    // order.
	    FindControl();
	    BindControl();
	    EnableControl();
	    
	    
	    // Keeps the menu in step with the tab. Update appears only on the summary tab. Refresh and
	    // Add appear only on the list tabs. The Refresh and Add items are used without null
	    // checks.
	    mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
	  
	    	@Override
	        public void onTabChanged(String tabId) {
	    		// Summary tab: Update is shown unless the action is View, and Refresh and Add are
	    		// hidden because this tab has no list to reload or add to.
	    		if (tabId.toString().equals(getString(R.string.tb_Summary))) {
	    			if (getUpdateMenuItem() != null) {
		    			if (mAction == EnumGlobal.Action.View) {
		    				getUpdateMenuItem().setVisible(false);
		    			} else {
		    				getUpdateMenuItem().setVisible(true);
		    			}
	    			}
	    			getRefreshMenuItem().setVisible(false);
	    			getAddMenuItem().setVisible(false);
	    		} else {
	    			if (getUpdateMenuItem() != null) getUpdateMenuItem().setVisible(false);
	    			if (mAction == EnumGlobal.Action.View) {
	    				getAddMenuItem().setVisible(false);
	    			} else {
	    				// On a list tab, Add is hidden for attendance and shown for findings and
	    				// upload.
	    				getAddMenuItem().setVisible(tabId.toString().equals(getString(R.string.tb_Attendance)) ? false : true);
	    			}
		    		getRefreshMenuItem().setVisible(true);
	    		}
	    	}
	    });
		return mRoot;
	}
	

	/**
	 * Runs once per retained instance. It starts the three reference-list fetches and the
	 * summary-record fetch, then loads all three card lists through the same path that the retry
	 * bar uses.
	 */
	private void LoadData() {
		if (!mIsDataAlreadyLoad) {
			LoadReferences();
			new AsyncGetWOIntSRDetailsByWOID().execute();
			// The true flag loads every list, not just the current tab's list. Without a
			// connection this shows the retry bar instead.
			RunServicesOnLoadList(GetRetryBundle(true));
			mIsDataAlreadyLoad = true;
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	protected void FindControl() {
		super.FindControl();
		
		// The list views are looked up under mTabHost, so this must run after onCreateView has
		// assigned it.
		lstAttendList = (ListView)mTabHost.findViewById(R.id.lstAttendanceList);
		lstFindingsList = (ListView)mTabHost.findViewById(R.id.lstFindingsList);
		lstUploadList = (ListView)mTabHost.findViewById(R.id.lstUploadList);
		
		lblIntReportedBy = (TextView)this.mRoot.findViewById(R.id.lblIntReportedBy);
		lblSRReportedBy = (TextView)this.mRoot.findViewById(R.id.lblSRReportedBy);
		spnIntMainFindingFound = (Spinner)this.mRoot.findViewById(R.id.spnIntMainFindingFound);
		spnSRMainFindingFound = (Spinner)this.mRoot.findViewById(R.id.spnSRMainFindingFound);
		spnIntMainFaultFound = (Spinner)this.mRoot.findViewById(R.id.spnIntMainFaultFound);
		spnSRMainFaultFound = (Spinner)this.mRoot.findViewById(R.id.spnSRMainFaultFound);
		spnIntFinalCondition = (Spinner)this.mRoot.findViewById(R.id.spnIntFinalCondition);
		spnSRFinalCondition = (Spinner)this.mRoot.findViewById(R.id.spnSRFinalCondition);
		txtIntActionTaken = (EditText)this.mRoot.findViewById(R.id.txtIntActionTaken);
		txtSRActionTaken = (EditText)this.mRoot.findViewById(R.id.txtSRActionTaken);
		
	}
	
	/**
	 * Only the View action changes anything: it disables the six spinners and the two text fields.
	 * Other actions leave the controls in their inflated state.
	 */
	private void EnableControl() {
		if (mAction == EnumGlobal.Action.View) {
			spnIntMainFindingFound.setEnabled(false);
			spnSRMainFindingFound.setEnabled(false);
			spnIntMainFaultFound.setEnabled(false);
			spnSRMainFaultFound.setEnabled(false);
			spnIntFinalCondition.setEnabled(false);
			spnSRFinalCondition.setEnabled(false);
			txtIntActionTaken.setEnabled(false);
			txtSRActionTaken.setEnabled(false);
		}
		
	}
	/**
	 * Starts three independent fetches. Because they can finish in any order, onItemSelected
	 * ignores selections until all three adapters hold items.
	 */
	private void LoadReferences() {
		new AsyncGetFaultSimpleList().execute();
		new AsyncGetFindingsSimpleList().execute();
		new AsyncGetConditionSimpleList().execute();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.details_summary_menu, menu);
		// In View mode the update menu is never inflated. The me_Update branch below is then
		// skipped, and UpdateMenuItem stays null.
		if (mAction != EnumGlobal.Action.View) inflater.inflate(R.menu.action_menu_update, menu);
		if (menu.findItem(R.id.me_Refresh) != null) {
			setRefreshMenuItem(menu.findItem(R.id.me_Refresh));
			if (mTabHost != null) {
				// Loading is started here rather than in onCreateView, so the refresh item already
				// exists to show progress when the tasks begin.
				LoadData();
				if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Summary))) {
					getRefreshMenuItem().setVisible(false);
				} else {
					getRefreshMenuItem().setVisible(true);
				}
			}
		}
		
		if (menu.findItem(R.id.me_Update) != null) {
			setUpdateMenuItem(menu.findItem(R.id.me_Update));
			if (mTabHost != null) {
				if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Summary))) {
					getUpdateMenuItem().setVisible(true);
				} else {
					getUpdateMenuItem().setVisible(false);
				}
			}
			// Applied after the tab check so that View mode always wins over the summary-tab rule.
			if (mAction == EnumGlobal.Action.View) {
				getUpdateMenuItem().setVisible(false);
			}
		}
		if (menu.findItem(R.id.me_Add) != null) {
			setAddMenuItem(menu.findItem(R.id.me_Add));
			if (mTabHost != null) {
				// Add is hidden on the summary and attendance tabs, matching the rule in the tab
				// listener.
				if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Summary)) || mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Attendance))) {
					getAddMenuItem().setVisible(false);
				} else {
					getAddMenuItem().setVisible(true);
				}
			}
			if (mAction == EnumGlobal.Action.View) {
				getAddMenuItem().setVisible(false);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case R.id.me_Add:
			if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Attendance))) {
				ShowAttendanceDetails(0);	
			} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Findings))) {
				ShowFindingsDetails(0);
			} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Upload))) {
				// Blocks adding when the upload list size equals the limited_upload_count
				// resource. For example, with a limit of N and N uploads listed, a toast appears
				// instead of opening the upload details.
				if (getUploadInfoList().size() == this.getResources().getInteger(R.integer.limited_upload_count)) {
					Toast.makeText(getActivity(), getString(R.string.am_WOLimitUploadImg), Toast.LENGTH_LONG).show();
				} else {
					ShowUploadDetails(0, "");
				}
			}
			return true;
		case R.id.me_Update:
			// IsValid comes from CommonDetailFragment. The save task runs only when it returns
			// true.
			if (IsValid()) {
				new AsyncSaveSummaryIntSRFindings().execute();
			}
			return true;
		case R.id.me_Refresh:
			// Stores the selected item so the progress spinner shows on it. This also covers the
			// call from ReBindList, which passes the stored item back in.
			setRefreshMenuItem(item);
			RunServicesOnLoadList(GetRetryBundle(false));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Builds the token passed to RunServicesOnLoadList and to the retry bar. State tells onUndo to
	 * route it back here, and IsLoadAll chooses between all lists and the current tab.
	 */
	private Bundle GetRetryBundle(Boolean aIsLoadAll) {
		Bundle l_Bundle = new Bundle();
		l_Bundle.putInt("State", EnumGlobal.RetryState.List.toInt());
		l_Bundle.putBoolean("IsLoadAll", aIsLoadAll);
		return l_Bundle;
	}

	/**
	 * This method determines if it has Internet Connection. If not, shows a
	 * retry undo bar. If there is an Internet connection, it loads either all
	 * lists or the list of the current tab.
	 */
	private void RunServicesOnLoadList(Parcelable aToken) {

		// Removes any visible retry or undo bar before a new load attempt, so bars do not stack.
		UndoBarController.clear(getActivity());
		
		if (aToken != null) {
			if (ConnectionDetector.IsConnectingToInternet(getActivity())) {
				Boolean l_IsLoadAll = ((Bundle)aToken).getBoolean("IsLoadAll");
				// With IsLoadAll true, all three list tasks start. With false, only the current
				// tab's list is fetched.
				if (l_IsLoadAll) {
					new AsyncGetWOAttendanceList().execute();
					new AsyncGetWOFindingsList().execute();
					new AsyncGetWOUploadList().execute();
				} else {
					// On the summary tab none of the tab checks match, so a current-tab reload
					// fetches nothing.
					if (mTabHost != null) {
						if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Attendance))) {
							new AsyncGetWOAttendanceList().execute();
							
						} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Findings))) {
							new AsyncGetWOFindingsList().execute();
							
						} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Upload))) {
							new AsyncGetWOUploadList().execute();
							
						}
					}
				}
			} else {
				// No Internet Connection, show undo retry dialog.
				UndoBarController.show(
						getActivity(),
						getString(R.string.am_UndoNoConnectionMsg),
						this,
						UndoBarController.RETRYSTYLE, aToken);
			}
		}
	}
	
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Opens the detail fragment for the current tab with the card's ID. Upload cards also pass
	 * getT1() as the image path.
	 */
	private void ShowDetailsFragments(SimpleInfo l_tag) {
		if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Attendance))) {
			ShowAttendanceDetails(l_tag.getID());	
		} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Findings))) {
			ShowFindingsDetails(l_tag.getID());
		} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Upload))) {
			ShowUploadDetails(l_tag.getID(), l_tag.getT1());
		} 
		
		
	}
	
	private PopupMenu l_subMenu = null;
	/**
	 * Builds each card's popup menu from the clicked view's SimpleInfo tag. View mode gets only
	 * the view menu. Otherwise edit and delete depend on the tab, the card's getI1() value and the
	 * designation level.
	 */
	View.OnClickListener l_SubMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			l_subMenu = new PopupMenu(v.getContext(), v);
			final SimpleInfo l_tag = (SimpleInfo)v.getTag();
			// In View mode no edit or delete entries exist, so me_view is the only path to the
			// details.
			if (mAction == EnumGlobal.Action.View) {
				l_subMenu.inflate(R.menu.list_sub_menu_view);
			} else {
				if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Attendance))) {
					// On attendance, edit appears only when getI1() equals
					// GlobalApp.helper.GetUserID() or mHightDesignationID is above zero. When
					// neither holds and delete is also withheld, the popup opens empty.
					if (l_tag.getI1() == GlobalApp.helper.GetUserID() || mHightDesignationID > 0) {
						l_subMenu.inflate(R.menu.list_sub_menu_edit);
					}
				} else {
					l_subMenu.inflate(R.menu.list_sub_menu_edit);
				}
				// The same ownership-or-designation test gates delete on every tab.
				if (l_tag.getI1() == GlobalApp.helper.GetUserID() || mHightDesignationID > 0) {
					l_subMenu.inflate(R.menu.list_sub_menu_delete);
				} 
			}
			
			l_subMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					final SimpleInfo l_tag = (SimpleInfo)v.getTag();
					if (item.getItemId() == R.id.me_edit) {
						ShowDetailsFragments(l_tag);	
					} else if (item.getItemId() == R.id.me_view) {
						ShowDetailsFragments(l_tag);
					} else if (item.getItemId() == R.id.me_delete) {
						// Set before the task runs because the task reads it for both its dialog
						// title and the status it sends. Attendance and findings are deleted at
						// once and offer undo afterwards.
						ActionStatusID = EnumGlobal.Status_ID.Deleted.toInt();
						if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Attendance))) {
							AsyncUpdateStatusOfAttendance l_deleteTask = new AsyncUpdateStatusOfAttendance();
			        		l_deleteTask.execute(l_tag.getID());
						} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Findings))) {
							AsyncUpdateStatusOfFindings l_deleteTask = new AsyncUpdateStatusOfFindings();
			        		l_deleteTask.execute(l_tag.getID());
						} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Upload))) {
							// Upload deletion asks for confirmation first and has no undo, unlike
							// attendance and findings.
							final AlertDialogFragment l_DialogFragment = new AlertDialogFragment();
		                	l_DialogFragment.SetTitle(getString(R.string.am_DeleteTitle));
		               		l_DialogFragment.SetMessage(getString(R.string.am_DeleteConfirm));
		               		l_DialogFragment.SetPositiveOk(getString(R.string.bn_Delete));
		               		l_DialogFragment.SetNegativeOk(getString(R.string.bn_Cancel));
		               		l_DialogFragment.PositiveOk_Listener = new DialogInterface.OnClickListener() {
		   						
		   						@Override
		   						public void onClick(DialogInterface dialog, int which) {
		   							AsyncUpdateStatusOfResolutionFiles l_deleteTask = new AsyncUpdateStatusOfResolutionFiles();
		   							l_deleteTask.execute(l_tag.getID());
		   						}
		   					};
		   					
		   					l_DialogFragment.show(getFragmentManager(), "");
						}
					}
					// Returns false for every item after handling it.
					return false;
				}
			});
			l_subMenu.show();
		}
	};

	
	/**
	 * Reloads the current tab's list by sending the stored refresh item through
	 * onOptionsItemSelected, which also shows progress on that item.
	 */
	private void ReBindList() {
		if (mTabHost != null) {
			onOptionsItemSelected(getRefreshMenuItem());
		}
	}

	/**
	 * Common arguments for every detail fragment. Each Show method adds its own ID key and the
	 * action.
	 */
	private Bundle DefaultArgumentForMGActivities() {
		Bundle l_argument = new Bundle();
		l_argument.putInt("com.weldevan.tech.app.DetailsID", mWorkOrderID);
		l_argument.putInt(WOSummaryDetailsFragment.EXTRA_HIGHEST_DESIGNATION_ID, mHightDesignationID);
		return l_argument;
	}
	/**
	 * Opens the attendance detail for aID. Add passes 0 here, and an existing card passes its ID.
	 */
	private void ShowAttendanceDetails(int aID) {
		// Remembers the tab so that the retained instance reopens it when this fragment's view is
		// recreated.
		mSelectedTab = mTabHost.getCurrentTabTag();
		Bundle l_argument = DefaultArgumentForMGActivities();
		l_argument.putInt("com.weldevan.tech.app.SummaryAttendanceDetailsFragmente_ID", aID);
		if (mAction != null) l_argument.putString("com.weldevan.tech.app.DetailsAction", mAction.toString());
		SummaryAttendanceDetailsFragment l_fragment = (SummaryAttendanceDetailsFragment) new SummaryAttendanceDetailsFragment();
		l_fragment.setArguments(l_argument);
		// Swaps this fragment out of detail_container through the helpers inherited from
		// CommonDetailFragment.
		getAccessFragment().ReplaceFragment(l_fragment,
				"com.weldevan.tech.app.SummaryAttendanceDetailsFragment", R.id.detail_container, getCommonFragmentMgr());
	}

	private void ShowFindingsDetails(int aID) {
		mSelectedTab = mTabHost.getCurrentTabTag();
		Bundle l_argument = DefaultArgumentForMGActivities();
		l_argument.putInt("com.weldevan.tech.app.SummaryFindingsDetailsFragmente_ID", aID);
		if (mAction != null) l_argument.putString("com.weldevan.tech.app.DetailsAction", mAction.toString());
		SummaryFindingsDetailsFragment l_fragment = (SummaryFindingsDetailsFragment) new SummaryFindingsDetailsFragment();
		l_fragment.setArguments(l_argument);
		getAccessFragment().ReplaceFragment(l_fragment,
				"com.weldevan.tech.app.SummaryFindingsDetailsFragment", R.id.detail_container, getCommonFragmentMgr());
	}
	
	/**
	 * Like the attendance version, but it also passes the image path. Add passes 0 with an empty
	 * path.
	 */
	private void ShowUploadDetails(int aID, String aImagePath) {
		mSelectedTab = mTabHost.getCurrentTabTag();
		Bundle l_argument = DefaultArgumentForMGActivities();
		l_argument.putInt("com.weldevan.tech.app.SummaryUploadDetailsFragmente_ID", aID);
		l_argument.putString("com.weldevan.tech.app.SummaryUploadDetailsFragmente_ImagePath", aImagePath);
		if (mAction != null) l_argument.putString("com.weldevan.tech.app.DetailsAction", mAction.toString());
		SummaryUploadDetailsFragment l_fragment = (SummaryUploadDetailsFragment) new SummaryUploadDetailsFragment();
		l_fragment.setArguments(l_argument);
		getAccessFragment().ReplaceFragment(l_fragment,
				"com.weldevan.tech.app.SummaryUploadDetailsFragment", R.id.detail_container, getCommonFragmentMgr());
	}
	 
	@Override
	protected void BindControl() {
		if (lstAttendList != null) {
			// Only the attendance adapter receives the designation level, alongside the
			// WOSummaryAttendance card type.
			mAdapterOfAttend = new AdapterSimpleCardList(getAttendanceInfoList(), getActivity(), l_SubMenuClick, EnumGlobal.CardListType.WOSummaryAttendance, mHightDesignationID, mAction);
			lstAttendList.setAdapter(mAdapterOfAttend);
			lstAttendList.setOnItemClickListener(this);
		}
		if (lstFindingsList != null) {
			mAdapterOfFindingList = new AdapterSimpleCardList(getFindingsInfoList(), getActivity(), l_SubMenuClick, EnumGlobal.CardListType.Simple, mAction);
			lstFindingsList.setAdapter(mAdapterOfFindingList);
			lstFindingsList.setOnItemClickListener(this);
		}
		if (lstUploadList != null) {
			mAdapterOfUpload = new AdapterSimpleCardList(getUploadInfoList(), getActivity(), l_SubMenuClick, EnumGlobal.CardListType.SimpleWithUpload, mAction);
			lstUploadList.setAdapter(mAdapterOfUpload);
			lstUploadList.setOnItemClickListener(this);
		}
		if (spnIntMainFaultFound != null && spnSRMainFaultFound != null) {
			// Both fault spinners share one adapter, so they always offer the same choices. The
			// async fault fetch replaces this adapter once data arrives.
			mAdapterOfFault = new AdapterSimpleSpinner(getActivity(),  R.layout.simple_spinner_multiitem, getFaultByList(), true);
			spnIntMainFaultFound.setAdapter(mAdapterOfFault);
			spnSRMainFaultFound.setAdapter(mAdapterOfFault);
			spnIntMainFaultFound.setOnItemSelectedListener(this);
			spnSRMainFaultFound.setOnItemSelectedListener(this);
		}
		
		if (spnIntMainFindingFound != null && spnSRMainFindingFound != null) {
			mAdapterOfFinding = new AdapterSimpleSpinner(getActivity(),  R.layout.simple_spinner_multiitem, getFindingByList(), true);
			spnIntMainFindingFound.setAdapter(mAdapterOfFinding);
			spnSRMainFindingFound.setAdapter(mAdapterOfFinding);
			spnIntMainFindingFound.setOnItemSelectedListener(this);
			spnSRMainFindingFound.setOnItemSelectedListener(this);
		}
		
		if (spnIntFinalCondition != null && spnSRFinalCondition != null) {
			mAdapterOfCondition = new AdapterSimpleSpinner(getActivity(),  R.layout.simple_spinner_multiitem, getConditionByList(), true);
			spnIntFinalCondition.setAdapter(mAdapterOfCondition);
			spnSRFinalCondition.setAdapter(mAdapterOfCondition);
			spnIntFinalCondition.setOnItemSelectedListener(this);
			spnSRFinalCondition.setOnItemSelectedListener(this);
		}
		 
		// Fills the reported-by labels right away from the record held at this point.
		BindControlOfIntSRReportedBy();
	}
	
	/**
	 * Shows each side's stored technician name. When that name is empty, it shows the current
	 * user's first and last name instead.
	 */
	private void BindControlOfIntSRReportedBy() {
		if (lblIntReportedBy != null) {
			if (getIntSRFindingsInfo().getIntTechnicianName().toString().equals("")) {
				lblIntReportedBy.setText(GlobalApp.helper.GetUserFLName());
			} else {
				lblIntReportedBy.setText(getIntSRFindingsInfo().getIntTechnicianName().toString());
			}
		}
		
		if (lblSRReportedBy != null) {
			if (getIntSRFindingsInfo().getSRTechnicianName().toString().equals("")) {
				lblSRReportedBy.setText(GlobalApp.helper.GetUserFLName());
			} else {
				lblSRReportedBy.setText(getIntSRFindingsInfo().getSRTechnicianName().toString());
			}
		}
	}
	
	/**
	 * Copies the fetched record into the controls. Each stored ID is mapped to a spinner position
	 * through the adapter currently set on that spinner.
	 */
	private void BindControlOfIntSRFindings() {
		BindControlOfIntSRReportedBy();
		spnIntMainFaultFound.setSelection(mAdapterOfFault.getPositionByID(getIntSRFindingsInfo().getIntFaultID()));
		spnSRMainFaultFound.setSelection(mAdapterOfFault.getPositionByID(getIntSRFindingsInfo().getSRFaultID()));
		spnIntMainFindingFound.setSelection(mAdapterOfFinding.getPositionByID(getIntSRFindingsInfo().getIntFindingID()));
		spnSRMainFindingFound.setSelection(mAdapterOfFinding.getPositionByID(getIntSRFindingsInfo().getSRFindingID()));
		spnIntFinalCondition.setSelection(mAdapterOfCondition.getPositionByID(getIntSRFindingsInfo().getIntConditionID()));
		spnSRFinalCondition.setSelection(mAdapterOfCondition.getPositionByID(getIntSRFindingsInfo().getSRConditionID()));
		txtIntActionTaken.setText(getIntSRFindingsInfo().getIntActionTaken().toString());
		txtSRActionTaken.setText(getIntSRFindingsInfo().getSRActionTaken().toString());
		// Caches the stored technician IDs and names. onItemSelected restores them when a side
		// returns to its saved selections.
		mIntReportedByID = getIntSRFindingsInfo().getIntTechnicianID();
		mSRReportedByID = getIntSRFindingsInfo().getSRTechnicianID();
		mIntReportedByName = getIntSRFindingsInfo().getIntTechnicianName().toString();
		mSRReportedByName = getIntSRFindingsInfo().getSRTechnicianName().toString();
	}
	/**
	 * The reverse of BindControlOfIntSRFindings: selected positions become IDs and text becomes
	 * strings in the record. The current user ID and the chosen technician IDs are also written
	 * in. It must run on the UI thread before the save reads the record.
	 */
	private void BindObjectOfIntSRFindings() {
		int l_IntFaultID = mAdapterOfFault.getIDByPosition(spnIntMainFaultFound.getSelectedItemPosition());
		int l_SRFaultID = mAdapterOfFault.getIDByPosition(spnSRMainFaultFound.getSelectedItemPosition());
		int l_IntfindingID = mAdapterOfFinding.getIDByPosition(spnIntMainFindingFound.getSelectedItemPosition());
		int l_SRfindingID = mAdapterOfFinding.getIDByPosition(spnSRMainFindingFound.getSelectedItemPosition());
		int l_IntConditionID = mAdapterOfCondition.getIDByPosition(spnIntFinalCondition.getSelectedItemPosition());
		int l_SRConditionID = mAdapterOfCondition.getIDByPosition(spnSRFinalCondition.getSelectedItemPosition());
		
		getIntSRFindingsInfo().setIntFaultID(l_IntFaultID);
		getIntSRFindingsInfo().setSRFaultID(l_SRFaultID);
		getIntSRFindingsInfo().setIntFindingID(l_IntfindingID);
		getIntSRFindingsInfo().setSRFindingID(l_SRfindingID);
		getIntSRFindingsInfo().setIntConditionID(l_IntConditionID);
		getIntSRFindingsInfo().setSRConditionID(l_SRConditionID);
		getIntSRFindingsInfo().setIntActionTaken(txtIntActionTaken.getText().toString());
		getIntSRFindingsInfo().setSRActionTaken(txtSRActionTaken.getText().toString());
		// The saving user is always the current user, whatever technicians are recorded on either
		// side.
		getIntSRFindingsInfo().setAptiUserID(GlobalApp.helper.GetUserID());
		getIntSRFindingsInfo().setIntTechnicianID(mIntReportedByID);
		getIntSRFindingsInfo().setSRTechnicianID(mSRReportedByID);
		// Refreshes the cached names from the record. onItemSelected may already have changed them
		// to the current user, and later reverts restore to these values.
		mIntReportedByName = getIntSRFindingsInfo().getIntTechnicianName().toString();
		mSRReportedByName = getIntSRFindingsInfo().getSRTechnicianName().toString();
	}
	
	// Shows progress on refresh menu, this method is called on pre-
	// Executing.
	private void ShowProgressOnRefreshMenu() {
		// Replaces the refresh icon with a progress bar. Every list, reference and summary task
		// calls this in onPreExecute and the matching hide in onPostExecute.
		if (getRefreshMenuItem() != null) {
			getRefreshMenuItem().setActionView(R.layout.action_progressbar);
			getRefreshMenuItem().expandActionView();
		}
	}

	// Hides progress on refresh menu, this method is called on post-
	// Executing.
	private void HideProgressOnRefreshMenu() {
		if (getRefreshMenuItem() != null) {
			getRefreshMenuItem().collapseActionView();
			getRefreshMenuItem().setActionView(null);
		}
	}

	@Override
	public void onUndo(Parcelable token) {
		if (token != null) {
			int l_State = ((Bundle)token).getInt("State");
			// A List token carries its IsLoadAll flag, so retrying repeats exactly the load that
			// failed to start.
			if (l_State == EnumGlobal.RetryState.List.toInt()) {
				RunServicesOnLoadList(token);
			} else if (l_State == EnumGlobal.RetryState.UndoAction.toInt()) {
				int l_ID = ((Bundle)token).getInt("ID");
				// Restoring sends the Active status through the same task used for deletion. The
				// tab checked is the one current when undo is pressed.
				ActionStatusID = EnumGlobal.Status_ID.Active.toInt();
				if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Attendance))) {
					AsyncUpdateStatusOfAttendance l_deleteTask = new AsyncUpdateStatusOfAttendance();
					l_deleteTask.execute(l_ID);
				} else if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Findings))) {
					AsyncUpdateStatusOfFindings l_deleteTask = new AsyncUpdateStatusOfFindings();
					l_deleteTask.execute(l_ID);
				}
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		ImageView imgSubMenu = (ImageView) v.findViewById(R.id.imgSubMenu);
		if (imgSubMenu != null) {
			if (imgSubMenu.getVisibility() == View.VISIBLE) {
				SimpleInfo l_tag = (SimpleInfo)imgSubMenu.getTag();
				ShowDetailsFragments(l_tag);
			}
		} 
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int aPosition, long id) {
		Boolean l_isIntChanged = false;
		Boolean l_isSRChanged = false;
		// The three lists load one by one: until each has loaded, its spinners have no position to compare.
		if (mAdapterOfCondition.getCount() == 0 || mAdapterOfFault.getCount() == 0 || mAdapterOfFinding.getCount() == 0)
			return;
		// The else-if chain stops at the first differing field. For example, with saved Int fault
		// ID 5 and a newly selected fault ID 7, the Int side counts as changed. Selecting 5 again
		// clears it, as long as condition and finding still match.
		if (mAdapterOfCondition.getIDByPosition(spnIntFinalCondition.getSelectedItemPosition()) != getIntSRFindingsInfo().getIntConditionID()) {
			l_isIntChanged = true;
		} else if (mAdapterOfFault.getIDByPosition(spnIntMainFaultFound.getSelectedItemPosition()) != getIntSRFindingsInfo().getIntFaultID()) {
			l_isIntChanged = true;
		} else if (mAdapterOfFinding.getIDByPosition(spnIntMainFindingFound.getSelectedItemPosition()) != getIntSRFindingsInfo().getIntFindingID()) {
			l_isIntChanged = true;
		}
		
		if (mAdapterOfCondition.getIDByPosition(spnSRFinalCondition.getSelectedItemPosition()) != getIntSRFindingsInfo().getSRConditionID()) {
			l_isSRChanged = true;
		} else if (mAdapterOfFault.getIDByPosition(spnSRMainFaultFound.getSelectedItemPosition()) != getIntSRFindingsInfo().getSRFaultID()) {
			l_isSRChanged = true;
		} else if (mAdapterOfFinding.getIDByPosition(spnSRMainFindingFound.getSelectedItemPosition()) != getIntSRFindingsInfo().getSRFindingID()) {
			l_isSRChanged = true;
		}
		
		// A changed side shows the current user's name and records GetEmployeeID as its
		// technician. An unchanged side restores the cached name and the record's technician ID.
		if (l_isIntChanged)  {
			lblIntReportedBy.setText(GlobalApp.helper.GetUserFLName());
			mIntReportedByID = GlobalApp.helper.GetEmployeeID();
		} else {
			lblIntReportedBy.setText(mIntReportedByName);
			mIntReportedByID = getIntSRFindingsInfo().getIntTechnicianID();
		}
		
		if (l_isSRChanged) {
			lblSRReportedBy.setText(GlobalApp.helper.GetUserFLName());
			mSRReportedByID = GlobalApp.helper.GetEmployeeID();
		} else {
			lblSRReportedBy.setText(mSRReportedByName);
			mSRReportedByID = getIntSRFindingsInfo().getSRTechnicianID();
		}
		// The label text becomes the record's technician names, so BindObjectOfIntSRFindings
		// caches whatever is shown at save time.
		getIntSRFindingsInfo().setIntTechnicianName(lblIntReportedBy.getText().toString());
		getIntSRFindingsInfo().setSRTechnicianName(lblSRReportedBy.getText().toString());
		
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	/**
	 * Fetches the attendance cards for mWorkOrderID. Any exception returns null, which the lazy
	 * getter turns into an empty list.
	 */
	private class AsyncGetWOAttendanceList extends AsyncTask<String, Void, List<SimpleInfo>> {
        
		@Override
		protected List<SimpleInfo> doInBackground(String... params) {
			if (!isCancelled()) {
				try {
					OperationServices l_serviceCall = new OperationServices();
					return l_serviceCall.GetWOSummaryTimesheetByWOID(mWorkOrderID);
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
        protected void onPostExecute(List<SimpleInfo> aSimpleInfoList) {
			// A null result is stored, but getAttendanceInfoList then returns a fresh empty list,
			// so the adapter never receives null.
			setAttendanceInfoList(aSimpleInfoList);
			mAdapterOfAttend.setItemList(getAttendanceInfoList());
			mAdapterOfAttend.notifyDataSetChanged();
			// The shared empty view is attached only when the result is empty.
			if (getAttendanceInfoList().size() == 0) {
				lstAttendList.setEmptyView(mTabHost.findViewById(R.id.empty));
			}
			HideProgressOnRefreshMenu();
		}
	}
	
	private class AsyncGetWOFindingsList extends AsyncTask<String, Void, List<SimpleInfo>> {
        
		@Override
		protected List<SimpleInfo> doInBackground(String... params) {
			if (!isCancelled()) {
				OperationServices l_serviceCall = new OperationServices();
				try {
					return l_serviceCall.GetWOSummaryFindingsByWOID(mWorkOrderID);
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
			setFindingsInfoList(aSimpleInfo);
			mAdapterOfFindingList.setItemList(getFindingsInfoList());
			mAdapterOfFindingList.notifyDataSetChanged();
			if (getFindingsInfoList().size() == 0) {
				lstFindingsList.setEmptyView(mTabHost.findViewById(R.id.empty));
			}
			HideProgressOnRefreshMenu();
		}
	}
	
	private class AsyncGetWOUploadList extends AsyncTask<String, Void, List<SimpleInfo>> {
        
		@Override
		protected List<SimpleInfo> doInBackground(String... params) {
			if (!isCancelled()) {
				OperationServices l_serviceCall = new OperationServices();
				try {
					return l_serviceCall.GetWOSummaryUploadImgByWOID(mWorkOrderID);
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
			setUploadInfoList(aSimpleInfo);
			mAdapterOfUpload.setItemList(getUploadInfoList());
			mAdapterOfUpload.notifyDataSetChanged();
			if (getUploadInfoList().size() == 0) {
				lstUploadList.setEmptyView(mTabHost.findViewById(R.id.empty));
			}
			HideProgressOnRefreshMenu();
		}
	}
	
	/**
	 * Sets the attendance entry given in params[0] to ActionStatusID, which is Deleted from the
	 * popup or Active from undo. Success reloads the current tab.
	 */
	private class AsyncUpdateStatusOfAttendance extends AsyncTask<Integer, Void, Boolean> {
        ProgressDialog mProgressDialog;
        int l_ID = 0;

        @Override
        protected Boolean doInBackground(Integer... aID) {
        	Boolean l_ret = false;
        	try {
        		// Kept on the task so onPostExecute can put the same ID into the undo token.
        		l_ID = aID[0];
				OperationServices l_serviceCall = new OperationServices();
				l_serviceCall.UpdateStatusOfAttendance(l_ID, mWorkOrderID, GlobalApp.helper.GetUserName(),  ActionStatusID);
				l_ret = true;
			} catch (Exception e) {
				e.printStackTrace();
				l_ret = false;
			}
			return l_ret;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The title depends on ActionStatusID, which is why that field must be set before
            // execute.
            mProgressDialog = ProgressDialog.show(getActivity(),
            		getString(ActionStatusID == EnumGlobal.Status_ID.Deleted.toInt() ? R.string.am_Deleting :  R.string.am_UndoAction) ,
            		getString(R.string.am_PleaseWait), true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
        	mProgressDialog.dismiss();
            super.onPostExecute(result);
            if (result) {
            	ReBindList();
            	// Only a delete offers undo. The token's UndoAction state and ID lead onUndo to
            	// rerun this task with Active.
            	if (ActionStatusID == EnumGlobal.Status_ID.Deleted.toInt()) {
            		Bundle b = new Bundle();
    				b.putInt("State", EnumGlobal.RetryState.UndoAction.toInt());
    				b.putInt("ID", l_ID);
    				UndoBarController
    						.show(getActivity(),
    								getString(R.string.am_UndoDeleteMsg),
    								WOSummaryDetailsFragment.this, b);
            	}
                
            }
            // Cleared whatever the result, so a stale status cannot leak into the next task.
            ActionStatusID = 0;
        }
	}
	
	/**
	 * Same flow as the attendance status task, but for findings entries, including the undo token
	 * after a delete.
	 */
	private class AsyncUpdateStatusOfFindings extends AsyncTask<Integer, Void, Boolean> {
        ProgressDialog mProgressDialog;
        int l_ID = 0;
        

        @Override
        protected Boolean doInBackground(Integer... aID) {
        	Boolean l_ret = false;
        	try {
        		l_ID = aID[0];
				OperationServices l_serviceCall = new OperationServices();
				l_serviceCall.UpdateStatusOfFindings(l_ID, mWorkOrderID, GlobalApp.helper.GetUserName(),  ActionStatusID);
				l_ret = true;
			} catch (Exception e) {
				e.printStackTrace();
				l_ret = false;
			}
			return l_ret;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(getActivity(),
            		getString(ActionStatusID == EnumGlobal.Status_ID.Deleted.toInt() ? R.string.am_Deleting :  R.string.am_UndoAction) ,
            		getString(R.string.am_PleaseWait), true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
        	mProgressDialog.dismiss();
            super.onPostExecute(result);
            if (result) {
            	ReBindList();
            	if (ActionStatusID == EnumGlobal.Status_ID.Deleted.toInt()) {
            		Bundle b = new Bundle();
    				b.putInt("State", EnumGlobal.RetryState.UndoAction.toInt());
    				b.putInt("ID", l_ID);
    				UndoBarController
    						.show(getActivity(),
    								getString(R.string.am_UndoDeleteMsg),
    								WOSummaryDetailsFragment.this, b);
            	}
                
            }
            ActionStatusID = 0;
        }
	}
	
	/**
	 * Deletes one upload after the confirmation dialog. It reloads on success and shows no undo
	 * bar.
	 */
	private class AsyncUpdateStatusOfResolutionFiles extends AsyncTask<Integer, Void, Boolean> {
        ProgressDialog mProgressDialog;
        int l_ID = 0;

        @Override
        protected Boolean doInBackground(Integer... aID) {
        	Boolean l_ret = false;
        	l_ID = aID[0];
        	try {
				OperationServices l_serviceCall = new OperationServices();
				// Always sends Deleted and ignores ActionStatusID, since uploads are never
				// restored here.
				l_serviceCall.UpdateStatusOfResolutionFiles(l_ID, mWorkOrderID, GlobalApp.helper.GetUserName(),  EnumGlobal.Status_ID.Deleted.toInt());
				l_ret = true;
			} catch (Exception e) {
				e.printStackTrace();
				l_ret = false;
			}
			return l_ret;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(getActivity(),
            		getString(R.string.am_Deleting) ,
            		getString(R.string.am_PleaseWait), true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
        	mProgressDialog.dismiss();
            super.onPostExecute(result);
            if (result) {
            	ReBindList();
            }
            ActionStatusID = 0;
        }
	}
	
	/**
	 * Saves the summary record for the work order and reports the outcome in a toast.
	 */
	private class AsyncSaveSummaryIntSRFindings extends AsyncTask<Integer, Void, Boolean> {
        ProgressDialog mProgressDialog;
        
        @Override
        protected Boolean doInBackground(Integer... aWOIDs) {
        	Boolean l_ret = false;
        	OperationServices l_serviceCall = new OperationServices();
        	try {
        		// A false result from the service and a thrown exception end in the same error
        		// toast.
        		l_ret = l_serviceCall.SaveSummaryIntSRFindings(mWorkOrderID, GlobalApp.helper.GetUserName(), getIntSRFindingsInfo());
			} catch (Exception e) {
				e.printStackTrace();
				l_ret = false;
			}
        	return l_ret;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Copies the controls into the record on the UI thread before doInBackground sends it.
            BindObjectOfIntSRFindings();
            mProgressDialog = ProgressDialog.show(getActivity(),
            		getString(R.string.am_Updating) ,
            		getString(R.string.am_PleaseWait), true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
        	mProgressDialog.dismiss();
            super.onPostExecute(result);
            if (result) {
            	Toast.makeText(getActivity(), getString(R.string.am_UpdateSuccessfully), Toast.LENGTH_LONG).show();
            } else {
            	Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
            }
        }
        
        
	}
	/**
	 * Fetches the summary record and binds it. Binding runs in a try block, so a failure leaves
	 * the controls as they were.
	 */
	private class AsyncGetWOIntSRDetailsByWOID extends AsyncTask<Integer, Void, IntSRFindingsInfo> {
        
		@Override
		protected IntSRFindingsInfo doInBackground(Integer... aWOIDs) {
			IntSRFindingsInfo l_retInfo = null;
			OperationServices l_serviceCall = new OperationServices();
			try {
				return l_serviceCall.GetWOIntSRDetailsByWOID(mWorkOrderID);	
			} catch (Exception e) {
				e.printStackTrace();
				l_retInfo = null;
			}
			return l_retInfo;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ShowProgressOnRefreshMenu();
		}
		
		@Override
        protected void onPostExecute(IntSRFindingsInfo aInfo) {
			HideProgressOnRefreshMenu();
			try {
				// A null result makes getIntSRFindingsInfo create a fresh record, so binding then
				// shows that record's defaults.
				setIntSRFindingsInfo(aInfo);
				BindControlOfIntSRFindings();	
			}catch (Exception e) {
			}
		}
	}
	
	/**
	 * Loads the fault choices for the current company into a new adapter shared by both fault
	 * spinners. A failed fetch yields an empty list through the lazy getter.
	 */
	private class AsyncGetFaultSimpleList extends AsyncTask<Integer, Void, List<SpnSimpleInfo>> {
        
		@Override
		protected List<SpnSimpleInfo> doInBackground(Integer... aWOIDs) {
			List<SpnSimpleInfo> l_retInfoList = null;
			CommonServices l_serviceCall = new CommonServices();
			try {
				l_retInfoList =  l_serviceCall.GetFaultSimpleList(GlobalApp.helper.GetCompanyID());
			} catch (Exception e) {
				e.printStackTrace();
				l_retInfoList = null;
			}
			return l_retInfoList;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ShowProgressOnRefreshMenu();
		}
		
		@Override
        protected void onPostExecute(List<SpnSimpleInfo> aInfoList) {
			HideProgressOnRefreshMenu();
			try {
				setFaultByList(aInfoList);
				// Replacing the adapter keeps the spinners' item-selected listener, because that
				// listener is set on the spinner, not the adapter.
				mAdapterOfFault = new AdapterSimpleSpinner(getActivity(),  R.layout.simple_spinner_multiitem, getFaultByList(), true);
				spnIntMainFaultFound.setAdapter(mAdapterOfFault);
				spnSRMainFaultFound.setAdapter(mAdapterOfFault);
			}catch (Exception e) {
			}
		}
	}
	/**
	 * Same pattern for the finding choices, shared by the two finding spinners.
	 */
	private class AsyncGetFindingsSimpleList extends AsyncTask<Integer, Void, List<SpnSimpleInfo>> {
        
		@Override
		protected List<SpnSimpleInfo> doInBackground(Integer... aWOIDs) {
			List<SpnSimpleInfo> l_retInfoList = null;
			CommonServices l_serviceCall = new CommonServices();
			try {
				l_retInfoList =  l_serviceCall.GetFindingSimpleList(GlobalApp.helper.GetCompanyID());
			} catch (Exception e) {
				e.printStackTrace();
				l_retInfoList = null;
			}
			return l_retInfoList;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ShowProgressOnRefreshMenu();
		}
		
		@Override
        protected void onPostExecute(List<SpnSimpleInfo> aInfoList) {
			HideProgressOnRefreshMenu();
			try {
				setFindingByList(aInfoList);
				mAdapterOfFinding = new AdapterSimpleSpinner(getActivity(),  R.layout.simple_spinner_multiitem, getFindingByList(), true);
				spnIntMainFindingFound.setAdapter(mAdapterOfFinding);
				spnSRMainFindingFound.setAdapter(mAdapterOfFinding);
			}catch (Exception e) {
			}
		}
	}
	
	/**
	 * Same pattern for the final-condition choices, shared by the two condition spinners.
	 */
	private class AsyncGetConditionSimpleList extends AsyncTask<Integer, Void, List<SpnSimpleInfo>> {
        
		@Override
		protected List<SpnSimpleInfo> doInBackground(Integer... aWOIDs) {
			List<SpnSimpleInfo> l_retInfoList = null;
			CommonServices l_serviceCall = new CommonServices();
			try {
				l_retInfoList =  l_serviceCall.GetConditionSimpleList(GlobalApp.helper.GetCompanyID());
			} catch (Exception e) {
				e.printStackTrace();
				l_retInfoList = null;
			}
			return l_retInfoList;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ShowProgressOnRefreshMenu();
		}
		
		@Override
        protected void onPostExecute(List<SpnSimpleInfo> aInfoList) {
			HideProgressOnRefreshMenu();
			try {
				setConditionByList(aInfoList);
				mAdapterOfCondition = new AdapterSimpleSpinner(getActivity(),  R.layout.simple_spinner_multiitem, getConditionByList(), true);
				spnIntFinalCondition.setAdapter(mAdapterOfCondition);
				spnSRFinalCondition.setAdapter(mAdapterOfCondition);
			}catch (Exception e) {
			}
		}
	}
}
