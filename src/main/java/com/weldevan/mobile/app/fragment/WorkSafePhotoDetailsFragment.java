/*
 * Adds or edits one work-safe photo and its caption, then hands the result to the photo list
 * fragment. onCreateView copies the arguments Bundle into a lazily created WorkSafePhotoInfo,
 * where ID 0 picks the add title, and it must find the controls before ClearProperties and
 * BindControl use them. The preview comes from a download for an "http" path or from a decoded
 * local file, and the camera button replaces it with a new capture. On save, IsValid requires a
 * photo, BindObject writes the Base64 image and caption into the info, and PassObjectToParent
 * swaps the entry into the parent list by its original path and pops this screen.
 */
package com.weldevan.mobile.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.EditText;
import android.widget.ImageView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.dialog.AlertDialogFragment;
import com.weldevan.mobile.app.info.WorkSafePhotoInfo;
import com.weldevan.mobile.app.service.DownloadImageTask;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.Utility;
import com.weldevan.mobile.app.utils.UtilityFile;

import java.io.File;
import java.util.Date;
import java.util.UUID;

public class WorkSafePhotoDetailsFragment extends CommonDetailFragment implements android.view.View.OnClickListener{
	public static final String TAG = "com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment";
	/**
	 * mCameraUri is the file handed to the camera before launch, while mPhotoUri is the photo
	 * accepted from the last result; BindObject uses mPhotoUri to replace the stored path.
	 */
	private Uri mPhotoUri;
	private Uri mCameraUri;
	private ImageView imgPreview;
	private EditText txtCaption;
	private View mRoot;	
	private int mID;	
	private WorkSafePhotoInfo mWorkSafePhotoInfo;	
	public static final String FILEEXTENSION = ".jpg";
	/**
	 * Holds a decoded bitmap from a local path or a new capture, and stays null for an "http"
	 * photo, whose download only fills the view.
	 */
	private Bitmap mSelectedPhoto;
	private byte[] mByteArray;

	public int getID() {
		return mID;
	}
	public void setID(int mID) {
		this.mID = mID;
	}
	
	public WorkSafePhotoInfo getWorkSafePhotoInfo() {
		// Created on first access, so BindArguments and the other methods can call this freely and
		// all share one object.
		if(mWorkSafePhotoInfo == null){
			mWorkSafePhotoInfo = new WorkSafePhotoInfo();
		}
		return mWorkSafePhotoInfo;
	}
	public void setWorkSafePhotoInfo(WorkSafePhotoInfo mWorkSafePhotoInfo) {
		this.mWorkSafePhotoInfo = mWorkSafePhotoInfo;
	}
	
	private void BindArguments(){
		getWorkSafePhotoInfo().setID(getArguments().getInt("com.weldevan.tech.app.fragment.WorkSafePhotosActivity.ID"));
		getWorkSafePhotoInfo().setCaption(Utility.CleanString(getArguments().getString("com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment.PhotoCaption")));
		getWorkSafePhotoInfo().setFile_Name(Utility.CleanString(getArguments().getString("com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment.PhotoName")));
		getWorkSafePhotoInfo().setFile_Path(Utility.CleanString(getArguments().getString("com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment.PhotoPath")));
		getWorkSafePhotoInfo().setPhoto(Utility.CleanString(getArguments().getString("com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment.PhotoString")));
		// Creator and date are overwritten with the current user and time, and BindObject repeats
		// this on save.
		getWorkSafePhotoInfo().setCreated_By(GlobalApp.helper.GetUserName());
		getWorkSafePhotoInfo().setCreated_Date(new Date());
	}
	
	public static WorkSafePhotoDetailsFragment newInstance() {
		WorkSafePhotoDetailsFragment l_f = new WorkSafePhotoDetailsFragment();
		
		return l_f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		
		mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_worksafe_photo_details, null);	
		setupUI(mRoot);
		
		// Get Bundle Arguments then pass into the Object
		BindArguments();
		
		SetActionBarTitle(getString((getWorkSafePhotoInfo().getID() == 0) ? R.string.pc_WSAddPhoto : R.string.pc_WSEditPhoto));
		
		FindControl();
		ClearProperties();
		BindControl();
		
		return mRoot;
	}

	@Override
	protected void ClearProperties() {		
		imgPreview.setScaleType(ImageView.ScaleType.CENTER);
	}

	@Override
	protected void FindControl() {
		// No camera image taken yet
		mCameraUri = null;

		imgPreview = (ImageView) mRoot.findViewById(R.id.imgPreview);
		txtCaption = (EditText) mRoot.findViewById(R.id.txtCaption);
		
		Button btnCamera = (Button) mRoot.findViewById(R.id.btnCamera);		
		btnCamera.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
			case R.id.btnCamera:
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		        // The name is "TEMP-" plus the UUID's 32 hex digits with its four hyphens removed,
		        // plus ".jpg", placed in the root of external storage.
		        File photo = new File(Environment.getExternalStorageDirectory(),  "TEMP-" +  UUID.randomUUID().toString().replace("-", "") + FILEEXTENSION);
		        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		        mCameraUri = Uri.fromFile(photo);
		        // Request code 100 must match the check in onActivityResult.
		        startActivityForResult(intent, 100); //Capture Image From Camera and return previous activity
				break;
		}		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reset on every result, so a cancelled capture leaves mPhotoUri null. The earlier bitmap
		// and preview are kept, and BindObject does not replace the path.
		mPhotoUri = null;

		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			mPhotoUri = mCameraUri;
		}
		else if(requestCode == 42 || (requestCode == 100 && resultCode == Activity.RESULT_OK)){
			// Get mPhotoUri from device storage (Photo gallery etc)
			mPhotoUri = null;
			if(data != null)
				mPhotoUri = data.getData();
		}
		
		if(mPhotoUri != null){
			imgPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			File l_file = new File(UtilityFile.getPath(getActivity(), mPhotoUri));
			mSelectedPhoto = UtilityFile.decodeFile(l_file);
		    imgPreview.setImageBitmap(mSelectedPhoto);
		 }
	}
	
	@Override
	protected void BindControl(){
		// A path starting with "http" is treated as remote; the task is given only the view, so
		// the URL is put on its tag first.
		if(getWorkSafePhotoInfo().getFile_Path().startsWith("http")){
			imgPreview.setTag(getWorkSafePhotoInfo().getFile_Path());
			
			// Download the image in the background
			DownloadImageTask l_loadImage = new DownloadImageTask(imgPreview);
			l_loadImage.execute();
        }
		else if(!getWorkSafePhotoInfo().getFile_Path().equals("")){
			File l_file = new File(getWorkSafePhotoInfo().getFile_Path());
			mSelectedPhoto = UtilityFile.decodeFile(l_file);
		    imgPreview.setImageBitmap(mSelectedPhoto);
		    imgPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		
		txtCaption.setText(Utility.CleanString(getWorkSafePhotoInfo().getCaption()));
		
	}
	
	@Override
	protected void BindObject() {
		try{
			// Get the image from file into string
			String l_imageString = "";
			if(mSelectedPhoto != null){
				mByteArray = UtilityFile.getBytesFromBitmap(mSelectedPhoto);
			}else{
				l_imageString = "";
				mByteArray = null;
			}
			
			// The image string stays empty when no bitmap is held, so an unchanged remote photo
			// keeps the Photo and path it got from the arguments.
			if(mByteArray != null)
				l_imageString = Base64.encodeToString(mByteArray, Base64.DEFAULT);
			
			if(!l_imageString.equals("")){
				getWorkSafePhotoInfo().setPhoto(l_imageString);
				if(mPhotoUri != null)
					getWorkSafePhotoInfo().setFile_Path(UtilityFile.getPath(getActivity(), mPhotoUri));
			}
			
			getWorkSafePhotoInfo().setCreated_By(GlobalApp.helper.GetUserName());
			getWorkSafePhotoInfo().setCreated_Date(new Date());
			getWorkSafePhotoInfo().setCaption(txtCaption.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void PassObjectToParent(){
		BindObject();
		
		// The parent is found by its tag and used without a null check, so it must be on the back
		// stack under that tag.
		WorkSafePhotosFragment l_workSafePhotosfragment = (WorkSafePhotosFragment)getCommonFragmentMgr().findFragmentByTag("com.weldevan.tech.app.fragment.WorkSafePhotosFragment");
		
		// The original argument path is used, not the possibly replaced one, so the old entry is
		// removed even when a new photo took its place.
		String l_filePath = getArguments().getString("com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment.PhotoPath");
		
		// Remove any existing object with the same path before insert
		l_workSafePhotosfragment.RemoveWorkSafePhotoByPath(l_filePath);

		// Passed the object back to the parent work safe photos fragment
		l_workSafePhotosfragment.getPrepareWorkSafePhotoInfoList().add(getWorkSafePhotoInfo());
	    // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so this screen's own back-stack
	    // entry is popped too.
	    getCommonFragmentMgr().popBackStack(WorkSafePhotoDetailsFragment.TAG, 1);
	   
	    // Bind to screen
	    l_workSafePhotosfragment.BindPhotoList(false);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem l_refresh = menu.findItem(R.id.me_Refresh);
		// The details screen hides refresh, which the shared menu may provide.
		if(l_refresh != null)
			l_refresh.setVisible(false);
		
		super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {		
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.details_action_menu, menu);
	}
	
	@Override
	protected Boolean IsValid(){
		Boolean l_returnVal = true;
		// Check if the photo is empty
		if(mSelectedPhoto == null && Utility.CleanString(getWorkSafePhotoInfo().getFile_Path()).equals("")){
			// Prompt error message
			AlertDialogFragment l_dialog = new AlertDialogFragment();
			l_dialog.MessageType_2 = EnumGlobal.MessageType.Warning;
			l_dialog.SetMessage(getString(R.string.am_AddPhoto));
			l_dialog.show(getCommonFragmentMgr(), "");
			l_returnVal = false;
		}
		
		return l_returnVal;
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 switch (item.getItemId()) {		
			case R.id.me_Save:
				if(IsValid()){
					PassObjectToParent();
				}
				break;
			case R.id.me_Cancel:
				getCommonFragmentMgr().popBackStack(WorkSafePhotoDetailsFragment.TAG, 1);				
				break;				
		 }
		
		// The base handler is called for every item, including after save and cancel.
		return super.onOptionsItemSelected(item);
	}	
}
