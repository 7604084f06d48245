/*
 * Runs as a started Android service that, when online, checks with a server whether the stored
 * session was ended remotely and then either ends it locally or fetches the user's monitorable
 * settings. Those settings decide whether the location tracking service runs and whether a Monitor
 * or Private tracking activity is saved and then announced through the bound messaging service.
 * The work chains through three AsyncTasks: remote-logout check, then validation, then
 * save-and-send. Each task's result is handled on the main thread in onPostExecute. Shared state
 * lives in the app's private SharedPreferences and the GlobalApp clocking and helper singletons.
 */
package com.weldevan.mobile.app.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.info.MonitorableInfo;
import com.weldevan.mobile.app.info.TrackingActivityInfo;
import com.weldevan.mobile.app.utils.CommonFunction;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.NotificationCommon;

import java.util.Date;

public class CheckMonitorSettingServices extends Service {
	public final String TAG = "com.weldevan.tech.app.service.CheckMonitorSettingServices";
	private Context mContext;
	private SharedPreferences mPref;
	private SharedPreferences.Editor mPrefEditor;
	private NotificationCommon mNotificationCommon;
	private TrackingActivityInfo mTrackingActivityInfo;
	protected boolean mWSMessagingIsBound = false;
	private boolean mWSMessagingBindRequested = false;
	protected WSMessagingServices mWSMessagService;
	private CommonFunction mCommonFunction;
	private EnumGlobal.MonitorParams mMonitorParams;

	/**
	 * Used when Android creates the service; the service itself serves as the context for binding
	 * and preferences.
	 */
	public CheckMonitorSettingServices() {
		super();
		mContext = this;
	}

	/**
	 * A fresh instance always has mWSMessagingIsBound false, so this constructor always requests
	 * the messaging bind at once.
	 */
	public CheckMonitorSettingServices(Context aContext) {
		super();
		mContext = aContext;

		if (!mWSMessagingIsBound) {
			BindMessageService();
		}
	}

	/**
	 * The binder arrives asynchronously after bindService, so mWSMessagService is usable only once
	 * mWSMessagingIsBound is true, which onPostExecute checks before sending.
	 */
	private ServiceConnection mWSMessagingConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			WSMessagingServices.WSMsgLocalBinder binder = (WSMessagingServices.WSMsgLocalBinder) service;
			mWSMessagService = binder.getService();

			mWSMessagingIsBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mWSMessagingIsBound = false;
		}
	};

	private void BindMessageService() {
		Intent l_wsMessageIntent = new Intent(mContext,
				WSMessagingServices.class);
		// Set before binding so UnBindMessagingService still unbinds when the connection has not
		// yet been delivered; unbindService on a connection that was never bound throws
		// IllegalArgumentException.
		mWSMessagingBindRequested = true;
		mContext.bindService(l_wsMessageIntent, mWSMessagingConnection,
				Service.BIND_AUTO_CREATE);
	}

	/**
	 * Reached from onDestroy and from the Offline and EndSessionOffline results; the flag makes
	 * any repeat call a no-op.
	 */
	private void UnBindMessagingService() {
		if (mWSMessagingBindRequested) {
			mContext.unbindService(mWSMessagingConnection);
			mWSMessagingBindRequested = false;
			mWSMessagingIsBound = false;
		}
	}

	/**
	 * Lazily opens the private preferences file named after the package; every preference key in
	 * this service is read from it.
	 */
	private SharedPreferences getPref() {
		if (mPref == null) {
			mPref = mContext.getSharedPreferences(mContext
					.getApplicationContext().getPackageName(),
					Context.MODE_PRIVATE);
		}

		return mPref;
	}

	/**
	 * The single cached editor is reused, and each put is followed by its own commit.
	 */
	private SharedPreferences.Editor getPrefEditor() { // use when edit
		if (mPrefEditor == null) {
			mPrefEditor = getPref().edit();
		}

		return mPrefEditor;
	}

	/**
	 * @return the mNotificationCommon
	 */
	public NotificationCommon getNotificationCommon() {
		if (mNotificationCommon == null) {
			mNotificationCommon = new NotificationCommon(mContext);
		}
		return mNotificationCommon;
	}

	private TrackingActivityInfo getTrackingActivityInfo() {
		if (mTrackingActivityInfo == null) {
			mTrackingActivityInfo = new TrackingActivityInfo();
		}
		return mTrackingActivityInfo;
	}

	private CommonFunction getCommonFunction() {
		if (mCommonFunction == null) {
			mCommonFunction = new CommonFunction();
		}
		return mCommonFunction;
	}

	public EnumGlobal.MonitorParams getMonitorParams() {
		return mMonitorParams;
	}

	public void setMonitorParams(EnumGlobal.MonitorParams mMonitorParams) {
		this.mMonitorParams = mMonitorParams;
	}

	private void ClearLastUpdatedLocation() {
		Log.i(TAG, "Clear last location");
		// Stores an empty string rather than removing the key.
		getPrefEditor().putString("com.weldevan.tech.app.last_location", "")
				.commit();
	}

	// stop track services and message offline when service is running
	private void ServiceEndSessionOffline() {
		// Like ServicePrivate and ServiceMonitor, this does nothing when offline and is not
		// retried later.
		if (ConnectionDetector.IsConnectingToInternet(mContext)) {
			AsyncSaveTrackingActivityAndSendMessage l_TrackingStopSessionAndSendMessage = new AsyncSaveTrackingActivityAndSendMessage();
			l_TrackingStopSessionAndSendMessage
					.execute(EnumGlobal.TrackingActivityTypeID.EndSessionOffline);
		}
	}

	private void ServicePrivate() {
		if (ConnectionDetector.IsConnectingToInternet(mContext)) {
			AsyncSaveTrackingActivityAndSendMessage l_TrackingPrivateAndSendMessage = new AsyncSaveTrackingActivityAndSendMessage();
			l_TrackingPrivateAndSendMessage
					.execute(EnumGlobal.TrackingActivityTypeID.Private);
		}
	}

	private void StartTrackingService() {
		// Any running instance is stopped first, so the start request goes to a new instance
		// rather than to the one already running.
		mContext.stopService(new Intent(mContext, GeoGoogleServices.class));
		Intent l_googleService = new Intent(mContext, GeoGoogleServices.class);
		mContext.startService(l_googleService);
	}

	private void StopTrackingService() {
		mContext.stopService(new Intent(mContext, GeoGoogleServices.class));
	}
	
	private void ServiceMonitor() {
		if (ConnectionDetector.IsConnectingToInternet(mContext)) {
			// Params reset to NA before the Monitor activity is saved.
			setMonitorParams(EnumGlobal.MonitorParams.NA);
			AsyncSaveTrackingActivityAndSendMessage l_TrackingMonitorAndSendMessage = new AsyncSaveTrackingActivityAndSendMessage();
			l_TrackingMonitorAndSendMessage
					.execute(EnumGlobal.TrackingActivityTypeID.Monitor);
		}
	}

	/**
	 * Params are stored even when offline; when online, the remote-logout check runs first and
	 * starts validation only if the session is still valid.
	 */
	private void PrepareService(EnumGlobal.MonitorParams aParams) {
		setMonitorParams(aParams);
		if (ConnectionDetector.IsConnectingToInternet(mContext)) {
			// check is user logout remote
			AsyncIsUserLogoutRemotely l_async = new AsyncIsUserLogoutRemotely();
			l_async.execute(aParams);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		// Binding is requested early so the messaging connection has time to arrive before a save
		// completes.
		BindMessageService();

		if (ConnectionDetector.IsConnectingToInternet(mContext)) {
			PrepareService(EnumGlobal.MonitorParams.NA);
		}

		// START_STICKY asks the system to recreate the service after it is killed, calling this
		// again with a null intent.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Location and preference data are cleared only when the last-signout flag is set;
		// otherwise stored login data survives the stop.
		boolean bSignout = getPref().getBoolean(
				"com.weldevan.tech.app.last_is_signout", false);
		if (bSignout) {
			ClearLastUpdatedLocation();
			getCommonFunction().ClearPrefDataWhenStopService(mContext, true,
					false);
		}

		// Unbinding happens before super.onDestroy so the connection is not left registered
		// against a destroyed context.
		UnBindMessagingService();
		super.onDestroy();
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		int l_LastLoginCoyID = getPref().getInt(
				"com.weldevan.tech.app.last_used_company_id", 0);
		int l_LastLoginEmpID = getPref().getInt(
				"com.weldevan.tech.app.last_used_employee_id", 0);

		// Zero is the default for a missing key, so the check reruns only when both a company and
		// an employee ID are stored.
		if (l_LastLoginCoyID != 0 && l_LastLoginEmpID != 0) {
			PrepareService(EnumGlobal.MonitorParams.NA);
		}

		getNotificationCommon().RemoveAllNotification();
		// When the task is removed mid-clocking, a stop-working notification carrying the WO
		// number is posted.
		if (GlobalApp.clocking.getIsInProgress()) {

			getNotificationCommon()
					.CreateCommonNotification(
							NotificationCommon.NotificationID.Not_Using_Again,
							true,
							getResources().getText(R.string.tx_StopWorking)
									.toString(),
							getResources().getText(R.string.tx_ClockingWO)
									+ " "
									+ GlobalApp.clocking.getClockingWONO());
			// Clocking state is reset so a later validation result no longer treats tracking as
			// paused by an active clock or stopwatch.
			GlobalApp.clocking.setStopWatchLastTime(0L);
			GlobalApp.clocking.setClockingWOID(0);
			GlobalApp.clocking.setClockingWONO("");
			GlobalApp.clocking.setIsInProgress(false);
			GlobalApp.clocking.setIsUseWorkSafe(false);
		}

		super.onTaskRemoved(rootIntent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns the in-process binder; clients get this instance through
		// GeoLocalBinder.getService.
		return mBinder;
	}

	/**
	 * Class used for the client Binder. Because we know this service always
	 * runs in the same process as its clients, we don't need to deal with IPC.
	 */
	public class GeoLocalBinder extends Binder {
		public CheckMonitorSettingServices getService() {
			// Return this instance of LocalService so clients can call public
			// methods
			return CheckMonitorSettingServices.this;
		}
	}

	// This is the object that receives interactions from clients.
	private final IBinder mBinder = new GeoLocalBinder();

	/**
	 * Overwrites the one cached TrackingActivityInfo, using 0 and "" defaults when no login is
	 * stored, so each save uses the values of the latest call.
	 */
	private void BindObjectTrackingActivity(
			EnumGlobal.TrackingActivityTypeID aTrackingActivityTypeID) {
		int l_LastLoginCoyID = getPref().getInt(
				"com.weldevan.tech.app.last_used_company_id", 0);
		int l_LastLoginEmpID = getPref().getInt(
				"com.weldevan.tech.app.last_used_employee_id", 0);
		String l_LastLoginUserName = getPref().getString(
				"com.weldevan.tech.app.last_used_user_name", "");

		getTrackingActivityInfo().setAptiCoy_ID(l_LastLoginCoyID);
		getTrackingActivityInfo().setCreated_By(l_LastLoginUserName);
		getTrackingActivityInfo().setEmployee_ID(l_LastLoginEmpID);
		getTrackingActivityInfo().setTrackingAct_DateTime(new Date());
		getTrackingActivityInfo().setTrackingAct_Type_ID(
				aTrackingActivityTypeID.toInt());
		getTrackingActivityInfo().setRemarks(GlobalApp.clocking.getNote());
		getTrackingActivityInfo().setWO_ID(GlobalApp.clocking.getClockingWOID());
	}

	// async tasks
	private class AsyncSaveTrackingActivityAndSendMessage extends
			AsyncTask<EnumGlobal.TrackingActivityTypeID, Void, Integer> {
		/**
		 * Kept so onPostExecute can branch on the same type that doInBackground saved.
		 */
		EnumGlobal.TrackingActivityTypeID l_TrackingActivityTypeID;

		@Override
		protected Integer doInBackground(
				EnumGlobal.TrackingActivityTypeID... params) {
			// Runs on the background thread, reading preferences and the clocking singleton there.
			l_TrackingActivityTypeID = params[0];

			BindObjectTrackingActivity(l_TrackingActivityTypeID);

			// Stays null when the task is cancelled or the save throws, which suppresses the
			// message but not the type-specific steps below.
			Integer l_TrackingActivityID = null;

			if (!isCancelled()) {
				try {
					OperationServices l_Service = new OperationServices();
					l_TrackingActivityID = l_Service
							.SaveTrackingActivity(getTrackingActivityInfo());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return l_TrackingActivityID;
		}

		@Override
		protected void onPostExecute(Integer aTrackingActivityID) {
			super.onPostExecute(aTrackingActivityID);

			// The message is sent only for a positive saved ID while bound; otherwise it is
			// dropped without retry.
			if (aTrackingActivityID != null && aTrackingActivityID > 0
					&& mWSMessagingIsBound) {
				// send message to server
				mWSMessagService.SendMessage(l_TrackingActivityTypeID.toInt(),
						aTrackingActivityID);
			}

			// These steps run whether or not the save succeeded: Private stops tracking, Offline
			// clears all data and unbinds, and TemporaryOffline clears data but keeps the
			// signed-in user.
			if (l_TrackingActivityTypeID == EnumGlobal.TrackingActivityTypeID.Private) {
				// stop tracking
				mContext.stopService(new Intent(mContext,
						GeoGoogleServices.class));

			} else if (l_TrackingActivityTypeID == EnumGlobal.TrackingActivityTypeID.Offline) {
				// clear last location and pref, then unbind messaging
				ClearLastUpdatedLocation();
				getCommonFunction().ClearPrefDataWhenStopService(mContext,
						true, false);
				UnBindMessagingService();

			} else if (l_TrackingActivityTypeID == EnumGlobal.TrackingActivityTypeID.TemporaryOffline)

			{
				// clear pref and keep current sign in user
				getCommonFunction().ClearPrefDataWhenStopService(mContext,
						false, false);

			}

			// A remotely ended session prompts re-login, clears preference data with both flags
			// true, unbinds and removes every alarm.
			if (l_TrackingActivityTypeID == EnumGlobal.TrackingActivityTypeID.EndSessionOffline) {
				getNotificationCommon()
						.CreateCommonNotification(
								NotificationCommon.NotificationID.Not_Using_Again,
								true,
								mContext.getString(R.string.tx_ReLogin),
								mContext.getString(R.string.tx_EndSessionFromOther));

				getCommonFunction().ClearPrefDataWhenStopService(mContext,
						true, true);
				UnBindMessagingService();

				CommonFunction l_comFunction = new CommonFunction();
				l_comFunction.RemoveAllAlarm(mContext);
			}
		}
	}

	/**
	 * Yields true when the session was ended remotely, false when it is still valid, and null when
	 * the call threw.
	 */
	private class AsyncIsUserLogoutRemotely extends
			AsyncTask<EnumGlobal.MonitorParams, Integer, Boolean> {

		EnumGlobal.MonitorParams aParams;

		@Override
		protected Boolean doInBackground(EnumGlobal.MonitorParams... params) {
			aParams = params[0];

			// Missing credentials default to empty strings and are still sent to the server.
			String l_aptiUserName = getPref().getString(
					"com.weldevan.tech.app.username", "");
			String l_sessionID = getPref().getString(
					"com.weldevan.tech.app.sessionid", "");

			CommonServices l_cs = new CommonServices();
			try {
				return l_cs.IsUserLogoutRemotely(l_aptiUserName, l_sessionID);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Boolean aResult) {
			super.onPostExecute(aResult);

			// A null result ends the chain, leaving tracking and stored data unchanged.
			if (aResult != null) {
				if (aResult) {
					ServiceEndSessionOffline();
				} else {
					// validate
					AsyncRunMonitorableServerByValidate l_async = new AsyncRunMonitorableServerByValidate();
					l_async.execute(aParams);
				}
			}
		}
	}

	private class AsyncRunMonitorableServerByValidate extends
			AsyncTask<EnumGlobal.MonitorParams, Void, MonitorableInfo> {

		/**
		 * These initializers run when the task is constructed on the main thread, so the IDs come
		 * from preferences at that moment, defaulting to 0.
		 */
		int l_EmpID = getPref().getInt(
				"com.weldevan.tech.app.last_used_employee_id", 0);
		int l_CoyID = getPref().getInt(
				"com.weldevan.tech.app.last_used_company_id", 0);


		@Override
		protected MonitorableInfo doInBackground(
				EnumGlobal.MonitorParams... params) {

			MonitorableInfo info = null;
			OperationServices l_operationService = new OperationServices();
			try {
				// Validity is asked for the current date; any exception leaves info null.
				info = l_operationService.GetValidMonitorableInfo(l_CoyID,
						l_EmpID, new Date());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return info;
		}

		@Override
		protected void onPostExecute(MonitorableInfo aInfo) {
			super.onPostExecute(aInfo);

			// A null result leaves the singleton, preferences and tracking untouched.
			if (aInfo != null) {
				// save to singleton
				GlobalApp.helper.setGoMonitorLic(aInfo.getGoMonitorLic());
				GlobalApp.helper.setGoSafeLic(aInfo.getGoSafeLic());
				GlobalApp.helper.setIsTrackable(aInfo.getIsTrackable());
				getPrefEditor().putBoolean(
						"com.weldevan.tech.app.is_trackable",
						aInfo.getIsTrackable()).commit();
				getPrefEditor().putBoolean(
						"com.weldevan.tech.app.is_trackable_hours",
						aInfo.getIsTrackableHours()).commit();

				// An activity type of 0 from the server clears the stored last location.
				if (aInfo.getActivityTypeID() == 0) {
					ClearLastUpdatedLocation();
				}

				// Constructed here only to ask whether a GPS or network provider is available.
				GeoGoogleServices l_geoGoogleServices = new GeoGoogleServices(
						mContext);
				// Checked in order: licensed and trackable with no provider sets up the
				// no-location popup alarm; an active clock, panic or nonzero stopwatch leaves
				// tracking alone; otherwise trackable hours decide between Monitor and Private.
				if (aInfo.getGoMonitorLic()
						&& aInfo.getIsTrackable()
						&& !l_geoGoogleServices
								.IsGPSOrNetworkProviderSupported()

				) {
					// check alarm
					int l_lastNoLocationTime = getPref().getInt(
							"com.weldevan.tech.app.time_showing_no_location", 0);
					// Zero means no no-location time is stored yet, so the popup alarm is set up
					// only then.
					if (l_lastNoLocationTime == 0) {
						getCommonFunction().SetupNoLocationPopupAlarm(mContext);

					}
				} else if (GlobalApp.clocking.getIsInProgress()
						|| GlobalApp.clocking.getIsUsePanic()
						|| GlobalApp.clocking.getStopWatchLastTime() != 0L) {
					// NOT Tracking
				} else {
					if (aInfo.getGoMonitorLic() && aInfo.getIsTrackable()
							&& aInfo.getIsTrackableHours()) {

						StartTrackingService();

						// within trackable hours: record monitor activity if not already monitoring
						if (aInfo.getActivityTypeID() != EnumGlobal.TrackingActivityTypeID.Monitor
								.toInt() && !GlobalApp.clocking.getIsInProgress() && !GlobalApp.clocking.getIsUsePanic()) {
							ServiceMonitor();
						}

					} else if (aInfo.getGoMonitorLic() && aInfo.getIsTrackable()
							&& !aInfo.getIsTrackableHours()) {
						// Example: license and trackable true, hours false, last activity Monitor,
						// so tracking stops and a Private activity is saved and sent.
						StopTrackingService();
						if (aInfo.getActivityTypeID() != EnumGlobal.TrackingActivityTypeID.Private
								.toInt() && !GlobalApp.clocking.getIsInProgress() && !GlobalApp.clocking.getIsUsePanic()) {
							ServicePrivate();
						}

					}
				}
			}
		}
	}

}
