/*
 * Shows a retained list of parts or tools loaded from the inventory service for the company. The
 * user can tick rows, filter them with the search box in the action bar, and hand the ticked IDs
 * back to the work order maintenance group details screen. The view is built first and the adapter
 * bound. Building the options menu then stores the refresh item and starts the background load
 * through the refresh action. The load fills mItemInfoList on the UI thread and swaps it into the
 * shared adapter, which the search text and the add-selected action both read.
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
import com.weldevan.mobile.app.service.InventoryServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;

import java.util.ArrayList;
import java.util.List;

public class ItemsLookupListFragment extends CommonListFragment implements AdapterView.OnItemClickListener {

	/**
	 * Also used as the back stack name popped inclusively when the selection is handed back.
	 */
	public static final String TAG = "com.weldevan.tech.app.partslookuplistfragment";
	/**
	 * Argument key read by getItemType and GetItemTypeID; its value is compared with the P short
	 * code.
	 */
	public static final String ARG_ITEM_TYPE = "com.weldevan.tech.app.itemtype";
		
	/**
	 * Null until the first load finishes; the load then replaces it with the service result or an
	 * empty list.
	 */
	private List<SimpleInfo> mItemInfoList;
	private ListView lstItemList;
	AdapterSimpleMultipleLookupList mAdapterOfItem;
	private View mRoot;
	private EditText mEditTextSearch;
	
	private String mItemType;
	
	// Get ItemType from the arguments ("P" for parts, otherwise tools)
	public String getItemType() {
		// Read lazily once; a value passed to setItemType before the first call wins over the
		// arguments.
		if (mItemType == null)
		{
			mItemType = getArguments().getString(ARG_ITEM_TYPE);
		}
		return mItemType;
	}

	public void setItemType(String ItemType) {
		mItemType = ItemType;
	}
	
	public static ItemsLookupListFragment newInstance(Context context) {
		final ItemsLookupListFragment f = new ItemsLookupListFragment();
		return f;
	}
	
	// Text enter events for search control
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			//Load the search result on filter
			if (mAdapterOfItem != null)
			{
				// Guarded because the adapter exists only after BindControl found the list view;
				// each keystroke refilters with the whole current text.
				mAdapterOfItem.getFilter().filter(s);					
            }						
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }

		@Override
		public void afterTextChanged(Editable s) {  }
		};
	
	@Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) 
	{
		// The fragment is retained across configuration changes, so fields such as the loaded list
		// carry over to the new view.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		
    	mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_parts_lookup_list, null);
    	setupUI(mRoot);
    	
    	lstItemList = (ListView) mRoot.findViewById(R.id.lstPartsList);
    	LoadSetting();
    	
    	BindControl();
    	
        return mRoot;
    }
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.list_lookup_menu, menu);
		
		// The search field lives in the action view of the search item; the listener is attached
		// only if each lookup succeeds.
		if (menu.findItem(R.id.me_Search_Options) != null)
		{
			final LinearLayout l_layoutSearch = (LinearLayout)menu.findItem(R.id.me_Search_Options).getActionView(); 
			if (l_layoutSearch != null)
			{
				mEditTextSearch = (EditText) l_layoutSearch.findViewById(R.id.EditTextSearch);
				if (mEditTextSearch != null)
				{
					mEditTextSearch.addTextChangedListener(textWatcher);
				}
			}
		}
		
		if (menu.findItem(R.id.me_Refresh) != null)
		{
			// The menu starts a load only when no refresh item has been stored yet, by routing
			// through onOptionsItemSelected as if refresh were tapped; later menu rebuilds leave
			// the list as it is.
			if (getRefreshMenuItem() == null)
			{
				setRefreshMenuItem(menu.findItem(R.id.me_Refresh));
				onOptionsItemSelected(getRefreshMenuItem());
			}
		}
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {			
			case R.id.me_Refresh:
    			// A new task is created per tap, since an AsyncTask instance can run only once.
    			AsyncGetPartsList mAsyncPartsList = new AsyncGetPartsList();
    			mAsyncPartsList.execute();
				return true;
			case R.id.me_AddSelected:
				CallBackMGList();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private int GetItemTypeID()
	{
		Bundle l_arguments = getArguments();
		String l_itemType = l_arguments.getString(ARG_ITEM_TYPE);
		// Maps the type argument to the numeric ID the service expects: the P short code gives 1,
		// anything else gives 2. The argument must be present, since a null type throws here.
		if (l_itemType.equals(EnumGlobal.MGTypeShortCode.P.toString()))
		{
			return 1;
		}
		else
		{
			return 2;
		}
	}
	
	private void CallBackMGList()
	{
		Bundle l_args = getArguments();
		
		int l_WorkOrderID = l_args.getInt("com.weldevan.tech.app.DetailsID");
		int l_designationID = l_args.getInt("com.weldevan.tech.app.highestdesignationid");
		
		// Pops this lookup and the details screen under it, both inclusively, so the fresh details
		// fragment replaces them rather than stacking on the old one.
		getCommonFragmentMgr().popBackStack(ItemsLookupListFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		getCommonFragmentMgr().popBackStack("com.weldevan.tech.app.workordermaintgroupdetailsfragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		
		// The tab title passed along is Parts for type P and Tools otherwise.
		getAccessFragment().ReplaceWOMaintGroupDetailsFragment(l_WorkOrderID, l_designationID, 
				 (ArrayList) mAdapterOfItem.getSelectedIDs(), 
				 (getItemType().equals("P")) ? getString(R.string.tb_Parts) : getString(R.string.tb_Tools), getCommonFragmentMgr());
		
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {		
		super.onPrepareOptionsMenu(menu);
	}

	private void BindControl() {
		if (lstItemList != null)
		{
			// The adapter starts from mItemInfoList, which is still null on a first creation; the
			// load later supplies the real list through setItemList.
			mAdapterOfItem = new AdapterSimpleMultipleLookupList(mItemInfoList, getActivity());
			lstItemList.setAdapter(mAdapterOfItem);
			lstItemList.setOnItemClickListener(this);
		}
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
        // Toggle the row's selection check box
    	CheckBox chkSelect = (CheckBox) v.getTag(R.id.chkSelect);
    	chkSelect.setChecked(!chkSelect.isChecked());
    }
    
    private void LoadSetting() {
    	SetActionBarTitle(getString(R.string.pc_PartList)); 
	}
	 
	private class AsyncGetPartsList extends AsyncTask<String, Void, List<SimpleInfo>> {
		
		@Override
		protected List<SimpleInfo> doInBackground(String... params) {
			// A cancelled task skips the call and returns null.
			if (!isCancelled())
			{
				final InventoryServices l_serviceCall = new InventoryServices();
				try 
				{
					// Any service failure is printed and yields null, which onPostExecute turns
					// into an empty list.
					List<SimpleInfo> l_list = l_serviceCall.GetItemsList(GlobalApp.helper.GetCompanyID(), GetItemTypeID());
					return l_list;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return null;
		}
		
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			// Relies on the refresh item having been stored in onCreateOptionsMenu before any load
			// starts; a progress bar replaces its icon until onPostExecute restores it.
			getRefreshMenuItem().setActionView(R.layout.action_progressbar);
			getRefreshMenuItem().expandActionView();
		}
		
		@Override
		protected void onPostExecute(List<SimpleInfo> aSimpleInfoList) 
		{
			getRefreshMenuItem().collapseActionView();
			getRefreshMenuItem().setActionView(null);
			
			try
			{
				// A null result from a failed call is replaced with an empty list, so the adapter
				// is cleared and the empty view is set.
				mItemInfoList = (aSimpleInfoList != null) ? aSimpleInfoList : new ArrayList<SimpleInfo>();
				mAdapterOfItem.setItemList(mItemInfoList);
				mAdapterOfItem.notifyDataSetChanged();
				// The empty view is attached only when nothing came back.
				if (mItemInfoList.size() == 0)
				{
					lstItemList.setEmptyView(mRoot.findViewById(R.id.empty));				
				}
			}
			catch (Exception ex)
			{
			}
		}
	}
	
}
