/*
 * An Android fragment that shows and edits one work order's paired Int and SR findings: for each
 * side a fault, a finding, a final condition, the action taken and a reporter name. When its view
 * is created it reads the work order ID from its arguments, looks up its controls and starts four
 * AsyncTasks. Three of them fetch the company's fault, finding and condition lists into spinner
 * adapters, one adapter per pair of spinners. The fourth fetches the findings record and calls
 * BindControl to show it. The record held in mIntSRFindingsInfo is the shared state: BindControl
 * copies it into the controls by turning IDs into spinner positions, BindObject copies the
 * controls back the reverse way, and the Save menu item sends it to OperationServices.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterSimpleSpinner;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.info.IntSRFindingsInfo;
import com.weldevan.mobile.app.info.SpnSimpleInfo;
import com.weldevan.mobile.app.service.CommonServices;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.GlobalApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the CommonDetailFragment hooks FindControl, ClearProperties, BindControl and
 * BindObject, and each override calls super first, so the base class's own work runs before this
 * class handles its controls.
 */
public class SummaryIntSRFindingsDetailsFragment extends CommonDetailFragment {

	/**
	 * The same string is the back-stack name passed to popBackStack in CallBackFindingsList, so
	 * Cancel only returns correctly if the transaction that showed this fragment was added under
	 * this name.
	 */
	public static final String TAG = "com.weldevan.tech.app.SummaryIntSRFindingsDetailsFragment";
	private View mRoot;
	private TextView lblIntReportedBy;
	private TextView lblSRReportedBy;
	/**
	 * Each adapter wraps its matching list and is built in its list task's onPostExecute. It stays
	 * null until then, and BindControl and BindObject read it directly.
	 */
	private AdapterSimpleSpinner mAdapterOfFinding;
	private List<SpnSimpleInfo> mFindingByList;
	private AdapterSimpleSpinner mAdapterOfCondition;
	private List<SpnSimpleInfo> mConditionByList;
	private AdapterSimpleSpinner mAdapterOfFault;
	private List<SpnSimpleInfo> mFaultByList;
	
	private Spinner spnIntMainFindingFound;
	private Spinner spnSRMainFindingFound;
	private Spinner spnIntMainFaultFound;
	private Spinner spnSRMainFaultFound;
	private Spinner spnIntFinalCondition;
	private Spinner spnSRFinalCondition;
	private EditText txtIntActionTaken;
	private EditText txtSRActionTaken;
	
	/**
	 * The record being edited: replaced by the load task's result, filled from the controls by
	 * BindObject, and sent by the save task.
	 */
	private IntSRFindingsInfo mIntSRFindingsInfo;
	
	/**
	 * Set from the arguments; the load task reads it through the getter, the save task reads the
	 * field directly.
	 */
	private int mWorkOrderID;
	private int mHightDesignationID;
	
	/**
	 * Never returns null. A null field, including one set to null after a failed list fetch, is
	 * replaced by a new empty list, so the adapter is then built over zero rows. The finding and
	 * fault getters below follow the same rule.
	 */
	public List<SpnSimpleInfo> getConditionByList() {
		if (this.mConditionByList == null) {
			this.mConditionByList = new ArrayList<SpnSimpleInfo>();
		}
		return mConditionByList;
	}
	
	public void setConditionByList(List<SpnSimpleInfo> mConditionByList) {
		this.mConditionByList = mConditionByList;
	}
	
	public List<SpnSimpleInfo> getFindingByList() {
		if (this.mFindingByList == null) {
			this.mFindingByList = new ArrayList<SpnSimpleInfo>();
		}
		return mFindingByList;
	}
	
	public void setFindingByList(List<SpnSimpleInfo> mFindingByList) {
		this.mFindingByList = mFindingByList;
	}
	
	public List<SpnSimpleInfo> getFaultByList() {
		if (this.mFaultByList == null) {
			this.mFaultByList = new ArrayList<SpnSimpleInfo>();
		}
		return mFaultByList;
	}
	
	public void setFaultByList(List<SpnSimpleInfo> mFaultByList) {
		this.mFaultByList = mFaultByList;
	}
	
	/**
	 * Creates an empty IntSRFindingsInfo when none is held, for example after the load task stores
	 * a null result, so BindControl and BindObject always get an object to read and write.
	 */
	public IntSRFindingsInfo getIntSRFindingsInfo() {
		if (this.mIntSRFindingsInfo == null) {
			this.mIntSRFindingsInfo = new IntSRFindingsInfo();
		}
		return mIntSRFindingsInfo;
	}
	public void setIntSRFindingsInfo(IntSRFindingsInfo IntSRFindingsInfo) {
		this.mIntSRFindingsInfo = IntSRFindingsInfo;
	}
	
	public int getWorkOrderID() {
		return mWorkOrderID;
	}
	public void setWorkOrderID(int mWorkOrderID) {
		this.mWorkOrderID = mWorkOrderID;
	}
	
	public int getHightDesignationID() {
		return mHightDesignationID;
	}
	public void setHightDesignationID(int mHightDesignationID) {
		this.mHightDesignationID = mHightDesignationID;
	}
	
	/**
	 * Needs an arguments bundle set before onCreateView runs; a missing key reads as 0 through
	 * Bundle.getInt.
	 */
	private void BindArguments() {
		setWorkOrderID(getArguments().getInt("com.weldevan.tech.app.DetailsID"));
		setHightDesignationID(getArguments().getInt("com.weldevan.tech.app.highestdesignationid"));
	}
	
	/**
	 * Sets no arguments; the caller must add a bundle with setArguments before the fragment is
	 * shown, since BindArguments reads it.
	 */
	public static SummaryIntSRFindingsDetailsFragment newInstance() {
		SummaryIntSRFindingsDetailsFragment l_f = new SummaryIntSRFindingsDetailsFragment();
		return l_f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Without this the system would not call onCreateOptionsMenu, and the Save and Cancel
		// items would not appear.
		setHasOptionsMenu(true);
		mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_summary_intsr_findings_details, null);
		setupUI(mRoot);
		// Reading the arguments comes before the load task below, which uses the work order ID.
		// FindControl comes before LoadReferences because each list task sets its adapter on the
		// spinners found there.
		BindArguments();
		FindControl();
		ClearProperties();
		LoadReferences();
		// Runs alongside the three list tasks; its onPostExecute calls BindControl, which reads
		// the adapters those tasks create.
		new AsyncGetWOIntSRDetailsByWOID().execute();
		return mRoot;
	}
	
	@Override
	protected void FindControl(){
		super.FindControl();
		this.lblIntReportedBy = (TextView) this.mRoot.findViewById(R.id.lblIntReportedBy);
		this.lblSRReportedBy = (TextView) this.mRoot.findViewById(R.id.lblSRReportedBy);
		this.spnIntMainFindingFound = (Spinner) this.mRoot.findViewById(R.id.spnIntMainFindingFound);
		this.spnSRMainFindingFound = (Spinner) this.mRoot.findViewById(R.id.spnSRMainFindingFound);
		this.spnIntMainFaultFound = (Spinner) this.mRoot.findViewById(R.id.spnIntMainFaultFound);
		this.spnSRMainFaultFound = (Spinner) this.mRoot.findViewById(R.id.spnSRMainFaultFound);
		this.spnIntFinalCondition = (Spinner) this.mRoot.findViewById(R.id.spnIntFinalCondition);
		this.spnSRFinalCondition = (Spinner) this.mRoot.findViewById(R.id.spnSRFinalCondition);
		this.txtIntActionTaken = (EditText) this.mRoot.findViewById(R.id.txtIntActionTaken);
		this.txtSRActionTaken = (EditText) this.mRoot.findViewById(R.id.txtSRActionTaken);
	}
	
	/**
	 * Starts three independent tasks, each with its own loading dialog; each sets its adapter
	 * field when it finishes.
	 */
	private void LoadReferences(){
		new AsyncGetFaultSimpleList().execute();
		new AsyncGetFindingsSimpleList().execute();
		new AsyncGetConditionSimpleList().execute();
	}
	@Override
	protected void ClearProperties(){
		super.ClearProperties();
	}
	
	@Override
	protected void BindControl(){
		super.BindControl();
		
		// When the stored name is empty, the label falls back to GetUserFLName for the signed-in
		// user; the SR label below follows the same rule.
		if(getIntSRFindingsInfo().getIntTechnicianName().toString().equals("")){
			lblIntReportedBy.setText(GlobalApp.helper.GetUserFLName());
		}else{
			lblIntReportedBy.setText(getIntSRFindingsInfo().getIntTechnicianName().toString());
		}
		
		//get srreported by
		if(getIntSRFindingsInfo().getSRTechnicianName().toString().equals("")){
			lblSRReportedBy.setText(GlobalApp.helper.GetUserFLName());
		}else{
			lblSRReportedBy.setText(getIntSRFindingsInfo().getSRTechnicianName().toString());
		}
		
		// Int and SR spinners of the same kind share one adapter, so getPositionByID turns each
		// stored ID into the row to select in either spinner.
		spnIntMainFaultFound.setSelection(this.mAdapterOfFault.getPositionByID(getIntSRFindingsInfo().getIntFaultID()));
		spnSRMainFaultFound.setSelection(this.mAdapterOfFault.getPositionByID(getIntSRFindingsInfo().getSRFaultID()));
		spnIntMainFindingFound.setSelection(this.mAdapterOfFinding.getPositionByID(getIntSRFindingsInfo().getIntFindingID()));
		spnSRMainFindingFound.setSelection(this.mAdapterOfFinding.getPositionByID(getIntSRFindingsInfo().getSRFindingID()));
		spnIntFinalCondition.setSelection(this.mAdapterOfCondition.getPositionByID(getIntSRFindingsInfo().getIntConditionID()));
		spnSRFinalCondition.setSelection(this.mAdapterOfCondition.getPositionByID(getIntSRFindingsInfo().getSRConditionID()));
		txtIntActionTaken.setText(getIntSRFindingsInfo().getIntActionTaken().toString());
		txtSRActionTaken.setText(getIntSRFindingsInfo().getSRActionTaken().toString());
	}
	@Override
	protected void BindObject(){
		super.BindObject();
		
		// The reverse of BindControl: each spinner's selected position goes back through the same
		// shared adapter to an ID.
		int l_IntFaultID = this.mAdapterOfFault.getIDByPosition(this.spnIntMainFaultFound.getSelectedItemPosition());
		int l_SRFaultID = this.mAdapterOfFault.getIDByPosition(this.spnSRMainFaultFound.getSelectedItemPosition());
		int l_IntfindingID = this.mAdapterOfFinding.getIDByPosition(this.spnIntMainFindingFound.getSelectedItemPosition());
		int l_SRfindingID = this.mAdapterOfFinding.getIDByPosition(this.spnSRMainFindingFound.getSelectedItemPosition());
		
		int l_IntConditionID = this.mAdapterOfCondition.getIDByPosition(this.spnIntFinalCondition.getSelectedItemPosition());
		int l_SRConditionID = this.mAdapterOfCondition.getIDByPosition(this.spnSRFinalCondition.getSelectedItemPosition());
		
		getIntSRFindingsInfo().setIntFaultID(l_IntFaultID);
		getIntSRFindingsInfo().setSRFaultID(l_SRFaultID);
		getIntSRFindingsInfo().setIntFindingID(l_IntfindingID);
		getIntSRFindingsInfo().setSRFindingID(l_SRfindingID);
		getIntSRFindingsInfo().setIntConditionID(l_IntConditionID);
		getIntSRFindingsInfo().setSRConditionID(l_SRConditionID);
		getIntSRFindingsInfo().setIntActionTaken(txtIntActionTaken.getText().toString());
		getIntSRFindingsInfo().setSRActionTaken(txtSRActionTaken.getText().toString());
		
		// Both technicians are taken from the signed-in employee
		getIntSRFindingsInfo().setIntTechnicianID(GlobalApp.helper.GetEmployeeID());
		
		getIntSRFindingsInfo().setSRTechnicianID(GlobalApp.helper.GetEmployeeID());
		
		// Stored next to the employee ID that was set for both technicians above.
		getIntSRFindingsInfo().setAptiUserID(GlobalApp.helper.GetUserID());
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.details_action_menu, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action buttons
		switch (item.getItemId()) {
		// When IsValid returns false, no task starts and the form stays open.
		case R.id.me_Save:
			if(IsValid()){
				new AsyncSaveSummaryIntSRFindings().execute();
			}
			break;
		// Leaves without saving, through the back-stack pop in CallBackFindingsList.
		case R.id.me_Cancel:
			CallBackFindingsList(false);
			break;
		default:
			break;
		}
		// Both handled items still return whatever the base class reports.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * The save call runs on a background thread. The form copy and the progress dialog happen in
	 * onPreExecute on the main thread.
	 */
	private class AsyncSaveSummaryIntSRFindings extends AsyncTask<Integer, Void, Boolean>{

		ProgressDialog mProgressDialog;
		
		@Override
		protected Boolean doInBackground(Integer... params) {
			OperationServices l_serviceCall = new OperationServices();
			// An exception from the service is printed and turned into false, so onPostExecute
			// sees the same result as when the service itself returns false.
			Boolean l_res = false;
			try {
				l_res = l_serviceCall.SaveSummaryIntSRFindings(mWorkOrderID, GlobalApp.helper.GetUserName(), getIntSRFindingsInfo());
			} catch (Exception e) {
				e.printStackTrace();
				l_res = false;
			}
			return l_res;
		}
		
		@Override
	    protected void onPreExecute() {
	        //display progress dialog.
			super.onPreExecute();
			// Copies the form into the info object when the task starts, so the service saves what
			// the controls hold at that moment.
			BindObject();
			mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Updating),
					getString(R.string.am_PleaseWait), true);
	    }
		
		@Override
		protected void onPostExecute(Boolean result){
			mProgressDialog.dismiss();
			super.onPostExecute(result);
			// Boolean.TRUE.equals also covers a null result; on false or null the dialog closes
			// and no message appears.
			if (Boolean.TRUE.equals(result)) {
				Toast.makeText(getActivity(), getString(R.string.am_SaveSuccessfully), Toast.LENGTH_LONG).show();
			}
		}
		
	}
	
	/**
	 * Fetches the record for getWorkOrderID() and binds it; any exception in the fetch becomes a
	 * null result.
	 */
	private class AsyncGetWOIntSRDetailsByWOID extends AsyncTask<Integer, Void, IntSRFindingsInfo>{

		ProgressDialog mProgressDialog;
		
		@Override
		protected IntSRFindingsInfo doInBackground(Integer... aWOIDs) {
			OperationServices l_serviceCall = new OperationServices();
			IntSRFindingsInfo l_infoList = null;
			try {
				l_infoList = l_serviceCall.GetWOIntSRDetailsByWOID(getWorkOrderID());
			} catch (Exception e) {
				e.printStackTrace();
				l_infoList = null;
			}
			return l_infoList;
		}
		
		@Override
	    protected void onPreExecute() {
	        //display progress dialog.
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Loading),
					getString(R.string.am_PleaseWait), true);
	    }
		
		@Override
		protected void onPostExecute(IntSRFindingsInfo aInfo){
			mProgressDialog.dismiss();
			try{
				// A null result is stored as it is, and getIntSRFindingsInfo then gives
				// BindControl a fresh empty object. Any exception thrown while binding is caught
				// and ignored, and the controls keep what they showed before.
				setIntSRFindingsInfo(aInfo);
				BindControl();
			}catch(Exception ex){
			}
		}
	}
	
	/**
	 * Builds one adapter from the company's fault list and sets it on both fault spinners, so Int
	 * and SR choose from the same rows with the same ID mapping.
	 */
	private class AsyncGetFaultSimpleList extends AsyncTask<Integer, Void, List<SpnSimpleInfo>>{

		ProgressDialog mProgressDialog;
		
		@Override
		protected List<SpnSimpleInfo> doInBackground(Integer... aWOIDs) {
			CommonServices l_serviceCall = new CommonServices();
			List<SpnSimpleInfo> l_infoList = null;
			try {
				l_infoList = l_serviceCall.GetFaultSimpleList(GlobalApp.helper.GetCompanyID());
			} catch (Exception e) {
				e.printStackTrace();
				l_infoList = null;
			}
			return l_infoList;
		}
		
		@Override
	    protected void onPreExecute() {
	        //display progress dialog.
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Loading),
					getString(R.string.am_PleaseWait), true);
	    }
		
		@Override
		protected void onPostExecute(List<SpnSimpleInfo> aInfoList){
			mProgressDialog.dismiss();
			try{
				// Reading the list back through the getter turns a null from a failed fetch into
				// an empty list before the adapter is built.
				setFaultByList(aInfoList);
				
				mAdapterOfFault = new AdapterSimpleSpinner(getActivity(), R.layout.simple_spinner_multiitem,  getFaultByList(), true);
				spnIntMainFaultFound.setAdapter(mAdapterOfFault);
				spnSRMainFaultFound.setAdapter(mAdapterOfFault);
			}catch(Exception ex){}
		}
		
	}
	/**
	 * Same pattern as the fault task, for the two finding spinners.
	 */
	private class AsyncGetFindingsSimpleList extends AsyncTask<Integer, Void, List<SpnSimpleInfo>>{

		ProgressDialog mProgressDialog;
		
		@Override
		protected List<SpnSimpleInfo> doInBackground(Integer... aWOIDs) {
			CommonServices l_serviceCall = new CommonServices();
			List<SpnSimpleInfo> l_infoList = null;
			try {
				l_infoList = l_serviceCall.GetFindingSimpleList(GlobalApp.helper.GetCompanyID());
			} catch (Exception e) {
				e.printStackTrace();
				l_infoList = null;
			}
			return l_infoList;
		}
		
		@Override
	    protected void onPreExecute() {
	        //display progress dialog.
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Loading),
					getString(R.string.am_PleaseWait), true);
	    }
		
		@Override
		protected void onPostExecute(List<SpnSimpleInfo> aInfoList){
			mProgressDialog.dismiss();
			try{
				setFindingByList(aInfoList);
				
				mAdapterOfFinding = new AdapterSimpleSpinner(getActivity(), R.layout.simple_spinner_multiitem,  getFindingByList(), true);
				spnIntMainFindingFound.setAdapter(mAdapterOfFinding);
				spnSRMainFindingFound.setAdapter(mAdapterOfFinding);
			}catch(Exception ex){}
		}
		
	}
	/**
	 * Same pattern again, for the two final-condition spinners.
	 */
	private class AsyncGetConditionSimpleList extends AsyncTask<Integer, Void, List<SpnSimpleInfo>>{

		ProgressDialog mProgressDialog;
		
		@Override
		protected List<SpnSimpleInfo> doInBackground(Integer... aWOIDs) {
			CommonServices l_serviceCall = new CommonServices();
			List<SpnSimpleInfo> l_infoList = null;
			try {
				l_infoList = l_serviceCall.GetConditionSimpleList(GlobalApp.helper.GetCompanyID());
			} catch (Exception e) {
				e.printStackTrace();
				l_infoList = null;
			}
			return l_infoList;
		}
		
		@Override
	    protected void onPreExecute() {
	        //display progress dialog.
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Loading),
					getString(R.string.am_PleaseWait), true);
	    }
		
		@Override
		protected void onPostExecute(List<SpnSimpleInfo> aInfoList){
			mProgressDialog.dismiss();
			try{
				setConditionByList(aInfoList);
				
				mAdapterOfCondition = new AdapterSimpleSpinner(getActivity(), R.layout.simple_spinner_multiitem,  getConditionByList(), true);
				spnIntFinalCondition.setAdapter(mAdapterOfCondition);
				spnSRFinalCondition.setAdapter(mAdapterOfCondition);
			}catch(Exception ex){}
		}
		
	}
	/**
	 * Called by Cancel. The entry named TAG and any entries above it are removed, so the screen
	 * under this fragment comes back.
	 */
	private void CallBackFindingsList(Boolean aIsSave) {
		// 1 pops this fragment's entry inclusively
		getCommonFragmentMgr().popBackStack(SummaryIntSRFindingsDetailsFragment.TAG, 1);
	}
}
