/*
 * Lists a company's tasks for multiple selection, with a search box in the action bar that filters
 * the adapter as text is typed. The list loads in the background when the refresh item is first
 * found in onCreateOptionsMenu, and again on each Refresh. Add Selected pops this lookup and the
 * group details screen, then reopens group details with the checked task IDs.
 */
package com.weldevan.mobile.app.fragment;

import android.app.FragmentManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterSimpleMultipleLookupList;
import com.weldevan.mobile.app.common.fragment.CommonListFragment;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.GlobalApp;

import java.util.ArrayList;
import java.util.List;

public class TaskLookupListFragment extends CommonListFragment implements AdapterView.OnItemClickListener {
	/**
	 * Back-stack name popped inclusively by CallBackMGList.
	 */
	public static final String TAG = "com.weldevan.tech.app.tasklookuplistfragment";

	/**
	 * Null until the first fetch returns; the adapter starts with it and gets the loaded list
	 * through setItemList.
	 */
	private List<SimpleInfo> mTaskInfoList;
	private View mRoot;
	
	private EditText mEditTextSearch;
	private ListView lstTaskList;
	AdapterSimpleMultipleLookupList mAdapterOfTask;	

	/**
	 * The context is unused; arguments must be set by the caller for CallBackMGList.
	 */
	public static TaskLookupListFragment newInstance(Context context) {
		TaskLookupListFragment f = new TaskLookupListFragment();

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_task_lookup_list, null);
		setupUI(mRoot);
		
		lstTaskList = (ListView)mRoot.findViewById(R.id.lstTaskList);
						
		LoadSetting();
		// Creates the adapter before any data exists, so the fetch and the search filter have an
		// adapter to update.
		BindControl();
		return mRoot;
	}
		
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.list_lookup_menu, menu);
		
		if(menu.findItem(R.id.me_Search_Options)!=null){
			 // The search EditText lives inside the action view of the search item; its watcher
			 // filters the adapter on every change.
			 LinearLayout l_layoutSearch = (LinearLayout)menu.findItem(R.id.me_Search_Options).getActionView();
			 if(l_layoutSearch!=null){
				 mEditTextSearch = (EditText) l_layoutSearch.findViewById(R.id.EditTextSearch);
				 if(mEditTextSearch !=null) mEditTextSearch.addTextChangedListener(textWatcher);
			 }
		}
				
		// Only while no refresh item is stored yet, the item is stored and the first fetch starts;
		// menus created after that reuse it without fetching.
		if(menu.findItem(R.id.me_Refresh)!=null && getRefreshMenuItem()==null){
        	setRefreshMenuItem(menu.findItem(R.id.me_Refresh));
        	onOptionsItemSelected(getRefreshMenuItem());
        	
        }
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
        // Refresh and Add Selected return true; other items go to the superclass.
        switch (item.getItemId()) {            
	        case R.id.me_Refresh:	        	
	           new AsyncGetTaskList().execute();
	           break;            
	       	case R.id.me_AddSelected:	        	
	       		CallBackMGList();
	       		break;  
           default:
               return super.onOptionsItemSelected(item);
        }
        return true;
    }
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}
	
	private void CallBackMGList(){
		int l_WorkOrderID = this.getArguments().getInt("com.weldevan.tech.app.DetailsID");
		int l_designationID = this.getArguments().getInt("com.weldevan.tech.app.highestdesignationid");
		getCommonFragmentMgr().popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		getCommonFragmentMgr().popBackStack("com.weldevan.tech.app.workordermaintgroupdetailsfragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);		
		// The adapter's selected IDs are passed as a raw ArrayList.
		getAccessFragment().ReplaceWOMaintGroupDetailsFragment(l_WorkOrderID,l_designationID,(ArrayList)mAdapterOfTask.getSelectedIDs(),getString(R.string.tb_Tasks),getCommonFragmentMgr());
	}
	
	///  defined to bind data
    private void BindControl() {    		        	
        if (lstTaskList != null) {
        	mAdapterOfTask = new AdapterSimpleMultipleLookupList(mTaskInfoList, getActivity());
    		lstTaskList.setAdapter(mAdapterOfTask);
    		lstTaskList.setOnItemClickListener(this);
        }
    }
	
    @Override
    public void onItemClick(AdapterView<?> parent,View v, int position, long id) {    	
    	// The row's CheckBox is read from the row view's tag under R.id.chkSelect; each tap flips
    	// it.
    	CheckBox chkSelect = (CheckBox) v.getTag(R.id.chkSelect);
    	chkSelect.setChecked(!chkSelect.isChecked());
    }
    
	private void LoadSetting() {
		SetActionBarTitle(getString(R.string.pc_TaskList));
	}
	
	
	/* Loads the task list for the lookup */
	private class AsyncGetTaskList extends AsyncTask<String, Void, List<SimpleInfo>> {
		
		@Override
		protected List<SimpleInfo> doInBackground(String... params) {
			if (!isCancelled()) {
				OperationServices l_serviceCall = new OperationServices();
				try {

					return l_serviceCall.GetTaskListForLookup(GlobalApp.helper.GetCompanyID());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The refresh item shows a progress bar while loading, and onPostExecute removes it.
			getRefreshMenuItem().setActionView(R.layout.action_progressbar);
			getRefreshMenuItem().expandActionView();
		}

		@Override
		protected void onPostExecute(List<SimpleInfo> aSimpleInfoList) {			
			getRefreshMenuItem().collapseActionView();
			getRefreshMenuItem().setActionView(null);
			// A null result from a failed fetch is treated as an empty list, so the empty
			// view is set.
			try {
				mTaskInfoList = aSimpleInfoList != null ? aSimpleInfoList : new ArrayList<SimpleInfo>();
				mAdapterOfTask.setItemList(mTaskInfoList);
				mAdapterOfTask.notifyDataSetChanged();
				// The empty view is set only when the loaded list is empty.
				if(mTaskInfoList.size() == 0){
					lstTaskList.setEmptyView(mRoot.findViewById(R.id.empty));				
				}
			} catch (Exception e) {
			}
		}
	}
	
	private TextWatcher textWatcher = new TextWatcher() {		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Typing before the adapter exists is ignored.
			if(mAdapterOfTask!=null) mAdapterOfTask.getFilter().filter(s);			
		}		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};

}
