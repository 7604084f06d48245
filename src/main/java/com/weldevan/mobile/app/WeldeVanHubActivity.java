/*
 * Hub screen reached after login. It shows the user's name and photo, loads the company list in
 * the background and lets the user choose one. Choosing starts a remote-logout check: if the
 * server says the session was ended elsewhere, the session is closed; otherwise the company is
 * stored in preferences and global state, alarms and the countdown are set, and MainListActivity
 * opens. When offline, a retry bar holding the image URL takes its place. User globals are written
 * into the instance-state Bundle and restored from it in onCreate, so they survive recreation.
 */
package com.weldevan.mobile.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.at.weldevan.app.undobar.UndoBarController;
import com.weldevan.mobile.app.adapter.AdapterEntitiesList;
import com.weldevan.mobile.app.info.EntitiesInfo;
import com.weldevan.mobile.app.service.CommonServices;
import com.weldevan.mobile.app.service.ConnectionDetector;
import com.weldevan.mobile.app.utils.CommonFunction;
import com.weldevan.mobile.app.utils.CommonLoginFunctions;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.ImageHelper;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class WeldeVanHubActivity extends Activity  implements UndoBarController.UndoListener
{
	/**
	 * Used both as the intent extra key and as the key inside the retry Bundle that onUndo reads.
	 */
	public final static String EXTRA_EMP_IMAGE_PATH = "com.weldevan.tech.app.employee_image_path";
	/**
	 * Replaced as a whole by the background task's result, not filled in place.
	 */
	List<EntitiesInfo> mEntitiesInfoList;
	private ListView lstEntities;
	AdapterEntitiesList mAdapter;
	private ImageHelper imgUser;
	String mImagePath = "";
	private SharedPreferences mPreferences;
	private CommonFunction mCommonFunction;
    /**
     * Held for the logout task, which needs an Activity when ending the session.
     */
    private Activity mContext;
	
	private SharedPreferences getPref(){
		if(mPreferences == null){
			mPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		}
		return mPreferences;
	}
	
	private CommonFunction getCommonFunction() {
        if (mCommonFunction == null) {
        	mCommonFunction = new CommonFunction();
        }
        return mCommonFunction;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_go_cmmshub);
		mContext = this;
		// Restoring must come before the GlobalApp.helper reads below, so the name and image path
		// come from the saved state after recreation.
		if(savedInstanceState != null){
			getCommonFunction().SetWeldeVanUserGlobalVariableFromBundle(savedInstanceState);
		}
		
		TextView lblUserName = (TextView)findViewById(R.id.lblUserName);
		imgUser = (ImageHelper)findViewById(R.id.imgUser);
		lstEntities = (ListView)findViewById(R.id.lstEntities);

		mImagePath = GlobalApp.helper.getUserImgPath();
		mEntitiesInfoList = new ArrayList<EntitiesInfo>();
		
		lblUserName.setText(GlobalApp.helper.GetUserFLName());
		mAdapter = new AdapterEntitiesList(mEntitiesInfoList, this);
		lstEntities.setAdapter(mAdapter);
		
		// Any exception while starting the two tasks is swallowed, leaving an empty list and the
		// default image.
		try{
			new DownloadImageTask().execute(mImagePath);
			new AsyncGetEntitiesList().execute();
		}catch(Exception e){
			
		}
		
		// Unlike the check in LoginActivity, this always flags sign-out and clears alarms.
		StopAllBGServices();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        getCommonFunction().SetBundleOfWeldeVanUserGlobalVariable(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	private void StopAllBGServices()
	{
		getPref().edit().putBoolean("com.weldevan.tech.app.last_is_signout", true).commit();
		getCommonFunction().RemoveAllAlarm(this);
	}
	
	/**
	 * When online, this activity finishes and MainListActivity receives the image URL. When
	 * offline, the URL is put into a Bundle under the same key so onUndo can retry with it.
	 */
	private void GoToCompanyWithEmpURL(String aEmpImgURL) {
		if (ConnectionDetector.IsConnectingToInternet(this)) {
			finish();
    		Intent l_intent = new Intent(this, MainListActivity.class);
    		l_intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    		l_intent.putExtra(EXTRA_EMP_IMAGE_PATH, aEmpImgURL);
            startActivity(l_intent);
    	} else {
    		Bundle l_bundle = new Bundle();
    		l_bundle.putString(EXTRA_EMP_IMAGE_PATH, aEmpImgURL);
    	     UndoBarController.show(this, getString(R.string.am_UndoNoConnectionMsg), this, UndoBarController.RETRYSTYLE, l_bundle);
    	}
    }

	/**
	 * A null view is ignored. The view is passed through the logout check to GoToCompany, which
	 * reads the list position from its tag.
	 */
	public void btnGoOnClickHandler(View aView)
	{
		if (aView != null) {
    		new AsyncIsUserLogoutRemotely().execute(aView);
    	}
    }
	
	private void GoToCompany(View aView)
	{
        // The tag must be an integer string, otherwise parseInt throws. For example, a tag of "2"
        // selects the third row.
        int l_position = Integer.parseInt(aView.getTag().toString());
    	EntitiesInfo l_info = (EntitiesInfo) lstEntities.getItemAtPosition(l_position);
    	if(l_info != null)
    	{
    		// Each value is committed on its own, so there are four separate preference writes.
    		getPref().edit().putInt("com.weldevan.tech.app.last_used_company_id", l_info.CoyID).commit();
    		getPref().edit().putString("com.weldevan.tech.app.last_used_company_name", l_info.CoyName).commit();
    		getPref().edit().putInt("com.weldevan.tech.app.last_used_employee_id", l_info.EmpID).commit();
    		getPref().edit().putString("com.weldevan.tech.app.last_used_user_name", GlobalApp.helper.GetUserName() ).commit();
    		// After this, alarms are set and the countdown is set to WSCountDownMins in
    		// milliseconds minus the alert-duration setting. For example, 30 minutes gives
    		// 1,800,000 ms, and a 300,000 ms setting leaves 1,500,000.
    		getCommonFunction().SetGoNowWeldeVanCompanyGlobalVariable(l_info);
    		
    		//SetupAlarm
    		getCommonFunction().SetupAlarm(this);
    		
    		//GoSafe count down timer
    		GlobalApp.clocking.setWSCountDownMilliSeconds(
    				(l_info.WSCountDownMins	* 60000) - getCommonFunction().GetGeneralSetting(this, EnumGlobal.AdminGeneralSetting.GoSafe_alert_duration_in_milliseconds));
    		
    		GoToCompanyWithEmpURL(l_info.EmpImgURL);
    	}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.go_cmmshub, menu);
		return true;
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	/**
	 * Builds the logout Bundle from the stored username, password and session ID. The call always
	 * falls through to super, whatever the item.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.me_Logout) {
        	Bundle l_Bundle = new Bundle();
			l_Bundle.putString(CommonLoginFunctions.BD_UserName, getPref().getString("com.weldevan.tech.app.username", ""));
			l_Bundle.putString(CommonLoginFunctions.BD_Password, getPref().getString("com.weldevan.tech.app.password", ""));
			l_Bundle.putString(CommonLoginFunctions.BD_SessionID, getPref().getString("com.weldevan.tech.app.sessionid", ""));
        	CommonLoginFunctions l_CommonLoginActivity = 
        			new CommonLoginFunctions(WeldeVanHubActivity.this, l_Bundle);
        	l_CommonLoginActivity.Logout();
        }
        return super.onOptionsItemSelected(item);
    }
	
	/**
	 * The URL is decoded before opening. Any failure is logged and returns null, and onPostExecute
	 * then leaves the current image unchanged.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        
        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            urldisplay = URLDecoder.decode(urldisplay);
            Bitmap mIcon11 = null;
            InputStream in = null;
            try {
                in = new java.net.URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null)
            	imgUser.setImageBitmap(result);
        }
    }
	
	/**
	 * A blocking progress dialog is shown in onPreExecute and dismissed first in onPostExecute. A
	 * cancelled task returns null, and any exception from the adapter update is swallowed.
	 */
	private class AsyncGetEntitiesList extends AsyncTask<String, Void, List<EntitiesInfo>> {
		ProgressDialog mProgressDialog;

		@Override
		protected List<EntitiesInfo> doInBackground(String... params) {
			if (!isCancelled()) {
				CommonServices l_CS = new CommonServices();
				return l_CS.GetEntitiesList();
			}
			
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(WeldeVanHubActivity.this, getString(R.string.am_Loading), getString(R.string.am_PleaseWait), true);
		}
		
		@Override
		protected void onPostExecute(List<EntitiesInfo> aMEntitiesInfoList) {
			mProgressDialog.dismiss();
			try{
				mEntitiesInfoList = aMEntitiesInfoList;
				
				mAdapter.setItemList(mEntitiesInfoList);
				mAdapter.notifyDataSetChanged();
			}catch (Exception e) {
			}
		}
	}
	
	/**
	 * Preferences are read on the background thread. If the service call throws, the result is
	 * null and onPostExecute does nothing, neither ending the session nor opening the company.
	 */
	private class AsyncIsUserLogoutRemotely extends AsyncTask<View, Integer, Boolean> {
        View l_goNowView;

        @Override
        protected Boolean doInBackground(View... params) {
            l_goNowView = params[0];
            String l_aptiUserName = getPref().getString("com.weldevan.tech.app.username", "");
            String l_sessionID = getPref().getString("com.weldevan.tech.app.sessionid", "");
            CommonServices l_cs = new CommonServices();
            Boolean isLogoutRemotely = null;

            try {
                isLogoutRemotely = l_cs.IsUserLogoutRemotely(l_aptiUserName, l_sessionID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isLogoutRemotely;
        }

        @Override
        protected void onPostExecute(Boolean aResult) {
            super.onPostExecute(aResult);

            if (aResult != null) {
            	if (aResult)
            	{
            		getCommonFunction().EndSession(mContext);
            	}
                else {
                	GoToCompany(l_goNowView);
                }
            }
        }
    }

	/**
	 * The token is the Bundle built in GoToCompanyWithEmpURL, so the image URL is read back and
	 * the move is retried. A null token is ignored.
	 */
	@Override
	public void onUndo(Parcelable token) {
		if (token != null)
        {
        	GoToCompanyWithEmpURL(((Bundle) token).getString(EXTRA_EMP_IMAGE_PATH));
        	return;
        }
	}
}
