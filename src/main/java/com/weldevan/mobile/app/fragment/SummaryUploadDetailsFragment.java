/*
 * Shows, adds or edits one photo upload for a work order, with a caption and two check boxes.
 * onCreateView reads the fragment arguments, sets the action-bar title and wires the controls.
 * When the upload ID is nonzero, it starts a background load of the stored details and an image
 * download. A photo taken by the camera or picked from content is decoded in onActivityResult.
 * Save runs AsyncSaveSummaryUploadedImage, which copies the controls into the shared UploadInfo,
 * Base64-encodes the photo and sends it. On success it pops this fragment and refreshes the list.
 * In View mode the inputs are disabled and no menu is inflated.
 */
package com.weldevan.mobile.app.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.info.UploadInfo;
import com.weldevan.mobile.app.service.DownloadImageTask;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.UtilityFile;

import java.io.File;
import java.util.UUID;

public class SummaryUploadDetailsFragment extends CommonDetailFragment {
	public static final String TAG = "com.weldevan.tech.app.SummaryUploadDetailsFragment";
	public static final String ARG_IMAGE_PATH = "com.weldevan.tech.app.SummaryUploadDetailsFragmente_ImagePath";
	public static final String ARG_ID = "com.weldevan.tech.app.SummaryUploadDetailsFragmente_ID";
	private final static String FILEEXTENSION = ".jpg";
	private int mWorkOrderID;
	private int mHightDesignationID;
	private UploadInfo mUploadInfo;
	private EnumGlobal.Action mAction;
	private View mRoot;
	private Uri mCameraUri;
	private Uri mPhotoUri;
	private Bitmap mSelectedPhoto;
	private byte[] mByteArray;
	private ImageView imgPreview;
	private EditText txtCaption;
	private CheckBox chkWO;
	private CheckBox chkSR;
	private TextView lblReportedBy;
	private Button btnCamera;
	private Button btnPhotos;
	private String mImagePath;

	public int getWorkOrderID() {
		return mWorkOrderID;
	}

	public void setWorkOrderID(int mWorkOrderID) {
		this.mWorkOrderID = mWorkOrderID;
	}

	public String getImagePath() {
		return mImagePath;
	}

	public void setImagePath(String mImagePath) {
		this.mImagePath = mImagePath;
	}

	public int getHightDesignationID() {
		return mHightDesignationID;
	}

	public void setHightDesignationID(int mHightDesignationID) {
		this.mHightDesignationID = mHightDesignationID;
	}

	/**
	 * UploadInfo is created lazily, so callers never get null. BindArguments, BindControl,
	 * BindObject and both tasks all share this one instance until setUploadInfo replaces it.
	 */
	public UploadInfo getUploadInfo() {
		if (mUploadInfo == null)
			mUploadInfo = new UploadInfo();
		return mUploadInfo;
	}

	public void setUploadInfo(UploadInfo mUploadInfo) {
		this.mUploadInfo = mUploadInfo;
	}

	/**
	 * Bundle.getInt returns 0 for a missing key, so an absent ARG_ID gives ID 0, which the rest of
	 * the class treats as a new upload. With no action string, mAction stays null, which is not
	 * View, so the form stays editable.
	 */
	private void BindArguments() {
		setWorkOrderID(getArguments().getInt(
				"com.weldevan.tech.app.DetailsID"));
		setHightDesignationID(getArguments().getInt(
				"com.weldevan.tech.app.highestdesignationid"));
		getUploadInfo().setID(
				getArguments().getInt(SummaryUploadDetailsFragment.ARG_ID));
		setImagePath(getArguments().getString(
				SummaryUploadDetailsFragment.ARG_IMAGE_PATH));
		if (getArguments()
				.getString("com.weldevan.tech.app.DetailsAction") != null)
			mAction = EnumGlobal.Action.valueOf(getArguments().getString(
					"com.weldevan.tech.app.DetailsAction"));
	}

	public static SummaryUploadDetailsFragment newInstance() {
		SummaryUploadDetailsFragment fragment = new SummaryUploadDetailsFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		mRoot = (ViewGroup) inflater.inflate(
				R.layout.fragment_summary_upload_details, null);
		setupUI(mRoot);
		// Arguments must be bound before the title branch below, because both mAction and the
		// upload ID come from them.
		BindArguments();
		if (mAction == EnumGlobal.Action.View) {
			SetActionBarTitle(getString(R.string.pc_ViewUpload));
		} else {
			// A new upload (ID 0) gets the Add title, and any other ID gets Edit.
			String strActionBar = getString((getUploadInfo().getID() == 0) ? R.string.pc_AddUpload
					: R.string.pc_EditUpload);
			SetActionBarTitle(strActionBar);
		}
		// FindControl has to run before ClearProperties, which writes to lblReportedBy and
		// imgPreview.
		FindControl();
		ClearProperties();

		// Only an existing upload loads anything. The stored image path is set as the tag of the
		// ImageView handed to DownloadImageTask.
		if (getUploadInfo().getID() != 0) {
			imgPreview.setTag(getImagePath());
			//load the uploaded details by work order id
			new AsyncGetSummaryUploadDetailsByWOID().execute();
			DownloadImageTask loadImage = new DownloadImageTask(imgPreview);
			loadImage.execute();
		}
		// Runs last so the controls it disables have already been found.
		EnableControl();
		return mRoot;
	}

	private void EnableControl() {
		if (mAction == EnumGlobal.Action.View) {
			txtCaption.setEnabled(false);
			chkWO.setEnabled(false);
			chkSR.setEnabled(false);
			btnCamera.setEnabled(false);
			btnPhotos.setEnabled(false);
		}
	}

	@Override
	protected void FindControl() {
		mCameraUri = null;
		imgPreview = (ImageView) mRoot.findViewById(R.id.imgPreview);
		lblReportedBy = (TextView) mRoot.findViewById(R.id.lblReportedBy);
		txtCaption = (EditText) mRoot.findViewById(R.id.txtCaption);
		chkWO = (CheckBox) mRoot.findViewById(R.id.chkWO);
		chkSR = (CheckBox) mRoot.findViewById(R.id.chkSR);
		btnCamera = (Button) mRoot.findViewById(R.id.btnCamera);
		// The camera writes its full-size image to a fixed file, TempPic.jpg, in external storage.
		// mCameraUri keeps that location so onActivityResult can read the file instead of relying
		// on the returned intent.
		btnCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				File photo = new File(Environment.getExternalStorageDirectory(),
						"TempPic.jpg");
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(photo));
				mCameraUri = Uri.fromFile(photo);
				// Request code 100 marks a camera result in onActivityResult, and 42 marks a
				// picker result.
				startActivityForResult(intent, 100);
			}
		});
		btnPhotos = (Button) mRoot.findViewById(R.id.btnPhotos);
		btnPhotos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performFileSearch();
			}
		});
	}

	@Override
	protected void ClearProperties() {
		super.ClearProperties();
		lblReportedBy.setText(GlobalApp.helper.GetUserFLName());
		imgPreview.setScaleType(ImageView.ScaleType.CENTER);
	}

	public void performFileSearch() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, 42);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// mPhotoUri is reset for every result. A camera result with OK uses the remembered file. A
		// picker result uses the intent's data when there is any. A cancelled camera or any other
		// result leaves mPhotoUri null, so the preview and mSelectedPhoto are left unchanged.
		mPhotoUri = null;
		if (requestCode == 100 && resultCode == getActivity().RESULT_OK) {
			mPhotoUri = mCameraUri;
		} else if (requestCode == 42
				|| requestCode == 100 && resultCode == getActivity().RESULT_OK) {
			mPhotoUri = null;
			if (data != null) {
				mPhotoUri = data.getData();
			}
		}

		if (mPhotoUri != null) {
			// CENTER_CROP replaces the CENTER scale set in ClearProperties once a real photo is
			// shown. The URI is resolved to a file path and decoded, and the resulting bitmap is
			// what BindObject later encodes.
			imgPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			File file = new File(UtilityFile.getPath(getActivity(), mPhotoUri));
			mSelectedPhoto = UtilityFile.decodeFile(file);
			imgPreview.setImageBitmap(mSelectedPhoto);
		}
	}

	@Override
	protected void BindControl() {
		super.BindControl();
		// Called after the detail load, to copy the server's values into the controls.
		txtCaption.setText(getUploadInfo().getCaption());
		chkWO.setChecked(getUploadInfo().getWO());
		chkSR.setChecked(getUploadInfo().getSR());
	}

	@Override
	protected void BindObject() {
		try {
			super.BindObject();
			// With no photo chosen, the image string stays empty. With a photo, its bytes are
			// Base64-encoded using DEFAULT flags, which wrap lines, and the save task uses that
			// string.
			String strCompressText = "";
			if (mSelectedPhoto != null) {
				mByteArray = UtilityFile.getBytesFromBitmap(mSelectedPhoto);
			} else {
				strCompressText = "";
				mByteArray = null;
			}
			if (mByteArray != null)
				strCompressText = Base64.encodeToString(mByteArray,((android.util.Base64.DEFAULT)));
			// Any exception is printed and swallowed, so UploadInfo may be left only partly
			// updated.
			getUploadInfo().setAptiUserID(GlobalApp.helper.GetUserID());
			getUploadInfo().setCaption(txtCaption.getText().toString());
			getUploadInfo().setImageString(strCompressText);
			getUploadInfo().setSR(chkSR.isChecked());
			getUploadInfo().setWO(chkWO.isChecked());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Save and Cancel appear only when the form is editable.
		if (mAction != EnumGlobal.Action.View) {
			inflater.inflate(R.menu.details_action_menu, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.me_Save:
			// The save task starts only when IsValid passes. Otherwise the form stays open and
			// nothing is sent.
			if (IsValid()) {
				new AsyncSaveSummaryUploadedImage().execute();
			}
			break;
		case R.id.me_Cancel:
			CallBackSummaryList(false);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void CallBackSummaryList(Boolean isSave) {
		if (isSave) {
			//close the fragment after the uploaded image is saved.
			// 1 pops the back stack inclusive of this fragment
			getCommonFragmentMgr().popBackStack(
					SummaryUploadDetailsFragment.TAG, 1);
			// Update the uploaded images list
			getUpdateFragments().UpdateWOSummaryDetailsFrag();
		} else {
			//close the fragment when cancel button clicked
			getCommonFragmentMgr().popBackStack(
					SummaryUploadDetailsFragment.TAG, 1);
		}
	}
	
	/**
	 * The name is "AD-", then a UUID with its dashes removed (32 hex characters), then "_" and the
	 * work order ID. For work order 57 this gives AD-<32 hex>_57.jpg.
	 */
	private String GetImageName() {
		return "AD-" + UUID.randomUUID().toString().replace("-", "") + "_"
				+ String.valueOf(getWorkOrderID()) + FILEEXTENSION;
	}

	// Save the uploaded image
	private class AsyncSaveSummaryUploadedImage extends
			AsyncTask<Integer, Void, Boolean> {
		ProgressDialog mProgressDialog;

		@Override
		protected Boolean doInBackground(Integer... params) {
			// BindObject runs here, so UploadInfo reflects the controls at the moment of saving,
			// including the encoded photo.
			BindObject();
			OperationServices serviceCall = new OperationServices();
			Boolean mIsSaved = false;
			try {
				// An empty image string means no new photo was chosen, so an empty file name is
				// sent. Otherwise a fresh unique name is generated.
				String mFileExt = getUploadInfo().getImageString().equals("") ? ""
						: GetImageName();
				mIsSaved = serviceCall.SaveSummaryUploadedImage(
						getUploadInfo().getImageString(), getWorkOrderID(),
						mFileExt, GlobalApp.helper.getAptiCoyName(),
						GlobalApp.helper.GetUserName(), getUploadInfo().getID(),
						getUploadInfo().getAptiUserID(), getUploadInfo()
								.getCaption(), getUploadInfo().getWO(),
						getUploadInfo().getSR(), FILEEXTENSION);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the service throws, this stays false, and onPostExecute shows the error toast.
			return mIsSaved;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog says Saving for a new upload (ID 0) and Updating otherwise. It is
			// indeterminate and is dismissed first thing in onPostExecute.
			mProgressDialog = ProgressDialog.show(
					getActivity(),
					(getUploadInfo().getID() == 0) ? getString(R.string.am_Saving)
							: getString(R.string.am_Updating),
					getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			super.onPostExecute(result);
			// The list is closed and refreshed only when the save succeeded; otherwise the form stays open.
			if (Boolean.TRUE.equals(result))
				CallBackSummaryList(true);
			else
				Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
		}

	}

	//Get the uploaded image details
	private class AsyncGetSummaryUploadDetailsByWOID extends
			AsyncTask<Integer, Void, UploadInfo> {
		ProgressDialog mProgressDialog;

		@Override
		protected UploadInfo doInBackground(Integer... params) {
			OperationServices serviceCall = new OperationServices();
			UploadInfo mUplInfo = null;
			try {
				// The record is looked up by both work order ID and upload ID. If the call throws,
				// the result stays null, which onPostExecute treats as failure.
				mUplInfo = serviceCall.GetSummaryUploadDetailsByWOID(
						getWorkOrderID(), getUploadInfo().getID());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mUplInfo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(getActivity(),
					getString(R.string.am_Loading),
					getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(UploadInfo result) {
			mProgressDialog.dismiss();
			try {
				// A null result means the load failed, and the screen returns to the list.
				if (result == null) {
					Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
					CallBackSummaryList(false);
					return;
				}
				// The server's object replaces the shared UploadInfo, so a later BindObject and
				// save work on the loaded record and its ID.
				setUploadInfo(result);
				BindControl();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
