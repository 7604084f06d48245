/*
 * Shows the login form, checks the email and password fields, and on a valid submit packs the
 * credentials into a Bundle and passes it to CommonLoginFunctions.Login when the device is online.
 * Offline, it shows a retry bar carrying that same Bundle, and onUndo feeds the token back into
 * RunServices, so a retry takes the same path as the first attempt. On creation it also checks the
 * stored preferences for an earlier session and, if one is found, flags it as signed out and
 * removes its alarms.
 */
package com.weldevan.mobile.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.at.weldevan.app.undobar.UndoBarController;
import com.weldevan.mobile.app.info.UserImgInfo;
import com.weldevan.mobile.app.service.ConnectionDetector;
import com.weldevan.mobile.app.utils.CommonFunction;
import com.weldevan.mobile.app.utils.CommonLoginFunctions;
import com.weldevan.mobile.app.utils.Validation;

public class LoginActivity extends Activity  implements UndoBarController.UndoListener, View.OnClickListener{
	
	/**
	 * Assigned in onCreate. getPref dereferences it, so preferences cannot be read before that
	 * assignment.
	 */
	Context mContext;
    private EditText txtUserID;
	private EditText txtPassword;
	public UserImgInfo mMUserImgInfo;
	private SharedPreferences mPreferences;
	private CommonFunction mCommonFunction;
		
	/**
	 * Opens the private preferences file named after the package on first use, then reuses the
	 * cached instance.
	 */
	private SharedPreferences getPref(){
		if(mPreferences == null){
			mPreferences = mContext.getSharedPreferences(mContext.getPackageName(), MODE_PRIVATE);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ActionBar l_actionBar = getActionBar();		
		l_actionBar.hide();
		// Must run before StartBGServices below, because getPref goes through mContext.
		mContext = this;
		mMUserImgInfo = new UserImgInfo();
	
		txtUserID = (EditText) findViewById(R.id.txtUserID);
		txtPassword = (EditText) findViewById(R.id.txtPassword);
					
		Button btnLogin = (Button) findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(this);
		
		StartBGServices();
	}
	
	/**
	 * A missing key reads as "" or 0. So if any one of username, session ID or company ID is
	 * absent, nothing is changed.
	 */
	private void StartBGServices()
	{
		// a previous session exists: mark it signed out and clear its alarms
		if(!getPref().getString("com.weldevan.tech.app.username", "").equals("")
			&& !getPref().getString("com.weldevan.tech.app.sessionid", "").equals("")
			&& getPref().getInt("com.weldevan.tech.app.last_used_company_id", 0) != 0)
		{
			getPref().edit().putBoolean("com.weldevan.tech.app.last_is_signout", true).commit();
			getCommonFunction().RemoveAllAlarm(this);
		}
	}
	
    /**
     * onClick passes an empty session ID, so a fresh login always starts without one.
     */
    private Bundle GetRetryBundle(String aUserName, String aPassword, String aSessionID) {
    	Bundle l_Bundle = new Bundle();
		l_Bundle.putString(CommonLoginFunctions.BD_UserName, aUserName);
		l_Bundle.putString(CommonLoginFunctions.BD_Password, aPassword);
		l_Bundle.putString(CommonLoginFunctions.BD_SessionID, aSessionID);
		
		return l_Bundle;
	}
    
    private void RunServices(Parcelable aToken)
    {
    	// A null token does nothing, so a retry with no token is ignored.
    	if (aToken != null)
    	{
    		if (ConnectionDetector.IsConnectingToInternet(this))
    		{
    			 CommonLoginFunctions l_CommonLoginActivity = new CommonLoginFunctions(LoginActivity.this, (Bundle)aToken);
    			 l_CommonLoginActivity.Login();
    		}
    		else
    		{
    			// if there is no network connection, show an error.
   	        	 UndoBarController.show(this, getString(R.string.am_UndoNoConnectionMsg), this, UndoBarController.RETRYSTYLE, aToken);
    		}
    	}
    }
    
    /**
     * Both validators always run instead of stopping at the first failure, so each field is
     * checked on every submit.
     */
    private Boolean IsValid()
    {
    	Boolean l_isValid = true;
    	
    	if (!Validation.isEmailAddress(txtUserID, true, getString(R.string.am_RequiredField))) {
            l_isValid = false;
        }
    	
    	if(!Validation.hasText(txtPassword, getString(R.string.am_RequiredField))) {
    		l_isValid = false;
		} 
    	
    	return l_isValid;
    }
    
    /**
     * The token is expected to be the credential Bundle built by GetRetryBundle, since RunServices
     * casts it back to Bundle.
     */
    @Override
	public void onUndo(Parcelable token) {
    	RunServices(token);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.btnLogin:
        	if (IsValid())
        	{
        		RunServices(GetRetryBundle(txtUserID.getText().toString(), txtPassword.getText().toString(), ""));
        	}
            break;
        }
	}
}
