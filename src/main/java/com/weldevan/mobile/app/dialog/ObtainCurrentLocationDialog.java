/*
 * Shows a full-screen, non-cancelable waiting dialog while the device location is fetched, keeps
 * the coordinates in mLatitude and mLongitude, and closes itself once a fix is available.
 * GettingCurrentLocation first asks GeoGoogleServices for a last known location. Without one, it
 * requests a single update whose listener stores the fix and closes the dialog. Every close goes
 * through CloseDialog, which unregisters the listener before dismissing. onCreate closes the
 * dialog at once when no GPS or network provider is supported.
 */
package com.weldevan.mobile.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.service.GeoGoogleServices;

public class ObtainCurrentLocationDialog extends Dialog implements View.OnClickListener
{
	public static final String TAG = "com.weldevan.tech.app.ObtainCurrentLocationDialog";
	
	/**
	 * Both coordinates stay 0 until a fix has been stored.
	 */
	public double mLatitude;
	public double mLongitude;	
	public Context mContext;	
	Button btnCancel;	
	
	private GeoGoogleServices mGeoGoogleServices;
	
	/**
	 * Creates the helper lazily; mContext must be an Activity or the cast throws.
	 */
	public GeoGoogleServices GetGeoGoogleServices()
	{		
		if (mGeoGoogleServices == null)	
		mGeoGoogleServices = new GeoGoogleServices((Activity) mContext);
		return mGeoGoogleServices;
	}	
	
	public ObtainCurrentLocationDialog(Context aContext) 
	{
		super (aContext, android.R.style.Theme_Holo_Light_DarkActionBar);
		
		mContext = aContext;
		
		// Creating the helper here means it exists before onCreate checks for providers.
		GetGeoGoogleServices();
	}	
	
	public Boolean IsGPSOrNetworkProviderSupported()
	{
		return GetGeoGoogleServices().IsGPSOrNetworkProviderSupported();
	}
	
	public void GettingCurrentLocation()
	{
		Location location = GetGeoGoogleServices().GetBestLastKnownLocationByProvider();
		
		if (location != null)
		{			
	        mLatitude = location.getLatitude();
	        mLongitude = location.getLongitude();
	        
	        Toast.makeText(mContext, "Lat: " + mLatitude + ", " + "Lng: " + mLongitude, Toast.LENGTH_SHORT).show();
	        // onClick ignores its argument, so this closes the dialog even when btnCancel has not
	        // yet been looked up.
	        onClick(btnCancel);
		}
		else
		{
	        LocationManager l_LocManager = (LocationManager) mContext.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	        
	        // Network is preferred over GPS. If neither is enabled, no request is made and the
	        // dialog stays open until the user presses cancel.
	        if (l_LocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) 
	        {
	        	// The callback is delivered through the calling thread's Looper.
	        	l_LocManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, mCurrentLocationListener, Looper.myLooper());
			}
	        else if(l_LocManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
	        {
	        	l_LocManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, mCurrentLocationListener, Looper.myLooper());
	        }
		}		
	}	
	
	LocationListener mCurrentLocationListener = new LocationListener() 
	{
        @Override
        public void onLocationChanged(Location location) 
        {
	        mLatitude = location.getLatitude();
	        mLongitude = location.getLongitude();
	        
	        // Closes once the single fix is stored, which also unregisters this listener.
	        onClick(btnCancel);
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
    };
	
	private void CloseDialog()
	{
		Toast.makeText(mContext, "Close dialog", Toast.LENGTH_SHORT).show();
		LocationManager l_LocManager = (LocationManager) mContext.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		// Unregistering here stops a pending single update from calling back after the dialog is
		// gone.
		l_LocManager.removeUpdates(mCurrentLocationListener);
		dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_obtain_current_location);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// The back key cannot close it; only the cancel button, a fix, or the no-provider check in
		// this method closes it.
		this.setCancelable(false);
		
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);		
		
		// Check the GPS or Network Provider
		if (IsGPSOrNetworkProviderSupported() == false)
		{
			Toast.makeText(mContext, mContext.getString(R.string.am_NoLocation), Toast.LENGTH_LONG).show();
			CloseDialog();			
		}		
	}	
	
	@Override
	public void dismiss() 
	{
		super.dismiss();
	}
	
	@Override
	public void show() 
	{
		super.show();
	}

	@Override
	public void onClick(View v) 
	{
		CloseDialog();		
	}
}
