/*
 * Keeps an Android service holding a WebSocket to a messaging server for the company and employee
 * stored in shared preferences, and records tracking activities through it. onStartCommand
 * connects if needed, sends a keepalive and, when the intent carries an activity type, builds a
 * TrackingActivityInfo for AsyncGetLastActivityStatus. That task saves only when the server's last
 * type differs, and AsyncSaveTrackingActivity then announces the saved type over the socket. A
 * preference flag shared by the lifecycle methods and onClose decides whether a closed socket is
 * reconnected after 5 seconds. Failed checks or saves retry on the same handler.
 */
package com.weldevan.mobile.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.weldevan.mobile.app.info.TrackingActivityInfo;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.NotificationCommon;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketException;

import java.util.Date;

public class WSMessagingServices extends Service{
	/**
	 * Intent extra key for the activity type; onStartCommand records an activity only when this
	 * value is greater than 0.
	 */
	public static final String ACTIVITY_TYPE = "com.weldevan.tech.app.service." + 
												WSMessagingServices.class.getSimpleName() + 
												".activity_type";	
	
	private final String TAG = "com.weldevan.tech.app.service." + WSMessagingServices.class.getSimpleName();
	/**
	 * One connection object for the service's life; ConfigureConnection calls connect on it again
	 * after it closes.
	 */
	private WebSocket mConnection = new WebSocketConnection();
	private final IBinder mBinder = new WSMsgLocalBinder();
	/**
	 * Context for notifications and for starting GeoGoogleServices; the no-argument constructor
	 * sets it to the service itself.
	 */
	private Context mContext;
	private SharedPreferences mPref = null;
	private NotificationCommon mNotification = null;
	
	/**
	 * Opens the package-named preferences (mode 0) on first use; IDs, user name, tracking switches
	 * and the close flag all live there.
	 */
	private SharedPreferences getPref(){
		if (mPref == null){
			mPref = this.getSharedPreferences(this.getPackageName(), 0);
		}
		return mPref;
	}
	
	public NotificationCommon getNotification(){
		if (mNotification == null){
			mNotification = new NotificationCommon(mContext);
		}
		return mNotification;
	}
	
	/**
	 * Copies type and employee into fields during doInBackground so that onPostExecute, on the
	 * main thread, can use them after the save.
	 */
	private class AsyncSaveTrackingActivity extends AsyncTask<TrackingActivityInfo, Void, Integer>{
		int l_TrackingActivityTypeID;
		int l_employeeID;
		TrackingActivityInfo l_info;
		@Override
		protected Integer doInBackground(TrackingActivityInfo... params) {
			Integer l_ID;
			try{
				l_info = params[0];
				l_TrackingActivityTypeID = params[0].getTrackingAct_Type_ID();
				l_employeeID = params[0].getEmployee_ID();
				OperationServices l_Service = new OperationServices();				
				l_ID = l_Service.SaveTrackingActivity(params[0]);				
			}catch (Exception e){
				l_ID =null;
				e.printStackTrace();
			}
			return l_ID;
		}

		@Override
		protected void onPostExecute(Integer aTrackingActivityID) {
			super.onPostExecute(aTrackingActivityID);
			// A non-null, non-zero ID counts as saved: the socket gets "type#employee", plus the
			// no-location popup for LocationOffline. A zero ID does nothing; a null ID means the
			// save threw, so it is retried.
			if (aTrackingActivityID != null && aTrackingActivityID != 0){
				SendMessage(l_TrackingActivityTypeID, l_employeeID);				
				if (l_TrackingActivityTypeID == EnumGlobal.TrackingActivityTypeID.LocationOffline.toInt()){
					getNotification().ShowNoLocationPopoup(mContext);
				}
			}else if (aTrackingActivityID == null){
				RetryTrackingActivity(l_info);
			}
		}		
	}
	
	/**
	 * Asks the server for the employee's last activity type so that the same type is not saved
	 * twice in a row.
	 */
	private class AsyncGetLastActivityStatus extends AsyncTask<TrackingActivityInfo, Void, Integer>{
		TrackingActivityInfo l_info;
		@Override
		protected Integer doInBackground(TrackingActivityInfo... params) {
			Integer l_ID;
			l_info = params[0];
			OperationServices l_Service = new OperationServices();
			try{
				l_ID = l_Service.GetLastActivityStatus(params[0].getEmployee_ID());								
			}catch (Exception e){
				l_ID =null;
				e.printStackTrace();
			}
			return l_ID;
		}

		@Override
		protected void onPostExecute(Integer aLastActivityTypeID) {
			super.onPostExecute(aLastActivityTypeID);			
			if (aLastActivityTypeID != null){
				// Example: last type equals the new type, so nothing is saved; only a repeated
				// LocationOffline shows the popup again.
				if (aLastActivityTypeID != l_info.getTrackingAct_Type_ID()){
					if (l_info.getTrackingAct_Type_ID() == EnumGlobal.TrackingActivityTypeID.LocationOffline.toInt()){
						l_info.setRemarks("No Location Service");
					}
					new AsyncSaveTrackingActivity().execute(l_info);
				}else{
					if (l_info.getTrackingAct_Type_ID() == EnumGlobal.TrackingActivityTypeID.LocationOffline.toInt()){
						getNotification().ShowNoLocationPopoup(mContext);
					}
				}
			}else{
				RetryTrackingActivity(l_info);
			}
		}		
	}
	
	/**
	 * A status check or save that failed (network or server) is run again after the reconnect's
	 * wait, until it goes through or the service is destroyed.
	 */
	private void RetryTrackingActivity(final TrackingActivityInfo aInfo){
		// Retries restart at the status check, not the save, so a save that reached the server
		// before failing is not stored twice.
		mReconnectHandler.postDelayed(new Runnable() {
			public void run() {
				new AsyncGetLastActivityStatus().execute(aInfo);
			}
		}, 5000);
	}
	
	public WSMessagingServices(){
		super();
		mContext = this;
	}
	
	public WSMessagingServices(Context aActivity){
		super();
		mContext = aActivity;
	} 
	
	/** Runs the delayed reconnect after the socket closes, and RetryTrackingActivity; cleared when the service is destroyed. */
	private final Handler mReconnectHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Clears the close flag so that onClose reconnects again after an earlier onTaskRemoved or
		// onDestroy set it.
		SetIsCloseWebSocketConnection(false);
		// Missing IDs read as 0, so nothing connects or records until both are stored.
		if ((GetCompanyID() == 0) || (GetEmployeeID() == 0)){
				//employee not yet logged in
		}
		else{
			if (!mConnection.isConnected()){
				ConfigureConnection(GetCompanyID(), GetEmployeeID());
			}
			
			//keep the connection alive
			SendMessage("keepalive");
			
			if (intent != null &&
				intent.getExtras() != null && 
				intent.getExtras().getInt(ACTIVITY_TYPE)>0){
				//record the tracking activity
				String l_LastLoginUserName = getPref().getString("com.weldevan.tech.app.last_used_user_name", "");
				TrackingActivityInfo l_info = new TrackingActivityInfo();
				l_info.setAptiCoy_ID(GetCompanyID());
				l_info.setCreated_By(l_LastLoginUserName);
				l_info.setEmployee_ID(GetEmployeeID());
				l_info.setTrackingAct_DateTime(new Date());
				l_info.setTrackingAct_Type_ID(intent.getExtras().getInt(ACTIVITY_TYPE));				
				//checkin/checkout remarks and attached work order
				l_info.setRemarks(GlobalApp.clocking.getNote());
				l_info.setWO_ID(GlobalApp.clocking.getClockingWOID());
				new AsyncGetLastActivityStatus().execute(l_info);				
			}
		}		
		
		super.onStartCommand(intent, flags, startId);
		return START_STICKY;
	}
	
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		// The flag is set before closing so onClose does not schedule a reconnect.
		SetIsCloseWebSocketConnection(true);
		CloseConnection();
		super.onTaskRemoved(rootIntent);
	}
	
	@Override
	public void onDestroy() {
		// Drops pending reconnects and retries first, so none runs after the service is gone.
		mReconnectHandler.removeCallbacksAndMessages(null);
		SetIsCloseWebSocketConnection(true);
		CloseConnection();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {		
		return mBinder;
	}
	
	/**
	 * Sends "type#id", e.g. (5, 42) gives "5#42"; returns false and sends nothing when not
	 * connected.
	 */
	public Boolean SendMessage(int aWSStatusOrTrackingTypeID, int aMainID){
		Boolean l_Success = false;		
		if (mConnection.isConnected()){
			mConnection.sendTextMessage(String.valueOf(aWSStatusOrTrackingTypeID)
										+ "#"
										+ String.valueOf(aMainID));
			l_Success = true;			
			 Log.i(TAG, "Send Message successful:aWSStatusOrTrackingTypeID="+String.valueOf(aWSStatusOrTrackingTypeID)
					 +":aMainID="+String.valueOf(aMainID));
		}
		return l_Success;
	}
	
	/**
	 * Joins five fields with '#', e.g. (3, 42, 1.5, 103.8, aDT) gives "3#42#1.5#103.8#" followed
	 * by aDT.
	 */
	public Boolean SendMessage(int aWSStatusOrTrackingTypeID, int aMainID, double aLat, double aLng, String aDT){
		Boolean l_Success = false;		
		if (mConnection.isConnected()){
			mConnection.sendTextMessage(String.valueOf(aWSStatusOrTrackingTypeID)
					+ "#"
					+ String.valueOf(aMainID)
					+ "#"
					+ String.valueOf(aLat)
					+ "#"
					+ String.valueOf(aLng)
					+ "#"
					+ aDT);
			l_Success = true;			
			 Log.i(TAG, "Send Message successful:aWSStatusOrTrackingTypeID="+String.valueOf(aWSStatusOrTrackingTypeID)
					 +":aMainID="+String.valueOf(aMainID)
					 +":aLat="+String.valueOf(aLat)
					 +":aLng="+String.valueOf(aLng)
					 +":aDT="+aDT);
		}
		return l_Success;
	}
	
	public Boolean SendMessage(String aMessage, int aMainID){
		Boolean l_Success = false;		
		if (mConnection.isConnected()){
			mConnection.sendTextMessage(aMessage
										+ "#"
										+ String.valueOf(aMainID));
			l_Success = true;			
			 Log.i(TAG, "Send Message successful:aMessage="+aMessage
					 +":aMainID="+aMainID);
		}
		return l_Success;
	}
	
	/**
	 * A null message goes out as the text "null", since String.valueOf turns null into that.
	 */
	public Boolean SendMessage(String aMessage){
		Boolean l_Success = false;		
		if (mConnection.isConnected()){
			mConnection.sendTextMessage(String.valueOf(aMessage));			
			l_Success = true;			
			 Log.i(TAG, "Send Message successful:aMessage="+aMessage);
		}
		return l_Success;
	}
	
	private void CloseConnection(){
		// Disconnects only when the close flag is set, so both callers set it first.
		if (IsCloseWebSocketConnection() && mConnection.isConnected()){
			mConnection.disconnect();
		}
	}
	
	private void ConfigureConnection(final int aCoyID, final int aEmpID){
		if (!mConnection.isConnected()){
			try{			
				mConnection.connect(WSMessagingURL.GetWebSocketHandlerPath(aCoyID, aEmpID), 
										new WebSocketConnectionHandler(){
											@Override
											public void onOpen() {												
												// record the initial tracking activity when location is available and the last login employee is idle
												int l_LastLoginCoyID = getPref().getInt("com.weldevan.tech.app.last_used_company_id", 0);	
												int l_LastLoginEmpID = getPref().getInt("com.weldevan.tech.app.last_used_employee_id", 0);
												
												GeoGoogleServices l_geoGoogleServices = new GeoGoogleServices(mContext);												
												if ((l_geoGoogleServices.IsGPSOrNetworkProviderSupported()) ){
													if ((l_LastLoginCoyID != 0) && (l_LastLoginEmpID != 0)){
														// Records only when tracking is on, no clocking is
														// in progress, panic is not in use and the stopwatch
														// reads 0.
														if ((getPref().getBoolean("com.weldevan.tech.app.is_trackable", false)) && (!GlobalApp.clocking.getIsInProgress()) && (!GlobalApp.clocking.getIsUsePanic()) && (GlobalApp.clocking.getStopWatchLastTime() == 0)){	
															TrackingActivityInfo l_info =  new TrackingActivityInfo();
															String l_LastLoginUserName = getPref().getString("com.weldevan.tech.app.last_used_user_name", "");														
															l_info.setAptiCoy_ID(l_LastLoginCoyID);
															l_info.setCreated_By(l_LastLoginUserName);
															l_info.setEmployee_ID(l_LastLoginEmpID);
															l_info.setTrackingAct_DateTime(new Date());
															// Without tracked hours the activity is stored as
															// Private; otherwise as Monitor.
															if (!getPref().getBoolean("com.weldevan.tech.app.is_trackable_hours", false)){
																//hours not tracked: report as private
																l_info.setTrackingAct_Type_ID(EnumGlobal.TrackingActivityTypeID.Private.toInt());
															}else{
																l_info.setTrackingAct_Type_ID(EnumGlobal.TrackingActivityTypeID.Monitor.toInt());
															}
															l_info.setRemarks(GlobalApp.clocking.getNote());
															l_info.setWO_ID(GlobalApp.clocking.getClockingWOID());
															new AsyncGetLastActivityStatus().execute(l_info);
														}
													}												
												}
											}
											
											@Override
											public void onTextMessage(String payload) {
												//location request from the browser
												if (payload.equals("msg:" + String.valueOf(EnumGlobal.Message_From_Browser.GetLocation.toInt()))){
														//1st - check if got Location Service
														GeoGoogleServices l_geoGoogleServices = new GeoGoogleServices(mContext);
														if (!l_geoGoogleServices.IsGPSOrNetworkProviderSupported()){
															// Without a location provider, replies
															// "NoGPSOrNetworkEnabled#employee" instead of
															// starting the location service.
															SendMessage(EnumGlobal.TrackingActivityTypeID.NoGPSOrNetworkEnabled.toInt(), getPref().getInt("com.weldevan.tech.app.last_used_employee_id", 0));
														}else{
															Intent l_intent = new Intent(mContext, GeoGoogleServices.class);
															// Tells GeoGoogleServices which caller started it.
															l_intent.putExtra("com.weldevan.tech.app.service.WSMessagingServices.runby_id", EnumGlobal.LocLog_RunBy.GetLocation.toInt());
															mContext.startService(l_intent);
														}														
												}
												Log.i(TAG, "Message received " + payload);
											}

											@Override
											public void onClose(int code, String reason) {
												// Reconnects only while the flag is clear; run
												// checks it again because a stop may come during the
												// 5-second wait.
												if (!IsCloseWebSocketConnection()){
													// Waits before reconnecting, so a server that refuses the socket is not
													// retried in a tight loop.
													mReconnectHandler.postDelayed(new Runnable() {
														public void run() {
															if (!IsCloseWebSocketConnection())
																ConfigureConnection(aCoyID, aEmpID);
														}
													}, 5000);
												}
											}
										});
			}catch (WebSocketException e){
				// A failed connect is only printed; the next onStartCommand is the next attempt.
				e.printStackTrace();
			}
		}			
	}
	
	private int GetCompanyID(){
		return getPref().getInt("com.weldevan.tech.app.last_used_company_id", 0);
	}
	
	private int GetEmployeeID(){
		return getPref().getInt("com.weldevan.tech.app.last_used_employee_id", 0);
	}
	
	private boolean IsCloseWebSocketConnection(){
		return getPref().getBoolean("com.weldevan.tech.app.is_close_websocket", false);
	}
	
	/**
	 * commit writes at once, so the flag is stored before the disconnect that follows raises
	 * onClose.
	 */
	private void SetIsCloseWebSocketConnection(boolean aIsClose){
		getPref().edit().putBoolean("com.weldevan.tech.app.is_close_websocket", aIsClose).commit();
	}
	
	public class WSMsgLocalBinder extends Binder{
		// return this service instance
		public WSMessagingServices getService(){
			return WSMessagingServices.this;
		}
	}	

}
