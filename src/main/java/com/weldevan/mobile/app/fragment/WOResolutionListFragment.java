/*
 * Shows work-order resolution rows loaded from a remote service for the action bar's selected
 * navigation index, lets the user filter them by a spinner-chosen column and typed text, and opens
 * details when a row is tapped. Both loading and opening details go through RunServices, which
 * takes a Bundle whose "State" int picks the action and first checks connectivity. When there is
 * no connection or a load fails, an undo bar in retry style is shown holding that same Bundle, and
 * its retry calls onUndo, which replays the request. The refresh menu item must be stored before a
 * load starts, because the task's pre- and post-execute steps use it to show and hide progress.
 */
package com.weldevan.mobile.app.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.at.weldevan.app.undobar.UndoBarController;
import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterWOResolutionList;
import com.weldevan.mobile.app.common.fragment.CommonListFragment;
import com.weldevan.mobile.app.info.WOResolutionListInfo;
import com.weldevan.mobile.app.service.ConnectionDetector;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;

import java.util.List;

public class WOResolutionListFragment extends CommonListFragment implements AdapterView.OnItemClickListener, UndoBarController.UndoListener {
	public static final String TAG = "com.weldevan.tech.app.woresolutionlistfragment";
	private ListView lstWOResolution;	
	/**
	 * Stays null until the first successful load; because the instance is retained, a recreated
	 * view gets the last loaded list.
	 */
	List<WOResolutionListInfo> mWOResolutionList;
	AdapterWOResolutionList mAdapter;	
	private EditText mEditTextSearch;
	private Spinner mSpinnerSearch;	
	View mRoot;
	/**
	 * Read once each time the view is created and sent to the service on every load, so a
	 * navigation change reaches the service only after the view is recreated.
	 */
	int mSelectedViewType;	
		
	public static WOResolutionListFragment newInstance(Context context) {
		WOResolutionListFragment f = new WOResolutionListFragment();
		
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//This is to ensure adapter does not lost when onResume
		setRetainInstance(true);
		setHasOptionsMenu(true);
		
		mSelectedViewType = getActivity().getActionBar().getSelectedNavigationIndex();		
		
		mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_woresolution_list, null);
		setupUI(mRoot);
		
		lstWOResolution = (ListView) mRoot.findViewById(R.id.lstWOResolution);
		
		// On first creation this passes the still-null list; rows arrive later through setItemList
		// in onPostExecute.
		mAdapter = new AdapterWOResolutionList(mWOResolutionList, getActivity());
		
		lstWOResolution.setAdapter(mAdapter);
		
		lstWOResolution.setOnItemClickListener(this);
		
		return mRoot;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		//Refresh data everytime when user enter the page.
		if(getRefreshMenuItem() != null)
			onOptionsItemSelected(getRefreshMenuItem());
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		super.onCreateOptionsMenu(menu, inflater);
		
		LinearLayout l_layoutSearch = ((LinearLayout)menu.findItem(R.id.me_Search_Options).getActionView());
		if(l_layoutSearch != null){
			//Get Search Spinner and EditText
			mSpinnerSearch = (Spinner) l_layoutSearch.findViewById(R.id.SpinnerSearch);		
			mEditTextSearch = (EditText) l_layoutSearch.findViewById(R.id.EditTextSearch);
			
			if(mSpinnerSearch != null){
				// The spinner's position, not its text, becomes the adapter's selected column ID.
				String[] l_menu = getResources().getStringArray(R.array.search_woresolution_sch);
				ArrayAdapter<String> l_adapter = new ArrayAdapter<String>(getActivity().getActionBar().getThemedContext(),
						   android.R.layout.simple_spinner_dropdown_item,
						   l_menu);
				mSpinnerSearch.setAdapter(l_adapter);
				mSpinnerSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> aParent, View aView,int aPosition, long aId) {		
						if(mAdapter != null){
							// Re-applies the current search text under the newly chosen column, so
							// changing the column updates the rows without retyping.
							mAdapter.mSelectedColumnID = mSpinnerSearch.getSelectedItemPosition();
							mAdapter.getFilter().filter(mEditTextSearch.getText());
						}						
        			}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {			
					}
				});
			}
			
			if(mEditTextSearch != null) {	    		
	    		mEditTextSearch.addTextChangedListener(textWatcher);
	    	}			
		}
		
		// Stored so AsyncGetWOResolutionList can swap it to a progress view and back.
		setRefreshMenuItem(menu.findItem(R.id.me_Refresh));
		
		//Refresh data everytime when user enter the page.
		if(getRefreshMenuItem() != null)
			onOptionsItemSelected(getRefreshMenuItem());		
	}
	
	/**
	 * The same Bundle serves as the undo-bar retry token and as RunServices input; RunServices
	 * reads "State" to choose between reloading the list and opening details.
	 */
	private Bundle GetRetryBundle(int aState) {
        //Set a retry bundle if there is not internet connection
        Bundle l_Bundle = new Bundle();
        l_Bundle.putInt("State", aState);
        return l_Bundle;
    }
	
	/**
	 * Runs the service call off the UI thread; a null result means the task was cancelled or the
	 * call threw, and onPostExecute treats both as a failed load.
	 */
	private class AsyncGetWOResolutionList extends AsyncTask<String, Void, List<WOResolutionListInfo>> {	 
        @Override
        protected List<WOResolutionListInfo> doInBackground(String... params) {
            // Check if cancelled.
            if(isCancelled()){
                return null;
            }
            else {

                OperationServices l_serviceCall = new OperationServices();

                List<WOResolutionListInfo> l_WOList;    
                try {
                    // Get WO List from API service
                    l_WOList = l_serviceCall.GetWOResolutionList(mSelectedViewType);
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                    return null;
                }

                return l_WOList;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the refresh icon with a progress bar until onPostExecute clears the action
            // view.
            getRefreshMenuItem().setActionView(R.layout.action_progressbar);
            getRefreshMenuItem().expandActionView();
        }

        @Override
        protected void onPostExecute(List<WOResolutionListInfo> aWOResolutionListInfo) {
            getRefreshMenuItem().collapseActionView();
            getRefreshMenuItem().setActionView(null);            
            
            // A failed load keeps the rows already shown and offers a retry.
            if(aWOResolutionListInfo == null) {
                // The isAdded check avoids calling getActivity and getString after the fragment
                // has been detached while the task ran.
                if (isAdded())
                    UndoBarController.show(getActivity(), getString(R.string.am_UndoNoConnectionMsg), WOResolutionListFragment.this, UndoBarController.RETRYSTYLE, GetRetryBundle(EnumGlobal.RetryState.List.toInt()));
                return;
            }

            try {
                // The field and the adapter are both given the new list, so later filtering runs
                // over fresh data.
                mWOResolutionList = aWOResolutionListInfo;
                mAdapter.setItemList(mWOResolutionList);

                // Refresh Data
                mAdapter.notifyDataSetChanged();

                // Check for List with no data then populate the empty page
                if(mWOResolutionList.size() == 0) { 
                	// Set only when a load returns no rows; once set, the ListView itself shows
                	// this view whenever the adapter is empty.
                	lstWOResolution.setEmptyView(mRoot.findViewById(R.id.empty));
                }
            } 
            catch(Exception ex) {

            }
        }
    }

	/**
	 * A null token does nothing. Any shown undo bar is cleared first, and when offline the same
	 * token is shown again, so retry replays the exact request, including the IDs for GoToDetails.
	 */
	private void RunServices(Parcelable aToken){
        if(aToken != null){
        	int l_State = ((Bundle) aToken).getInt("State");
        	UndoBarController.clear(getActivity());
            // Check for Network Connectivity
            if (ConnectionDetector.IsConnectingToInternet(getActivity())) {
                // Connection exist. Load data from internet
                if(l_State == EnumGlobal.RetryState.List.toInt()){
                	// A new task is created on each call because an AsyncTask instance can be
                	// executed only once.
                	new AsyncGetWOResolutionList().execute();
                }
                else if(l_State == EnumGlobal.RetryState.GoToDetails.toInt()){
                	// These keys must match the ones written in onItemClick.
                	int l_WOID = ((Bundle) aToken).getInt("com.weldevan.tech.app.DetailsID");
                	int l_AssetID = ((Bundle) aToken).getInt("com.weldevan.tech.app.DetailsID1");

                	CallDetailIntent(l_WOID, l_AssetID);
                }
            }
            else {
                // Connection does not exist. Display message to enable Wifi            
                UndoBarController.show(getActivity(), getString(R.string.am_UndoNoConnectionMsg), this, UndoBarController.RETRYSTYLE, aToken);
            }
        }
    }
	
	@Override
    public void onUndo(Parcelable aToken) {
        // Start of Loading Data
		RunServices(aToken);
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean l_ReturnVal = false;
        switch (item.getItemId()) {
       		case R.id.me_Refresh:
       			// Keep a ref to the ref menu
                setRefreshMenuItem(item);
                
                // Refresh reloads only when the search box is missing or blank. For example, with
                // "pump" typed, pressing refresh returns true but loads nothing, so the filtered
                // rows stay.
                if(mEditTextSearch != null){
                	if(mEditTextSearch.getText().toString().trim().equals("")){
                		RunServices(GetRetryBundle(EnumGlobal.RetryState.List.toInt()));
                	}
                }
                else
                {
                	RunServices(GetRetryBundle(EnumGlobal.RetryState.List.toInt()));
                }

                l_ReturnVal = true;
       			break;
       		default:
       			l_ReturnVal = super.onOptionsItemSelected(item);
       			break;
       	}
        
        return l_ReturnVal;
	}
	
	@Override
	public void onDestroyOptionsMenu() {
		super.onDestroyOptionsMenu();
	}
	
	private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	if(mAdapter != null){
				// Same filtering path as the spinner listener, but it uses the text just typed.
				mAdapter.mSelectedColumnID = mSpinnerSearch.getSelectedItemPosition();
				mAdapter.getFilter().filter(s);
			}
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
        	
        }
      };
      
      @Override
	  public void onSaveInstanceState(Bundle outState) {
	     super.onSaveInstanceState(outState);
	  }
	  
	  @Override
	  public void onPrepareOptionsMenu(Menu menu) {
	      super.onPrepareOptionsMenu(menu);
	      MenuItem l_menuItem = menu.findItem(R.id.me_Search_Options);
	      l_menuItem.setVisible(true);
	  }

	  @Override
	public void onItemClick(AdapterView<?> arg0, View v, int position,
			long arg3) {
		// The row's info object is read from the tag on imgSubMenu, so a row without that image is
		// ignored.
		ImageView imgSubMenu = (ImageView) v.findViewById(R.id.imgSubMenu);

		if(imgSubMenu != null)
        {
			WOResolutionListInfo l_info = (WOResolutionListInfo) imgSubMenu.getTag();

            Bundle l_bundle = GetRetryBundle(EnumGlobal.RetryState.GoToDetails.toInt());
			// The value goes through its string form, so it must read as a whole number in int
			// range or parseInt throws.
			l_bundle.putInt("com.weldevan.tech.app.DetailsID", Integer.parseInt(String.valueOf(l_info.WOID)));
			l_bundle.putInt("com.weldevan.tech.app.DetailsID1", Integer.parseInt(String.valueOf(l_info.AssetID)));
			
			//Cache the current WO ID
			GlobalApp.clocking.setCurrentWONO(l_info.WOCode);
			GlobalApp.clocking.setCurrentWOID(l_info.WOID);			
			RunServices(l_bundle);
        }
		
	}
}
