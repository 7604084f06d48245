/*
 * Shows one safety entry of a work-order maintenance group so it can be added, edited or only
 * viewed, and saves it through OperationServices. onCreateView copies the fragment arguments into
 * mMGSafetyInfo and the group set, finds the views, then LoadData sets the title, fills the group
 * spinner and sets which inputs are enabled. A record with ID 0 stays a blank form; any other ID
 * is fetched on a background task that rebinds the controls and re-checks who may edit them.
 * Saving validates the name, copies the controls back into mMGSafetyInfo on the UI thread, posts
 * it with short code S, and on success returns to a freshly built group details screen.
 */
package com.weldevan.mobile.app.fragment;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.info.MGTaskSafetyDocInfo;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.Validation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SafetyDetailsFragment extends CommonDetailFragment {

	/**
	 * Set before FindControl runs, because every view lookup searches inside this inflated root.
	 */
	private ViewGroup mRoot;
	public static final String TAG = "com.weldevan.tech.app.safetyfragment";
	/**
	 * Stays null unless the arguments carry an action; only View is compared, and it disables
	 * every input, hides the add button and leaves out the save menu.
	 */
	private EnumGlobal.Action mAction;
	public static final String ARG_GROUPLIST = "com.weldevan.tech.app.safetygrouplist";
	public static final String ARG_SAFETY_ID = "com.weldevan.tech.app.safetyid";
	public static final String ARG_AUTOKEY = "com.weldevan.tech.app.autokey";

	private MGTaskSafetyDocInfo mMGSafetyInfo;
	private int mWorkOrderID;
	/**
	 * Any value above zero lets the user edit the group of a record created by someone else, as
	 * checked after the fetch.
	 */
	private int mHightDesignationID;
	/**
	 * A HashSet, so duplicate group names from the arguments or the dialog collapse into one.
	 * Spinner positions follow the set's iteration order, not the order the names were added.
	 */
	private Set<String> mGroupList;
	
	private Spinner spnGroup;
	private TextView lblID;
	private EditText txtName;
	private EditText txtDescription;
	private CheckBox chkSR;
	private ImageButton imgbtnAdd;
	private Switch switchDone; 

	/**
	 * The context is not used; the caller must set the arguments before the view is created,
	 * because BindArguments reads them there.
	 */
	public static SafetyDetailsFragment newInstance(Context context) {

		SafetyDetailsFragment f = new SafetyDetailsFragment();

		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		setHasOptionsMenu(true);
		mRoot = (ViewGroup) inflater.inflate(
				R.layout.fragment_mg_tasksafety_details, null);
		setupUI(mRoot);
		// A recreated view keeps the existing info object, and BindArguments then overwrites its
		// ID and autokey.
		if (mMGSafetyInfo == null) {
			mMGSafetyInfo = new MGTaskSafetyDocInfo();
		}
		// BindArguments must run before LoadData, which reads the group set and mAction;
		// FindControl must run before it too, because LoadData touches the views.
		BindArguments();
		FindControl();
		LoadData();
		return mRoot;
	}

	private void BindArguments() {
		
		if (getArguments() != null) {
			
			// Whenever arguments are present they must carry ARG_GROUPLIST. An empty array becomes
			// the single default group, so the spinner still offers one item.
			mGroupList = new HashSet<String>
				(Arrays.asList(getArguments().getStringArray(ARG_GROUPLIST)));
			
			if (mGroupList.size() == 0) {
				
				mGroupList.add(getString(R.string.tx_Default));
			}
			
			// A missing int reads as 0, which the rest of the code treats as a new record.
			mMGSafetyInfo.setID(getArguments().getInt(ARG_SAFETY_ID));
			mMGSafetyInfo.setAutokey(getArguments().getInt(ARG_AUTOKEY));
			mWorkOrderID = getArguments().getInt("com.weldevan.tech.app.DetailsID");
			mHightDesignationID = getArguments().getInt(
					"com.weldevan.tech.app.highestdesignationid");
			// With no action string, mAction stays null and the screen behaves as add or edit.
			if (getArguments().getString("com.weldevan.tech.app.DetailsAction") != null) {
				mAction = EnumGlobal.Action.valueOf(getArguments().getString(
						"com.weldevan.tech.app.DetailsAction"));
			}
		}
	}
	
	/**
	 * OK adds the trimmed text to the group set and rebuilds the spinner. Blank or all-space text
	 * adds nothing, and a name already in the set leaves the list unchanged.
	 */
	private AlertDialog.Builder GetGroupNameDialogBox() {

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle(getString(R.string.tx_GroupName));
		// Declared final so the OK listener can read what the user typed.
		final EditText l_editText = new EditText(getActivity());
		alert.setView(l_editText);
		alert.setNegativeButton(getString(R.string.bn_Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});
		alert.setPositiveButton(getString(R.string.bn_Ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						if (!l_editText.getText().toString().trim().equals("")) {
							mGroupList.add(l_editText.getText().toString()
									.trim());
							LoadGroupReferences();
						}
					}
				});
		return alert;
	}

	@Override
	protected void FindControl() {

		spnGroup = (Spinner) mRoot.findViewById(R.id.spnGroup);
		lblID = (TextView) mRoot.findViewById(R.id.lblID);
		txtName = (EditText) mRoot.findViewById(R.id.txtName);
		txtDescription = (EditText) mRoot.findViewById(R.id.txtDescription);
		chkSR = (CheckBox) mRoot.findViewById(R.id.chkSR);
		switchDone = (Switch) mRoot.findViewById(R.id.switchDone);
		imgbtnAdd = (ImageButton) mRoot.findViewById(R.id.imgbtnAdd);

		// Each click builds and shows a new dialog.
		imgbtnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				GetGroupNameDialogBox().show();
			}
		});
	}

	private void LoadData() {

		SetActionBarTitle();

		// Load Spinner of References
		LoadGroupReferences();

		// Ownership is assumed at first. For ID 0 every input is enabled; for an existing ID, name
		// and description are locked. The fetch callback repeats this with the real owner.
		EnableControl(true, mMGSafetyInfo.getID());
		// For a new record the ID label shows the ad hoc text, and BindObject later saves that
		// label text as the code.
		ClearProperties();

		// Bind data if details ID is not zero
		if (mMGSafetyInfo.getID() != 0) {

			CallBindServices();
		}
	}

	private void SetActionBarTitle() {
		String l_existingTitle = (String) getActivity().getActionBar()
				.getTitle();
		// View mode overrides the new or edit wording.
		String s = (mMGSafetyInfo.getID() == 0) ? getString(R.string.pc_NewSafety)
				: getString(R.string.pc_EditSafety);
		if (mAction == EnumGlobal.Action.View) {
			s = getString(R.string.pc_ViewSafety);
		}
		// Drops the old " - suffix" before appending the new one, so the title never gains a
		// second suffix. Example: "Work Order - Edit Safety" cuts before the space ahead of the
		// last "-" and becomes "Work Order". A title without " - " is kept whole.
		if (l_existingTitle.contains(" - ") && l_existingTitle.split("-").length > 0) {
			l_existingTitle = l_existingTitle.substring(0, l_existingTitle.lastIndexOf(" - ")).trim();
		}
		getActivity().getActionBar().setTitle(l_existingTitle + " - " + s);
	}

	/**
	 * Builds a new adapter from the current set each time, which is how a group added in the
	 * dialog appears. Before FindControl has run, spnGroup is null and nothing happens.
	 */
	private void LoadGroupReferences() {

		if (spnGroup != null) {
			ArrayAdapter<String> l_adapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_spinner_item,
					mGroupList.toArray(new String[0]));
			l_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnGroup.setAdapter(l_adapter);
		}
	}

	private void CallBindServices() {

		new AsyncGetWOMaintGroupSafetyDetails().execute();
	}

	/**
	 * Returns the index of the first equal string, or 0 when none matches, so a group missing from
	 * the set selects the first spinner item. Example: ["A","B"] with "C" gives 0.
	 */
	private int GetPositionOfStringArray(String[] aCheckArray,
			String aMatchString) {

		for (int i = 0; i < aCheckArray.length; i++) {
			if (aCheckArray[i].equals(aMatchString)) {
				return i;
			}

		}
		return 0;
	}

	/**
	 * Example outside view mode: an own record with ID 5 shows the add button and enables the
	 * spinner, but locks name and description; a record owned by someone else hides the add button
	 * (INVISIBLE keeps its space) and locks all three. The check box and switch stay enabled
	 * unless in view mode.
	 */
	private void EnableControl(Boolean aIsOwnRecords, int aID) {
		if (mAction == EnumGlobal.Action.View) {
			spnGroup.setEnabled(false);
			imgbtnAdd.setVisibility(View.GONE);
			txtName.setEnabled(false);
			txtDescription.setEnabled(false);
			chkSR.setEnabled(false);
			switchDone.setEnabled(false);
		} else {
			
			Boolean l_isEnable = aIsOwnRecords;
			
			imgbtnAdd.setVisibility(l_isEnable ? View.VISIBLE : View.INVISIBLE);
			spnGroup.setEnabled(l_isEnable);
			if (l_isEnable) {
				// Name and description are editable only for a new record, ID 0 or below.
				l_isEnable = aID <= 0 ? true : false;
			}
			txtName.setEnabled(l_isEnable);
			txtDescription.setEnabled(l_isEnable);
		}

	}

	@Override
	protected void ClearProperties() {
		
		if (mMGSafetyInfo.getID() == 0) {
			
			lblID.setText(getString(R.string.tx_Adhoc));
		}
		switchDone.setChecked(false);
		chkSR.setChecked(false);
	}

	@Override
	protected void BindControl() {
		
		// Uses the same toArray order as the adapter built from the unchanged set, so the index
		// matches the spinner row.
		spnGroup.setSelection(GetPositionOfStringArray(
				mGroupList.toArray(new String[0]),
				mMGSafetyInfo.getGroupWithName()));
		if (lblID != null) {
			lblID.setText(mMGSafetyInfo.getCode());
		}
		if (txtName != null) {
			txtName.setText(mMGSafetyInfo.getName());
		}
		if (txtDescription != null) {
			txtDescription.setText(mMGSafetyInfo.getDescription());
		}
		if (chkSR != null) {
			chkSR.setChecked(mMGSafetyInfo.getSR());
		}
		if (switchDone != null) {
			switchDone.setChecked(mMGSafetyInfo.getDone());
		}
	}

	@Override
	protected void BindObject() {
		
		// ID 0 means Add and anything else means Edit; for an add, the flags are cleared and the
		// current user is recorded as owner.
		mMGSafetyInfo
				.setAction((mMGSafetyInfo.getID() == 0) ? EnumGlobal.Action.Add
						.toInt() : EnumGlobal.Action.Edit.toInt());
		
		if (mMGSafetyInfo.getAction() == EnumGlobal.Action.Add.toInt()) {
			
			mMGSafetyInfo.setWO(false);
			mMGSafetyInfo.setWI(false);
			mMGSafetyInfo.setIsFromWO(false);
			mMGSafetyInfo.setAptiUserID(GlobalApp.helper.GetUserID());
			mMGSafetyInfo.setID(0);
		}
		
		mMGSafetyInfo.setGroupWithName(spnGroup.getSelectedItem().toString());
		mMGSafetyInfo.setCode(lblID.getText().toString());
		mMGSafetyInfo.setName(txtName.getText().toString());
		mMGSafetyInfo.setDescription(txtDescription.getText().toString());
		mMGSafetyInfo.setSR(chkSR.isChecked());
		mMGSafetyInfo.setDone(switchDone.isChecked());
	}

	@Override
	protected Boolean IsValid() {

		Boolean l_isValid = true;
		// Only the name is required; the other inputs are saved as they are.
		if (!Validation.hasText(txtName, getString(R.string.am_RequiredField))) {
			l_isValid = false;
		}
		return l_isValid;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		super.onCreateOptionsMenu(menu, inflater);
		// View mode gets no save or cancel items.
		if (mAction != EnumGlobal.Action.View) {
			inflater.inflate(R.menu.details_action_menu, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.me_Save:

			// The save task starts only when validation passes; otherwise nothing is sent.
			if (IsValid()) {
				new AsyncSaveSafetyDetails().execute();
			}
			break;
		case R.id.me_Cancel:
			CallBackMGList(false);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		
		super.onPrepareOptionsMenu(menu);
	}

	/**
	 * On save, pops this entry and the group details entry, both inclusive, then builds a new
	 * group details screen on the safety tab so it reloads. On cancel, only this entry is popped.
	 */
	private void CallBackMGList(Boolean aIsSave) {
		
		final int l_WorkOrderID = getArguments().getInt(
				"com.weldevan.tech.app.DetailsID");
		final int l_designationID = getArguments().getInt(
				"com.weldevan.tech.app.highestdesignationid");

		if (aIsSave) {
			
			getCommonFragmentMgr().popBackStack(
					SafetyDetailsFragment.TAG,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			getCommonFragmentMgr().popBackStack(
					"com.weldevan.tech.app.workordermaintgroupdetailsfragment",
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			
			getAccessFragment().ReplaceWOMaintGroupDetailsFragment(
					l_WorkOrderID, l_designationID,
					null, getString(R.string.tb_Safety),
					getCommonFragmentMgr());
		} else {
			
			getCommonFragmentMgr().popBackStack(
					SafetyDetailsFragment.TAG,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	/**
	 * Posts mMGSafetyInfo; onPreExecute fills it from the controls on the UI thread before
	 * doInBackground reads it.
	 */
	private class AsyncSaveSafetyDetails extends
			AsyncTask<Integer, Void, Boolean> {

		ProgressDialog mProgressDialog;

		@Override
		protected Boolean doInBackground(Integer... aDetailsIDs) {

			OperationServices l_serviceCall = new OperationServices();
			// Any exception leaves false, which shows the error toast and keeps the form open.
			Boolean l_result = false;
			try {

				l_result = l_serviceCall.SaveMGTaskOrSafety(mWorkOrderID,
						GlobalApp.helper.GetUserName(),
						EnumGlobal.MGTypeShortCode.S.toString(), mMGSafetyInfo);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return l_result;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			BindObject();
			// Runs after BindObject, so a new record's title reads Saving and an existing one
			// reads Updating.
			mProgressDialog = ProgressDialog.show(getActivity(),
					(mMGSafetyInfo.getID() == 0) ? getString(R.string.am_Saving)
							: getString(R.string.am_Updating),
					getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(Boolean aResult) {

			mProgressDialog.dismiss();
			super.onPostExecute(aResult);
			// The screen returns to the group list only when the save succeeded.
			if (Boolean.TRUE.equals(aResult)) {
				CallBackMGList(true);
			} else {
				Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Fetches the record by its ID, autokey and work order ID.
	 */
	private class AsyncGetWOMaintGroupSafetyDetails extends
			AsyncTask<Integer, Void, MGTaskSafetyDocInfo> {

		ProgressDialog mProgressDialog;

		@Override
		protected MGTaskSafetyDocInfo doInBackground(Integer... aWOIDs) {

			OperationServices l_serviceCall = new OperationServices();
			MGTaskSafetyDocInfo l_MGSafetyInfo = null;
			try {

				l_MGSafetyInfo = l_serviceCall.GetWOMaintGroupSafetyDetails(
						mMGSafetyInfo.getID(), mMGSafetyInfo.getAutokey(),
						mWorkOrderID);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return l_MGSafetyInfo;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(getActivity(),
					getString(R.string.am_Loading),
					getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(MGTaskSafetyDocInfo aInfo) {

			mProgressDialog.dismiss();
			// A failed fetch yields null, and the screen returns to the list.
			if (aInfo == null) {
				Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
				CallBackMGList(false);
				return;
			}
			try {

				// The fetched object replaces the local one. Editing is allowed when its creator
				// is the current user or the designation ID is above zero.
				mMGSafetyInfo = aInfo;
				EnableControl(
						(mMGSafetyInfo.getAptiUserID() == GlobalApp.helper
								.GetUserID())
								|| (mHightDesignationID > 0),
								mMGSafetyInfo.getID());
				BindControl();
			} catch (Exception e) {

			}
		}
	}
}
