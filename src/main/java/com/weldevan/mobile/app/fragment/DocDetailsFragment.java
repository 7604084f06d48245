/*
 * Shows one maintenance-group document and, unless it was opened for viewing only, lets the user
 * set its SR checkbox and save it. onCreateView resets state, reads the fragment arguments, finds
 * the views and then starts loading, in that order: the load needs the document ID from the
 * arguments, and binding needs the views. The load task replaces mMGDocInfo with the service's
 * copy and fills the labels. The save task first copies the checkbox into that same object and
 * then sends it. After a successful save or a cancel, CallBackMGList pops back-stack entries to
 * return to the group details screen.
 */
package com.weldevan.mobile.app.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.info.MGTaskSafetyDocInfo;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;

public class DocDetailsFragment extends CommonDetailFragment{
	
	/**
	 * Back-stack name that CallBackMGList pops with flag 1 (inclusive), so this fragment must have
	 * been added under the same name for the pop to find it.
	 */
	public static final String TAG = "com.weldevan.tech.app.docfragment";
	public static final String ARG_DOC_ID = "com.weldevan.tech.app.docid";
	/**
	 * Argument key for a URI string that the view-file button opens.
	 */
	public static final String ARG_FILEPATCH = "com.weldevan.tech.app.filepath";
	private View mRoot;
	private TextView lblTitle;
	private TextView lblDescription;
	private TextView lblFileName;
	private TextView lblFileSize;
	private Button btnViewFile;
	private CheckBox chkSR;
	private MGTaskSafetyDocInfo mMGDocInfo;
	/**
	 * Stays null when the action argument is absent, and null is then treated like any non-View
	 * action: the checkbox stays enabled and the Save and Cancel menu is shown.
	 */
	private EnumGlobal.Action mAction;
	private int mWorkOrderID;
	private int mHightDesignationID;
	private String mFilePath;
	
	
	public static DocDetailsFragment newInstance(Context aContext) {
        DocDetailsFragment fragment = new DocDetailsFragment();
        return fragment;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_mg_doc_details, null);
		setupUI(mRoot);
		// An info object that already exists is kept, so only the first view creation allocates
		// one.
		if(mMGDocInfo == null){
			mMGDocInfo = new MGTaskSafetyDocInfo();
		}
		// Reset to zero so that, without an argument bundle, no earlier value survives;
		// BindArguments overwrites it when a bundle exists.
		setHightDesignationID(0);
		BindArguments();
		FindControl();
		LoadData();
		return mRoot;
	}
	
	/**
	 * mFilePath is cleared first so the view button does nothing without a bundle. Bundle.getInt
	 * returns 0 for missing keys, so a missing document ID means nothing is loaded.
	 */
	private void BindArguments(){
		mFilePath = "";
		if (getArguments() != null) {
			mMGDocInfo.setID(getArguments().getInt(
					ARG_DOC_ID));
			mFilePath = getArguments().getString(
					ARG_FILEPATCH);
			mWorkOrderID = getArguments().getInt("com.weldevan.tech.app.DetailsID");
			// The null check covers only a missing key; valueOf still needs the string to match an
			// EnumGlobal.Action constant name exactly.
			if(getArguments().getString("com.weldevan.tech.app.DetailsAction") != null){
				mAction = EnumGlobal.Action.valueOf(getArguments().getString(
						"com.weldevan.tech.app.DetailsAction"));
			} 

			setHightDesignationID(getArguments().getInt(
					"com.weldevan.tech.app.highestdesignationid"));
		}
	}
	
	@Override
	protected void FindControl() {
		lblTitle = (TextView) mRoot.findViewById(R.id.lblTitle);
		lblDescription = (TextView) mRoot.findViewById(R.id.lblDescription);
		lblFileName = (TextView) mRoot.findViewById(R.id.lblFileName);
		lblFileSize = (TextView) mRoot.findViewById(R.id.lblFileSize);
		chkSR = (CheckBox) mRoot.findViewById(R.id.chkSR);
		btnViewFile = (Button) mRoot.findViewById(R.id.btnViewFile);
		btnViewFile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any non-empty string is parsed as a URI and handed to whichever app handles
				// ACTION_VIEW for it; for example, an http link opens in a browser.
				if (mFilePath != null && !mFilePath.isEmpty()) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse(mFilePath));
					startActivity(browserIntent);
				}
			}
		});
	}
	
	/**
	 * The checkbox is cleared before the fetch, so a document with ID 0, which is never fetched,
	 * starts unchecked.
	 */
	private void LoadData(){
		SetActionBarTitle();
		ClearProperties();
		EnableControls();
		if(mMGDocInfo.getID() != 0){
			CallBindServices();	
		}
	}

	private void EnableControls() {
		if (mAction == EnumGlobal.Action.View) {
			chkSR.setEnabled(false);
		}
	}
	
	/**
	 * Replaces only the last " - " segment of the current title. For example, "A - B" with action
	 * View becomes "A - " plus pc_ViewDoc, "A - B - C" keeps "A - B", and a title without " - "
	 * simply gets the suffix appended. The action bar and its title must be non-null here.
	 */
	private void SetActionBarTitle() {
		String l_existingTitle = (String) getActivity().getActionBar().getTitle();	
		String l_newTitle = getString(R.string.pc_EditDoc);
		if(mAction == EnumGlobal.Action.View) {
			l_newTitle = getString(R.string.pc_ViewDoc);
		}	
		if (l_existingTitle.contains(" - ")) {
			if (l_existingTitle.split("-").length > 0) {
				l_existingTitle = l_existingTitle
						.substring(0, l_existingTitle.lastIndexOf(" - "))
						.trim();
			}
		}
		getActivity().getActionBar().setTitle(l_existingTitle + " - " + l_newTitle);
	}
	
	private void CallBindServices() {
		new AsyncGetWOMaintGroupDocDetails().execute();
	}
	
	@Override
	protected void ClearProperties() {
		chkSR.setChecked(false);
	}
	
	/**
	 * Called from the load task once the service result arrives; each null check lets it run even
	 * if the layout lacks that view.
	 */
	@Override	
	protected void BindControl() {
		if (lblTitle != null) {
			lblTitle.setText(mMGDocInfo.getName());
		}
		if (lblDescription != null) {
			lblDescription.setText(mMGDocInfo.getDescription());
		}
		if (lblFileName != null) {
			lblFileName.setText(mMGDocInfo.getFileName());
		}
		if (lblFileSize != null) {
			lblFileSize.setText(mMGDocInfo.getFileSize());
		}
		if (chkSR != null) {
			chkSR.setChecked(mMGDocInfo.getSR());
		}
	}
	/**
	 * Always marks the object as Edit, even when its ID is 0. It runs in the save task's
	 * onPreExecute on the UI thread, so the checkbox is read before the background send.
	 */
	@Override	
	protected void BindObject() {
		mMGDocInfo.setAction(EnumGlobal.Action.Edit.toInt());  
		mMGDocInfo.setSR(chkSR.isChecked());  
	}
	
    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {        
        super.onCreateOptionsMenu(menu, inflater);
        if(mAction != EnumGlobal.Action.View) {
        	inflater.inflate(R.menu.details_action_menu, menu);
        }
	}
        
    /**
     * Handled items still return the superclass result rather than true.
     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
		case R.id.me_Save:
			new AsyncSaveDocDetails().execute();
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
     * Reads the bundle again instead of the fields, so getArguments() must be non-null here. On
     * save it pops this fragment and the group details entry inclusively, then opens a fresh group
     * details screen on the Docs tab so it shows the saved data. On cancel only this fragment is
     * popped.
     */
    private void CallBackMGList(Boolean aIsSave) {
    	int l_WorkOrderID = getArguments().getInt("com.weldevan.tech.app.DetailsID");
    	int l_designationID = getArguments().getInt(
				"com.weldevan.tech.app.highestdesignationid");
		if(aIsSave) 
		{	
			getCommonFragmentMgr()
					.popBackStack(
							DocDetailsFragment.TAG, 1);
			getCommonFragmentMgr()
			.popBackStack(
					"com.weldevan.tech.app.workordermaintgroupdetailsfragment", 1);
			
			getAccessFragment().ReplaceWOMaintGroupDetailsFragment(l_WorkOrderID, l_designationID, null, getString(R.string.tb_Docs), getCommonFragmentMgr());
		}else{
			getCommonFragmentMgr()
			.popBackStack(
					DocDetailsFragment.TAG, 1);
		}
	}
	public int getHightDesignationID() {
		return mHightDesignationID;
	}
	
	public void setHightDesignationID(int mHightDesignationID) {
		this.mHightDesignationID = mHightDesignationID;
	}
	
	/**
	 * Any exception from the service leaves saved false, which onPostExecute reports with a toast.
	 */
	private class AsyncSaveDocDetails extends AsyncTask<Integer, Void, Boolean> {
		ProgressDialog mProgressDialog;
		@Override
		protected Boolean doInBackground(Integer... params) {
			OperationServices l_serviceCall = new OperationServices();
			Boolean saved = false;
			try {
				saved = l_serviceCall.SaveMGTaskOrSafety(mWorkOrderID, GlobalApp.helper
						.GetUserName(), EnumGlobal.MGTypeShortCode.D.toString(), mMGDocInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return saved;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			BindObject();
			// An object with ID 0 gets the "saving" title; any other ID gets "updating".
			mProgressDialog = ProgressDialog.show(getActivity(), (mMGDocInfo.getID() == 0) ? getString(R.string.am_Saving)
					: getString(R.string.am_Updating), getString(R.string.am_PleaseWait), true);
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			super.onPostExecute(result);
			// Navigates back only when the save succeeded; otherwise the screen stays so the
			// change is kept and can be saved again.
			if (Boolean.TRUE.equals(result)) {
				CallBackMGList(true);
			} else {
				Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * The execute parameters are ignored; the request uses the document ID, autokey and work order
	 * ID from the fields.
	 */
	private class AsyncGetWOMaintGroupDocDetails extends AsyncTask<Integer, Void, MGTaskSafetyDocInfo> {
		ProgressDialog mProgressDialog;
		@Override
		protected MGTaskSafetyDocInfo doInBackground(Integer... aWOIDs) {
			OperationServices l_serviceCall = new OperationServices();
			MGTaskSafetyDocInfo mgDocInfo = null;
			try {
				mgDocInfo = l_serviceCall.GetWOMaintGroupDocDetails(mMGDocInfo.getID(),mMGDocInfo.getAutokey(),mWorkOrderID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mgDocInfo;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Loading), getString(R.string.am_PleaseWait), true);
		}
		
		@Override
		protected void onPostExecute(MGTaskSafetyDocInfo aInfo) {
			mProgressDialog.dismiss();
			// Exceptions while binding are swallowed, leaving the screen as it was.
			try {
				// A null result means the load failed, and the screen returns to the list.
				if (aInfo == null) {
					Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
					CallBackMGList(false);
					return;
				}
				mMGDocInfo = aInfo;
				BindControl();
			} catch (Exception e) {
			}
		}
	}
}
