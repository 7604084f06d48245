/*
 * Shows the photos and remarks for a work safe and starts or updates it through a chain of
 * background service calls. Photos come from two lists: photos already saved on the server, and
 * pending photos that wait to be uploaded; MeargePhotoList appends the pending ones to the saved
 * list, and the grid then shows the result. Starting runs AsyncSaveTrackingActivity, then
 * AsyncSaveWorkSafeDetails, then one AsyncSaveWorkSafePhoto per pending photo; the last photo save
 * that succeeds pops this fragment and starts the countdown. Shared state lives in
 * GlobalApp.clocking (work safe ID, remarks, in-use flag) and in one progress dialog field that
 * the chained tasks pass along. Without a connection, each action waits behind a retry bar.
 */
package com.weldevan.mobile.app.fragment;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.at.weldevan.app.undobar.UndoBarController;
import com.weldevan.common.slidingup.SlidingUpPanelLayout;
import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterWorkSafePhotoList;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.dialog.AlertDialogFragment;
import com.weldevan.mobile.app.info.TrackingActivityInfo;
import com.weldevan.mobile.app.info.WorkSafeDtlInfo;
import com.weldevan.mobile.app.info.WorkSafePhotoInfo;
import com.weldevan.mobile.app.service.ConnectionDetector;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.service.WSMessagingServices;
import com.weldevan.mobile.app.utils.EnumConverter;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.Utility;
import com.weldevan.mobile.app.utils.Validation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Handles its own button clicks, and through onUndo it reruns a start or update that an offline
 * retry bar held back.
 */
public class WorkSafePhotosFragment extends CommonDetailFragment 
							implements View.OnClickListener, UndoBarController.UndoListener {	
		
	/**
	 * Also the back-stack name that RemovePhotoFragment pops, together with every entry above it.
	 */
	public static final String TAG = "com.weldevan.tech.app.fragment.WorkSafePhotosFragment";		
    /**
     * ARG_PHOTO_* are the Bundle keys that ReplacePhotoDetailsFragment fills for
     * WorkSafePhotoDetailsFragment; an ID of 0 with empty strings opens it for a new photo.
     */
    public static final String ARG_PHOTO_ID = "com.weldevan.tech.app.fragment.WorkSafePhotosActivity.ID";    
    public static final String ARG_PHOTO_PATH = "com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment.PhotoPath";
    public static final String ARG_PHOTO_CAPTION = "com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment.PhotoCaption"; 
    public static final String ARG_PHOTO_STRING = "com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment.PhotoString";    
    public static final String ARG_PHOTO_NAME = "com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment.PhotoName";
    
    /**
     * Shared by the task chain: the tracking-activity and update tasks open it, and the details
     * and photo-save tasks open a new one only when it is null, so they reuse it and dismiss it
     * when they finish.
     */
    ProgressDialog mProgressDialog;
	private View mRoot; 
	private ImageButton imgbtnAdd;
	private ImageButton imgbtnSubMenu;
	
	private EditText txtRemarks;
	private GridView gridPhotos;
	
	private TrackingActivityInfo mTrackingActivityInfo;
	private WorkSafeDtlInfo mWorkSafeDtlInfo;
	protected WSMessagingServices mWSMessagService;
	protected boolean mWSMessagingIsBound = false;
	/**
	 * Pending photos not yet on the server; the adapter is first built on this list, and IsValid
	 * counts it with the saved list.
	 */
	private List<WorkSafePhotoInfo> mPrepareWorkSafePhotoInfoList;
	/**
	 * Photos loaded from the server; after a merge it also holds the pending ones, and it is the
	 * list the grid shows.
	 */
	private List<WorkSafePhotoInfo> mWorkSafePhotoInfoList;
    private AdapterWorkSafePhotoList mAdapterPhoto;
    private SharedPreferences mPreferences;
	
    /**
     * Stores the bound service and sets the flag that the save tasks check before they call
     * SendMessage.
     */
    private ServiceConnection mWSMessagingConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className,
                IBinder service) {
            WSMessagingServices.WSMsgLocalBinder binder = (WSMessagingServices.WSMsgLocalBinder) service;
            mWSMessagService = binder.getService();
            mWSMessagingIsBound = true;                
        }

        public void onServiceDisconnected(ComponentName className) {
        	mWSMessagingIsBound = false;           
        }
    };
	
	/**
	 * Opened lazily under the package name; VisibleSubMenuAndEmpty reads the photo limit from it.
	 */
	private SharedPreferences getPref() {
        if(mPreferences == null) {
            mPreferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        }
        return mPreferences;
    }  
    
    public List<WorkSafePhotoInfo> getWorkSafePhotoInfoList() {
		if(mWorkSafePhotoInfoList == null) {
			mWorkSafePhotoInfoList = new ArrayList<WorkSafePhotoInfo>();
		}
		return mWorkSafePhotoInfoList;
	}

	public void setWorkSafePhotoInfoList(
			List<WorkSafePhotoInfo> mWorkSafePhotoInfoList) {
		this.mWorkSafePhotoInfoList = mWorkSafePhotoInfoList;
	}

	/**
	 * Built lazily on the pending list; BindPhotoList and the async tasks later point it at the
	 * merged list through setItemList.
	 */
	public AdapterWorkSafePhotoList getAdapterPhoto() {
		if(mAdapterPhoto == null) {
			mAdapterPhoto = new AdapterWorkSafePhotoList(getPrepareWorkSafePhotoInfoList(), getActivity());
		}
		return mAdapterPhoto;
	}

	public List<WorkSafePhotoInfo> getPrepareWorkSafePhotoInfoList() {
		if(mPrepareWorkSafePhotoInfoList == null) {
			mPrepareWorkSafePhotoInfoList = new ArrayList<WorkSafePhotoInfo>();
		}
		return mPrepareWorkSafePhotoInfoList;
	}

	public TrackingActivityInfo getTrackingActivityInfo() {
		if(mTrackingActivityInfo == null) {
			mTrackingActivityInfo = new TrackingActivityInfo();
		}
		return mTrackingActivityInfo;
	}

	public void setTrackingActivityInfo(TrackingActivityInfo aTrackingActivityInfo) {
		this.mTrackingActivityInfo = aTrackingActivityInfo;
	}
	
	public WorkSafeDtlInfo getWorkSafeDtlInfo() {
		if(mWorkSafeDtlInfo == null) {
			mWorkSafeDtlInfo = new WorkSafeDtlInfo();
		}
		return mWorkSafeDtlInfo;
	}

	public void setWorkSafeDtlInfo(WorkSafeDtlInfo aWorkSafeDtlInfo) {
		this.mWorkSafeDtlInfo = aWorkSafeDtlInfo;
	}

	/**
	 * Returns a WorkSafePhotoDetailsFragment with no arguments set, not an instance of this class.
	 */
	public static WorkSafePhotoDetailsFragment newInstance() {
		WorkSafePhotoDetailsFragment l_f = new WorkSafePhotoDetailsFragment();
	    return l_f;
	}
	
	/**
	 * Needs mRoot, so onCreateView calls it only after inflating the layout; it also attaches the
	 * adapter before any data has loaded.
	 */
	@Override
	protected void FindControl() {
		gridPhotos = (GridView) mRoot.findViewById(R.id.gridPhotos);
		gridPhotos.setAdapter(getAdapterPhoto());
		
		txtRemarks = (EditText) mRoot.findViewById(R.id.txtRemarks);		
		Button btnStartWorkSafe = (Button) mRoot.findViewById(R.id.btnStartWorkSafe);
		Button btnUpdateWorkSafe = (Button) mRoot.findViewById(R.id.btnUpdateWorkSafe);
		imgbtnAdd = (ImageButton) mRoot.findViewById(R.id.imgbtnAdd);
		imgbtnSubMenu = (ImageButton) mRoot.findViewById(R.id.imgbtnSubMenu);
			
        // Clears the remarks error on any key press; returning false lets the EditText still
        // handle the key.
        txtRemarks.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {            	
            	txtRemarks.setError(null);
                return false;
            }
        });
        btnStartWorkSafe.setOnClickListener(this);
        btnUpdateWorkSafe.setOnClickListener(this);
        imgbtnAdd.setOnClickListener(this);
        imgbtnSubMenu.setOnClickListener(this);
        
        // A work safe ID of 0 means none has been created yet, so only Start is offered; once an
        // ID exists, only Update is offered.
        if (GlobalApp.clocking.getWorkSafeID() == 0) {
        	btnStartWorkSafe.setVisibility(View.VISIBLE);
        	btnUpdateWorkSafe.setVisibility(View.GONE);
        } else {
        	btnStartWorkSafe.setVisibility(View.GONE);
        	btnUpdateWorkSafe.setVisibility(View.VISIBLE);
        }
        
        // Opens the details fragment filled with the tapped photo's ID, path, caption, file name
        // and photo string.
        gridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        		WorkSafePhotoInfo l_info = (WorkSafePhotoInfo) parent.getItemAtPosition(position);
        		ReplacePhotoDetailsFragment(l_info.getID(), l_info.getFile_Path(), l_info.getCaption(), l_info.getFile_Name(), l_info.getPhoto());
            }
        });
        
        // A long press toggles the photo's selection by dimming it; returning true uses up the
        // event so no tap follows.
        gridPhotos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
        	@Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        		ImageView imgPhoto = (ImageView) v.findViewById(R.id.imgPhoto);
        		SetImageAlpha(imgPhoto, false, true);
        		return true;
            }
        });
	}
	
	/**
	 * For an existing work safe it restores the saved remarks; for a new one it runs IsValid only
	 * to flag the empty remarks, and ignores the result.
	 */
	@Override
	protected void BindControl() {
		super.BindControl();
		
		if (GlobalApp.clocking.getWorkSafeID() != 0) {
			txtRemarks.setText(GlobalApp.clocking.getWorkSafeRemarks());
		} else {
	        IsValid();
		}
	}
	
	/**
	 * Copies the remarks into the global clocking state before either save path starts.
	 */
	@Override
	protected void BindObject() {
		super.BindObject();		
		GlobalApp.clocking.setWorkSafeRemarks(txtRemarks.getText().toString());
	}
		
	/**
	 * Removes at most the first photo whose path matches from each list; the break stops the loop
	 * right after remove, so the shifted indices are never read.
	 */
	public void RemoveWorkSafePhotoByPath(String aFilePath) {
		int i=0;		
		for (i=0; i<getPrepareWorkSafePhotoInfoList().size(); i++) {
        	if (getPrepareWorkSafePhotoInfoList().get(i).getFile_Path().equals(aFilePath)) {
        		getPrepareWorkSafePhotoInfoList().remove(i);
        		break;
			}
        }
		for (i=0; i<getWorkSafePhotoInfoList().size(); i++) {
        	if (getWorkSafePhotoInfoList().get(i).getFile_Path().equals(aFilePath)) {
        		getWorkSafePhotoInfoList().remove(i);
        		break;
			}
        }
	}
	
	/**
	 * Same as RemoveWorkSafePhotoByPath, but matches on the photo string.
	 */
	public void RemoveWorkSafePhotoByPhoto(String aPhoto) {
		int i=0;		
		for (i=0; i<getPrepareWorkSafePhotoInfoList().size(); i++) {
        	if (getPrepareWorkSafePhotoInfoList().get(i).getPhoto().equals(aPhoto)) {
        		getPrepareWorkSafePhotoInfoList().remove(i);
        		break;
			}
        }
		for (i=0; i<getWorkSafePhotoInfoList().size(); i++) {
        	if (getWorkSafePhotoInfoList().get(i).getPhoto().equals(aPhoto)) {
        		getWorkSafePhotoInfoList().remove(i);
        		break;
			}
        }
	}

    /**
     * An alpha of 0.3 marks a photo as selected, and 1 means unselected. From a long press the
     * alpha toggles (1 becomes 0.3, 0.3 becomes 1); from the menu it is forced to one state. A
     * null view is ignored.
     */
    private void SetImageAlpha(ImageView imgPhoto, Boolean aIsSelectAll, Boolean aIsFromSingle) {
    	if (imgPhoto != null) {
    		if (aIsFromSingle) {
	    		if (imgPhoto.getAlpha() == 1) {
	    			imgPhoto.setAlpha((float) 0.3);
				} else {
					imgPhoto.setAlpha((float) 1);
				}
    		} else {
    			if (aIsSelectAll) {
    				imgPhoto.setAlpha((float) 0.3);
    			} else {
    				imgPhoto.setAlpha((float) 1);
    			}
    		}
    	}
    }
    
    /**
     * Changes only the grid children that exist, so rows scrolled off screen keep their alpha.
     */
    private void SelectAdapterImagePhoto(Boolean aIsSelect) {
    	for (int i=0; i<gridPhotos.getChildCount(); i++) {
    		ImageView imgPhoto = (ImageView) gridPhotos.getChildAt(i).findViewById(R.id.imgPhoto);
    		SetImageAlpha(imgPhoto, aIsSelect, false);
    	}
    }
    
    /**
     * Walks adapter positions from the last to the first. Position i maps to grid child i minus
     * the first visible position: with position 4 shown first, position 6 is child 2. Positions
     * off screen give null and are skipped.
     */
    private void DeletesImagePhoto() {
    	// Photos dimmed below full alpha are the ones selected for deletion
    	for (int i=getAdapterPhoto().getCount()-1; i>=0; i--) {
    		if (gridPhotos.getChildAt(i - gridPhotos.getFirstVisiblePosition()) != null) {
	    		ImageView imgPhoto = (ImageView) gridPhotos.getChildAt(i - gridPhotos.getFirstVisiblePosition()).findViewById(R.id.imgPhoto);
	    		if (imgPhoto.getAlpha() < 1) {	            		
	        		WorkSafePhotoInfo l_info = (WorkSafePhotoInfo) gridPhotos.getAdapter().getItem(i);
	        		// Photos whose path starts with "http" are on the server and are deleted by an
	        		// async task, which refreshes the grid when it finishes; any other path is
	        		// only removed from the lists.
	        		if (l_info.getFile_Path().startsWith("http")) {
	        			new AsyncDeleteWorkSafePhoto().execute(l_info);						        	
					} else {
						RemoveWorkSafePhotoByPath(l_info.getFile_Path());
					}						        				        		
	            }
    		}
        }
    	
    	// Rebinds from memory right away; server deletes finish later and refresh the adapter
    	// themselves.
    	BindPhotoList(false);
    }
	
	/**
	 * Does nothing unless the remarks are filled and at least one photo exists; the rest of the
	 * start chain continues in AsyncSaveTrackingActivity.onPostExecute.
	 */
	private void StartWorkSafeEvent() {
		if (IsValid()) {	   			
			BindObject();			
			new AsyncSaveTrackingActivity().execute(EnumGlobal.TrackingActivityTypeID.Work_Safe);
		}
	}
	
	/**
	 * Runs only when a work safe ID exists, which is also when FindControl shows the Update
	 * button.
	 */
	private void UpdateWorkSafeEvent() {
		if (GlobalApp.clocking.getWorkSafeID() != 0) {
			if (IsValid()) {
				BindObject();	   			
				new AsyncUpdateTrackingActivity().execute();
			}
		}
	}
	
	/**
	 * Inflates three separate menu resources into one popup. Each handler returns false.
	 */
	public void ShowOverflowPopupMenu(View v) {
		PopupMenu l_subMenu = new PopupMenu(v.getContext(), v);
		
		l_subMenu.inflate(R.menu.list_sub_menu_selectall); 
		l_subMenu.inflate(R.menu.list_sub_menu_unselect);
		l_subMenu.inflate(R.menu.list_sub_menu_deletes);        
		l_subMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == R.id.me_deletes) {
					if (IsValidToDeletePhoto()) {
						DeletesImagePhoto();
					}
                } else if (item.getItemId() == R.id.me_selectAll) {
                	SelectAdapterImagePhoto(true);
                } else if (item.getItemId() == R.id.me_unselect) {
                	SelectAdapterImagePhoto(false);
                }
				return false;
			}
		});
		l_subMenu.show();
	}
	
	/**
	 * The remarks check runs first, so the photo warning dialog appears only when the remarks are
	 * filled and both lists are empty.
	 */
	@Override
	protected Boolean IsValid() {
		Boolean l_retVal = true;		
		
        if (!Validation.hasText(txtRemarks, getResources().getString(R.string.am_RequiredField))) {
        	txtRemarks.requestFocus();
        	l_retVal = false;
        } else if (getWorkSafePhotoInfoList().size() == 0 && getPrepareWorkSafePhotoInfoList().size() == 0) {
        	AlertDialogFragment l_dialog = new AlertDialogFragment();
			l_dialog.MessageType_2 = EnumGlobal.MessageType.Warning;
			l_dialog.SetMessage(getString(R.string.am_AddPhotoAtLeastOne)); 	
			l_dialog.show(getCommonFragmentMgr(), "");
        	l_retVal = false;
        }
		
        return l_retVal;
	}
	
	/**
	 * Counts dimmed photos among grid children 0 up to the adapter count, skipping children that
	 * are null. It refuses when every photo is selected: with 3 photos all dimmed, 3 equals 3 and
	 * a warning is shown. With no photos, 0 equals 0, so it also refuses.
	 */
	private Boolean IsValidToDeletePhoto() {
		Boolean l_retVal = true;			
		int l_prepareDeleteCounts = 0;
		ImageView imgPhoto;
		
		for (int i=0; i<getAdapterPhoto().getCount(); i++) {
    		if (gridPhotos.getChildAt(i) != null) {
    			imgPhoto = (ImageView) gridPhotos.getChildAt(i).findViewById(R.id.imgPhoto);
	    		if (imgPhoto.getAlpha() < 1) {	            		
	        		l_prepareDeleteCounts++;	        				        		
	            }
    		}
        }
		
		if (l_prepareDeleteCounts == getAdapterPhoto().getCount()) {
			l_retVal = false;			

			AlertDialogFragment l_dialog = new AlertDialogFragment();
        	l_dialog.MessageType_2 = EnumGlobal.MessageType.Warning;
			l_dialog.SetMessage(getString(R.string.am_CannotDeletePhotoAtLeastOne)); 	
			l_dialog.show(getCommonFragmentMgr(), "");
		}
		
		return l_retVal;
	}
	
	@Override
	public void onClick(View v) {
		// Start and Update go through RunServices with a token that records which action to run,
		// so an offline retry bar can replay it later.
		if (v.getId() == R.id.btnStartWorkSafe) {	        
        	RunServices(GetRetryBundle(UndoBarType.StartWorkSafe.toInt()));
        } else if (v.getId() == R.id.btnUpdateWorkSafe) {	        
        	RunServices(GetRetryBundle(UndoBarType.UpdateWorkSafe.toInt()));
        } else if (v.getId() == R.id.imgbtnAdd) {
        	ReplacePhotoDetailsFragment(0, "", "", "", "");
        } else if (v.getId() == R.id.imgbtnSubMenu) {
        	ShowOverflowPopupMenu(v);
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);		
		// Inflated with no parent; mRoot must be set before FindControl and VisibleSubMenuAndEmpty
		// run.
		mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_worksafe_photos, null);
		setupUI(mRoot);
		
		// Titles the screen as the work order number plus the details label, for example "WO123 -
		// " followed by that string.
		String l_title = GlobalApp.clocking.getClockingWONO() + " - " + getResources().getString(R.string.pc_WorkSafeDetails);
		getActivity().getActionBar().setDisplayShowTitleEnabled(true);
		getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		getActivity().setTitle(l_title);
		
		// Order matters: the clocking panel is collapsed first, FindControl creates the views, and
		// BindControl then fills them.
		ShowFragmentSetting();				
		FindControl();
		BindControl();
        
   	 	// Loads from the server only when no photos are pending; when pending photos are already
   	 	// held, the server load is skipped and the lists are kept as they are.
   	 	if (getPrepareWorkSafePhotoInfoList().size() == 0) {
   	 		BindPhotoList(true); 
    	}
   	 	
   		 return mRoot;
	}
	
	@Override
	public void onPrepareOptionsMenu(final Menu menu) {		
		// Hides the shared Refresh item on this screen, if the menu has one.
		MenuItem l_refresh = menu.findItem(R.id.me_Refresh);		
        if (l_refresh != null) {
        	l_refresh.setVisible(false);
        }
        
        super.onPrepareOptionsMenu(menu);
	}
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
	
	/**
	 * true loads from the server, and the merge happens when that load returns; false merges the
	 * lists in memory and refreshes the grid now.
	 */
	public void BindPhotoList(Boolean aBindFromDB) {
		if (aBindFromDB) {
			new AsyncGetWorkSafePhotoList().execute();
		} else {
			MeargePhotoList();    		
			getAdapterPhoto().setItemList(getWorkSafePhotoInfoList());					
			getAdapterPhoto().notifyDataSetChanged();			
			VisibleSubMenuAndEmpty();
		}		
	}
	
	/**
	 * Removes each pending photo, then adds them all back, so each appears once at the end.
	 * List.remove(Object) drops the first equal element: saved [A, B, P1] with pending [P1, P2]
	 * gives [A, B, P1, P2].
	 */
	private void MeargePhotoList() {		
		for (WorkSafePhotoInfo l_devicePhotoInfo : getPrepareWorkSafePhotoInfoList()) {
			getWorkSafePhotoInfoList().remove(l_devicePhotoInfo);
        }
		for (WorkSafePhotoInfo l_devicePhotoInfo : getPrepareWorkSafePhotoInfoList()) {
			getWorkSafePhotoInfoList().add(l_devicePhotoInfo);
        }
	}
	
	@Override
	public void onDestroy() {		
		super.onDestroy();
		// If the work safe was never started, the clocking fragment gets its settings back when
		// this screen closes.
		if (!GlobalApp.clocking.getIsUseWorkSafe()) {
			HideFragmentSetting();
		}		
	}
	
	@Override
	public void onResume() {		
		super.onResume();	
		VisibleSubMenuAndEmpty();		
	}
	
	/**
	 * Shows the submenu button or the empty view based on whether the adapter has photos. The add
	 * button becomes INVISIBLE, which keeps its space, once the count reaches the stored limit;
	 * with no stored value the limit is 10, so 10 photos hide it.
	 */
	private void VisibleSubMenuAndEmpty() {
		if (getAdapterPhoto().getCount() > 0) {
			imgbtnSubMenu.setVisibility(View.VISIBLE);
			mRoot.findViewById(R.id.empty).setVisibility(View.GONE);
		}  else {
			imgbtnSubMenu.setVisibility(View.GONE);
			mRoot.findViewById(R.id.empty).setVisibility(View.VISIBLE);
		}
		if (getAdapterPhoto().getCount() >= getPref().getInt("com.weldevan.tech.app.admin_gosafe_photo_max_count", 10)) {
			imgbtnAdd.setVisibility(View.INVISIBLE);
		} else {
			imgbtnAdd.setVisibility(View.VISIBLE);
		}
	}	
	
	/**
	 * Packs the photo fields under the ARG_PHOTO_* keys. The details fragment goes into
	 * detail_container when the activity has one (two-pane layout), and otherwise into
	 * list_container.
	 */
	private void ReplacePhotoDetailsFragment(int aID, String aPhotoPath, String aCaption, String aName, String aPhotoString) { 
		Fragment l_fragment = new WorkSafePhotoDetailsFragment();		
		Bundle l_bundle = new Bundle();
    	l_bundle.putInt(ARG_PHOTO_ID, aID);
    	l_bundle.putString(ARG_PHOTO_PATH, aPhotoPath);
    	l_bundle.putString(ARG_PHOTO_CAPTION, aCaption);
    	l_bundle.putString(ARG_PHOTO_NAME, aName);
    	l_bundle.putString(ARG_PHOTO_STRING, aPhotoString);    	
		l_fragment.setArguments(l_bundle);
		
		int l_containerID;
		if (getActivity().findViewById(R.id.detail_container) != null) {        	
        	l_containerID = R.id.detail_container;					            	
        } else {
        	l_containerID = R.id.list_container;			        	
        }
		
		getAccessFragment().ReplaceFragment(l_fragment,
				"com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment", l_containerID, getCommonFragmentMgr());
	}
	
	/**
	 * Only when the sliding main layout exists: collapses it and calls
	 * FillDataWorkSafeSetting(false) on the clocking fragment, which is expected to be in
	 * fragClocking.
	 */
	private void ShowFragmentSetting() {
		SlidingUpPanelLayout l_slidingLayout = (SlidingUpPanelLayout) getActivity().findViewById(R.id.layout_slidingmain);
		if (l_slidingLayout != null) {
			l_slidingLayout.collapsePane();		   
			WOResolutionAttClockFragment l_WOAttendanceWSFragment = (WOResolutionAttClockFragment) getCommonFragmentMgr().findFragmentById(R.id.fragClocking);
			l_WOAttendanceWSFragment.FillDataWorkSafeSetting(false);
		}
	}
	
	/**
	 * Calls FillDataWorkSafeSetting(true); unlike ShowFragmentSetting, it checks that the clocking
	 * fragment exists.
	 */
	private void HideFragmentSetting() {
		WOResolutionAttClockFragment l_WOAttendanceWSFragment = (WOResolutionAttClockFragment) getCommonFragmentMgr().findFragmentById(R.id.fragClocking);
		if (l_WOAttendanceWSFragment != null) {
			l_WOAttendanceWSFragment.FillDataWorkSafeSetting(true);
		}
	}
	
	/**
	 * Marks the work safe as in use, resets its countdown to 0 ms and starts it, restores the
	 * clocking settings, then pops this screen.
	 */
	private void StartWorkSafe() {		
		GlobalApp.clocking.setIsUseWorkSafe(true);
		GlobalApp.clocking.setClockingWSCountDownMilliSeconds(0L);
		
		StartCountDownOfAttendance();
		HideFragmentSetting();
		RemovePhotoFragment();
	}
	
	private void RemovePhotoFragment() {		
		getCommonFragmentMgr().popBackStack(
				WorkSafePhotosFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}	
	
	private void StartCountDownOfAttendance() {		
		WOResolutionAttClockFragment l_WOAttendanceWSFragment = (WOResolutionAttClockFragment) getCommonFragmentMgr().findFragmentById(R.id.fragClocking);
		l_WOAttendanceWSFragment.PrepareAndStartWorkSafe();			
	}	
	
	/**
	 * Fills the tracking activity from the logged-in user and the current work order, with the
	 * current time and cleaned remarks.
	 */
	private void BindObjectTrackingActivity(EnumGlobal.TrackingActivityTypeID aTrackingActivityTypeID) {
		getTrackingActivityInfo().setAptiCoy_ID(GlobalApp.helper.GetCompanyID());
		getTrackingActivityInfo().setCreated_By(GlobalApp.helper.GetUserName());
		getTrackingActivityInfo().setEmployee_ID(GlobalApp.helper.GetEmployeeID());
		getTrackingActivityInfo().setRemarks(Utility.CleanString(txtRemarks.getText().toString()));
		getTrackingActivityInfo().setTrackingAct_DateTime(new Date());
		getTrackingActivityInfo().setTrackingAct_Type_ID(aTrackingActivityTypeID.toInt());
		getTrackingActivityInfo().setWO_ID(GlobalApp.clocking.getClockingWOID());
	}
	
	/**
	 * Fills the details only when a work safe ID exists; otherwise the info object keeps its
	 * previous values. The location ID is always 0.
	 */
	private void BindObjectWorkSafeDtl(Integer aWSStatusID) {
		if (GlobalApp.clocking.getWorkSafeID() != 0) {
			getWorkSafeDtlInfo().setCreated_By(GlobalApp.helper.GetUserName());
			getWorkSafeDtlInfo().setEmployee_ID(GlobalApp.helper.GetEmployeeID());
			getWorkSafeDtlInfo().setGeometry_Loc_ID(0);
			getWorkSafeDtlInfo().setWorkSafe_ID(GlobalApp.clocking.getWorkSafeID());
			getWorkSafeDtlInfo().setWS_DateTime(new Date());
			getWorkSafeDtlInfo().setWS_Status_ID(aWSStatusID);
		}
	}
	
	/**
	 * Builds "AD-", then the 32 hex digits of a random UUID with its hyphens removed, then "_" and
	 * the work safe ID, then ".jpg". With ID 57 the result is AD-<32 hex>_57.jpg.
	 */
	private String GetImageName() {
		return "AD-" + UUID.randomUUID().toString().replace("-", "") + "_" + 
				String.valueOf(GlobalApp.clocking.getWorkSafeID()) + ".jpg";
	}
	
	/**
	 * Fetches the saved photos for the current work safe ID, passing 0 as the second argument. A
	 * failure returns null and keeps the current list.
	 */
	private class AsyncGetWorkSafePhotoList extends AsyncTask<Integer, Void, List<WorkSafePhotoInfo>> { 
		@Override
		protected List<WorkSafePhotoInfo> doInBackground(Integer... params) {			    
		    OperationServices l_serviceCall = new OperationServices();
			List<WorkSafePhotoInfo> l_retVal;
		
			try {		
				l_retVal = l_serviceCall.GetWorkSafePhotoList(GlobalApp.clocking.getWorkSafeID(), 0);
			} catch (Exception e) {
				e.printStackTrace();
				l_retVal = null;			    	
			}
			return l_retVal;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(List<WorkSafePhotoInfo> aInfoList) {
			super.onPostExecute(aInfoList);		
			if (aInfoList != null) {				
				setWorkSafePhotoInfoList(aInfoList);
			}	
			
			// Merges even after a failed fetch, so pending photos still show.
			MeargePhotoList();
			getAdapterPhoto().setItemList(getWorkSafePhotoInfoList());					
			getAdapterPhoto().notifyDataSetChanged();
				
			VisibleSubMenuAndEmpty();
		}
	}
	
	/**
	 * Has its own dialog field, which hides the outer shared one, so a delete never touches the
	 * dialog of the save chain.
	 */
	private class AsyncDeleteWorkSafePhoto extends AsyncTask<WorkSafePhotoInfo, Void, Boolean> { 
		WorkSafePhotoInfo l_info;
		ProgressDialog mProgressDialog;
		@Override
		protected Boolean doInBackground(WorkSafePhotoInfo... params) { 
			l_info = params[0];			
		    OperationServices l_serviceCall = new OperationServices();
			Boolean l_retVal;
		
			try {		
				l_retVal = l_serviceCall.DeleteWorkSafePhoto(GlobalApp.clocking.getWorkSafeID(), l_info.getID(), l_info.getFile_Name(), GlobalApp.helper.getAptiCoyName());
			} catch (Exception e) {
				e.printStackTrace();
				l_retVal = false;			    	
			}
			return l_retVal;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = android.app.ProgressDialog.show(getActivity(), getString(R.string.am_Deleting), getString(R.string.am_PleaseWait), true); 
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			super.onPostExecute(result);		
			
			// On failure the photo stays in the list and keeps its dimmed state; only the dialog
			// is closed.
			if (result) {
				getWorkSafePhotoInfoList().remove(l_info);
				getAdapterPhoto().setItemList(getWorkSafePhotoInfoList());	
				getAdapterPhoto().notifyDataSetChanged();				
				VisibleSubMenuAndEmpty();
			}
		}
	}
	
	private class AsyncSaveWorkSafePhoto extends AsyncTask<WorkSafePhotoInfo, Void, Boolean> { 
		WorkSafePhotoInfo l_info;
		@Override
		protected Boolean doInBackground(WorkSafePhotoInfo... params) {
			l_info = params[0];
			
			// Gives a file name only to a photo that has none: a random name when photo data
			// exists, and an empty name when it does not.
			if (l_info.getFile_Name().equals("")) {
				String fileName = l_info.getPhoto().equals("") ? "" : GetImageName(); 
				l_info.setFile_Name(fileName);
			}
			
		    OperationServices l_serviceCall = new OperationServices();
			Boolean l_retVal;
		
			try {		
				l_retVal = l_serviceCall.SaveWorkSafePhoto(l_info, 
						GlobalApp.clocking.getWorkSafeID(), GlobalApp.helper.getAptiCoyName());
			} catch (Exception e) {
				e.printStackTrace();
				l_retVal = false;			    	
			}
			return l_retVal;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Saving), getString(R.string.am_PleaseWait), true);
			}
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			super.onPostExecute(result);		
			// Each successful save removes its photo from the pending list. The save that empties
			// the list pops this screen and starts the work safe if it is not yet in use. A failed
			// save leaves its photo pending, so the screen stays open.
			if (result) {
				getPrepareWorkSafePhotoInfoList().remove(l_info);
				if (getPrepareWorkSafePhotoInfoList().size() == 0) {
					mProgressDialog.dismiss();										
					RemovePhotoFragment();
					if (!GlobalApp.clocking.getIsUseWorkSafe()) {
						StartWorkSafe();
					}
				}
			}			
		}
	}
	
	/**
	 * Second step: saves the details with the given status. Once they are saved it notifies the
	 * messaging service, if bound, and saves the pending photos; a failed save stops the chain
	 * with an error message, and the work safe does not start.
	 * BindObjectWorkSafeDtl fills the details only when a work safe ID is set.
	 * AsyncSaveTrackingActivity sets that ID just before it starts this task.
	 */
	private class AsyncSaveWorkSafeDetails extends AsyncTask<Integer, Void, Boolean> { 
    	/**
    	 * Kept so onPostExecute can send the same status to the messaging service.
    	 */
    	int l_WS_StatusID = 0;
    	
		@Override
		protected Boolean doInBackground(Integer... params) {	
			l_WS_StatusID = params[0];
			BindObjectWorkSafeDtl(l_WS_StatusID);

			if (!isCancelled()) {
				try {
					OperationServices l_Service = new OperationServices();
					return l_Service.SaveWorkSafeDetails(getWorkSafeDtlInfo());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;		
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
	        if (mProgressDialog == null) {
				mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Saving), getString(R.string.am_PleaseWait), true);
        	}
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (!result) {
				mProgressDialog.dismiss();
				Toast.makeText(getActivity(), getResources().getString(R.string.am_ErrorMessage), Toast.LENGTH_SHORT).show();
				return;
			}
			if (mWSMessagingIsBound) {
				mWSMessagService.SendMessage(l_WS_StatusID, GlobalApp.clocking.getWorkSafeID());
			}	
			
			// Hands the shared dialog to the photo-save tasks, and the last of them dismisses it.
			// With nothing pending, the chain ends here and starts the work safe.
			if (getPrepareWorkSafePhotoInfoList().size() > 0) {
			    for (WorkSafePhotoInfo l_info : getPrepareWorkSafePhotoInfoList()) {
			    	new AsyncSaveWorkSafePhoto().execute(l_info);
				}
			} else {
				mProgressDialog.dismiss();
				if (!GlobalApp.clocking.getIsUseWorkSafe()) {
					StartWorkSafe();
				}			
			}
		}
	}
	
	/**
	 * First step of the start chain; returns the new ID from the service, or null when the call
	 * fails or the task was cancelled.
	 */
	private class AsyncSaveTrackingActivity extends AsyncTask<EnumGlobal.TrackingActivityTypeID, Void, Integer> {
		EnumGlobal.TrackingActivityTypeID l_TrackingActivityTypeID;
		@Override
		protected Integer doInBackground(EnumGlobal.TrackingActivityTypeID... params) {	
			l_TrackingActivityTypeID = params[0];
			BindObjectTrackingActivity(l_TrackingActivityTypeID);

			if (!isCancelled()) {
				try {
					OperationServices l_Service = new OperationServices();
					return l_Service.SaveTrackingActivity(getTrackingActivityInfo());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
	        mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Saving), getString(R.string.am_PleaseWait), true);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Only a Work_Safe save with a non-zero ID continues: the ID is stored globally before
			// the details task reads it. Any other result ends the chain and, if the service is
			// bound, sends the activity type ID.
			if (l_TrackingActivityTypeID == EnumGlobal.TrackingActivityTypeID.Work_Safe && result != null && result != 0) {				
				GlobalApp.clocking.setWorkSafeID(result);
				new AsyncSaveWorkSafeDetails().execute(EnumGlobal.WorkSafeStatusID.Start.toInt());
			} else {
				mProgressDialog.dismiss();
				if (mWSMessagingIsBound) {
					mWSMessagService.SendMessage(l_TrackingActivityTypeID.toInt(), GlobalApp.clocking.getWorkSafeID());
				}	
			}
		}
	}
	
	/**
	 * The value travels as the "State" int in the retry token, and RunServices compares it with
	 * toInt to choose the action.
	 */
	public enum UndoBarType implements EnumConverter {
		StartWorkSafe (1),
		UpdateWorkSafe (2);
		
		private final byte value;
		UndoBarType(int value) {
			this.value = (byte) value;
		}
		
		public int toInt() {
			return value;
		}
	}
	
	/**
	 * Sends the current remarks for the existing work safe ID; false on error or cancel.
	 */
	private class AsyncUpdateTrackingActivity extends AsyncTask<Integer, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Integer... params) {	
			if (!isCancelled()) {
				try {
					OperationServices l_Service = new OperationServices();
					return l_Service.UpdateTrackingActivity(GlobalApp.clocking.getWorkSafeID(), txtRemarks.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
	        mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Updating), getString(R.string.am_PleaseWait), true); 
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Saves any pending photos, and the last successful save pops the screen. With none
			// pending, it pops here. The success toast shows in both cases.
			if (result) {
				for (WorkSafePhotoInfo l_info : getPrepareWorkSafePhotoInfoList()) {
					new AsyncSaveWorkSafePhoto().execute(l_info);
				}		
				
				if (getPrepareWorkSafePhotoInfoList().size() == 0) {
					mProgressDialog.dismiss();										
					RemovePhotoFragment();
				}
				
				Toast.makeText(getActivity(), getResources().getString(R.string.am_UpdateSuccessfully), Toast.LENGTH_SHORT).show();
			} else {
				mProgressDialog.dismiss();
			}
		}
	}
		
    /**
     * A null token does nothing. Any shown retry bar is cleared first; with a connection, the
     * "State" value picks start or update, and without one, the same token is shown again in a
     * retry bar whose retry calls onUndo and comes back here.
     */
    private void RunServices(Parcelable aToken) {    	
        if (aToken != null) {
            int l_State = ((Bundle) aToken).getInt("State");
            UndoBarController.clear(getActivity());           
            if (ConnectionDetector.IsConnectingToInternet(getActivity())) {
            	if (l_State == UndoBarType.StartWorkSafe.toInt()) {
            		StartWorkSafeEvent();
                } else if (l_State == UndoBarType.UpdateWorkSafe.toInt()) {
                	UpdateWorkSafeEvent();
                }                
            } else {
            	UndoBarController.show(getActivity(), getString(R.string.am_UndoNoConnectionMsg), this, 
            			UndoBarController.RETRYSTYLE, aToken);
            }
        }
    }

    @Override
    public void onUndo(Parcelable token) {
       RunServices(token);
    }
    
    @Override
    public void onStart() {
        super.onStart();
    	
        Intent l_wsMessageIntent = new Intent(getActivity(), WSMessagingServices.class);
        // BIND_AUTO_CREATE starts the service if needed; the connection callbacks fill
        // mWSMessagService asynchronously, so the flag can still be false right after this call.
        getActivity().bindService(l_wsMessageIntent, mWSMessagingConnection, Context.BIND_AUTO_CREATE);
    }
    
    @Override
    public void onStop() {
        super.onStop();	       
        // Unbinds on every stop, because onStart binds on every start, even when the connection
        // has not completed or was lost. The flag is cleared here because
        // onServiceDisconnected is not called on an explicit unbind.
        getActivity().unbindService(mWSMessagingConnection);
        mWSMessagingIsBound = false;
    }
}
