/*
 * Shows the header details of one work order and lets the user act on its asset, phone number and
 * address. onCreateView inflates the layout and reads the work order id and action from the
 * arguments. LoadData then either binds the header already held or starts
 * AsyncGetWorkOrderHdrInfo, whose onPostExecute stores the fetched header and rebinds. BindControl
 * sets the action bar title, fills every label and attaches the click handlers. A "View" action
 * changes three things: the asset link is turned off, the left drawer opens after loading, and
 * onDestroy pops the resolution details back stack entry.
 */
package com.weldevan.mobile.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.common.fragment.CommonFragment;
import com.weldevan.mobile.app.info.WorkOrderHdrInfo;
import com.weldevan.mobile.app.service.GeoGoogleServices;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.Utility;

public class WOHeaderViewFragment extends CommonFragment {

	final static public String TAG = "com.weldevan.tech.app.workorderhdrfragment";
	
	/**
	 * Created empty on first access by getWorkOrderHdrInfo so binding can run before any fetch;
	 * replaced by setWorkOrderHdrInfo when the fetch succeeds.
	 */
	private WorkOrderHdrInfo mWorkOrderHdrInfo;
	/**
	 * Set by the first LoadData call so later calls start no second fetch; setting it back to
	 * false lets LoadData run again.
	 */
	public Boolean mIsAlreadyLoadData = false;
	
	/**
	 * Read from the arguments in onCreateView and used by the background fetch; stays 0 until
	 * then.
	 */
	private int mWorkOrderID = 0;
	/**
	 * Set only when the action argument is exactly View, so any other action leaves it null and is
	 * handled like a missing action.
	 */
	private EnumGlobal.Action mAction;
	
	// UI
	private View mRoot;
	/**
	 * Kept as fields because MakePhoneCall and GoToGoogleMapApp read their text; assigned in
	 * BindControl.
	 */
	TextView lblAssetCode, lblTelephone, lblAddress;
	TextView lblStatus;
	ProgressBar prgLoading;
	
	
	/**
	 * Never returns null: on first use it creates an empty header, so binding before the fetch
	 * shows empty or default values.
	 */
	public WorkOrderHdrInfo getWorkOrderHdrInfo() {
		if (mWorkOrderHdrInfo == null) {
			mWorkOrderHdrInfo = new WorkOrderHdrInfo();
		}
		return mWorkOrderHdrInfo;
	}
	
	public void setWorkOrderHdrInfo(WorkOrderHdrInfo mWorkOrderHdrInfo) {
		this.mWorkOrderHdrInfo = mWorkOrderHdrInfo;
	}
	
	/**
	 * Sets no arguments, but onCreateView reads getArguments(), so the caller must call
	 * setArguments before the fragment is shown.
	 */
	public static WOHeaderViewFragment newInstance(Context context) {
		WOHeaderViewFragment f = new WOHeaderViewFragment();

        return f;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
        mRoot = (ViewGroup)inflater.inflate(R.layout.fragment_woheader_view, null);
        setupUI(mRoot);
        
        prgLoading = (ProgressBar) mRoot.findViewById(R.id.prgLoading);
        // Hidden until onPreExecute of the fetch task makes it visible.
        prgLoading.setVisibility(View.GONE);
        
        mWorkOrderID = getArguments().getInt("com.weldevan.tech.app.DetailsID");
        String l_Action = getArguments().getString("com.weldevan.tech.app.DetailsAction");
        
        // The equality check keeps valueOf from throwing on a null or unknown action name.
        if (l_Action != null && l_Action.equals(EnumGlobal.Action.View.toString())) {
        	mAction = EnumGlobal.Action.valueOf(l_Action);
        }
        
        // BindControl runs right away with whatever header is held; when a fetch was started,
        // onPostExecute binds again with the loaded data.
        LoadData();
        BindControl();
        return mRoot;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// In View mode, leaving this screen also pops the resolution details entry and every entry
		// above it from the back stack.
		if (mAction == EnumGlobal.Action.View) {
			try {
				// popBackStack throws IllegalStateException once the activity state is saved,
				// which the catch below absorbs.
				getCommonFragmentMgr().popBackStack("com.weldevan.tech.app.woresolutiondetailsfragment", getCommonFragmentMgr().POP_BACK_STACK_INCLUSIVE);
			} catch (IllegalStateException ex) {
				// State already saved; the back stack is kept as it was saved.
			}
		}
	}
	
	public void LoadData() {
		// Choice of source: a status id of 0 means no header is held, so a fetch starts; a held
		// In_Progress header is bound without a service call; any other status also fetches. The
		// flag is set before the task finishes, so calls made during the fetch do nothing.
		if (!mIsAlreadyLoadData) {
			// if WorkOrder is in progress -> bind the data already held
			if(getWorkOrderHdrInfo().getWOStatusID() != 0 && 
					getWorkOrderHdrInfo().getWOStatusID() == EnumGlobal.WorkOrderStatus.In_Progress.toInt()) {
				BindControl();
			}
			else {
				AsyncGetWorkOrderHdrInfo l_async = new AsyncGetWorkOrderHdrInfo();
				l_async.execute();
			}
			mIsAlreadyLoadData = true;
		}
	}
	
	/**
	 * Runs the header fetch off the UI thread; the varargs parameter is ignored and the id comes
	 * from mWorkOrderID.
	 */
	private class AsyncGetWorkOrderHdrInfo extends AsyncTask<Integer, Integer, WorkOrderHdrInfo> {
		
		@Override
		protected WorkOrderHdrInfo doInBackground(Integer... aWOIDs) {
			OperationServices l_serviceCall = new OperationServices();
			WorkOrderHdrInfo l_WorkOrderHdrInfo;
			try {
				// Any failure yields null, and onPostExecute then only hides the progress bar and
				// keeps the previous header and labels.
				l_WorkOrderHdrInfo = l_serviceCall.GetWorkOrderHdrInfo(mWorkOrderID);
			} 
			catch (Exception ex) {
				ex.printStackTrace();
				l_WorkOrderHdrInfo = null;
			}
			return l_WorkOrderHdrInfo;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			
			prgLoading.setProgress(values[0]);
		}



		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			prgLoading.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(WorkOrderHdrInfo aWorkOrderHdrInfo) {
			
			prgLoading.setVisibility(View.GONE);
			
			// A null result means the fetch failed, so nothing is stored or rebound.
			if (aWorkOrderHdrInfo != null) {
				try
				{
					// Stored before BindControl because binding reads the header through
					// getWorkOrderHdrInfo.
					setWorkOrderHdrInfo(aWorkOrderHdrInfo);
					BindControl();
					// In View mode the left drawer is opened once data arrives; any exception from
					// binding or opening it is ignored, which may leave the screen partly bound.
					if (mAction == EnumGlobal.Action.View)
					{
						DrawerLayout l_DrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
						l_DrawerLayout.openDrawer(Gravity.LEFT);
					}
				}
				catch (Exception ex) {
					
				}
				
			}
		}
	}
	
	private void MakePhoneCall() {
		Intent intent = new Intent(Intent.ACTION_CALL);
		// Builds a tel: URI from the displayed number; ACTION_CALL places the call directly rather
		// than opening the dialer.
		intent.setData(Uri.parse("tel:"+lblTelephone.getText().toString()));
		getActivity().startActivity(intent);
	}
	
	private void GoToGoogleMapApp() {
		GeoGoogleServices l_GeoGoogleServices = new GeoGoogleServices(getActivity());
		//Get current location
		Location l_Loc = l_GeoGoogleServices.GetBestLastKnownLocationByProvider();

		if(l_Loc != null) {
			// The start point is the last known position as "latitude,longitude", for example
			// "1.5,103.8". When no location is known, nothing happens.
			String l_SAddress = String.valueOf(l_Loc.getLatitude()) + "," + String.valueOf(l_Loc.getLongitude());
			String l_DAddress = lblAddress.getText().toString().trim();

			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
					Uri.parse("http://maps.google.com/maps?saddr=" + l_SAddress + "&daddr=" + Uri.encode(l_DAddress, " ,/")));
			startActivity(intent);
		}
	}
	
	/**
	 * Does nothing until onCreateView has set mRoot. For the title, View mode with a non-empty
	 * DetailsTitle argument gives "<title> - <details text>". Otherwise the cleaned work order
	 * code is used, and the title changes only when that code is non-empty.
	 */
	public void BindControl() {
		
		if (mRoot != null) {
			if (mAction == EnumGlobal.Action.View && !getArguments().getString("com.weldevan.tech.app.DetailsTitle","").equals("")) {
				String l_AssetCode = getArguments().getString("com.weldevan.tech.app.DetailsTitle");
				if (l_AssetCode != "") {
					getActivity().getActionBar().setTitle(l_AssetCode + " - " + 
							getResources().getString(R.string.tx_WODetails));
				}
			} else {
				String l_WOCode = Utility.CleanString(getWorkOrderHdrInfo().getWOCode());
				if (!l_WOCode.equals("")) {
					getActivity().getActionBar().setTitle(l_WOCode + " - " + 
							getResources().getString(R.string.pc_Details));
				}
			}
			
			// Binding controls
			// general informations
			TextView lblWOCode = (TextView) mRoot.findViewById(R.id.lblID);
			// These four labels are re-fetched into fields on every bind so the click handlers see
			// the current views.
			lblStatus = (TextView) mRoot.findViewById(R.id.lblStatus);
			TextView lblSource = (TextView) mRoot.findViewById(R.id.lblSource);
			TextView lblImpact = (TextView) mRoot.findViewById(R.id.lblImpact);
			TextView lblPriority = (TextView) mRoot.findViewById(R.id.lblPriority);
			TextView lblType = (TextView) mRoot.findViewById(R.id.lblType);
			lblAssetCode = (TextView) mRoot.findViewById(R.id.lblAssetID);
			TextView lblAssetName = (TextView) mRoot.findViewById(R.id.lblAssetName);
			TextView lblAssetCategory = (TextView) mRoot.findViewById(R.id.lblAssetCategory);
			TextView lblOwnerShip = (TextView) mRoot.findViewById(R.id.lblOwnership);
			TextView lblLocation = (TextView) mRoot.findViewById(R.id.lblLocation);
			TextView lblArea = (TextView) mRoot.findViewById(R.id.lblArea);
			TextView lblMainFaultReported = (TextView) mRoot.findViewById(R.id.lblMainFault);
			TextView lblConditionReported = (TextView) mRoot.findViewById(R.id.lblConditionReported);
			TextView lblDueDateTime = (TextView) mRoot.findViewById(R.id.lblDueDateTime);
			TextView lblNote = (TextView) mRoot.findViewById(R.id.lblNote);
			
			TextView lblSCHAssignedBy = (TextView) mRoot.findViewById(R.id.lblSchAssignedBy);
			TextView lblSCHAssignedTo = (TextView) mRoot.findViewById(R.id.lblSchAssignedTo);
			TextView lblSCHStatus = (TextView) mRoot.findViewById(R.id.lblSchStatus);
			TextView lblSCHStartDateTime = (TextView) mRoot.findViewById(R.id.lblSchStartDateTime);
			TextView lblSCHEndDateTime = (TextView) mRoot.findViewById(R.id.lblSchEndDateTime);
			TextView lblSCHDuration = (TextView) mRoot.findViewById(R.id.lblSchDuration);
			
			lblAddress = (TextView) mRoot.findViewById(R.id.lblAddress);
			lblTelephone = (TextView) mRoot.findViewById(R.id.lblTelephone1);
			
			// For Asset Details When Click: pass the AssetID, AssetCode to AssetView
			// and show on the right side of screen
			if (mAction != EnumGlobal.Action.View) {
				lblAssetCode.setTextColor(getResources().getColor(R.color.holo_blue_dark));
				lblAssetCode.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Bundle l_bundle = new Bundle();
						// Reads the field directly; it is not null here because BindControl has
						// already called getWorkOrderHdrInfo.
						l_bundle.putInt("com.weldevan.tech.app.asset_id", mWorkOrderHdrInfo.getAssetID());
						l_bundle.putString("com.weldevan.tech.app.asset_code", mWorkOrderHdrInfo.getAssetCode());
						l_bundle.putString("com.weldevan.tech.app.wo_code", mWorkOrderHdrInfo.getWOCode());
						
						// Right Detail Fragment
						AssetDetailsFragment l_detailsFragment = new AssetDetailsFragment();
						l_detailsFragment.setArguments(l_bundle);
						getAccessFragment().ReplaceFragment(l_detailsFragment, "com.weldevan.tech.app.assetdetailsfragment", 
								R.id.detail_container, getCommonFragmentMgr());
						
						// Left Header Fragment
						AssetHeaderViewFragment l_fragment = new AssetHeaderViewFragment();
						l_fragment.setArguments(l_bundle);
						getAccessFragment().ReplaceFragment(l_fragment, "com.weldevan.tech.app.assetheaderfragment", 
								R.id.left_container, getCommonFragmentMgr());
					}
				});
			} else {
				lblAssetCode.setTextColor(getResources().getColor(R.color.black));
			}
			
			// Each bind sets a new listener, replacing the one from the previous bind.
			lblTelephone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MakePhoneCall();
				}
			});
			
			lblAddress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GoToGoogleMapApp();
				}
			});
			
			// The null checks let the layout leave out any of these labels without failing.
			if (lblWOCode != null) {
				lblWOCode.setText(Utility.CleanString(getWorkOrderHdrInfo().getWOCode()));
			}
			if (lblStatus != null) {
				lblStatus.setText(Utility.CleanString(getWorkOrderHdrInfo().getWOStatus()));
				// Green only for Completed; resetting to black matters because a rebind can follow
				// a status change.
				if (getWorkOrderHdrInfo().getWOStatusID() == EnumGlobal.WorkOrderStatus.Completed.toInt()) {
					lblStatus.setTextColor(getResources().getColor(R.color.holo_green_dark));
				} else {
					lblStatus.setTextColor(getResources().getColor(R.color.black));
				}
			}
			if (lblSource != null) {
				lblSource.setText(Utility.CleanString(getWorkOrderHdrInfo().getWOSource()));
			}
			if (lblImpact != null) {
				lblImpact.setText(Utility.CleanString(getWorkOrderHdrInfo().getWOImpact()));
			}
			if (lblPriority != null) {
				lblPriority.setText(Utility.CleanString(getWorkOrderHdrInfo().getWOPriority()));
			}
			if (lblType != null) {
				lblType.setText(Utility.CleanString(getWorkOrderHdrInfo().getWOType()));
			}
			if (lblAssetCode != null) {
				lblAssetCode.setText(Utility.CleanString(getWorkOrderHdrInfo().getAssetCode()));
			}
			if (lblAssetName != null) {
				lblAssetName.setText(Utility.CleanString(getWorkOrderHdrInfo().getAssetName()));
			}
			if (lblAssetCategory != null) {
				lblAssetCategory.setText(Utility.CleanString(getWorkOrderHdrInfo().getAssetCategory()));
			}
			if (lblOwnerShip != null) {
				lblOwnerShip.setText(Utility.CleanString(getWorkOrderHdrInfo().getOwnership()));
			}
			if (lblLocation != null) {
				lblLocation.setText(Utility.CleanString(getWorkOrderHdrInfo().getLocation()));
			}
			if (lblTelephone != null) {
				lblTelephone.setText(Utility.CleanString(getWorkOrderHdrInfo().getCustTelephone()));
			}
			if (lblAddress != null) {
				lblAddress.setText(Utility.CleanString(getWorkOrderHdrInfo().getAssetAddress()));
			}
			if (lblArea != null) {
				lblArea.setText(Utility.CleanString(getWorkOrderHdrInfo().getArea()));
			}
			if (lblMainFaultReported != null) {
				lblMainFaultReported.setText(Utility.CleanString(getWorkOrderHdrInfo().getMainfaultreported()));
			}
			if (lblConditionReported != null) {
				lblConditionReported.setText(Utility.CleanString(getWorkOrderHdrInfo().getConditionReported()));
			}
			// A null or "---" due date leaves the label text unchanged; otherwise the string is
			// parsed to a date and formatted back for display.
			if (lblDueDateTime != null && getWorkOrderHdrInfo().getDueDateTime() != null && 
					!getWorkOrderHdrInfo().getDueDateTime().equalsIgnoreCase("---")){ 
				// Reformat the date time for display
				lblDueDateTime.setText(
						Utility.ConvertDateTimeStringFromDate(
								Utility.ConvertDateTimeFromString(
										getWorkOrderHdrInfo().getDueDateTime()))); 
			}
			if (lblNote != null) {
				lblNote.setText(Utility.CleanString(getWorkOrderHdrInfo().getNote()));
			}
			
			// SCHEDULE FIELDS
			if(lblSCHAssignedBy != null) {
				lblSCHAssignedBy.setText(Utility.CleanString(getWorkOrderHdrInfo().getSCHAssignedBy()));
			}
			if(lblSCHAssignedTo != null) {
				lblSCHAssignedTo.setText(Utility.CleanString(getWorkOrderHdrInfo().getSCHAssignedTo()));
			}
			if(lblSCHStatus != null) {
				lblSCHStatus.setText(Utility.CleanString(getWorkOrderHdrInfo().getSCHStatus()));
			}
			// Reformat the date times for display
			if(lblSCHStartDateTime != null && getWorkOrderHdrInfo().getSCHStartDateTime() != null && 
					!getWorkOrderHdrInfo().getSCHStartDateTime().equals("---")) {
				lblSCHStartDateTime.setText(
						Utility.ConvertDateTimeStringFromDate(
								Utility.ConvertDateTimeFromString(getWorkOrderHdrInfo().getSCHStartDateTime())));
			}
			if(lblSCHEndDateTime != null && getWorkOrderHdrInfo().getSCHEndDateTime() != null && 
					!getWorkOrderHdrInfo().getSCHEndDateTime().equals("---")) {
				lblSCHEndDateTime.setText(
						Utility.ConvertDateTimeStringFromDate(
								Utility.ConvertDateTimeFromString(getWorkOrderHdrInfo().getSCHEndDateTime())));
			}
			if(lblSCHDuration != null) {
				// The duration is shown through String.valueOf of the converted number, so a
				// result of 2.0 displays as "2.0" with the fraction.
				lblSCHDuration.setText(String.valueOf(Utility.Obj2Double(getWorkOrderHdrInfo().getSCHDuration())));
			}
		}
	}
}
