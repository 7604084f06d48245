/*
 * Shows a form for one work-order finding (fault, finding, action taken, an SR checkbox and the
 * reporter) in add, edit or view mode. onCreateView reads the arguments, finds the views, puts the
 * current user's name in the reporter label and starts two background tasks that fill the
 * spinners. When the argument id is nonzero, a third task loads the saved record and binds it into
 * the views. The Save menu item copies the views into the shared FindingsInfo, posts it in the
 * background and, on success, pops back to the summary and asks it to refresh.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterSimpleSpinner;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.info.FindingsInfo;
import com.weldevan.mobile.app.info.SpnSimpleInfo;
import com.weldevan.mobile.app.service.CommonServices;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;

import java.util.ArrayList;
import java.util.List;

public class SummaryFindingsDetailsFragment extends CommonDetailFragment {
	/**
	 * Also used as the back-stack name that CallBackSummaryList pops to.
	 */
	public static final String TAG = "com.weldevan.tech.app.SummaryFindingsDetailsFragment";
	/**
	 * Argument key for the record's autokey; a missing key reads as 0, which means add mode.
	 */
	public static final String ARG_ID = "com.weldevan.tech.app.SummaryFindingsDetailsFragmente_ID";

	// UI objects
	private View mRoot;
	/**
	 * Holds the current user's name for a new record and the stored technician name after a load;
	 * BindObject copies this text back into the record.
	 */
	private TextView lblReportedBy;
	private Spinner spnFault;
	private Spinner spnFinding;
	private EditText txtActionTaken;
	private CheckBox chkSR;

	// Data object
	private FindingsInfo mFindingsInfo;
	/**
	 * Set from the list tasks and may be null after a failed fetch; the getters turn null into an
	 * empty list.
	 */
	private List<SpnSimpleInfo> mFaultByList;
	private List<SpnSimpleInfo> mFindingByList;

	// Adapter object
	private AdapterSimpleSpinner mAdapterOfFault;
	private AdapterSimpleSpinner mAdapterOfFinding;

	// Primitive object
	private int mWorkOrderID;
	/**
	 * Any value above zero enables editing even on records another user created.
	 */
	private int mHightDesignationID;

	// Enum object
	private EnumGlobal.Action mAction;

	// accessors
	public List<SpnSimpleInfo> getFindingByList() {
		// Lazily creates the list so callers never receive null, even after the setter stored
		// null.
		if (mFindingByList == null)
			mFindingByList = new ArrayList<SpnSimpleInfo>();
		return mFindingByList;
	}

	public void setFindingByList(List<SpnSimpleInfo> mFindingByList) {
		this.mFindingByList = mFindingByList;
	}

	public List<SpnSimpleInfo> getFaultByList() {
		if (mFaultByList == null)
			mFaultByList = new ArrayList<SpnSimpleInfo>();
		return mFaultByList;
	}

	public void setFaultByList(List<SpnSimpleInfo> mFaultByList) {
		this.mFaultByList = mFaultByList;
	}

	/**
	 * Lazily creates an empty record; its autokey stays 0 until BindArguments or a load sets it.
	 */
	public FindingsInfo getFindingsInfo() {
		if (mFindingsInfo == null)
			mFindingsInfo = new FindingsInfo();
		return mFindingsInfo;
	}

	public void setFindingsInfo(FindingsInfo FindingsInfo) {
		this.mFindingsInfo = FindingsInfo;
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
	 * Must run before FindControl, because the title depends on mAction and the autokey. When the
	 * action string is absent mAction stays null, which every check treats as an editable mode; an
	 * unknown name makes valueOf throw IllegalArgumentException.
	 */
	private void BindArguments() {
		setWorkOrderID(getArguments().getInt(
				"com.weldevan.tech.app.DetailsID"));
		setHightDesignationID(getArguments().getInt(
				"com.weldevan.tech.app.highestdesignationid"));
		getFindingsInfo().setAutokey(getArguments().getInt(ARG_ID));
		if (getArguments().getString(
				"com.weldevan.tech.app.DetailsAction") != null)
			mAction = EnumGlobal.Action.valueOf(getArguments().getString(
					"com.weldevan.tech.app.DetailsAction"));

	}

	public static SummaryFindingsDetailsFragment newInstance() {
		SummaryFindingsDetailsFragment l_f = new SummaryFindingsDetailsFragment();
		return l_f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without this flag onCreateOptionsMenu is not called, so Save and Cancel would not
		// appear.
		setHasOptionsMenu(true);
		mRoot = (ViewGroup) inflater.inflate(
				R.layout.fragment_summary_findings_details, null);
		// The order matters: FindControl needs mRoot and the arguments, and ClearProperties writes
		// to the label that FindControl looks up.
		setupUI(mRoot);
		this.BindArguments();
		this.FindControl();
		this.ClearProperties();
		this.LoadReferences();
		// For an existing record the controls are enabled only after the load finishes and the
		// permission check runs.
		if (getFindingsInfo().getAutokey() != 0)
			new AsyncGetWOFindingsDetailsByID().execute();
		else
			EnableControls(true);
		return mRoot;
	}

	@Override
	protected void FindControl() {
		super.FindControl();
		// Example: View gives the view title; otherwise autokey 0 gives the add title and, say,
		// autokey 7 gives the edit title.
		if (mAction == EnumGlobal.Action.View)
			SetActionBarTitle(getString(R.string.pc_ViewFinding));
		else
			SetActionBarTitle(getFindingsInfo().getAutokey() == 0 ? getString(R.string.pc_AddFinding) : getString(R.string.pc_EditFinding));
		lblReportedBy = (TextView) mRoot.findViewById(R.id.lblReportedBy);
		spnFault = (Spinner) mRoot.findViewById(R.id.spnFault);
		spnFinding = (Spinner) mRoot.findViewById(R.id.spnFinding);
		txtActionTaken = (EditText) mRoot.findViewById(R.id.txtActionTaken);
		chkSR = (CheckBox) mRoot.findViewById(R.id.chkSR);

	}

	/**
	 * The two tasks finish in no fixed order, and each one creates its spinner adapter only in its
	 * own onPostExecute.
	 */
	private void LoadReferences() {
		new AsyncGetFaultSimpleList().execute();
		new AsyncGetFindingsSimpleList().execute();
	}

	@Override
	protected void ClearProperties() {
		super.ClearProperties();
		lblReportedBy.setText(GlobalApp.helper.GetUserFLName());
	}

	/**
	 * View mode always disables every input; otherwise the flag decides. Example: the record was
	 * saved by user 12 and user 15 is signed in with designation 0, so the flag is false and the
	 * inputs are locked.
	 */
	private void EnableControls(Boolean aIsOwnRecords) {
		if(mAction == EnumGlobal.Action.View){
			spnFault.setEnabled(false);
			spnFinding.setEnabled(false);
			txtActionTaken.setEnabled(false);
			chkSR.setEnabled(false);
		}
		else{
			spnFault.setEnabled(aIsOwnRecords);
			spnFinding.setEnabled(aIsOwnRecords);
			txtActionTaken.setEnabled(aIsOwnRecords);
			chkSR.setEnabled(aIsOwnRecords);
		}
	}

	@Override
	protected void BindControl() {
		super.BindControl();
		lblReportedBy.setText(getFindingsInfo().getTechnicianName().toString());
		// Reads both adapters, which exist only after their list tasks have finished, and maps
		// each stored id to a spinner position.
		spnFault.setSelection(mAdapterOfFault.getPositionByID(getFindingsInfo()
				.getFaultID()));
		spnFinding
				.setSelection(mAdapterOfFinding.getPositionByID(getFindingsInfo().getFindingID()));
		txtActionTaken.setText(getFindingsInfo().getActionTaken().toString());
		chkSR.setChecked(getFindingsInfo().getSR());

	}

	@Override
	protected void BindObject() {
		super.BindObject();
		// Reverse mapping from the selected spinner position back to the reference id that is
		// stored on the record.
		int l_faultID = mAdapterOfFault.getIDByPosition(spnFault
				.getSelectedItemPosition());
		int l_findingID = mAdapterOfFinding.getIDByPosition(spnFinding
				.getSelectedItemPosition());

		getFindingsInfo().setFaultID(l_faultID);
		getFindingsInfo().setFindingID(l_findingID);
		getFindingsInfo().setActionTaken(txtActionTaken.getText().toString());
		getFindingsInfo().setSR(chkSR.isChecked());
		// The technician id is always the signed-in employee, while the name comes from the label,
		// which can still show the loaded technician's name.
		getFindingsInfo().setTechnicianID(GlobalApp.helper.GetEmployeeID());
		getFindingsInfo().setTechnicianName(lblReportedBy.getText().toString());
		getFindingsInfo().setAptiUserID(GlobalApp.helper.GetUserID());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// In view mode no Save or Cancel items are added, so no save can start from this screen.
		if(mAction != EnumGlobal.Action.View)
			inflater.inflate(R.menu.details_action_menu, menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.me_Save:
			// The save task starts only when IsValid returns true; otherwise nothing is sent.
			if (IsValid()) {
				new AsyncSaveSummaryFindings().execute();
			}
			break;
		case R.id.me_Cancel:
			CallBackSummaryList(false);
			break;
		}
		// The superclass runs for every item, including Save and Cancel.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Both branches pop the back stack back to TAG with flag 1, which also removes this fragment's
	 * own entry; only a successful save asks for the work-order summary to refresh.
	 */
	private void CallBackSummaryList(Boolean aIsSave) {
		if (aIsSave) {
			getCommonFragmentMgr().popBackStack(
					SummaryFindingsDetailsFragment.TAG, 1);
			getUpdateFragments().UpdateWOSummaryDetailsFrag();
		} else
			getCommonFragmentMgr().popBackStack(
					SummaryFindingsDetailsFragment.TAG, 1);

	}

	private class AsyncSaveSummaryFindings extends
			AsyncTask<Integer, Void, Boolean> {
		ProgressDialog mProgressDialog;

		@Override
		protected Boolean doInBackground(Integer... params) {
			// Stays false when the service call throws, so onPostExecute shows the error toast.
			Boolean l_Flag = false;
			OperationServices l_serviceCall = new OperationServices();
			try {
				l_Flag = l_serviceCall.SaveSummaryFindings(mWorkOrderID,
						GlobalApp.helper.GetUserName(), getFindingsInfo());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return l_Flag;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The views are read here, on the UI thread, before doInBackground sends the filled
			// record.
			BindObject();
			// The dialog title is Saving for a new record (autokey 0) and Updating otherwise.
			mProgressDialog = ProgressDialog.show(getActivity(), (getFindingsInfo().getAutokey() == 0 ? 
					getString(R.string.am_Saving) : getString(R.string.am_Updating)), getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			super.onPostExecute(result);
			// Returns to the summary list and refreshes it only when the save succeeded; otherwise
			// the form stays open.
			if (result)
				CallBackSummaryList(true);
			else
				Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
		}

	}

	private class AsyncGetWOFindingsDetailsByID extends
			AsyncTask<Integer, Void, FindingsInfo> {
		ProgressDialog mProgressDialog;

		@Override
		protected FindingsInfo doInBackground(Integer... aWOIDs) {
			// Stays null when the call throws; onPostExecute then shows an error and leaves the
			// form.
			FindingsInfo l_Detail = null;
			OperationServices l_serviceCall = new OperationServices();
			try {
				l_Detail = l_serviceCall.GetWOFindingsDetailsByID(
						getWorkOrderID(), getFindingsInfo().getAutokey());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return l_Detail;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(getActivity(),
					getString(R.string.am_Loading),
					getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(FindingsInfo aInfo) {
			mProgressDialog.dismiss();
			try {
				// A failed load passes null here, and the screen returns to the list. Any exception
				// from enabling or binding is discarded.
				if (aInfo == null) {
					Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
					CallBackSummaryList(false);
					return;
				}
				setFindingsInfo(aInfo);
				// Example: a record saved by user 12 is editable by user 12, or by user 15 when
				// mHightDesignationID is, say, 2.
				EnableControls(getFindingsInfo().getAptiUserID() == GlobalApp.helper.GetUserID() ||  mHightDesignationID > 0);
				// Binding runs after setFindingsInfo so the views show the loaded record and not
				// the blank one.
				BindControl();
			} catch (Exception e) {
			}
		}
	}

	private class AsyncGetFindingsSimpleList extends
			AsyncTask<Integer, Void, List<SpnSimpleInfo>> {
		ProgressDialog mProgressDialog;

		@Override
		protected List<SpnSimpleInfo> doInBackground(Integer... aWOIDs) {
			// Stays null when the call throws; the getter then gives the adapter an empty list.
			List<SpnSimpleInfo> l_List = null;
			CommonServices l_serviceCall = new CommonServices();
			try {
				l_List = l_serviceCall.GetFindingSimpleList(GlobalApp.helper
						.GetCompanyID());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return l_List;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(getActivity(),
					getString(R.string.am_Loading),
					getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(List<SpnSimpleInfo> aInfoList) {
			mProgressDialog.dismiss();
			try {
				// A failed fetch stores null here, and getFindingByList replaces it with an empty
				// list, so the spinner shows no choices.
				setFindingByList(aInfoList);
				mAdapterOfFinding = new AdapterSimpleSpinner(getActivity(),
						R.layout.simple_spinner_multiitem, getFindingByList(),
						true);
				spnFinding.setAdapter(mAdapterOfFinding);
			} catch (Exception e) {
			}
		}
	}

	private class AsyncGetFaultSimpleList extends
			AsyncTask<Integer, Void, List<SpnSimpleInfo>> {
		ProgressDialog mProgressDialog;

		@Override
		protected List<SpnSimpleInfo> doInBackground(Integer... aWOIDs) {
			// Stays null when the call throws; the getter then gives the adapter an empty list.
			List<SpnSimpleInfo> l_List = null;
			CommonServices l_serviceCall = new CommonServices();
			try {
				l_List = l_serviceCall.GetFaultSimpleList(GlobalApp.helper
						.GetCompanyID());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return l_List;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(getActivity(),
					getString(R.string.am_Loading),
					getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(List<SpnSimpleInfo> aInfoList) {
			mProgressDialog.dismiss();
			try {
				// A failed fetch stores null, so the fault spinner gets an adapter over an empty
				// list.
				setFaultByList(aInfoList);
				mAdapterOfFault = new AdapterSimpleSpinner(getActivity(),
						R.layout.simple_spinner_multiitem, getFaultByList(),
						true);
				spnFault.setAdapter(mAdapterOfFault);
			} catch (Exception e) {
			}
		}
	}
}
