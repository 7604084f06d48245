/*
 * Android screen that records a transfer of an item out of one of the employee's stores. On
 * creation it finds the controls, attaches empty spinner adapters, resets the fields, and starts
 * one background fetch of the employee's stores. Choosing a store fetches that store's items, and
 * choosing an item shows its unit and on-hand quantity. The lookup button opens a list fragment,
 * passing its arguments through static fields, and a non-zero SelectedID is selected again on
 * resume. Save validates the form, copies it into a StoreTransferSaveInfo, sends it in the
 * background and finishes the activity on success.
 */
package com.weldevan.mobile.app.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterSimpleSpinner;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.dialog.AlertDialogFragment;
import com.weldevan.mobile.app.info.SpnSimpleInfo;
import com.weldevan.mobile.app.info.StoreTransferSaveInfo;
import com.weldevan.mobile.app.service.InventoryServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoreTransferDetailsFragment extends CommonDetailFragment implements AdapterView.OnItemSelectedListener {
	public static final String TAG="com.weldevan.tech.app.woresolutiondetailsfragment";
	private View mRoot;
	private Spinner spnItem;
	private Spinner spnStoreFrom;
	private TextView lblTransDate;
	private TextView lblOnHandQty;
	private TextView lblUOM;
	private EditText txtRemarks;
	private EditText txtTransferQtyFrom;
	/**
	 * Item ID to select when the screen resumes, with zero meaning none; it is reset by onDestroy
	 * and by choosing a different store, and while it is non-zero AsyncGetItemSimpleList keeps the
	 * current item adapter.
	 */
	public int SelectedID;
	private List<SpnSimpleInfo> mItemList;
	private List<SpnSimpleInfo> mFromStoreList;
	private List<SpnSimpleInfo> mFromAreaList;
	private List<SpnSimpleInfo> mToStoreList;
	private List<SpnSimpleInfo> mToAreaList;
	private StoreTransferSaveInfo mStoreTransferSaveInfo;
	/**
	 * Lets LoadData fetch the store list only once for this fragment instance, even if
	 * onCreateView runs again.
	 */
	Boolean mIsDataAlreadyLoad=false;

	AdapterSimpleSpinner mAdapterOfItem;
	AdapterSimpleSpinner mAdapterOfFromStore;
	AdapterSimpleSpinner mAdapterOfToStore;

	/**
	 * Loading dialog shared by both fetch tasks: the store task shows it, and the store task or
	 * the item task dismisses it.
	 */
	ProgressDialog mProgressDialogTrans;

	/**
	 * Lazily creates one instance and returns it every time, so the setters in BindObject all fill
	 * the same object that AsyncSaveStoreTransfer later sends.
	 */
	public StoreTransferSaveInfo getStoreTransferSaveInfo() {
		if(mStoreTransferSaveInfo==null)
			mStoreTransferSaveInfo=new StoreTransferSaveInfo();
		return mStoreTransferSaveInfo;
	}

	public void setStoreTransferSaveInfo(StoreTransferSaveInfo aStoreTransferSaveInfo) {
		this.mStoreTransferSaveInfo = aStoreTransferSaveInfo;
	}

	/**
	 * Each list getter below replaces null with a new empty list, so adapters and size checks
	 * never receive null even after a setter has stored null.
	 */
	public List<SpnSimpleInfo> getToAreaList() {
		if(mToAreaList==null)
			mToAreaList=new ArrayList<SpnSimpleInfo>();
		return mToAreaList;
	}
	public void setToAreaList(List<SpnSimpleInfo> aToAreaList) {
		this.mToAreaList = aToAreaList;
	}
	public List<SpnSimpleInfo> getFromAreaList() {
		if(mFromAreaList==null)
			mFromAreaList=new ArrayList<SpnSimpleInfo>();
		return mFromAreaList;
	}

	public void setFromAreaList(List<SpnSimpleInfo> aFromAreaList) {
		this.mFromAreaList = aFromAreaList;
	}

	public List<SpnSimpleInfo> getToStoreList() {
		if(mToStoreList==null)
			mToStoreList=new ArrayList<SpnSimpleInfo>();
		return mToStoreList;
	}

	public void setToStoreList(List<SpnSimpleInfo> aToStoreList) {
		this.mToStoreList = aToStoreList;
	}

	/**
	 * When a failed fetch calls setFromStoreList(null), the next call here returns an empty list
	 * of size 0, which the caller treats as having no stores.
	 */
	public List<SpnSimpleInfo> getFromStoreList() {
		if(mFromStoreList==null)
			mFromStoreList=new ArrayList<SpnSimpleInfo>();
		return mFromStoreList;
	}

	public void setFromStoreList(List<SpnSimpleInfo> aStoreList) {
		this.mFromStoreList = aStoreList;
	}

	public List<SpnSimpleInfo> getItemList() {
		if(mItemList==null)
			mItemList=new ArrayList<SpnSimpleInfo>();
		return mItemList;
	}

	public void setItemList(List<SpnSimpleInfo> aItemList) {
		this.mItemList = aItemList;
	}

	@Override
	public void onDestroy() {
		SelectedID=0;
		super.onDestroy();
	}

	public void onResume(){
		super.onResume();
		// Reapplies a pending item choice after returning to this screen; mAdapterOfItem is
		// created in BindAdapter before the first resume.
		if(SelectedID!=0){
			spnItem.setSelection(mAdapterOfItem.getPositionByID(SelectedID));
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Required so that onCreateOptionsMenu is called and the Save and Cancel actions appear.
		setHasOptionsMenu(true);

		// The root is kept in a field because FindControl looks up every control from it.
		mRoot = (ViewGroup)inflater.inflate(R.layout.fragment_store_transfer_details, null);

		// The calls below must stay in this order: FindControl fills the view fields that
		// BindAdapter and ClearProperties use, and LoadData starts the store fetch only after the
		// store spinner has an adapter and listener.
		setupUI(mRoot);

		//Set Action bar title
		SetActionBarTitle(getString(R.string.pc_StoreTrans));	        
		

		//Find control to object.
		FindControl();

		//Set adapter to ItemListView.
		BindAdapter();

		//Clear all property to default value.
		ClearProperties();

		//Implement data to object.
		LoadData();

		return mRoot;
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){

		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.details_action_menu, menu);
	}

	public boolean onOptionsItemSelected(MenuItem item){
		// Returns true for the two actions handled here; any other item goes to the superclass.
		boolean l_Result = true;
		switch (item.getItemId()) {
			case R.id.me_Save:
				this.Save();
				break;
			case R.id.me_Cancel:
				this.CallBackToList();
				break;

			default:
				l_Result = super.onOptionsItemSelected(item);
				break;
		}

		return l_Result;
	}

	private void LoadReferences() {
		//Call Service
		AsyncGetFromStoreListByItemID l_asyncCall = new AsyncGetFromStoreListByItemID();
		// Runs with no arguments; the task's doInBackground does not read its parameter.
		l_asyncCall.execute();
	}

	private void LoadData() {
		// The flag is set once the fetch starts, not when it succeeds, so a failed fetch is not
		// retried by this instance.
		if (!mIsDataAlreadyLoad) {
			LoadReferences();
			mIsDataAlreadyLoad=true;
		}
	}

	@Override
	protected void FindControl(){
		super.FindControl();	

		// Initialize all control.
		this.spnItem = (Spinner)mRoot.findViewById(R.id.spnItem);
		this.spnStoreFrom = (Spinner)mRoot.findViewById(R.id.spnStoreFrom);
		this.lblTransDate = (TextView)mRoot.findViewById(R.id.lblTransDate);
		this.lblOnHandQty = (TextView)mRoot.findViewById(R.id.lblOnHandQty);
		this.lblUOM = (TextView)mRoot.findViewById(R.id.lblUOM);
		this.txtRemarks = (EditText)mRoot.findViewById(R.id.txtRemarks);
		this.txtTransferQtyFrom = (EditText)mRoot.findViewById(R.id.txtTransferQtyFrom);

		//Lookup Item
		ImageButton imgItemLookup = (ImageButton) mRoot.findViewById(R.id.imgItemLookup);
		imgItemLookup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No lookup without a selected store; the position is negative, for example, when
				// the store list is empty.
				if(spnStoreFrom.getSelectedItemPosition()<0)
					return;
				int l_FromStoreID=(int) mAdapterOfFromStore.getItem(spnStoreFrom.getSelectedItemPosition()).getID();
				//Call item lookup screen.
				SimpleLookupSingleListFragment l_simpleLookupSingleList =new SimpleLookupSingleListFragment();
				// The lookup reads its key and parameters from static fields, so they must be set
				// before ReplaceFragment; onItemSelected later compares a store ID with
				// LookupParams[0].
				SimpleLookupSingleListFragment.LookupKey_2=EnumGlobal.LookupKey.StoreTranserItem;
				SimpleLookupSingleListFragment.LookupParams=new Integer[1];
				SimpleLookupSingleListFragment.LookupParams[0]=l_FromStoreID;//From Employee Store List
				
				getAccessFragment().ReplaceFragment(l_simpleLookupSingleList,"com.weldevan.tech.app.simplelookupsinglelist", R.id.detail_container, getCommonFragmentMgr());
			}
		});
	}
	
	@Override
	protected void ClearProperties(){
		
		super.ClearProperties();
		
		// Transfer Date.
		this.lblTransDate.setText(Utility.ConvertDateTimeStringFromDate(new Date()));
		
		// Remarks
		this.txtRemarks.setText("");
		
		// Transfer From Qty.
		this.txtTransferQtyFrom.setText("");
		
		ClearFromProperties();
		
		ClearToProperties();
	}
	
	@Override
	protected void BindAdapter(){
		super.BindAdapter();
		
		// Item
		if(spnItem!=null){
			mAdapterOfItem = new AdapterSimpleSpinner(this.getActivity(), R.layout.simple_spinner_multiitem, getItemList(),false);
			spnItem.setAdapter(mAdapterOfItem);
			// Both spinners report to this fragment, and onItemSelected tells them apart by view
			// ID.
			spnItem.setOnItemSelectedListener(this);
		}

		// From Store
		if(spnStoreFrom!=null){
			mAdapterOfFromStore = new AdapterSimpleSpinner(this.getActivity(), R.layout.simple_spinner_multiitem, getFromStoreList(),true);
			spnStoreFrom.setAdapter(mAdapterOfFromStore);
			spnStoreFrom.setOnItemSelectedListener(this);
        }
		
		
	}
	
	private void BindItemDetails(SpnSimpleInfo aInfo){
		//Bind UOM
		lblUOM.setText(aInfo.getT1());
		// The on-hand text shown here is what IsValid later parses as the upper limit for the
		// transfer quantity.
		lblOnHandQty.setText(Double.valueOf(aInfo.getT2()).toString());
		
		//Clear Transfer Qty.
		txtTransferQtyFrom.setText("");
	}

	@Override
	protected void BindObject(){
		
		super.BindObject();
		
		// Requires IsValid to have passed first: with a negative spinner position or blank
		// quantity, the getItem calls or parseDouble below would throw.
		int l_ItemID = mAdapterOfItem.getItem(spnItem.getSelectedItemPosition()).getID();
		String l_ItemCode=mAdapterOfItem.getItem(spnItem.getSelectedItemPosition()).getCode();
		String l_ItemName=mAdapterOfItem.getItem(spnItem.getSelectedItemPosition()).getName();
		
		int l_FromStoreID = (int) mAdapterOfFromStore.getItem(spnStoreFrom.getSelectedItemPosition()).getID();
		String l_FromStore = mAdapterOfFromStore.getItem(spnStoreFrom.getSelectedItemPosition()).getName();
		
		// Location and destination store are sent as zero and empty strings because the form has
		// no controls for them.
		int l_FromLocID = 0;
		String l_FromLoc = "";
		
		//Default Value
		int l_ToStoreID =0;
		String l_ToStore="";
				
		
		int l_ToLocID = 0;
		String l_ToLoc = "";
		
		getStoreTransferSaveInfo().setCoyID(GlobalApp.helper.GetCompanyID());
		getStoreTransferSaveInfo().setEmpEmail(GlobalApp.helper.getEmployeeEmail());
		getStoreTransferSaveInfo().setEmpID(GlobalApp.helper.GetEmployeeID());
		getStoreTransferSaveInfo().setFromLoc(l_FromLoc);
		getStoreTransferSaveInfo().setFromLocID(l_FromLocID);
		getStoreTransferSaveInfo().setFromStore(l_FromStore);
		getStoreTransferSaveInfo().setFromStoreID(l_FromStoreID);
		getStoreTransferSaveInfo().setItemCode(l_ItemCode);
		getStoreTransferSaveInfo().setItemID(l_ItemID);
		getStoreTransferSaveInfo().setItemName(l_ItemName);
		getStoreTransferSaveInfo().setRemarks(txtRemarks.getText().toString());
		getStoreTransferSaveInfo().setToLoc(l_ToLoc);
		getStoreTransferSaveInfo().setToLocID(l_ToLocID);
		getStoreTransferSaveInfo().setToStore(l_ToStore);
		getStoreTransferSaveInfo().setToStoreID(l_ToStoreID);
		getStoreTransferSaveInfo().setTransDate(Utility.ConvertDateTimeFromString(lblTransDate.getText().toString()));
		// The transaction number is sent empty.
		getStoreTransferSaveInfo().setTransNo("");
		getStoreTransferSaveInfo().setTransQty(Double.parseDouble(txtTransferQtyFrom.getText().toString()));
		getStoreTransferSaveInfo().setUOM(lblUOM.getText().toString());
		getStoreTransferSaveInfo().setUserID(GlobalApp.helper.GetUserID());
	}

	@Override
	protected Boolean IsValid(){
		
		// Clears any earlier error first, so a field that is now valid does not keep its old
		// message.
		txtTransferQtyFrom.setError(null);
		
		Boolean result = true;
		double l_TotalTransQty=0;
		String l_TransQty=txtTransferQtyFrom.getText().toString().trim();
		// A blank quantity becomes "0.00" so the comparisons below always parse a number; a blank
		// value is caught by the required-field check before those comparisons run.
		if(l_TransQty.equals("")){
			l_TransQty="0.00";
		}
		
		//Check On Hand Qty.
		if(!lblOnHandQty.getText().toString().trim().equals("")){
			l_TotalTransQty=Double.parseDouble(lblOnHandQty.getText().toString());
		}
		// Item
		if(spnItem.getSelectedItemPosition()<0){
			AlertDialogFragment l_adf = new AlertDialogFragment();
			l_adf.SetTitle(getString(R.string.am_ItemTitle));
			l_adf.SetMessage(getString(R.string.am_ThereIsNoItemToTransfer));
			l_adf.SetPositiveOk(getString(R.string.bn_Ok));
			l_adf.show(getCommonFragmentMgr(), "");
			result = false;		
		}
		//From Store
		else if(spnStoreFrom.getSelectedItemPosition()<0){
			AlertDialogFragment l_adf = new AlertDialogFragment();
			l_adf.SetTitle(getString(R.string.am_FromStoreTitle));
			l_adf.SetMessage(getString(R.string.am_ThereIsNoStoreToTransfer));
			l_adf.SetPositiveOk(getString(R.string.bn_Ok));
			l_adf.show(getCommonFragmentMgr(), "");
			result = false;		
		}
		
		// Transfer Qty. 
		else if(txtTransferQtyFrom.getText().toString().trim().equals("")){
			txtTransferQtyFrom.requestFocus();
			txtTransferQtyFrom.setError(getString(R.string.am_RequiredField));
			result = false;
		}
		else if(Double.parseDouble(l_TransQty)==0){
			txtTransferQtyFrom.requestFocus();
			txtTransferQtyFrom.setError(getString(R.string.am_TransferQtyZero));
			result = false;
		}
		else if(Double.parseDouble(l_TransQty)>l_TotalTransQty){
			txtTransferQtyFrom.requestFocus();
			txtTransferQtyFrom.setError(getString(R.string.am_MoreThanFromStore));
			result = false;
		}
		
		return result ;
	}

	public void UpdateSpinnerSelectedItemByID(int aID){
		int l_Position=mAdapterOfItem.getPositionByID(aID);
		// When this changes the selection, the spinner calls onItemSelected, which shows the
		// item's unit and on-hand quantity.
		spnItem.setSelection(l_Position);
	}
	
	private void Save() {
		// BindObject runs only after validation, because it reads spinner positions and parses the
		// quantity that IsValid has checked.
		if (IsValid()) {
			//1. Implement form data to object.
			BindObject();
			//2. Call AsyncTask
			AsyncSaveStoreTransfer l_asyncCall = new AsyncSaveStoreTransfer();
			l_asyncCall.execute();
		}

	}

	private void CallBackToList() {
		// Cancel and a successful save both close the whole hosting activity.
		getActivity().finish();
	}

	private void ClearFromProperties(){
		//On Hand Qty.
		this.lblOnHandQty.setText("0.00");
	}

	private void ClearToProperties(){
	}

	/**
	 * Sends the bound StoreTransferSaveInfo. If the service throws, doInBackground returns null,
	 * and onPostExecute treats anything other than TRUE as a failure, shows an error dialog and
	 * leaves the form open to try again.
	 */
	private class AsyncSaveStoreTransfer extends AsyncTask<String, Void, Boolean>{

		ProgressDialog mProgressDialog;
		@Override
		protected Boolean doInBackground(String... aIDs) {
			Boolean l_Ret= null;
			try{
				InventoryServices l_serviceCall = new InventoryServices();
				//Call Service to save object.
				l_Ret=l_serviceCall.SaveStoreTransfer(getStoreTransferSaveInfo());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return l_Ret;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Save creates a new task each time, so this field is always null here and one dialog
			// is shown per save.
			if(mProgressDialog==null){
				mProgressDialog = ProgressDialog.show(
						getActivity(), getString(R.string.am_Saving),
						getString(R.string.am_PleaseWait), true);
			}
		}
		@Override
		protected void onPostExecute(Boolean result) {
			
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			
			// A null result means the service call failed.
			if(Boolean.TRUE.equals(result)){
				CallBackToList();
			}
			else{
				AlertDialogFragment l_adf = new AlertDialogFragment();
				l_adf.MessageType_2 = EnumGlobal.MessageType.Error;
				l_adf.show(getCommonFragmentMgr(), "");
			}
		}
	}


	
	/**
	 * Despite its name, fetches the employee's store list from the company, employee ID, user ID
	 * and user name; no item ID is used.
	 */
	private class AsyncGetFromStoreListByItemID extends AsyncTask<Integer, Void, List<SpnSimpleInfo>>{

		@Override
		protected List<SpnSimpleInfo> doInBackground(Integer... aItemIDs) {
			//Call Service
			InventoryServices l_serviceCall =new InventoryServices();
			List<SpnSimpleInfo>  l_Result=null;
			try {
				int l_CoyID=GlobalApp.helper.GetCompanyID();
				int l_EmpID=GlobalApp.helper.GetEmployeeID();
				String l_EmpName=GlobalApp.helper.GetUserFLName();
				int l_EmpCode=GlobalApp.helper.GetUserID();
				l_Result=l_serviceCall.GetFromEmpStoreList(l_CoyID,l_EmpID,l_EmpCode,l_EmpName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return l_Result;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			if (mProgressDialogTrans == null) {
				mProgressDialogTrans = ProgressDialog.show(
						getActivity(), getString(R.string.am_Loading),
						getString(R.string.am_PleaseWait), true);
			}
			
		}

		
		@Override
		protected void onPostExecute(List<SpnSimpleInfo> aInfoList) {

			try {
				
				// A null result from a failed call becomes an empty list through the getter before
				// the new adapter is built on it. A non-empty adapter normally makes the spinner
				// select the first store, which starts the item fetch.
				setFromStoreList(aInfoList);
				mAdapterOfFromStore = new AdapterSimpleSpinner(getActivity(), R.layout.simple_spinner_multiitem, getFromStoreList(),true);
				spnStoreFrom.setAdapter(mAdapterOfFromStore);
				
				// With no stores, the on-hand label is reset to "0.00"; ClearToProperties does
				// nothing.
				if (getFromStoreList().size() == 0) {
					ClearFromProperties();
					ClearToProperties();
				}
				
				//Hide loading.
				if (mProgressDialogTrans != null) {
					mProgressDialogTrans.dismiss();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// The dialog is dismissed on the error path as well, so a failed bind does not
				// leave the loading dialog on screen.
				if (mProgressDialogTrans != null) {
					mProgressDialogTrans.dismiss();
				}
			}
		}
	}

	/**
	 * Fetches the items of one store, whose ID is passed as the first execute argument.
	 */
	private class AsyncGetItemSimpleList extends AsyncTask<Integer, Void, List<SpnSimpleInfo>>{

		@Override
		protected List<SpnSimpleInfo> doInBackground(Integer... aStoreIDs) {
			
			InventoryServices l_serviceCall =new InventoryServices();
			List<SpnSimpleInfo>  l_Result=null;
			try {
				//1. Get StoreID
				int l_StoreID=aStoreIDs[0];

				int l_CoyID=GlobalApp.helper.GetCompanyID();
				l_Result=l_serviceCall.GetItemListByEmpStoreID(l_CoyID, l_StoreID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return l_Result;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		
		@Override
		protected void onPostExecute(List<SpnSimpleInfo> aInfoList) {

			try {
				setItemList(aInfoList);
				
				// An empty item list dismisses the shared loading dialog.
				if(getItemList().size()==0){
					if (mProgressDialogTrans != null) {
						mProgressDialogTrans.dismiss();
					}	
				}
				
				//Only set adapter when no item is preselected.
				if(SelectedID==0){
					// While SelectedID is non-zero, the new list is stored but the spinner keeps
					// its old adapter, so getItemList() and mAdapterOfItem can differ.
					mAdapterOfItem = new AdapterSimpleSpinner(getActivity(), R.layout.simple_spinner_multiitem, getItemList(),false);
					spnItem.setAdapter(mAdapterOfItem);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				if (mProgressDialogTrans != null) {
					mProgressDialogTrans.dismiss();
				}
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> aParent, View aView, int aPosition, long aID) {
		// One listener serves both spinners, so the parent's view ID chooses the branch.
		if(aParent.getId()==spnItem.getId()){
			//1. Get On Hand Qty.
			SpnSimpleInfo l_info = mAdapterOfItem.getItem(aPosition);
			// Shows the unit and on-hand quantity, and clears any typed transfer quantity.
			BindItemDetails(l_info);
		}
		else if(aParent.getId()==spnStoreFrom.getId()){
			// Back from the item lookup, the rebuilt spinner selects the lookup's store again: the
			// item picked there stays.
			if(SelectedID!=0 && mAdapterOfFromStore.getIDByPosition(aPosition)==SimpleLookupSingleListFragment.LookupParams[0])
				return;
			// Any other store choice drops the pending item selection, so the new store's item
			// list replaces the spinner's adapter.
			SelectedID=0;
			//1. Load items of the selected store
			int l_StoreID = mAdapterOfFromStore.getIDByPosition(spnStoreFrom.getSelectedItemPosition());
			
			AsyncGetItemSimpleList l_asyncCall = new AsyncGetItemSimpleList();
			// The store ID arrives in doInBackground as aStoreIDs[0].
			l_asyncCall.execute(l_StoreID);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
