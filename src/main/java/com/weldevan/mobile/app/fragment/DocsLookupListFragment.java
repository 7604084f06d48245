/*
 * Lists the documents the user can pick from, with a search box that filters the list on each
 * keystroke and rows whose checkbox flips when tapped. The list is fetched the first time the
 * options menu is created: the refresh item is stored and passed to onOptionsItemSelected, which
 * starts AsyncGetDocsList and shows a progress bar in place of the refresh icon. The Add Selected
 * item returns to the work-order maintenance-group details screen, passing the IDs the adapter
 * reports as selected.
 */
package com.weldevan.mobile.app.fragment;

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

public class DocsLookupListFragment extends CommonListFragment implements AdapterView.OnItemClickListener{
	
	public static final String TAG = "com.weldevan.tech.app.docslookuplistfragment";
	private View mRoot;
	private ListView lstDocsList;
	private List<SimpleInfo> mDocsInfoList;
	/**
	 * Created in onCreateView before any data exists; the fetch later swaps its items through
	 * setItemList.
	 */
	AdapterSimpleMultipleLookupList mAdapterOfDocs;
	private EditText mEditTextSearch;
	/**
	 * Passes the whole current text to the adapter's filter on each change, and skips filtering
	 * while no adapter has been made yet.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if(mAdapterOfDocs != null) {
				mAdapterOfDocs.getFilter().filter(s);
			}
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};
	
	public static DocsLookupListFragment newInstance(Context aContext) {
		DocsLookupListFragment fragment = new DocsLookupListFragment();
        return fragment;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_docs_lookup_list, null);
		setupUI(mRoot);
		// Must be found before BindControl, which attaches the adapter only when the list view
		// exists.
		lstDocsList = (ListView) mRoot.findViewById(R.id.lstDocsList);
		LoadSetting();
		BindControl();
		return mRoot;
	}
	
	
	
	 @Override
		public void onCreateOptionsMenu(Menu menu,
				MenuInflater inflater) {
			super.onCreateOptionsMenu(menu, inflater);
			inflater.inflate(R.menu.list_lookup_menu, menu);
			if (menu.findItem(R.id.me_Search_Options) != null) {
				LinearLayout l_layoutSearch = (LinearLayout) menu.findItem(
						R.id.me_Search_Options).getActionView();
				if (l_layoutSearch != null) {
					mEditTextSearch = (EditText) l_layoutSearch.findViewById(R.id.EditTextSearch);
					if(mEditTextSearch != null) {
						mEditTextSearch.addTextChangedListener(textWatcher);
					}
				}
			}
			
			if (menu.findItem(R.id.me_Refresh) != null) {
				// Only the first menu creation stores the item and starts the fetch; once it is
				// stored, later menu creations skip this.
				if (getRefreshMenuItem() == null) {
					setRefreshMenuItem(menu.findItem(R.id.me_Refresh));
					onOptionsItemSelected(getRefreshMenuItem());
				}
			}
		}
	 
	@Override
	 public boolean onOptionsItemSelected(MenuItem item) {
     	// Returns true for the two handled items and the superclass result for any other item.
     	boolean l_Flag = true;
			switch (item.getItemId()) {
				case R.id.me_Refresh:{
					new AsyncGetDocsList().execute();
					break;
				}
				case R.id.me_AddSelected:{
					CallBackMGList();
					break;
				}
				default:
					l_Flag = super.onOptionsItemSelected(item);
			}
			return l_Flag;
	}
	/**
	 * Needs a non-null argument bundle. It pops this lookup and the group details entry
	 * inclusively, then opens a new group details screen on the Docs tab that receives the
	 * selected IDs.
	 */
	private void CallBackMGList() {
		int l_WorkOrderID = getArguments().getInt("com.weldevan.tech.app.DetailsID");
    	int l_designationID = getArguments().getInt(
				"com.weldevan.tech.app.highestdesignationid");		
		getCommonFragmentMgr()
		.popBackStack(
						DocsLookupListFragment.TAG, 1);
		getCommonFragmentMgr()
		.popBackStack(
				"com.weldevan.tech.app.workordermaintgroupdetailsfragment", 1);
		
		getAccessFragment().ReplaceWOMaintGroupDetailsFragment(l_WorkOrderID, l_designationID, (ArrayList)mAdapterOfDocs.getSelectedIDs(), getString(R.string.tb_Docs), getCommonFragmentMgr());
	}
	
     @Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}
	
	private void BindControl() {
		if (lstDocsList != null) {
			mAdapterOfDocs = new AdapterSimpleMultipleLookupList(mDocsInfoList, getActivity());
			lstDocsList.setAdapter(mAdapterOfDocs);
			lstDocsList.setOnItemClickListener(this);
		}
	}
	
	/**
	 * A tap anywhere on a row flips the checkbox that the row view stores under the R.id.chkSelect
	 * tag, so every row must carry that tag.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		CheckBox chkSelect = (CheckBox)v.getTag(R.id.chkSelect);
		chkSelect.setChecked(!chkSelect.isChecked());
	}
	
	private void LoadSetting() {
		SetActionBarTitle(getString(
				R.string.pc_DocsList));
	}
	
	/**
	 * Fetches the documents for the company ID held in GlobalApp.helper; any service exception
	 * leaves the result null.
	 */
	private class AsyncGetDocsList extends AsyncTask<String, Void, List<SimpleInfo>> {
		@Override
		protected List<SimpleInfo> doInBackground(String... params) {
			List<SimpleInfo> l_SimpleInfoList = null;
			if (!isCancelled()) {
				OperationServices l_serviceCall = new OperationServices();
				try {
					l_SimpleInfoList = l_serviceCall.GetDocsList(GlobalApp.helper.GetCompanyID(),1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return l_SimpleInfoList;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The spinner stays until onPostExecute collapses it and clears the action view, which
			// brings the refresh icon back.
			getRefreshMenuItem().setActionView(R.layout.action_progressbar);
			getRefreshMenuItem().expandActionView();
		}
		
		@Override
		protected void onPostExecute(List<SimpleInfo> aSimpleInfoList) {
			getRefreshMenuItem().collapseActionView();
			getRefreshMenuItem().setActionView(null);
			try {
				mDocsInfoList = aSimpleInfoList != null ? aSimpleInfoList : new ArrayList<SimpleInfo>();
				mAdapterOfDocs.setItemList(mDocsInfoList);
				mAdapterOfDocs.notifyDataSetChanged();
				// A null list from a service error is treated as an empty one. The empty view is
				// only attached for a list with zero items.
				if (mDocsInfoList.size() == 0) {			
					lstDocsList.setEmptyView(mRoot.findViewById(R.id.empty));
				}
			} catch (Exception e) {
			}
		}
	}

}
