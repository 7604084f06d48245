/*
 * Runs the login and logout flow against remote services as a chain of AsyncTasks, then moves the
 * Activity to the login, hub or main list screen. Login starts AsyncCheckLogin with the credential
 * Bundle. A nonzero UserID leads to AsyncGetRemoteUserCount, which either offers to end other
 * sessions (AsyncLogoutOtherSessions, then AsyncInsertHistory), inserts a new history record, or
 * reuses the given session, and each of these paths ends in GoToHub. GoToHub stores the session in
 * SharedPreferences and, when a last-used company, employee and user name are saved, checks the
 * company with AsyncIsValidToUsedCoy before opening the main list. The tasks share the progress
 * dialog, the user info and the preferences as instance state; Logout updates the history and
 * clears the stored keys, while IsUserLogoutRemotely and EndSession handle a session ended
 * elsewhere.
 */
package com.weldevan.mobile.app.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import com.weldevan.mobile.app.WeldeVanHubActivity;
import com.weldevan.mobile.app.LoginActivity;
import com.weldevan.mobile.app.MainListActivity;
import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.dialog.AlertDialogFragment;
import com.weldevan.mobile.app.info.EntitiesInfo;
import com.weldevan.mobile.app.info.UserImgInfo;
import com.weldevan.mobile.app.service.CommonServices;

import java.util.Date;

public class CommonLoginFunctions {	
	/**
	 * Created on first use by getCommonFunction.
	 */
	private CommonFunction mCommonFunction;
	private UserImgInfo mMUserImgInfo;
	/**
	 * Loaded once by getPref and reused for every read and write.
	 */
	private SharedPreferences mPreferences;
	private Activity mContext;
	/**
	 * Shared by the tasks: AsyncCheckLogin creates it, AsyncGetRemoteUserCount creates one only
	 * when this field is null, and later steps dismiss it before they navigate or alert.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Carries the credentials under the BD_ keys; read by Login, Logout and GoToHub.
	 */
	private Bundle mBundle;
	
	/**
	 * Keys that callers must use when filling the Bundle passed to the two-argument constructor.
	 */
	public static String BD_UserName = "UserName";
	public static String BD_Password = "Password";
	public static String BD_SessionID = "SessionID";
	
	/**
	 * Handler for the "login later" button of the other-sessions dialog: it drops the progress
	 * dialog, finishes this Activity and starts LoginActivity.
	 */
	DialogInterface.OnClickListener mCancelLogin = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			if(mProgressDialog != null)
				mProgressDialog.dismiss();
			
			mContext.finish();
	    	Intent l_IntentLogin = new Intent(mContext, LoginActivity.class);
	    	// CLEAR_TOP removes any activities above an existing LoginActivity in the task, so
	    	// back navigation cannot return to a logged-in screen.
	    	l_IntentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |  Intent.FLAG_ACTIVITY_NEW_TASK);
	    	mContext.startActivity(l_IntentLogin);
		}
	};
	
	// Constructor for server login & logout
	public CommonLoginFunctions(Activity aContext, Bundle aBundle){
		mContext = aContext;
		mBundle = aBundle;	
		mMUserImgInfo = new UserImgInfo();
	}
	
	/**
	 * Leaves mBundle and mMUserImgInfo null, so Login and Logout only show the error alert; this
	 * form suits EndSession, ClearSessionOnLogout and IsUserLogoutRemotely.
	 */
	public CommonLoginFunctions(Activity aContext){
		mContext = aContext;
	}
	
	/* Get CommonFunction class */
	private CommonFunction getCommonFunction (){
		if(mCommonFunction == null)
			mCommonFunction = new CommonFunction();
			
		return mCommonFunction;
	}
	
	/* Get SharedPreferences */
	private SharedPreferences getPref (){
		// Uses a private preference file named after the package; the instance is cached so each
		// later call reuses it.
		if(mPreferences == null)
			mPreferences = mContext.getSharedPreferences(mContext.getPackageName(), Activity.MODE_PRIVATE);
		
		return mPreferences;
	}
	
	
	/* Clear session on CMMS server logout. */	
	public void ClearSessionOnLogout(){
    	// Each key gets its own edit and commit. Values are overwritten with "" and 0, the same
    	// defaults that GoToHub and AsyncIsUserLogoutRemotely read back, so a cleared value looks
    	// like an absent one.
    	getPref().edit().putString("com.weldevan.tech.app.username","").commit();    	
    	getPref().edit().putString("com.weldevan.tech.app.password","").commit();
		getPref().edit().putString("com.weldevan.tech.app.sessionid","").commit();
		
		// Zeroing the last-used company, employee and user name makes the next GoToHub skip the
		// company check and open the hub.
		getPref().edit().putInt("com.weldevan.tech.app.last_used_company_id", 0).commit();	 
		getPref().edit().putString("com.weldevan.tech.app.last_used_company_name", "").commit();	    	
    	getPref().edit().putInt("com.weldevan.tech.app.last_used_employee_id", 0).commit();
		getPref().edit().putString("com.weldevan.tech.app.last_used_user_name", "").commit();	     	
	}
	
	/* After successful creating history, Go to hub page on login */
	private void GoToHub(String aSessionID){
		// Store session details
		getPref().edit().putString("com.weldevan.tech.app.username",mBundle.getString(BD_UserName)).commit();    	
    	// Needs mBundle, which Login has already checked for null before this path can run.
    	getPref().edit().putString("com.weldevan.tech.app.password",mBundle.getString(BD_Password)).commit();
		getPref().edit().putString("com.weldevan.tech.app.sessionid",aSessionID).commit();
		// mMUserImgInfo was replaced by AsyncCheckLogin's result before any path reaches here.
		GlobalApp.helper.SetUserID(mMUserImgInfo.UserID);
		GlobalApp.helper.SetUserName(mMUserImgInfo.UserName);
		GlobalApp.helper.SetUserFLName(mMUserImgInfo.UserFLName);
		GlobalApp.helper.setUserImgPath(mMUserImgInfo.ImagePath);
    	
		int l_LastLoginCoyID = getPref().getInt("com.weldevan.tech.app.last_used_company_id", 0);		
		int l_LastLoginEmpID = getPref().getInt("com.weldevan.tech.app.last_used_employee_id", 0);
		String l_LastLoginUserName = getPref().getString("com.weldevan.tech.app.last_used_user_name", "");

    	// All three must be set. For example, company 12 and employee 40 with an empty user name
    	// fail this test and go to the hub.
    	if (l_LastLoginCoyID != 0 && l_LastLoginEmpID != 0 && !"".equals(l_LastLoginUserName)) {
    		/* If valid, go directly to the page, else, show Company list page     		
    		   check for valid company login */
			new AsyncIsValidToUsedCoy().execute(mMUserImgInfo.UserID, l_LastLoginCoyID);
    	} else {
			if(mProgressDialog != null)
				mProgressDialog.dismiss();
			
			// Finishing first removes the current screen from the back stack before the hub opens.
			mContext.finish();
			Intent l_intentWeldeVanHub = new Intent(mContext, WeldeVanHubActivity.class);
			l_intentWeldeVanHub.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			mContext.startActivity(l_intentWeldeVanHub);
    	}
	}
	
	/* Open the main list page, passing the employee image path */
	private void GetEmployeeImage(String aEmpImgURL){			
		//Go to main list page
		mContext.finish();
		Intent l_intent = new Intent(mContext, MainListActivity.class);
		l_intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// The image URL reaches MainListActivity only through this extra.
		l_intent.putExtra("com.weldevan.tech.app.employee_image_path" , aEmpImgURL);
		mContext.startActivity(l_intent);			
	}
	
	/*
	 * Go to login page for logout session - remove session and stop services 
	 */
	public void EndSession (){
		
		// While a dialog tagged "EndSession" is attached, repeated calls do nothing, so cleanup
		// and the dialog happen once.
		if(mContext.getFragmentManager().findFragmentByTag("EndSession") == null){
			// Preferences, notifications and alarms are cleared before the dialog appears, so
			// cleanup does not depend on the user pressing OK.
			getCommonFunction().ClearPrefDataWhenStopService(mContext, true, true);
			
			NotificationCommon l_notif = new NotificationCommon(mContext);
			l_notif.RemoveAllNotification();
			getCommonFunction().RemoveAllAlarm(mContext);		
			
			AlertDialogFragment l_ald = new AlertDialogFragment();	   
			if (!l_ald.isVisible() && !l_ald.isAdded()) {
				l_ald.SetTitle(mContext.getString(R.string.am_WarningTitle));
				l_ald.SetMessage(mContext.getString(R.string.tx_EndSessionFromOther));
				l_ald.SetPositiveOk(mContext.getString(R.string.bn_Ok));
				l_ald.PositiveOk_Listener = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							FinishActivity();
						}
				};
				// Not cancelable, so OK, which leads back to login, is the only way out.
				l_ald.setCancelable(false);
				l_ald.show(mContext.getFragmentManager(), "EndSession");
			}
		}
	}
	/**
	 * Same navigation as mCancelLogin, without touching the progress dialog.
	 */
	private void FinishActivity(){
		mContext.finish();			
		Intent l_IntentLogin = new Intent(mContext, LoginActivity.class);
		l_IntentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |  Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(l_IntentLogin);
	}
	
	/* The generic error dialog, for a login step whose call failed. */
	private void ShowErrorAlert() {
		// Only the Error type is set; no title or message is given here, and the tag is empty.
		AlertDialogFragment alert = new AlertDialogFragment();
		alert.MessageType_2 = EnumGlobal.MessageType.Error;
		alert.show(mContext.getFragmentManager(), "");
	}

	/* Initiate execution of the user session login asynchronous task */
	public void Login(){
		// Without a Bundle there are no credentials, so only the error dialog is shown.
		if (mBundle != null)
			new AsyncCheckLogin().execute(mBundle);
		else{
			AlertDialogFragment alert = new AlertDialogFragment();
			alert.MessageType_2 = EnumGlobal.MessageType.Error;	   
			alert.show(mContext.getFragmentManager(), "");
		}	
	}
	
	/* Initiate execution of the logout user session asynchronous task */
	public void Logout(){
		// Logout reads BD_UserName and BD_SessionID from the Bundle, not from the stored
		// preferences.
		if (mBundle != null)
			new AsyncUpdateHistory().execute(mBundle);
		else{
			AlertDialogFragment alert = new AlertDialogFragment();
			alert.MessageType_2 = EnumGlobal.MessageType.Error;	   
			alert.show(mContext.getFragmentManager(), "");
		}	
	}
	
	/* Check if user logout remotely, Remote Logout. */
	public void IsUserLogoutRemotely() {
		new AsyncIsUserLogoutRemotely().execute();
	}		
	
	/* Async: Check is any user logout remotely */
	private class AsyncIsUserLogoutRemotely extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			// Reads the stored user name and session with "" defaults, so after
			// ClearSessionOnLogout empty values are sent.
			String l_aptiUserName = getPref().getString("com.weldevan.tech.app.username", "");
			String l_sessionID = getPref().getString("com.weldevan.tech.app.sessionid", "");
			
			CommonServices l_cs = new CommonServices();
			Boolean b;
			try {
				b = l_cs.IsUserLogoutRemotely(l_aptiUserName, l_sessionID);
			} catch (Exception e) {
				// A null result makes onPostExecute do nothing, so a failed check neither ends nor
				// confirms the session.
				b = null;
				e.printStackTrace();
			}			
			return b;
		}

		@Override
		protected void onPostExecute(Boolean aResult) {
			super.onPostExecute(aResult);
			// Only an explicit true ends the session.
			if (aResult != null && aResult){
				EndSession();
			}				
		}
	}
		
	/* Async: After login, check valid company. */
	private class AsyncIsValidToUsedCoy extends AsyncTask<Integer, Integer, EntitiesInfo> {
		@Override
		protected EntitiesInfo doInBackground(Integer... params) {
						
			// The parameter order is user ID then company ID, as GoToHub passes them.
			int l_UserID = params[0];
			int l_CoyID = params[1];
			
			CommonServices l_cs = new CommonServices();
			EntitiesInfo info =	null;
			try {
				// On an exception info stays null, and onPostExecute sends the user to the hub.
				info = l_cs.IsValidToUsedCoy(l_UserID, l_CoyID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return info;
		}

		@Override
		protected void onPostExecute(EntitiesInfo aInfo) {
			super.onPostExecute(aInfo);

			if (aInfo != null) {
				// Saving the returned company and employee lets the next login repeat this check
				// and skip the hub.
				getPref().edit().putInt("com.weldevan.tech.app.last_used_company_id", aInfo.CoyID).commit();	 
				getPref().edit().putString("com.weldevan.tech.app.last_used_company_name", aInfo.CoyName).commit();
				
				getPref().edit().putInt("com.weldevan.tech.app.last_used_employee_id", aInfo.EmpID).commit();
				
				//Set global variables.
				getCommonFunction().SetGoNowWeldeVanCompanyGlobalVariable(aInfo);
				
				//Setup the alarm.
				getCommonFunction().SetupAlarm(mContext);
				
				//Set WS-Countdown time to global
				GlobalApp.clocking.setWSCountDownMilliSeconds((aInfo.WSCountDownMins * 60000) -
						getCommonFunction().GetGeneralSetting(mContext, EnumGlobal.AdminGeneralSetting.GoSafe_alert_duration_in_milliseconds));				

				//Open the main list page with the employee image.
				GetEmployeeImage(aInfo.EmpImgURL);
        	} else {
				// A failed or rejected company check falls back to the hub so another company can
				// be chosen.
				mContext.finish();
				Intent l_intentWeldeVanHub = new Intent(mContext, WeldeVanHubActivity.class);
				l_intentWeldeVanHub.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				mContext.startActivity(l_intentWeldeVanHub);
        	}
		}
	}
	
	/* Async: Update user session on logout */
	private class AsyncUpdateHistory extends AsyncTask<Bundle, Void, Boolean> {
		String l_aptiUserName = "";
		/**
		 * Set when the task object is built, so the logout time is the moment Logout ran, not when
		 * the call finished.
		 */
		Date l_logoutDate = new Date();
		String l_sessionID = "";
		
		@Override
		protected Boolean doInBackground(Bundle... params) {
			l_aptiUserName = params[0].getString(BD_UserName);
			l_sessionID = params[0].getString(BD_SessionID);
			
			CommonServices l_cs = new CommonServices();
			Boolean b;
			try {
				b = l_cs.UpdateHistory(l_aptiUserName, l_sessionID, l_logoutDate);
			} catch (Exception e) {
				// A failed call counts as false: the error alert appears and the stored session
				// stays in place.
				b = false;
				e.printStackTrace();
			}			
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Only a successful update clears the stored session and returns to login.
			if (Utility.Obj2Boolean(result)){
				ClearSessionOnLogout();
				
		    	mContext.finish();
		    	Intent l_IntentLogin = new Intent(mContext, LoginActivity.class);
				l_IntentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |  Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(l_IntentLogin);				
			}
			else {
				AlertDialogFragment alert = new AlertDialogFragment();
				alert.MessageType_2 = EnumGlobal.MessageType.Error;	   
				alert.show(mContext.getFragmentManager(), "");
			}
		}
	}
	
	/* Async: Insert user session on a new login */
	private class AsyncInsertHistory extends AsyncTask<String, Void, Boolean> {
		String l_aptiUserName = "";
		Date l_loginDate = new Date();
		/**
		 * These initializers run on the UI thread when the task is built, so the IP and session ID
		 * are fixed before the call, and onPostExecute hands the same ID to GoToHub.
		 */
		String l_ipAddress = Utility.getIPAddress(true);
		String l_sessionID = Utility.GetRandomID();	
		
		@Override
		protected Boolean doInBackground(String... params) {
			l_aptiUserName = params[0];
			
			CommonServices l_cs = new CommonServices();
			Boolean b;
			try {
				b = l_cs.InsertHistory(l_aptiUserName, l_loginDate, l_ipAddress, l_sessionID);
			} catch (Exception e) {
				b = false;
				e.printStackTrace();
			}			
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			// Dismissed before either the hub or the error alert appears.
			if(mProgressDialog != null)
				mProgressDialog.dismiss();
			
			if (Utility.Obj2Boolean(result))
				GoToHub(l_sessionID);
			else {
				ShowErrorAlert();
			}
		}
	}

	/* Async: Logout other sessions */
	private class AsyncLogoutOtherSessions extends AsyncTask<String, Void, Boolean> {
		/**
		 * Kept so that onPostExecute can start AsyncInsertHistory with the same user name.
		 */
		String l_UserName = "";

		@Override
		protected Boolean doInBackground(String... params) {
			l_UserName = params[0];

			CommonServices l_cs = new CommonServices();
			Boolean b;
			try {
				// params[0] is the user name and params[1] the current session ID, as passed by
				// the confirm dialog.
				b = l_cs.LogoutOtherSessions(params[0], params[1]);
			} catch (Exception e) {
				b = false;
				e.printStackTrace();
			}			
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			// AsyncInsertHistory shows no dialog of its own, so nothing is displayed while the
			// insert runs.
			if(mProgressDialog != null)
				mProgressDialog.dismiss();
			
			if (Utility.Obj2Boolean(result))
				new AsyncInsertHistory().execute(l_UserName);
			else {
				ShowErrorAlert();
			}
		}
	}
	
	/* Async: Get remote login count of the user */
	private class AsyncGetRemoteUserCount extends AsyncTask<String, Void, Integer> {
		String l_UserName = "";
		String l_SessionID = "";
		
		@Override
		protected Integer doInBackground(String... params) {
			CommonServices l_cs = new CommonServices();
			l_UserName = params[0];
			l_SessionID = params[1];
			
			Integer i;
			try {
				i = l_cs.GetRemoteLoginCount(params[0], params[1]);
			} catch (Exception e) {
				// A failure counts as zero other sessions, so login goes on; only a null returned
				// by the service takes the error branch below.
				i = 0;
				e.printStackTrace();
			}			
			return i;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// After AsyncCheckLogin this field already holds that task's dialog, so no second one
			// is shown.
			if(mProgressDialog == null)
				mProgressDialog = ProgressDialog.show(mContext, mContext.getString(R.string.am_Loading), mContext.getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result == null) {
				if(mProgressDialog != null)
					mProgressDialog.dismiss();
				ShowErrorAlert();
			}
			else if (result > 0){
				AlertDialogFragment l_ald = new AlertDialogFragment();
				l_ald.SetTitle(mContext.getString(R.string.am_ConfirmTitle));
				l_ald.SetMessage(mContext.getString(R.string.am_SignoutOtherSession));
				l_ald.SetPositiveOk(mContext.getString(R.string.bn_EndSession));
				l_ald.SetNegativeOk(mContext.getString(R.string.bn_LoginLater));
				l_ald.PositiveOk_Listener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {					
						new AsyncLogoutOtherSessions().execute(l_UserName, l_SessionID);					
					}
				};
				l_ald.NegativeCancel_Listener = mCancelLogin;
				l_ald.show(mContext.getFragmentManager(), "");
			}
			else {
				// With no other sessions, an empty session ID leads to a new history record with a
				// generated ID, and a non-empty one is reused directly.
				if (l_SessionID.equals(""))
					new AsyncInsertHistory().execute(l_UserName);
				else if (!l_SessionID.equals("")){
					if(mProgressDialog != null)
						mProgressDialog.dismiss();
					GoToHub(l_SessionID);
				}
			}
		}
	}
	
	/* Async: User session login [username password] */
	private class AsyncCheckLogin extends AsyncTask<Bundle, Integer, UserImgInfo> {
		String l_UserName = "";
		String l_Password = "";
		String l_SessionID = "";
		
		@Override
		protected UserImgInfo doInBackground(Bundle... params) {
			l_UserName = params[0].getString(BD_UserName);
			l_Password = params[0].getString(BD_Password);
			// The session ID decides later whether AsyncGetRemoteUserCount reuses a session or
			// creates one.
			l_SessionID = params[0].getString(BD_SessionID);
						
			CommonServices l_cs = new CommonServices();
			UserImgInfo info = null;
			try {
				info = l_cs.CheckLogin(l_UserName, l_Password);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return info;				
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Always creates a new dialog and overwrites the field; later steps dismiss this
			// instance.
			mProgressDialog = ProgressDialog.show(mContext, mContext.getString(R.string.am_Loading), mContext.getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(UserImgInfo aMUserImgInfo) {
			super.onPostExecute(aMUserImgInfo);
			// CheckLogin returns null only when the call or its reply fails; a wrong user or
			// password comes back with UserID 0 and is handled below.
			if (aMUserImgInfo == null) {
				mProgressDialog.dismiss();
				ShowErrorAlert();
			}
			else {
				mMUserImgInfo = aMUserImgInfo;
								
				// A nonzero ID moves on to the session count, using the Bundle's user name and
				// session ID.
				if (mMUserImgInfo.UserID != 0)
					new AsyncGetRemoteUserCount().execute(l_UserName, l_SessionID);
				else {
					mProgressDialog.dismiss();
					AlertDialogFragment l_DialogFragment = new AlertDialogFragment();
					l_DialogFragment.SetMessage(mContext.getString(R.string.am_wronguserpwd));
					l_DialogFragment.SetPositiveOk(mContext.getString(R.string.bn_Ok));
					// Tagged "WrongPassword"; the progress dialog was dismissed first, so the user
					// can retry on the current screen.
					l_DialogFragment.show(mContext.getFragmentManager(), "WrongPassword");
				}
			}
		}
	}	
}
