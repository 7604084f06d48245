/*
 * Shows a searchable, single-choice lookup list inside a fragment. onCreateView binds an adapter
 * over the current row list, which starts as null, and sets the title. onCreateOptionsMenu
 * inflates the menu and keeps the refresh item, then fires a refresh that runs AsyncGetLookupList
 * in the background and pushes its rows into the adapter. Text typed in the search action view
 * filters the adapter, and tapping a row hands that row's ID and name to CallBackList. LookupKey_2
 * and LookupParams are static, so they must be set before the fragment loads and are shared by
 * every instance.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterSimpleSingleLookupList;
import com.weldevan.mobile.app.common.fragment.CommonLookupListFragment;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.service.InventoryServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;

import java.util.List;

public class SimpleLookupSingleListFragment extends CommonLookupListFragment implements AdapterView.OnItemClickListener {
	public static final String TAG = "com.weldevan.tech.app.simplelookupsinglelist";

	private ListView lstLookupList;

	private List<SimpleInfo> mSimpleInfoList;
	private View mRoot;

	/**
	 * For the StoreTranserItem key, element 0 is read as the store ID; a null or empty array
	 * throws inside the background task, is caught there, and the load yields null.
	 */
	public static Integer[] LookupParams;
	public static EnumGlobal.LookupKey LookupKey_2;

	private EditText mEditTextSearch;
	AdapterSimpleSingleLookupList mAdapter;

	public static SimpleLookupSingleListFragment newInstance(Context context) {
		SimpleLookupSingleListFragment f = new SimpleLookupSingleListFragment();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		setHasOptionsMenu(true);
		setKey(LookupKey_2);
		SetupLinkAdapter();

		mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_simple_lookup_single_list, null);
		setupUI(mRoot);

		lstLookupList = (ListView) mRoot.findViewById(R.id.lstLookupList);

		LoadSetting();
		BindControl();

		// This runs after LoadSetting, so this title replaces the one LoadSetting set.
		SetActionBarTitle(getLookupLinkAdaptInfo().getTitle());

		return mRoot;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.list_single_lookup_menu, menu);
		// The refresh item is stored only the first time, so the automatic load runs once; later
		// menu rebuilds do not reload.
		if (menu.findItem(R.id.me_Refresh) != null && getRefreshMenuItem() == null) {
			setRefreshMenuItem(menu.findItem(R.id.me_Refresh));
			onOptionsItemSelected(getRefreshMenuItem());
		}
		// The search item must exist in this menu, since findItem's result is used without a null
		// check.
		LinearLayout l_layoutSearch = (LinearLayout) menu.findItem(R.id.me_Search_SingleText).getActionView();
		if (l_layoutSearch != null) {
			mEditTextSearch = (EditText) l_layoutSearch.findViewById(R.id.EditTextSearch);
			if (mEditTextSearch != null) {
				mEditTextSearch.addTextChangedListener(textWatcher);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean l_result = true;
		switch (item.getItemId()) {
		case R.id.me_Refresh:
			// The static key is passed rather than the one held by setKey, so changing LookupKey_2
			// changes what a refresh fetches.
			new AsyncGetLookupList().execute(LookupKey_2);
			break;
		default:
			l_result = super.onOptionsItemSelected(item);
			break;
		}
		return l_result;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	private void BindControl() {
		if (lstLookupList != null) {
			mAdapter = new AdapterSimpleSingleLookupList(mSimpleInfoList, getActivity());
			lstLookupList.setAdapter(mAdapter);
			lstLookupList.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The row's SimpleInfo is read from the label's tag, not from the position, so the tapped
		// row's own object is used even after filtering.
		TextView lblCode = (TextView) v.findViewById(R.id.lblCode);
		if (lblCode != null) {
			SimpleInfo l_SelectedInfo = (SimpleInfo) lblCode.getTag();
			int l_ID = l_SelectedInfo.getID();
			String l_Name = l_SelectedInfo.getName();
			CallBackList(l_ID, l_Name);
		}
	}

	private void LoadSetting() {
		SetActionBarTitle(getString(R.string.pc_DocsList));
	}

	private class AsyncGetLookupList extends AsyncTask<EnumGlobal.LookupKey, Void, List<SimpleInfo>> {

		@Override
		protected List<SimpleInfo> doInBackground(EnumGlobal.LookupKey... params) {
			if (!isCancelled()) {
				try {
					// Only this key fetches data; any other key returns null, which shows the
					// empty view.
					if (params[0] == EnumGlobal.LookupKey.StoreTranserItem) {
						int l_StoreID = LookupParams[0];
						InventoryServices l_serviceCall = new InventoryServices();
						return l_serviceCall.GetItemListByEmpStoreIDForLookup(GlobalApp.helper.GetCompanyID(), l_StoreID);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress bar takes the place of the refresh icon until onPostExecute collapses
			// it. This needs the refresh item that onCreateOptionsMenu stored before starting the
			// task.
			getRefreshMenuItem().setActionView(R.layout.action_progressbar);
			getRefreshMenuItem().expandActionView();
		}

		@Override
		protected void onPostExecute(List<SimpleInfo> aSimpleInfoList) {
			getRefreshMenuItem().collapseActionView();
			getRefreshMenuItem().setActionView(null);
			try {
				mSimpleInfoList = aSimpleInfoList;
				mAdapter.setItemList(mSimpleInfoList);
				mAdapter.notifyDataSetChanged();
				// The empty view is attached when a load returns no rows or fails (null).
				if (mSimpleInfoList == null || mSimpleInfoList.size() == 0) {
					lstLookupList.setEmptyView(mRoot.findViewById(R.id.empty));
				}
			} catch (Exception e) {
			}
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (mAdapter != null) {
				// Filtering runs on every keystroke, and clearing the field passes empty text to
				// the filter.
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
}
