/*
 * Shows one item's inventory transaction history in an expandable list, grouped by each record's
 * group value, and filters it locally from a search box in the action bar. Selecting refresh
 * (which menu creation and onResume also trigger) calls RunServices. RunServices checks
 * connectivity and starts AsyncGetInvTransactionsList, which fetches records off the UI thread and
 * then rebuilds mGroupSet and mInfoListCollection for the adapter. Typing in the search box
 * filters mOriginalInfoList and rebuilds the same two structures. A failed or offline load shows a
 * retry bar whose button returns through onUndo to RunServices.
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
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.at.weldevan.app.undobar.UndoBarController;
import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterSimpleExpandableCardList;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.service.ConnectionDetector;
import com.weldevan.mobile.app.service.InventoryServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class InvTransactionListFragment extends CommonDetailFragment implements
		UndoBarController.UndoListener, AdapterView.OnItemClickListener,
		ExpandableListView.OnChildClickListener {

	/**
	 * Root of the inflated layout, kept so onPostExecute can find the empty-state view later.
	 */
	private View mRoot;
	/**
	 * Read from the arguments in onCreateView and passed to the service call from the background
	 * thread.
	 */
	private int mItemID;
	/**
	 * The list currently shown, which may be a filtered subset; CreateGroupList and
	 * CreateCollection read from it.
	 */
	private List<SimpleInfo> mList;
	/**
	 * The full result of the last successful load, which is the source for every filter pass, so
	 * clearing the search restores all rows.
	 */
	private List<SimpleInfo> mOriginalInfoList;
	private MenuItem RefreshMenuItem;
	private ExpandableListView lstInvTransactions;
	private AdapterSimpleExpandableCardList mAdapter;
	/**
	 * A HashSet, so group order follows hashing rather than the order records arrive in; setting
	 * it to null makes the getter start a fresh empty set.
	 */
	private Set<String> mGroupSet;
	/**
	 * A LinkedHashMap keeps groups in the order CreateCollection inserts them, which is the group
	 * set's iteration order.
	 */
	private Map<String, List<SimpleInfo>> mInfoListCollection;
	/**
	 * When true, a finished load expands every group; each refresh resets it to false.
	 */
	private Boolean mIsExpend = false;
	private EditText mEditTextSearch;
	public static final String TAG = "com.weldevan.tech.app.invtransactionlist";
	/**
	 * Argument key whose string becomes the list header text.
	 */
	public static final String EXTRA_ITEM_NAME = "com.weldevan.tech.app.itemname";

	public MenuItem getRefreshMenuItem() {
		return RefreshMenuItem;
	}

	public void setRefreshMenuItem(MenuItem refreshMenuItem) {
		RefreshMenuItem = refreshMenuItem;
	}

	private List<SimpleInfo> getInvTransactionList() {
		return mList;
	}

	private void setInvTransactionList(List<SimpleInfo> aSimpleInfoList) {

		mList = aSimpleInfoList;

	}

	private void setOriginalInvTransactionList(List<SimpleInfo> aSimpleInfoList) {
		mOriginalInfoList = aSimpleInfoList;
	}

	/**
	 * No arguments are attached here, yet onCreateView reads the details ID and EXTRA_ITEM_NAME
	 * from getArguments(), so the caller must set that bundle first.
	 */
	public static InvTransactionListFragment newInstance(Context context) {

		InvTransactionListFragment f = new InvTransactionListFragment();

		return f;
	}

	public Set<String> getGroupSet() {
		if (mGroupSet == null) {
			mGroupSet = new HashSet<String>();
		}
		return mGroupSet;
	}

	/**
	 * Created once and reused across loads, which is why onPostExecute clears it before
	 * regrouping.
	 */
	public Map<String, List<SimpleInfo>> getInfoListCollection() {
		if (mInfoListCollection == null) {
			mInfoListCollection = new LinkedHashMap<String, List<SimpleInfo>>();
		}
		return mInfoListCollection;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Retaining the instance keeps the loaded lists and the item ID across configuration
		// changes.
		setRetainInstance(true);

		setHasOptionsMenu(true);

		mRoot = (ViewGroup) inflater.inflate(
				R.layout.fragment_invtransactions_list, null);

		mItemID = getArguments().getInt("com.weldevan.tech.app.DetailsID");
		setupUI(mRoot);
		lstInvTransactions = (ExpandableListView) mRoot
				.findViewById(R.id.lstInvTransactions);
		View l_header = getActivity().getLayoutInflater().inflate(
				R.layout.item_transaction_list_header, null);
		TextView lblHeader = (TextView) l_header.findViewById(R.id.lblHeader);
		lblHeader.setText(getArguments().getString(EXTRA_ITEM_NAME));
		// The header is added before setAdapter, the order ExpandableListView needs for header
		// views on older platform versions.
		if (lstInvTransactions != null && l_header != null) {
			lstInvTransactions.addHeaderView(l_header);
		}
		
		// The adapter starts with the same set and map instances; later rebuilds hand it new ones
		// through setItemList.
		mAdapter = new AdapterSimpleExpandableCardList(
				getGroupSet(),
				getInfoListCollection(),
				getActivity(),
				null,
				EnumGlobal.CardListType.Inv_Transactions,
				null);
		lstInvTransactions.setAdapter(mAdapter);

		getActivity().getActionBar().setTitle(
				getResources().getString(R.string.pc_TransHistory));
		return mRoot;
	}

	/**
	 * The token is passed on to the retry bar, so onUndo gets the same token back when the user
	 * retries.
	 */
	private void RunServices(Parcelable aToken) {
		// hide current snackbar if it exists
		UndoBarController.clear(getActivity());

		// Starts the load only when connected; otherwise it shows the retry bar right away and
		// leaves the current rows in place.
		if (ConnectionDetector.IsConnectingToInternet(getActivity()))
			new AsyncGetInvTransactionsList().execute();
		else
			UndoBarController.show(getActivity(),
					getString(R.string.am_UndoNoConnectionMsg),this, UndoBarController.RETRYSTYLE, aToken);

	}

	@Override
	public void onUndo(Parcelable aToken) {
		RunServices(aToken);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.details_assetdetails_menu, menu);

		LinearLayout l_layoutSearch = (LinearLayout) menu.findItem(
				R.id.me_Search_SingleText).getActionView();
		if (l_layoutSearch != null) {
			mEditTextSearch = (EditText) l_layoutSearch
					.findViewById(R.id.EditTextSearch);
			if (mEditTextSearch != null) {

				mEditTextSearch.addTextChangedListener(textWatcher);
			}
		}

		// Selecting refresh in code here makes creating the menu start the first load.
		setRefreshMenuItem(menu.findItem(R.id.me_Refresh));
		if (getRefreshMenuItem() != null) {
			onOptionsItemSelected(getRefreshMenuItem());
		}
	}

	@Override
	public void onResume() {
		// On the first resume the menu may not exist yet, so the first load comes from
		// onCreateOptionsMenu; later resumes reload here.
		if (getRefreshMenuItem() != null) {
			onOptionsItemSelected(getRefreshMenuItem());
		}
		super.onResume();
	}

	private TextWatcher textWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (mAdapter != null) {
				FilterTransactions(s);
			}

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {

		}

	};

	/**
	 * Returns early before the first load. Otherwise it keeps records where any of code, name,
	 * T1–T6, N1 or N2 contains the text case-insensitively. For example, "ab" matches code "XAB-1"
	 * because both sides are lowercased. Because && binds tighter than ||, each null check guards
	 * only its own field.
	 */
	private void FilterTransactions(CharSequence s) {

		// nothing loaded yet, nothing to filter
		if (mOriginalInfoList == null) {
			return;
		}

		List<SimpleInfo> l_NewInfoList = new ArrayList<SimpleInfo>();
		if (s.toString().equals("")) {
			// Empty text reuses the original list object itself instead of copying it.
			l_NewInfoList = mOriginalInfoList;
		} else {
			String search = s.toString();
			for (SimpleInfo l_info : mOriginalInfoList) {
				if (l_info.getCode() != null
						&& l_info.getCode().toLowerCase(Locale.getDefault())
								.contains(search.toLowerCase())
						|| l_info.getName() != null
						&& l_info.getName().toLowerCase(Locale.getDefault())
								.contains(search.toLowerCase())
						|| l_info.getT1() != null
						&& l_info.getT1().toLowerCase(Locale.getDefault())
								.contains(search.toLowerCase())
						|| l_info.getT2() != null
						&& l_info.getT2().toLowerCase(Locale.getDefault())
								.contains(search.toLowerCase())
						|| l_info.getT3() != null
						&& l_info.getT3().toLowerCase(Locale.getDefault())
								.contains(search.toLowerCase())
						|| l_info.getT4() != null
						&& l_info.getT4().toLowerCase(Locale.getDefault())
								.contains(search.toLowerCase())
						|| l_info.getT5() != null
						&& l_info.getT5().toLowerCase(Locale.getDefault())
								.contains(search.toLowerCase())
						|| l_info.getT6() != null
						&& l_info.getT6().toLowerCase(Locale.getDefault())
								.contains(search.toLowerCase())
						|| l_info.getN1() != null
						&& l_info.getN1().toString()
								.toLowerCase(Locale.getDefault())
								.contains(search.toLowerCase())
						|| l_info.getN2() != null
						&& l_info.getN2().toString()
								.toLowerCase(Locale.getDefault())
								.contains(search.toLowerCase())) {
					l_NewInfoList.add(l_info);
				}
			}
		}

		setInvTransactionList(l_NewInfoList);
		// Clearing the set before CreateGroupList limits the groups to those in the filtered list.
		mGroupSet = null;
		CreateGroupList();
		CreateCollection();
		mAdapter.setItemList(getGroupSet(), getInfoListCollection());
		mAdapter.notifyDataSetChanged();
		int l_count = mAdapter.getGroupCount();
		// Unlike a load, filtering always expands every group; positions 1..count expand indices
		// 0..count-1, so 3 groups expand 0, 1 and 2.
		for (int position = 1; position <= l_count; position++) {

			lstInvTransactions.expandGroup(position - 1);

		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(R.id.me_Search_SingleText).setVisible(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.me_Add:
			// Returning false leaves the add action unhandled by this fragment.
			return false;

		case R.id.me_Refresh: {
			setRefreshMenuItem(item);
			// Reloads only when the search box exists and is blank, so a refresh never replaces a
			// filtered view. It still reports the item as handled.
			if (mEditTextSearch != null
					&& mEditTextSearch.getText().toString().trim().equals("")) {
				mIsExpend = false;
				RunServices(null);
			}
			return true;
		}

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Scans the whole list once per group, and each group keeps its records in list order.
	 */
	private void CreateCollection() {

		for (String l_group : getGroupSet()) {
			List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();
			for (SimpleInfo l_childInfo : getInvTransactionList()) {
				if (l_group.equals(l_childInfo.getGroup())) {
					l_infoList.add(l_childInfo);
				}
			}
			getInfoListCollection().put(l_group, l_infoList);
		}
	}

	/**
	 * Records that share a group value collapse into one entry in the set.
	 */
	private void CreateGroupList() {

		for (SimpleInfo l_simpleInfo : getInvTransactionList()) {
			getGroupSet().add(l_simpleInfo.getGroup());
		}
	}

	private class AsyncGetInvTransactionsList extends
			AsyncTask<String, Void, List<SimpleInfo>> {

		@Override
		protected List<SimpleInfo> doInBackground(String... params) {
			// A task cancelled before it ran returns null, which onPostExecute treats like a
			// failure.
			if (isCancelled() == false) {
				List<SimpleInfo> l_list = null;
				InventoryServices l_serviceCall = new InventoryServices();
				try {
					l_list = l_serviceCall.GetInvTransactionListByItemByEmp(
							GlobalApp.helper.GetCompanyID(), mItemID,
							GlobalApp.helper.GetEmployeeID(),
							GlobalApp.helper.GetUserID(),
							GlobalApp.helper.GetUserName());
				} catch (Exception e1) {
					// On failure or cancellation null is returned. onPostExecute then keeps the
					// previously loaded lists and offers a retry.
					e1.printStackTrace();
				}

				return l_list;
			}
			return null;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Swaps the refresh icon for a progress bar while loading; onPostExecute restores it
			// before handling the result.
			getRefreshMenuItem().setActionView(R.layout.action_progressbar);
			getRefreshMenuItem().expandActionView();
		}

		@Override
		protected void onPostExecute(List<SimpleInfo> aInfoList) {

			getRefreshMenuItem().collapseActionView();
			getRefreshMenuItem().setActionView(null);
			if (aInfoList == null) {
				// Shows the retry bar only while the fragment is attached, since getString and
				// getActivity need an attached fragment.
				if (isAdded())
					UndoBarController.show(getActivity(),
							getString(R.string.am_UndoNoConnectionMsg), InvTransactionListFragment.this,
							UndoBarController.RETRYSTYLE, null);
				return;
			}
			try {
				setInvTransactionList(aInfoList);
				// The current and original lists start as the same object until a filter assigns a
				// new current list.
				setOriginalInvTransactionList(aInfoList);
				mGroupSet = null;
				// Clearing the map stops groups from the previous load from staying in the
				// collection.
				getInfoListCollection().clear();
				CreateGroupList();
				CreateCollection();
				mAdapter.setItemList(getGroupSet(), getInfoListCollection());
				mAdapter.notifyDataSetChanged();
				if (mIsExpend) {
					int l_count = mAdapter.getGroupCount();
					for (int position = 1; position <= l_count; position++) {

						lstInvTransactions.expandGroup(position - 1);

					}
				}

				// The empty-state view is attached only when the load returns no records.
				if (getInvTransactionList().size() == 0) {
					lstInvTransactions.setEmptyView(mRoot
							.findViewById(R.id.empty));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		// Returning false leaves the click unconsumed, so the list's default handling still runs.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
