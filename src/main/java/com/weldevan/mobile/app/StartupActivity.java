/*
 * Shows a startup screen with the app version, waits two seconds, then checks the server's admin
 * settings before sending the user on. The timer's onFinish calls RunServices with a Bundle whose
 * "BD_Checking" flag is true, and RunServices then starts AsyncGetGeneralSettingInfoList. Its
 * onPostExecute stores each known setting in shared preferences and compares the installed version
 * with the VERSION_NO setting. It then opens LoginActivity, logs in again through RunServices with
 * the flag set to false, or asks the user to update. Whenever there is no connection or the fetch
 * fails, a retry undo bar appears, and its token comes back through onUndo into RunServices.
 */
package com.weldevan.mobile.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.at.weldevan.app.undobar.UndoBarController;
import com.weldevan.mobile.app.dialog.AlertDialogFragment;
import com.weldevan.mobile.app.info.GeneralSettingInfo;
import com.weldevan.mobile.app.info.UserImgInfo;
import com.weldevan.mobile.app.service.CommonServices;
import com.weldevan.mobile.app.service.ConnectionDetector;
import com.weldevan.mobile.app.utils.CommonFunction;
import com.weldevan.mobile.app.utils.CommonLoginFunctions;
import com.weldevan.mobile.app.utils.EnumGlobal;

import java.util.List;

public class StartupActivity extends Activity implements
		UndoBarController.UndoListener {
	private ProgressBar prgLoading;
	private CommonFunction mCommonFunction;
	private Context mContext;
	public UserImgInfo mMUserImgInfo;
	private SharedPreferences mPreferences;
	private SharedPreferences.Editor mPrefEditor;

	/**
	 * Opens the preferences file named after the package, in private mode, once and caches it, so
	 * reads and the shared editor below use the same file.
	 */
	private SharedPreferences getPref() {
		if (mPreferences == null) {
			mPreferences = getSharedPreferences(getPackageName(),
					Context.MODE_PRIVATE);
		}
		return mPreferences;
	}

	/**
	 * One editor is reused for every write. Each putInt in onPostExecute commits straight away, so
	 * each stored setting is written on its own.
	 */
	private SharedPreferences.Editor getPrefEditor() {
		if (mPrefEditor == null) {
			mPrefEditor = getPref().edit();
		}
		return mPrefEditor;
	}

	public CommonFunction getCommonFunction() {
		if (mCommonFunction == null) {
			mCommonFunction = new CommonFunction();
		}
		return mCommonFunction;
	}

	/**
	 * Fetches the general settings off the UI thread. onPostExecute then runs on the UI thread and
	 * decides where the app goes next.
	 */
	private class AsyncGetGeneralSettingInfoList extends
			AsyncTask<Void, Void, List<GeneralSettingInfo>> {

		@Override
		protected List<GeneralSettingInfo> doInBackground(Void... params) {
			CommonServices l_CS = new CommonServices();
			List<GeneralSettingInfo> result = null;
			// On any exception the result stays null, and onPostExecute then offers a retry of
			// the fetch.
			try {
				result = l_CS.GetGeneralSettingInfoList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<GeneralSettingInfo> result) {
			super.onPostExecute(result);

			// A null result means the fetch threw, so only the else branch at the end handles that
			// failure.
			if (result != null) {
				// Each setting ID known here maps to one preference key, and the value is stored
				// unchanged with no unit conversion. IDs that match none of the branches are
				// ignored.
				for (GeneralSettingInfo l_info : result) {
					if (l_info.getID() == EnumGlobal.AdminGeneralSetting.GoMonitor_checking_setting_in_seconds
							.toInt()) {
						getPrefEditor()
								.putInt(
										"com.weldevan.tech.app.admin_gomonitor_checking_interval_milliseconds",
										l_info.getValue()).commit();
					} else if (l_info.getID() == EnumGlobal.AdminGeneralSetting.location_request_meter
							.toInt()) {
						getPrefEditor()
								.putInt(
										"com.weldevan.tech.app.admin_gomonitor_location_request_meter",
										l_info.getValue()).commit();
					} else if (l_info.getID() == EnumGlobal.AdminGeneralSetting.location_request_interval_in_seconds
							.toInt()) {
						getPrefEditor()
								.putInt(
										"com.weldevan.tech.app.admin_gomonitor_gps_request_milliseconds",
										l_info.getValue()).commit();
					} else if (l_info.getID() == EnumGlobal.AdminGeneralSetting.Allow_update_meter_distance
							.toInt()) {
						getPrefEditor()
								.putInt(
										"com.weldevan.tech.app.admin_gomonitor_gps_meter",
										l_info.getValue()).commit();
					}
					// GoSafe
					else if (l_info.getID() == EnumGlobal.AdminGeneralSetting.GoSafe_alert_duration_in_milliseconds
							.toInt()) {
						getPrefEditor().putInt(
								"com.weldevan.tech.app.admin_gosafe_alert_milliseconds",
								l_info.getValue()).commit();
					} else if (l_info.getID() == EnumGlobal.AdminGeneralSetting.GoSafe_vibrate_duration_in_milliseconds
							.toInt()) {
						getPrefEditor().putInt(
								"com.weldevan.tech.app.admin_gosafe_vibrate_duration_milliseconds",
								l_info.getValue()).commit();
					} else if (l_info.getID() == EnumGlobal.AdminGeneralSetting.GoSafe_photo_max_count
							.toInt()) {
						getPrefEditor().putInt(
								"com.weldevan.tech.app.admin_gosafe_photo_max_count",
								l_info.getValue()).commit();
					} else if (l_info.getID() == EnumGlobal.AdminGeneralSetting.VERSION_NO
							.toInt()) {
						getPrefEditor().putInt(
								"com.weldevan.tech.app.versionno",
								l_info.getValue()).commit();
					} else if (l_info.getID() == EnumGlobal.AdminGeneralSetting.Show_No_Location_Dialog
							.toInt()) {
						getPrefEditor().putInt(
								"com.weldevan.tech.app.showing_no_location",
								l_info.getValue()).commit();
					}
				}

				// The app passes unless its own version is lower than the VERSION_NO setting. For
				// example, app 12 against setting 13 shows the update dialog, while 13 against 13
				// continues.
				boolean l_isValid = true;
				int l_dbVersionNo = getCommonFunction().GetGeneralSetting(
						mContext,
						EnumGlobal.AdminGeneralSetting.VERSION_NO);

				int l_appVersionNo = getCommonFunction().GetCurrentVersion(
						mContext);

				if (l_appVersionNo < l_dbVersionNo) {
					l_isValid = false;
				}

				if (l_isValid) {
					String l_UserName = getPref().getString(
							"com.weldevan.tech.app.username", "");

					String l_Password = getPref().getString(
							"com.weldevan.tech.app.password", "");

					String l_SessionID = getPref().getString(
							"com.weldevan.tech.app.sessionid", "");

					// A missing key reads as "", so a user with no stored username, password or
					// session goes to login. The activity finishes first so that back does not
					// return to the startup screen.
					if (l_UserName.equals("") || l_Password.equals("")
							|| l_SessionID.equals("")) {
						finish();
						Intent l_IntentLogin = new Intent(mContext,
								LoginActivity.class);
						l_IntentLogin
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(l_IntentLogin);
					} else {

						// All three credentials are present, so the bundle has BD_Checking false.
						// That sends RunServices to log in instead of fetching the settings again.
						Bundle l_Bundle = GetRetryBundle(l_UserName, l_Password,
								l_SessionID);
						RunServices(l_Bundle);
					}
				} else {
					// The only way out of the update dialog is its OK button, which closes the
					// activity, so an outdated app goes no further.
					prgLoading.setVisibility(View.INVISIBLE);
					AlertDialogFragment alert = new AlertDialogFragment();
					alert.MessageType_2 = EnumGlobal.MessageType.Warning;
					alert.SetMessage("Please update WeldeVan new version on Play Store!!");
					alert.PositiveOk_Listener = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					};
					alert.show(getFragmentManager(), "");
				}
			} else {
				// The fetch failed. The retry token carries BD_Checking true, so a tap on retry
				// reaches onUndo and runs the settings fetch again.
				prgLoading.setVisibility(View.INVISIBLE);
				Bundle l_Bundle = new Bundle();
				l_Bundle.putBoolean("BD_Checking", true);
				UndoBarController.show(StartupActivity.this,
						getString(R.string.am_UndoNoConnectionMsg),
						StartupActivity.this, UndoBarController.RETRYSTYLE,
						l_Bundle);
			}
		}

	}

	/**
	 * Fires once after 2000 ms and ignores its ticks. onFinish starts the first settings check,
	 * onCreate starts the timer, and onDestroy cancels it so it does not fire after the activity
	 * is gone.
	 */
	CountDownTimer mCountDownTimer = new CountDownTimer(2000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			Bundle l_Bundle = new Bundle();
			l_Bundle.putBoolean("BD_Checking", true);
			RunServices(l_Bundle);
		}
	};

	public static final String EXTRA_IMAGEPATH = "com.weldevan.tech.app.imagepath";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getActionBar().hide();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);

		mMUserImgInfo = new UserImgInfo();
		mContext = this;

		prgLoading = (ProgressBar) findViewById(R.id.prgLoading);

		// If the package lookup fails, the version label keeps its layout text.
		TextView txtVersion = (TextView) findViewById(R.id.txtVersion);
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			txtVersion.setText(getString(R.string.lb_Version) + " "
					+ pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (mCountDownTimer != null) {
			mCountDownTimer.start();
		}
	}

	/**
	 * Builds the token for a login attempt. It carries the stored credentials under
	 * CommonLoginFunctions' keys, and BD_Checking false selects the login path in RunServices.
	 */
	private Bundle GetRetryBundle(String aUserName, String aPassword,
			String aSessionID) {

		Bundle l_Bundle = new Bundle();

		l_Bundle.putString(CommonLoginFunctions.BD_UserName, aUserName);
		l_Bundle.putString(CommonLoginFunctions.BD_Password, aPassword);
		l_Bundle.putString(CommonLoginFunctions.BD_SessionID, aSessionID);

		l_Bundle.putBoolean("BD_Checking", false);

		return l_Bundle;
	}

	/**
	 * Routes on the token, which must be a Bundle. With a connection, BD_Checking chooses between
	 * the settings fetch and the login. Without one, "GetEmployee" is set to false and the same
	 * token goes to the retry bar, so a retry repeats the step that could not run.
	 */
	private void RunServices(Parcelable aToken) {

		if (aToken != null) {
			if (ConnectionDetector.IsConnectingToInternet(this)) {
				if (((Bundle) aToken)
						.getBoolean("BD_Checking")) {
					new AsyncGetGeneralSettingInfoList().execute();
				} else {
					prgLoading.setVisibility(View.VISIBLE);
					final CommonLoginFunctions l_commonLoginActivity = new CommonLoginFunctions(
							(Activity) mContext, (Bundle) aToken);
					l_commonLoginActivity.Login();
				}
			} else {
				prgLoading.setVisibility(View.INVISIBLE);
				((Bundle) aToken).putBoolean("GetEmployee", false);
				UndoBarController
						.show(this,
								getString(R.string.am_UndoNoConnectionMsg),
								this, UndoBarController.RETRYSTYLE,
								(Parcelable) aToken);
			}
		}
	}

	/**
	 * The retry button on the undo bar hands back the token given to show, which resumes the
	 * interrupted step.
	 */
	@Override
	public void onUndo(Parcelable aToken) {
		if (aToken != null) {
			RunServices(aToken);
		}
	}

	@Override
	protected void onDestroy() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		super.onDestroy();
	}
}
