/*
 * Records one used-quantity transaction for an item against a work order. On view creation the
 * screen shows the item name, the current date and the user name, and starts a background fetch of
 * the employee's virtual store on-hand quantity. Save validates the entered quantity against that
 * on-hand value and the total already used, which comes from the arguments. If valid, the fields
 * are bound into MGItemTransInfo on the UI thread and the object is posted in the background. A
 * successful save rebuilds the transaction list screen; Cancel just pops this one.
 */
package com.weldevan.mobile.app.fragment;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.info.MGItemTransInfo;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.Utility;

import java.util.Date;

public class MGItemTransactionDetailsFragment extends CommonDetailFragment {
	
	public static final String TAG = "com.weldevan.tech.app.itemtransactiondetailsfragment";
	
	private ViewGroup mRoot;	
	private TextView lblItemName;
	private TextView lblTransDate;
	private TextView lblTransBy;
	private EditText txtUsedQty;
	
	/**
	 * Created lazily by getMGItemTransInfo and filled by BindObject just before each save.
	 */
	private MGItemTransInfo mMGItemTransInfo;
	private int mWorkOrderID;
	private int mItemID;
	private double mTotalUsedQty;
	private String mItemName;
	/**
	 * Filled by the on-hand fetch started in onCreateView and 0 until it returns, so with a total
	 * used of zero or more, any positive quantity is rejected until then.
	 */
	private double mCurrentEmpStoreOnHand;
	
	// Get ItemID
	public int getItemID() {
		// Zero is the unset marker: while the field is 0, each call re-reads the argument, so
		// setItemID(0) does not stick.
		if (mItemID == 0)
		{
			mItemID = getArguments().getInt("com.weldevan.tech.app.itemid");
		}
		return mItemID;		
	}
	
	// Get the Total UsedQty in the list
	public double getTotalUsedQty() {
		// Same zero marker: a real total of 0 simply re-reads the argument on each call.
		if (mTotalUsedQty == 0)
		{
			mTotalUsedQty = getArguments().getDouble("com.weldevan.tech.app.totalusedqty");
		}
		return mTotalUsedQty;		
	}
	public void setTotalUsedQty(double aTotalUsedQty) {
		mTotalUsedQty = aTotalUsedQty;
	}

	// Get Current Employee Store OnHandQty
	public double getCurrentEmpStoreOnHand() {
		return mCurrentEmpStoreOnHand;
	}
	public void setCurrentEmpStoreOnHand(double aCurrentEmpStoreOnHand) {
		this.mCurrentEmpStoreOnHand = aCurrentEmpStoreOnHand;
	}


	// Get WorkOrderID 
	public int getWorkOrderID() {
		if (mWorkOrderID == 0)
		{
			mWorkOrderID = getArguments().getInt("com.weldevan.tech.app.DetailsID");
		}
		return mWorkOrderID;		
	}
	
	public void setWorkOrderID(int mWorkOrderID) {
		this.mWorkOrderID = mWorkOrderID;
	}
	
	// Get ItemName 
	public String getItemName() {
		// Null or empty counts as unset, so an empty name is re-read from the arguments.
		if (mItemName == null || mItemName.isEmpty()) 
		{
			mItemName = getArguments().getString("com.weldevan.tech.app.itemname");
		}
		return mItemName;		
	}
	
	public void setItemName(String mItemName) {
		this.mItemName = mItemName;
	}
	
	public void setItemID(int aItemID) {
		this.mItemID = aItemID;
	}
	
	public MGItemTransInfo getMGItemTransInfo() {
		if (mMGItemTransInfo == null)
		{
			mMGItemTransInfo = new MGItemTransInfo();
		}
		return mMGItemTransInfo;
	}

	public void setMGItemTransInfo(MGItemTransInfo mMGItemTransInfo) {
		this.mMGItemTransInfo = mMGItemTransInfo;
	}
	
	public static MGItemTransactionDetailsFragment newInstance(Context context) {
		final MGItemTransactionDetailsFragment f = new MGItemTransactionDetailsFragment();
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		setHasOptionsMenu(true);
		mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_mg_item_transaction_details, null);
		setupUI(mRoot);
		
		SetActionBarTitle(getString(R.string.pc_NewTranaction));
		
		FindControl();
		
		// Fetched in the background behind a modal dialog so that IsValid has the on-hand quantity
		// before a save.
		AsyncGetVirtualStoreOnhandQty mAsyncGetUsedQty= new AsyncGetVirtualStoreOnhandQty();
		mAsyncGetUsedQty.execute();
		
		return mRoot;
	}	
	
	@Override
	protected void FindControl()
	{
		super.FindControl();
	    lblItemName = (TextView) mRoot.findViewById(R.id.lblItemName);
	    lblTransDate = (TextView) mRoot.findViewById(R.id.lblTransDate);
	    lblTransBy = (TextView) mRoot.findViewById(R.id.lblTransBy);	    
	    txtUsedQty = (EditText) mRoot.findViewById(R.id.txtUsedQty);

	    ClearProperties();
	}
	
	@Override
	protected void ClearProperties() {
		super.ClearProperties();
		
		lblItemName.setText(getItemName());
		lblTransDate.setText(Utility.ConvertDateTimeStringFromDate(new Date()));
		lblTransBy.setText(GlobalApp.helper.GetUserFLName());
		// The default of 0.00 is rejected by IsValid, so the user must enter a non-zero quantity.
		txtUsedQty.setText("0.00");
	}
	
	// Bind GUI Value to object
	@Override
	protected void BindObject() {
		super.BindObject();
		
		getMGItemTransInfo().setAptiUserID(GlobalApp.helper.GetUserID());
		getMGItemTransInfo().setEmployeeID(GlobalApp.helper.GetEmployeeID());
		getMGItemTransInfo().setItemID(getItemID());
		// The transaction time is taken at save, not the time shown in lblTransDate when the
		// screen was cleared.
		getMGItemTransInfo().setTransDate(new Date());
		// Parsing relies on Save having run IsValid first, which rejects text that parseDouble
		// cannot read.
		getMGItemTransInfo().setUsedQty(Double.parseDouble(txtUsedQty.getText().toString()));		
		// Every transaction from this screen is sent as an Add action.
		getMGItemTransInfo().setAction(EnumGlobal.Action.Add.toInt());
		getMGItemTransInfo().setTransBy(GlobalApp.helper.GetUserFLName());
	}
	
	@Override
	protected Boolean IsValid()
	{
		super.IsValid();
		Boolean b1 = true;		
		String l_usedQty = txtUsedQty.getText().toString().trim();
		double l_totalUsedQty = getTotalUsedQty();
		
		txtUsedQty.setError(null);
		
		// Empty or non-numeric text is rejected, since parseDouble throws on it.
		// Zero is always rejected.
		try {
			Double.parseDouble(l_usedQty);
		} catch (NumberFormatException e) {
			txtUsedQty.setError(getString(R.string.am_UsedQtyZero));
			return false;
		}
		if (Double.parseDouble(l_usedQty) == 0)
		{
			b1 = false;
			txtUsedQty.setError(getString(R.string.am_UsedQtyZero));
		} 
		else if (Double.parseDouble(l_usedQty) < 0)
		{
			// A negative quantity returns stock, and its size may not exceed the total already
			// used. With a total used of 5, entering -3 passes (3 - 5 = -2) and -6 fails (6 - 5 =
			// 1).
			if ((-Double.parseDouble(l_usedQty) - l_totalUsedQty) > 0)
			{
				b1 = false;
				txtUsedQty.setError(getString(R.string.am_UsedQtyCannotReceived));
			}
		}
		else if (Double.parseDouble(l_usedQty) > 0)
		{
			// A positive quantity issues stock, and on-hand minus total used must cover it. With
			// on-hand 8 and total used 5, entering 3 passes (8 - 5 - 3 = 0) and 4 fails (-1).
			if ((getCurrentEmpStoreOnHand() - l_totalUsedQty) - Double.parseDouble(l_usedQty) < 0)
			{
				b1 = false;
				txtUsedQty.setError(getString(R.string.am_UsedQtyCannotIssued));
			}
		}
		
		return b1;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.details_action_menu, menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.me_Save:
				// Invalid input leaves the error mark on the field and starts nothing.
				if (IsValid()) {
	    			AsyncSaveItemTransDetails mAsyncSaveTrans = new AsyncSaveItemTransDetails();
					mAsyncSaveTrans.execute();
				}
				
				break;
			case R.id.me_Cancel:
				CallBackItemList(false);
				break;
		}

		// Both actions still fall through to the base handler, whose result is returned.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {		
		super.onPrepareOptionsMenu(menu);
	}

	private class AsyncSaveItemTransDetails extends AsyncTask<Integer, Void, Boolean> {
		ProgressDialog mProgressDialog;
		
		@Override
		protected Boolean doInBackground(Integer... params) {
			final OperationServices l_serviceCall = new OperationServices();
			
			Boolean bResult = false;
			try {
				// Any exception leaves the result false, which leads to the error toast.
				bResult = l_serviceCall.SaveMGItemTransByObject(getWorkOrderID(), GlobalApp.helper.GetEmployeeID(), getMGItemTransInfo());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return bResult;
				
		}
		
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			// Binding runs here on the UI thread, where the EditText may be read, before
			// doInBackground sends the object.
			BindObject();
			mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Saving), getString(R.string.am_PleaseWait), true);
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			
			super.onPostExecute(result);
			
			// Navigates back to the list once the dialog is closed, only when the save succeeded.
			if (result != null && result) {
				CallBackItemList(true);
			} else {
				Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
			}
		}
		
	}
	
	private class AsyncGetVirtualStoreOnhandQty extends AsyncTask<Integer, Void, Double> {

		ProgressDialog mProgressDialog;
		
		@Override
		protected Double doInBackground(Integer... aWOIDs) {
			Double mStoreOnhand = null;
			final OperationServices l_serviceCall = new OperationServices();
			try {
				mStoreOnhand = l_serviceCall.GetVirtualStoreOnhandQty(getItemID(), GlobalApp.helper.GetEmployeeID(), 
								 GlobalApp.helper.GetCompanyID());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mStoreOnhand;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Loading), getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(Double aResult) {
			mProgressDialog.dismiss();

			try {
			// When the fetch failed, aResult is null and unboxing it throws; the catch swallows
			// that, so the on-hand keeps its previous value.
			setCurrentEmpStoreOnHand(aResult);
			} catch (Exception ex) {
			}
		}
	}
	
	private void CallBackItemList(Boolean aIsSave)
	{
		FragmentManager l_fm = getActivity().getFragmentManager();
		
		if (aIsSave)
		{
			// On save, a new list fragment is built with the same work order, item name and item
			// ID, and with the total used quantity this screen received.
			MGItemTransactionListFragment l_fragment = new MGItemTransactionListFragment();
			Bundle l_argument = new Bundle();
			l_argument.putInt("com.weldevan.tech.app.DetailsID", getWorkOrderID());
			l_argument.putString("com.weldevan.tech.app.itemname", getItemName());
			l_argument.putInt("com.weldevan.tech.app.itemid", getItemID());
			l_argument.putDouble("com.weldevan.tech.app.totalusedqty", getTotalUsedQty());
			l_fragment.setArguments(l_argument);
			
			// Pops this screen and the earlier list entry, both inclusively, so the new list
			// replaces them instead of stacking above the old one.
			l_fm.popBackStack(MGItemTransactionDetailsFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			l_fm.popBackStack("com.weldevan.tech.app.itemtransactionlistfragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			
			getAccessFragment().ReplaceFragment(l_fragment, "com.weldevan.tech.app.itemtransactionlistfragment", R.id.detail_container, getCommonFragmentMgr());
		}
		else
		{
			// Cancel removes only this screen, returning to whatever lies under it.
			l_fm.popBackStack(MGItemTransactionDetailsFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}
	
}
