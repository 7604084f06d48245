/*
 * Shows one asset's header details read-only, loading them from AssetServices in the background.
 * onCreateView reads the asset id and work-order code from the arguments, sets the action bar
 * title and starts AsyncGetAssetHeaderInfo. That task fetches an AssetHdrInfo by mAssetID behind a
 * progress dialog, stores it in mAssetHdrInfo and then BindControls copies its fields into the
 * layout's TextViews. When the fragment goes away, onDestroyView flags the header for update and
 * calls UpdateUI, and onDestroy pops the back stack through the asset details entry.
 */
package com.weldevan.mobile.app.fragment;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.common.fragment.CommonFragment;
import com.weldevan.mobile.app.info.AssetHdrInfo;
import com.weldevan.mobile.app.service.AssetServices;
import com.weldevan.mobile.app.utils.GlobalApp;

public class AssetHeaderViewFragment extends CommonFragment {
	public static final String TAG = "com.weldevan.tech.app.assetheaderfragment";

	public static final String EXTRA_WO_CODE = "com.weldevan.tech.app.wo_code";
	public static final String EXTRA_ASSET_CODE = "com.weldevan.tech.app.asset_code";
	/**
	 * Argument keys for this fragment's Bundle; onCreateView reads EXTRA_ASSET_ID and
	 * EXTRA_WO_CODE.
	 */
	public static final String EXTRA_ASSET_ID = "com.weldevan.tech.app.asset_id";

	public Boolean mIsAlreadyLoadData = false;
	/**
	 * Stays 0 until onCreateView copies it from the arguments; the background task reads this
	 * field rather than its execute() parameters.
	 */
	private int mAssetID = 0;
	private AssetHdrInfo mAssetHdrInfo;

	// Property
	// ************************************************
	public AssetHdrInfo GetAssetHdrInfo() {
		if (mAssetHdrInfo == null)
			mAssetHdrInfo = new AssetHdrInfo();

		return mAssetHdrInfo;
	}

	public void SetAssetHdrInfo(AssetHdrInfo aValue) {
		mAssetHdrInfo = aValue;
	}

	// ************************************************

	public AssetHeaderViewFragment() {
		super();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The flag is set before UpdateUI is called, so it is already in place when that update
		// runs.
		GlobalApp.helper.setIsNeedUpdateOnViewHdr(true);
		getUpdateFragments().UpdateUI();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pop the back stack up to and including the asset details entry
		try {
			getCommonFragmentMgr().popBackStack("com.weldevan.tech.app.assetdetailsfragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		} catch (IllegalStateException ex) {
			// State already saved; the back stack is kept as it was saved.
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		// Inflated with a null parent, so the layout is not attached here and its root layout
		// parameters are not resolved against the container.
		ViewGroup l_Root = (ViewGroup) inflater.inflate(R.layout.fragment_assetheader_view, null);

		// Get ASSET_ID
		mAssetID = (int) getArguments().getInt(AssetHeaderViewFragment.EXTRA_ASSET_ID);

		// For example, a work-order code of WO-12 gives a title such as "WO-12 - Asset Details". A
		// missing code is concatenated as the text "null".
		getActivity().getActionBar().setTitle(getArguments().getString(AssetHeaderViewFragment.EXTRA_WO_CODE) + " - "
				+ (String) getResources().getString(R.string.pc_AssetDetails));

		// The task delivers its result on the main thread only after onCreateView has returned, so
		// getView() is normally set by the time BindControls runs.
		LoadData();

		setupUI(l_Root);
		return l_Root;
	}

	private void LoadData() {
		// A fresh task is created on each call because an AsyncTask instance can be executed only
		// once.
		AsyncGetAssetHeaderInfo l_async = new AsyncGetAssetHeaderInfo();
		l_async.execute();
	}

	private class AsyncGetAssetHeaderInfo extends AsyncTask<Integer, Void, AssetHdrInfo> {
		/**
		 * Created in onPreExecute and dismissed in onPostExecute.
		 */
		ProgressDialog mProgressDiag;

		@Override
		protected AssetHdrInfo doInBackground(Integer... params) {
			AssetHdrInfo l_AssetHdrInfo;
			try {
				AssetServices l_serviceCall = new AssetServices();
				// Any exception from the service call becomes a null result, which onPostExecute
				// reports with a toast.
				l_AssetHdrInfo = l_serviceCall.GetAssetHdrInfo(mAssetID);
			} catch (Exception ex) {
				ex.printStackTrace();
				l_AssetHdrInfo = null;
			}

			return l_AssetHdrInfo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate dialog shown over the hosting activity while the request runs.
			this.mProgressDiag = ProgressDialog.show(AssetHeaderViewFragment.this.getActivity(),
					(String) getString(R.string.am_Loading), (String) getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(AssetHdrInfo aAssetHdrInfo) {
			super.onPostExecute(aAssetHdrInfo);
			// Dismissed before the view check, so the dialog closes even when the fragment's view
			// is already gone.
			this.mProgressDiag.dismiss();

			// Nothing is bound once the view is gone; a null result is reported to the user instead
			// of being bound.
			if (getView() == null)
				return;
			if (aAssetHdrInfo == null) {
				Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
				return;
			}
			try {
				AssetHeaderViewFragment.this.SetAssetHdrInfo(aAssetHdrInfo);
				BindControls();
			} catch (Exception ex) {

			}
		}

		/**
		 * Fills each label from the outer mAssetHdrInfo, which was set just before the call. Every
		 * lookup is null-checked, so a layout without a given id simply skips that field.
		 */
		private void BindControls() {
			TextView lblCode, lblName, lblCategory, lblStatus, lblType;
			TextView lblParentAsset, lblCustomerAssetName, lblImpact, lblPriority, lblOwnership, lblOwner, lblLocation,
					lblArea, lblMapGroup, lblZone;
			TextView lblModel, lblManufacture, lblSerial, lblDesc;
			TextView lblParentAssetLabel, lblCustomerAssetNameLabel;

			lblCode = (TextView) getView().findViewById(R.id.lblCode);
			if (lblCode != null)
				lblCode.setText(mAssetHdrInfo.GetCode());

			lblName = (TextView) getView().findViewById(R.id.lblName);
			if (lblName != null)
				lblName.setText(mAssetHdrInfo.GetName());

			lblCategory = (TextView) getView().findViewById(R.id.lblCategory);
			if (lblCategory != null)
				lblCategory.setText(mAssetHdrInfo.GetCategoryName());

			lblStatus = (TextView) getView().findViewById(R.id.lblStatus);
			if (lblStatus != null)
				lblStatus.setText(mAssetHdrInfo.GetStatusName());

			lblType = (TextView) getView().findViewById(R.id.lblType);
			if (lblType != null)
				lblType.setText(mAssetHdrInfo.GetAssetTypeName());

			lblParentAssetLabel = (TextView) getView().findViewById(R.id.lblParentAssetLabel);
			lblParentAsset = (TextView) getView().findViewById(R.id.lblParentAsset);
			// An asset type id of 1 hides both the parent asset label and its value. Any other id
			// fills in the parent asset name and leaves visibility as the layout defines it.
			if (mAssetHdrInfo.GetAssetTypeID() == 1) {
				if (lblParentAssetLabel != null)
					lblParentAssetLabel.setVisibility(View.GONE);
				if (lblParentAsset != null)
					lblParentAsset.setVisibility(View.GONE);
			} else {
				if (lblParentAsset != null)
					lblParentAsset.setText(mAssetHdrInfo.GetParentAssetName());
			}

			lblCustomerAssetName = (TextView) getView().findViewById(R.id.lblCustomerAssetID);
			lblCustomerAssetNameLabel = (TextView) getView().findViewById(R.id.lblCustomerAssetIDLabel);
			// Same pattern for ownership: an id of 1 hides the customer asset label and value, and
			// any other id shows GetCustomerAssetName in the lblCustomerAssetID view.
			if (mAssetHdrInfo.GetOwnershipID() == 1) {
				if (lblCustomerAssetNameLabel != null)
					lblCustomerAssetNameLabel.setVisibility(View.GONE);
				if (lblCustomerAssetName != null)
					lblCustomerAssetName.setVisibility(View.GONE);
			} else {
				if (lblCustomerAssetName != null)
					lblCustomerAssetName.setText(mAssetHdrInfo.GetCustomerAssetName());
			}

			lblImpact = (TextView) getView().findViewById(R.id.lblImpact);
			if (lblImpact != null)
				lblImpact.setText(mAssetHdrInfo.GetImpactName());

			lblPriority = (TextView) getView().findViewById(R.id.lblPriority);
			if (lblPriority != null)
				lblPriority.setText(mAssetHdrInfo.GetPriorityName());

			lblOwnership = (TextView) getView().findViewById(R.id.lblOwnership);
			if (lblOwnership != null)
				lblOwnership.setText(mAssetHdrInfo.GetOwnershipName());

			lblOwner = (TextView) getView().findViewById(R.id.lblOwner);
			if (lblOwner != null)
				lblOwner.setText(mAssetHdrInfo.GetOwnerName());

			lblLocation = (TextView) getView().findViewById(R.id.lblLocation);
			if (lblLocation != null)
				lblLocation.setText(mAssetHdrInfo.GetLocationName());

			lblArea = (TextView) getView().findViewById(R.id.lblArea);
			if (lblArea != null)
				lblArea.setText(mAssetHdrInfo.GetAreaName());

			lblMapGroup = (TextView) getView().findViewById(R.id.lblMapGroup);
			if (lblMapGroup != null)
				lblMapGroup.setText(mAssetHdrInfo.GetMapGroupName());

			lblZone = (TextView) getView().findViewById(R.id.lblZone);
			if (lblZone != null)
				lblZone.setText(mAssetHdrInfo.GetZoneName());

			lblModel = (TextView) getView().findViewById(R.id.lblModel);
			if (lblModel != null)
				lblModel.setText(mAssetHdrInfo.GetModelNumber());

			lblManufacture = (TextView) getView().findViewById(R.id.lblManufacture);
			if (lblManufacture != null)
				lblManufacture.setText(mAssetHdrInfo.GetManufacture());

			lblSerial = (TextView) getView().findViewById(R.id.lblSerial);
			if (lblSerial != null)
				lblSerial.setText(mAssetHdrInfo.GetSerialNumber());

			lblDesc = (TextView) getView().findViewById(R.id.lblDesc);
			if (lblDesc != null)
				lblDesc.setText(mAssetHdrInfo.GetDescription());
		}
	}
}
