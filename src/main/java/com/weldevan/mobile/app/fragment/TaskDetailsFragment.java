/*
 * Shows and edits one task of a work order's maintenance group, either a new one (ID 0) or an
 * existing one fetched by ID, autokey and work order ID. onCreateView reads the arguments, finds
 * the views and then loads data, in that order, because LoadData needs both the arguments and the
 * controls. Save validates the name, copies the controls into mMGTaskInfo on the UI thread and
 * sends it in the background. Success pops this screen and the group details screen and opens
 * group details again; Cancel or a failed fetch only pops this screen. In View mode every control
 * is locked and no menu is inflated.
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

public class TaskDetailsFragment extends CommonDetailFragment {
	/**
	 * Back-stack name that CallBackMGList pops inclusively.
	 */
	public static final String TAG = "com.weldevan.tech.app.taskfragment";
	public static final String ARG_TASK_ID = "com.weldevan.tech.app.taskid";
	public static final String ARG_AUTOKEY = "com.weldevan.tech.app.autokey";
	/**
	 * Key of a String array of group names for the spinner.
	 */
	public static final String ARG_GROUPLIST = "com.weldevan.tech.app.taskgrouplist";
	
	/**
	 * Task being shown. It is created empty in onCreateView if null, replaced by the fetched
	 * object after load, and filled from the controls by BindObject before a save.
	 */
	private MGTaskSafetyDocInfo mMGTaskInfo;
	/**
	 * Group names in the spinner. As a HashSet it drops duplicates, and its order is not insertion
	 * order. Adapter positions and the positions found by GetPositionOfStringArray match only
	 * while the set is unchanged.
	 */
	private Set<String> mGroupList;	
	private int mWorkOrderID;
	/**
	 * Any value above 0 makes a fetched task editable even if another user created it (see
	 * AsyncGetWOMaintGroupTaskDetails.onPostExecute).
	 */
	private int mHightDesignationID;
	/**
	 * Stays null unless the action argument is given; only View is tested.
	 */
	private EnumGlobal.Action mAction;
	
	private ViewGroup mRoot;

	private Spinner spnGroup;
	private TextView lblID;
	private EditText txtName;
	private EditText txtDescription;
	private CheckBox chkSR;
	private Switch switchDone;
	private ImageButton imgbtnAdd;
	
	/**
	 * The context is unused; callers must set arguments, since BindArguments and CallBackMGList
	 * read them.
	 */
	public static TaskDetailsFragment newInstance(Context context) {
		TaskDetailsFragment f = new TaskDetailsFragment();

        return f;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		setHasOptionsMenu(true);		
		
		mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_mg_tasksafety_details, null);
		setupUI(mRoot);	
						
		// Keeps the existing task object if the view is created again.
		if(mMGTaskInfo==null) mMGTaskInfo = new MGTaskSafetyDocInfo();
				
		BindArguments();
		FindControl();
		LoadData();
				
		return mRoot;
	}
	
	private void BindArguments() {
		if(this.getArguments()!=null) {
			mGroupList = new HashSet<String>(Arrays.asList(this.getArguments().getStringArray(ARG_GROUPLIST)));
			// An empty array gets a default group so the spinner always has an item for
			// BindObject's getSelectedItem().
			if(mGroupList.size()==0) mGroupList.add(getString(R.string.tx_Default));
			
			mMGTaskInfo.setID(this.getArguments().getInt(ARG_TASK_ID));
			mMGTaskInfo.setAutokey(this.getArguments().getInt(ARG_AUTOKEY));
			mWorkOrderID = this.getArguments().getInt("com.weldevan.tech.app.DetailsID");
			mHightDesignationID = this.getArguments().getInt("com.weldevan.tech.app.highestdesignationid");	
			// The string must match an EnumGlobal.Action constant name exactly, because valueOf
			// throws IllegalArgumentException otherwise.
			if(this.getArguments().getString("com.weldevan.tech.app.DetailsAction")!=null) mAction = EnumGlobal.Action.valueOf(this.getArguments().getString("com.weldevan.tech.app.DetailsAction"));
		}
	}
	
	/**
	 * OK adds the trimmed text to mGroupList and rebuilds the spinner adapter. Blank input is
	 * ignored and a duplicate name adds nothing, but the rebuilt adapter resets the selection.
	 */
	private AlertDialog.Builder GetGroupNameDialogBox(){
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle(getString(R.string.tx_GroupName));
		final EditText l_editText = new EditText(getActivity());
		alert.setView(l_editText);		
        
		alert.setNegativeButton(getString(R.string.bn_Cancel), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog,int which) {
            dialog.dismiss();
         }
        });
        alert.setPositiveButton(getString(R.string.bn_Ok), new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int whichButton) {         	        	 
        	 if(!l_editText.getText().toString().trim().equals("")){
        		 mGroupList.add(l_editText.getText().toString().trim());
        		 LoadGroupReferences();
        	 }
         }
        });
        return alert;
	}
	
	@Override
	protected void FindControl(){
		spnGroup = (Spinner)mRoot.findViewById(R.id.spnGroup);
		lblID = (TextView)mRoot.findViewById(R.id.lblID);
		txtName = (EditText)mRoot.findViewById(R.id.txtName);
		txtDescription = (EditText)mRoot.findViewById(R.id.txtDescription);
		chkSR = (CheckBox)mRoot.findViewById(R.id.chkSR);
		switchDone = (Switch)mRoot.findViewById(R.id.switchDone);
		imgbtnAdd =(ImageButton)mRoot.findViewById(R.id.imgbtnAdd); 
		imgbtnAdd.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				GetGroupNameDialogBox().show();				
			}
		});
	}
	
	/**
	 * For a new task (ID 0) EnableControl gets true and 0, so every field is editable and no fetch
	 * starts. For an existing task the controls are enabled again once the fetched owner is known.
	 */
	private void LoadData(){
		SetActionBarTitle();
		LoadGroupReferences();
		EnableControl(true, mMGTaskInfo.getID());
		ClearProperties();
		if(mMGTaskInfo.getID()!=0) CallBindServices();
	}
	
	private void SetActionBarTitle() {
		String l_existingTitle = (String) getActivity().getActionBar().getTitle();
		String s = (mMGTaskInfo.getID() == 0)?getString(R.string.pc_NewTask):getString(R.string.pc_EditTask);
		if(mAction==EnumGlobal.Action.View) s = getResources().getString(R.string.pc_ViewTask);
		// Strips a previous " - suffix" so titles don't stack. For "WO 12 - Edit Task",
		// lastIndexOf(" - ") is 5, so substring(0,5) gives "WO 12", which becomes "WO 12 - View
		// Task".
		if(l_existingTitle.contains(" - ") && (l_existingTitle.split("-")).length>0){
			l_existingTitle = l_existingTitle.substring(0,l_existingTitle.lastIndexOf(" - ")).trim();
		}
		getActivity().getActionBar().setTitle(l_existingTitle + " - " + s);
	}
	
	private void LoadGroupReferences() {
		if(spnGroup!=null){
			ArrayAdapter<String> l_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mGroupList.toArray(new String[0]));
			l_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnGroup.setAdapter(l_adapter);
		}
	}
	
	private void CallBindServices(){
		new AsyncGetWOMaintGroupTaskDetails().execute();
	}
	
	
	/**
	 * Returns the index of the first equal entry, or 0 when there is no match. For ["A","B"], "B"
	 * gives 1 and "C" gives 0, so an unknown or null group selects the first item.
	 */
	private int GetPositionOfStringArray(String[] aCheckArray, String aMatchString){
		int l_chkCount = 0;
		for(int i=0; i<aCheckArray.length; i++){
			if(aCheckArray[i].equals(aMatchString)){
				l_chkCount = i;
				break;
			}
		}
		return l_chkCount; 	
	}
		
	/**
	 * Outside View mode, the add button and spinner follow ownership, while name and description
	 * stay editable only for an owned new task; chkSR and switchDone are left as they are.
	 * Example: owner with aID 5 gives an enabled spinner and a disabled name; aID 0 enables the
	 * name.
	 */
	private void EnableControl(Boolean aIsOwnRecords, int aID){	
		if(mAction==EnumGlobal.Action.View){			
			spnGroup.setEnabled(false);
			chkSR.setEnabled(false);
			switchDone.setEnabled(false);
			imgbtnAdd.setVisibility(View.GONE);
			txtName.setEnabled(false);
			txtDescription.setEnabled(false);
		}else{
			imgbtnAdd.setVisibility(aIsOwnRecords?View.VISIBLE:View.INVISIBLE);
			spnGroup.setEnabled(aIsOwnRecords);
			// Same as aIsOwnRecords && aID <= 0.
			aIsOwnRecords = aIsOwnRecords ? aID>0 ? false:true : false;		
			txtName.setEnabled(aIsOwnRecords);
			txtDescription.setEnabled(aIsOwnRecords);
		}		
	}
	
	@Override
	protected void ClearProperties() {
		// Only new tasks get the Adhoc label; an existing task's code is filled later by
		// BindControl.
		if(mMGTaskInfo.getID() == 0) lblID.setText(getString(R.string.tx_Adhoc));
		switchDone.setChecked(false);				
		chkSR.setChecked(false);		
	}

	@Override
	protected void BindControl() {	
				
		// Rebuilds the array from the same set the adapter was built from, so the index matches an
		// adapter entry.
		spnGroup.setSelection(GetPositionOfStringArray(mGroupList.toArray(new String[0]),mMGTaskInfo.getGroupWithName()));
		
		if(lblID!=null) lblID.setText(mMGTaskInfo.getCode());
		if(txtName!=null) txtName.setText(mMGTaskInfo.getName());
		if(txtDescription!=null) txtDescription.setText(mMGTaskInfo.getDescription());
		if(chkSR!=null) chkSR.setChecked(mMGTaskInfo.getSR());
		if(switchDone!=null) switchDone.setChecked(mMGTaskInfo.getDone());		
	}

	@Override
	protected void BindObject() {
		// Action is Add for ID 0 and Edit otherwise, stored as its int form.
		mMGTaskInfo.setAction(mMGTaskInfo.getID() == 0 ? EnumGlobal.Action.Add.toInt() : EnumGlobal.Action.Edit.toInt());
		if(mMGTaskInfo.getAction()==EnumGlobal.Action.Add.toInt()){
			mMGTaskInfo.setWO(false);
			mMGTaskInfo.setWI(false);
			mMGTaskInfo.setIsFromWO(false);
			mMGTaskInfo.setAptiUserID(GlobalApp.helper.GetUserID());			
			mMGTaskInfo.setID(0);
		}
		
		mMGTaskInfo.setGroupWithName(spnGroup.getSelectedItem().toString());
		// For a new task the label still holds the Adhoc text from ClearProperties, and that text
		// is saved as the code.
		mMGTaskInfo.setCode(lblID.getText().toString());
		mMGTaskInfo.setName(txtName.getText().toString());
		mMGTaskInfo.setDescription(txtDescription.getText().toString());
		mMGTaskInfo.setSR(chkSR.isChecked());
		mMGTaskInfo.setDone(switchDone.isChecked());		
	}

	@Override
	protected Boolean IsValid() {
		Boolean l_isValid = true;
		
		// Only the name is required; false stops the save in onOptionsItemSelected.
		if(!Validation.hasText(txtName,getString(R.string.am_RequiredField))) l_isValid=false;						
		
		return l_isValid;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
			
		// View mode gets no Save/Cancel menu.
		if(mAction!=EnumGlobal.Action.View) inflater.inflate(R.menu.details_action_menu, menu);		

	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.me_Save:
				if(IsValid()) new AsyncSaveTaskDetails().execute();
				break;
			case R.id.me_Cancel:
				CallBackMGList(false);
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * With aIsSave true, the group details fragment is popped and removed, then opened again with
	 * the same work order and designation IDs and a null selection list. With false, only this
	 * fragment is popped.
	 */
	private void CallBackMGList(Boolean aIsSave){
		int l_WorkOrderID = this.getArguments().getInt("com.weldevan.tech.app.DetailsID");
		int l_designationID = this.getArguments().getInt("com.weldevan.tech.app.highestdesignationid");		
		if(aIsSave){	
			getCommonFragmentMgr().popBackStack(TAG,FragmentManager.POP_BACK_STACK_INCLUSIVE);
			getCommonFragmentMgr().popBackStack("com.weldevan.tech.app.workordermaintgroupdetailsfragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			getAccessFragment().RemoveFragment("com.weldevan.tech.app.workordermaintgroupdetailsfragment",getCommonFragmentMgr());
			getAccessFragment().ReplaceWOMaintGroupDetailsFragment(l_WorkOrderID,l_designationID,null,getString(R.string.tb_Tasks),getCommonFragmentMgr());
		}else getCommonFragmentMgr().popBackStack(TAG,FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
	
	
	private class AsyncSaveTaskDetails extends AsyncTask<Integer, Void, Boolean> {
		ProgressDialog mProgressDialog;
		@Override
		protected Boolean doInBackground(Integer... params) {
				OperationServices l_serviceCall = new OperationServices();
				Boolean isSaved = false;			
				
				try {					
					// Any exception leaves isSaved false. onPostExecute then keeps the screen open
					// and shows an error.
					isSaved = l_serviceCall.SaveMGTaskOrSafety(mWorkOrderID, GlobalApp.helper.GetUserName(), EnumGlobal.MGTypeShortCode.T.toString(), mMGTaskInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			return isSaved;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// BindObject reads views, so it runs here on the UI thread before doInBackground sends
			// mMGTaskInfo.
			BindObject();
			// The title is Saving when ID is 0 and Updating otherwise; BindObject has already run,
			// so the ID is current.
			mProgressDialog = ProgressDialog.show(getActivity(),
					(mMGTaskInfo.getID() == 0) ? getString(R.string.am_Saving) : getString(R.string.am_Updating),
					getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			super.onPostExecute(result);
			// Boolean.TRUE.equals treats a null result as failure.
			if(Boolean.TRUE.equals(result)) CallBackMGList(true);
			else Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
		}
	}
	
	
	private class AsyncGetWOMaintGroupTaskDetails extends AsyncTask<Integer, Void, MGTaskSafetyDocInfo> {
		ProgressDialog mProgressDialog;
		@Override
		protected MGTaskSafetyDocInfo doInBackground(Integer... aWOIDs) {	
			MGTaskSafetyDocInfo l_mgTaskInfo = null;
			OperationServices l_serviceCall = new OperationServices();
			try {				
				// The task is looked up by its ID, autokey and the work order ID from the
				// arguments.
				l_mgTaskInfo = l_serviceCall.GetWOMaintGroupTaskDetails(mMGTaskInfo.getID(),mMGTaskInfo.getAutokey(), mWorkOrderID);
			} catch (Exception e) {
				e.printStackTrace();
				l_mgTaskInfo = null;
			}
			return l_mgTaskInfo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(getActivity(),
					getString(R.string.am_Loading), getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(MGTaskSafetyDocInfo aInfo) {
			mProgressDialog.dismiss();
			// A failed fetch yields null, and the screen returns to the list.
			if(aInfo==null) {
				Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
				CallBackMGList(false);
				return;
			}
			try {
				mMGTaskInfo = aInfo;
				// Editable when the creator is the current user or the highest designation ID is
				// above 0. For example, creator 7, current user 9 and designation 0 gives a locked
				// spinner and hidden add button.
				EnableControl(mMGTaskInfo.getAptiUserID() == GlobalApp.helper.GetUserID() || mHightDesignationID>0,mMGTaskInfo.getID());
				BindControl();
			} catch (Exception e) {
			}	
		}
	}
}
