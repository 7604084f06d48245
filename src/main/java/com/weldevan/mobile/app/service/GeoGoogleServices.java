package com.weldevan.mobile.app.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.weldevan.mobile.app.info.TrackingLocInfo;
import com.weldevan.mobile.app.utils.CommonConst;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Location helper and one-shot location service.
 * Built with a context it only answers from LocationManager and the last_location preference.
 * Started, it takes one fix (a single update, or the best last known one after the wait), keeps it
 * in the last_location preference, saves it as a tracking location and sends it over the bound
 * WSMessagingServices, then stops itself. The runby_id extra tells who asked (LocLog_RunBy);
 * without it the start is the periodic tracking one (Google).
 */
public class GeoGoogleServices extends Service {
	public static final String RUNBY_ID = "com.weldevan.tech.app.service.WSMessagingServices.runby_id";

	private final String TAG = "com.weldevan.tech.app.service." + GeoGoogleServices.class.getSimpleName();
	private Context mContext;
	private SharedPreferences mPref;
	private Handler mHandler;
	private final List<FixRequest> mRequests = new ArrayList<FixRequest>();
	/** Start IDs of browser requests with no location, waiting for the binding to send their reply. */
	private final List<Integer> mNoLocationReplies = new ArrayList<Integer>();
	protected boolean mWSMessagingIsBound = false;
	private boolean mWSMessagingBindCalled = false;
	protected WSMessagingServices mWSMessagService;
	private final IBinder mBinder = new GeoLocalBinder();

	public GeoGoogleServices() {
		super();
		mContext = this;
	}

	public GeoGoogleServices(Context aContext) {
		super();
		mContext = aContext;
	}

	private ServiceConnection mWSMessagingConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			WSMessagingServices.WSMsgLocalBinder binder = (WSMessagingServices.WSMsgLocalBinder) service;
			mWSMessagService = binder.getService();
			mWSMessagingIsBound = true;
			// the browser's requests that found no location before the binding was made
			for (int l_StartID : mNoLocationReplies) {
				mWSMessagService.SendMessage(EnumGlobal.TrackingActivityTypeID.ErrorOnLocation.toInt(),
						getPref().getInt(CommonConst.PREF_LASTUSED_EMP_ID, 0));
				stopSelf(l_StartID);
			}
			mNoLocationReplies.clear();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mWSMessagingIsBound = false;
		}
	};

	private SharedPreferences getPref() {
		if (mPref == null) {
			mPref = mContext.getSharedPreferences(mContext.getApplicationContext().getPackageName(),
					Context.MODE_PRIVATE);
		}
		return mPref;
	}

	private LocationManager getLocationManager() {
		return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
	}

	public Boolean IsGPSOrNetworkProviderSupported() {
		LocationManager l_LocManager = getLocationManager();
		return l_LocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| l_LocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * The newest of the enabled providers' last known fixes (the more accurate one on a tie), or
	 * null. No new fix is requested.
	 */
	public Location GetBestLastKnownLocationByProvider() {
		LocationManager l_LocManager = getLocationManager();
		Location l_Best = null;
		for (String l_Provider : l_LocManager.getProviders(true)) {
			Location l_Loc = l_LocManager.getLastKnownLocation(l_Provider);
			if (l_Loc == null) {
				continue;
			}
			if (l_Best == null || l_Loc.getTime() > l_Best.getTime()
					|| (l_Loc.getTime() == l_Best.getTime() && l_Loc.getAccuracy() < l_Best.getAccuracy())) {
				l_Best = l_Loc;
			}
		}
		return l_Best;
	}

	/**
	 * The last fix kept by the service, stored as "provider|latitude|longitude|accuracy|time".
	 * Null when none is kept (the preference is cleared to "").
	 */
	public Location GetLastLocationFromPref() {
		String l_Value = getPref().getString(CommonConst.PREF_LAST_LOCATION, "");
		if (l_Value.equals("")) {
			return null;
		}
		String[] l_Parts = l_Value.split("\\|");
		Location l_Loc = new Location(l_Parts[0]);
		l_Loc.setLatitude(Double.parseDouble(l_Parts[1]));
		l_Loc.setLongitude(Double.parseDouble(l_Parts[2]));
		l_Loc.setAccuracy(Float.parseFloat(l_Parts[3]));
		l_Loc.setTime(Long.parseLong(l_Parts[4]));
		return l_Loc;
	}

	private void SetLastLocationToPref(Location aLoc) {
		getPref().edit().putString(CommonConst.PREF_LAST_LOCATION,
				aLoc.getProvider() + "|" + aLoc.getLatitude() + "|" + aLoc.getLongitude()
				+ "|" + aLoc.getAccuracy() + "|" + aLoc.getTime()).commit();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		if (!mWSMessagingIsBound) {
			mWSMessagingBindCalled = mContext.bindService(new Intent(mContext, WSMessagingServices.class),
					mWSMessagingConnection, Service.BIND_AUTO_CREATE) || mWSMessagingBindCalled;
		}
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
		}

		int l_RunBy = EnumGlobal.LocLog_RunBy.Google.toInt();
		if (intent != null && intent.getIntExtra(RUNBY_ID, 0) > 0) {
			l_RunBy = intent.getIntExtra(RUNBY_ID, 0);
		}
		new FixRequest(l_RunBy, startId).Start();

		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		// fixes still awaited are dropped with the service
		for (FixRequest l_Request : mRequests) {
			l_Request.l_IsDone = true;
			getLocationManager().removeUpdates(l_Request);
		}
		mRequests.clear();
		mNoLocationReplies.clear();
		if (mWSMessagingBindCalled) {
			mContext.unbindService(mWSMessagingConnection);
			mWSMessagingBindCalled = false;
			mWSMessagingIsBound = false;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public class GeoLocalBinder extends Binder {
		public GeoGoogleServices getService() {
			return GeoGoogleServices.this;
		}
	}

	/**
	 * One start command: a single update from the network provider if enabled, else GPS. If none
	 * comes within DEFAULT_LOCATION_REQUEST_WAIT_FOR_GOOGLE_MILLISECONDS, the best last known fix
	 * is used.
	 */
	private class FixRequest implements LocationListener, Runnable {
		private final int l_RunBy;
		private final int l_StartID;
		private boolean l_IsDone = false;

		FixRequest(int aRunBy, int aStartID) {
			l_RunBy = aRunBy;
			l_StartID = aStartID;
		}

		void Start() {
			mRequests.add(this);
			LocationManager l_LocManager = getLocationManager();
			String l_Provider = null;
			if (l_LocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				l_Provider = LocationManager.NETWORK_PROVIDER;
			} else if (l_LocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				l_Provider = LocationManager.GPS_PROVIDER;
			}
			if (l_Provider == null) {
				Done(null);
				return;
			}
			l_LocManager.requestSingleUpdate(l_Provider, this, Looper.getMainLooper());
			mHandler.postDelayed(this, CommonConst.DEFAULT_LOCATION_REQUEST_WAIT_FOR_GOOGLE_MILLISECONDS);
		}

		// the wait is over: fall back to the last known fix
		@Override
		public void run() {
			getLocationManager().removeUpdates(this);
			Done(GetBestLastKnownLocationByProvider());
		}

		@Override
		public void onLocationChanged(Location location) {
			mHandler.removeCallbacks(this);
			Done(location);
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		private void Done(Location aLoc) {
			if (l_IsDone) {
				return;
			}
			l_IsDone = true;
			mRequests.remove(this);
			if (aLoc == null) {
				Log.i(TAG, "No location for runby " + l_RunBy);
				if (l_RunBy == EnumGlobal.LocLog_RunBy.GetLocation.toInt() && mWSMessagingIsBound) {
					mWSMessagService.SendMessage(EnumGlobal.TrackingActivityTypeID.ErrorOnLocation.toInt(),
							getPref().getInt(CommonConst.PREF_LASTUSED_EMP_ID, 0));
				} else if (l_RunBy == EnumGlobal.LocLog_RunBy.GetLocation.toInt() && mWSMessagingBindCalled) {
					// the binding is still being made: the reply goes out, and the service stops, once it is
					mNoLocationReplies.add(l_StartID);
					return;
				}
				stopSelf(l_StartID);
				return;
			}
			SetLastLocationToPref(aLoc);

			TrackingLocInfo l_Info = new TrackingLocInfo();
			l_Info.setCreated_By(getPref().getString(CommonConst.PREF_LASTUSED_USE_RNAME, ""));
			l_Info.setCreated_Date(new Date());
			l_Info.setEmployee_ID(getPref().getInt(CommonConst.PREF_LASTUSED_EMP_ID, 0));
			l_Info.setInternal(EnumGlobal.LocLog_Internal.RUN.toString() + ":" + l_RunBy);
			l_Info.setLoc_Accuracy(aLoc.getAccuracy());
			l_Info.setLoc_Latitude(aLoc.getLatitude());
			l_Info.setLoc_Longitude(aLoc.getLongitude());
			l_Info.setLoc_Source(l_RunBy);
			l_Info.setLoc_Speed(aLoc.getSpeed());
			new AsyncSaveTrackingLocation(l_RunBy, l_StartID).execute(l_Info);
		}
	}

	private class AsyncSaveTrackingLocation extends AsyncTask<TrackingLocInfo, Void, Integer> {
		private final int l_RunBy;
		private final int l_StartID;
		private TrackingLocInfo l_Info;

		AsyncSaveTrackingLocation(int aRunBy, int aStartID) {
			l_RunBy = aRunBy;
			l_StartID = aStartID;
		}

		@Override
		protected Integer doInBackground(TrackingLocInfo... params) {
			l_Info = params[0];
			try {
				OperationServices l_Service = new OperationServices();
				return l_Service.SaveTrackingLocation(l_Info);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer aTrackingLocID) {
			super.onPostExecute(aTrackingLocID);
			// Sent like the tracking activities: only for a saved record, once messaging is bound.
			if (aTrackingLocID != null && aTrackingLocID > 0 && mWSMessagingIsBound) {
				int l_Type = (l_RunBy == EnumGlobal.LocLog_RunBy.GetLocation.toInt())
						? EnumGlobal.TrackingActivityTypeID.ResponseLocationFromDevUser.toInt()
						: EnumGlobal.TrackingActivityTypeID.LocationUpdated.toInt();
				mWSMessagService.SendMessage(l_Type, aTrackingLocID, l_Info.getLoc_Latitude(),
						l_Info.getLoc_Longitude(), Utility.ConvertDateTimeStringFromDate(l_Info.getCreated_Date()));
			}
			stopSelf(l_StartID);
		}
	}
}
