package com.weldevan.mobile.app.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.dialog.NoLocationDialog;

public class NotificationCommon {
	Context mContext;
	public enum NotificationID implements EnumConverter
	{
		Not_Using_Again(0),
		WorkOrder_Working(1),
		No_Location(2);
		
		/**
		 * Codes are kept as a byte, so a code above 127 would wrap. For example, 200 would become
		 * -56 in toInt.
		 */
		private final byte value;
		private NotificationID(final int newValue){
			value = (byte) newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
	private NotificationCompat.Builder mBuilder;	
	public NotificationCommon(Context aContext)
	{
		mContext = aContext;    
	}
	
	/**
	 * Returns the application's private shared preferences, loading them on first use.
	 * @param aContext
	 * @return
	 */
	private SharedPreferences mPref;
	private SharedPreferences getPref(Context aContext)
	{
		// Only the first context is used. The preferences file is named after the package and
		// stays cached for this instance.
		if(mPref == null)
		{
			String PACKAGE = aContext.getApplicationContext().getPackageName();
			mPref = aContext.getSharedPreferences(PACKAGE, Context.MODE_PRIVATE);
		}
		
		return mPref;
	}
	
	public void CustomNotification()
	{

		
	}
	
	/**
	 * Purpose: Create a notification for common users
	 * @param aID
	 * @param aIsRemovable
	 * @param aTitle
	 * @param aDescription
	 */
	@SuppressWarnings("deprecation")
	public void CreateCommonNotification(NotificationID aID, Boolean aIsRemovable, String aTitle, String aDescription)
	{
       Intent notifyIntent = new Intent();
       // The empty intent, request code 0 and flags 0 make tapping the notification do nothing
       // particular.
       PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, notifyIntent, 0);
       
       Uri l_soundNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
           
       // The builder is kept so that UpdateDescription can repost it. A removable notification is
       // auto-cancelled and not ongoing, and a non-removable one is ongoing.
       mBuilder = new NotificationCompat.Builder(mContext)
       		.setContentTitle(aTitle)
       		.setContentText(aDescription)
       		.setSmallIcon(R.drawable.ic_launcher)
       		.setContentIntent(pIntent)
       		.setAutoCancel(aIsRemovable)
       		.setSound(l_soundNotification)
       		.setOngoing(!aIsRemovable);

       
       NotificationManager l_notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
       // Posting again with the same ID replaces the earlier notification.
       l_notificationManager.notify(aID.toInt(), mBuilder.build());       
	}
	
	/**
	 * Displays a dialog telling that the location is not available
	 * @param aContext
	 */
	public void ShowNoLocationPopoup(Context aContext)
	{	
		mContext = aContext;
		// Nothing is shown or counted while the dialog is already open.
		if(!NoLocationDialog.active)
		{
			//the displaying count is kept in shared preferences; the dialog is shown
			//while the count is at most 3
			int l_totalTime = getPref(aContext).getInt("com.weldevan.tech.app.time_showing_no_location", 0);
			// The count is raised before comparing. A stored 0, 1 or 2 shows the dialog, and a
			// stored 3 or more removes the alarm.
			if(++l_totalTime <= 3)
			{
				Intent l_intent = new Intent(aContext, NoLocationDialog.class);
				// This flag is required when aContext is not an Activity.
				l_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				aContext.startActivity(l_intent);
			}else if(l_totalTime > 3)
			{
				//remove the alarm after displaying more than 3 times
				CommonFunction l_cf = new CommonFunction();
				l_cf.RemoveNoLocationPopupAlarm(mContext);
			}
		}
	}
	
	/**
	 * Purpose: Create a notification for common users, with chronometer
	 * @param aID
	 * @param aIsRemovable
	 * @param aTitle
	 * @param aDescription
	 * @param aWhen
	 */
	@SuppressWarnings("deprecation")
	public void CreateCommonNotificationWithChronometer(NotificationID aID, Boolean aIsRemovable, String aTitle, String aDescription, Long aWhen)
	{
       Intent notifyIntent = new Intent();
       PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, notifyIntent, 0);
       
       Uri l_soundNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
           
       // The chronometer counts from aWhen, in epoch milliseconds. A null aWhen throws when it is
       // unboxed.
       mBuilder = new NotificationCompat.Builder(mContext)
       		.setContentTitle(aTitle)
       		.setContentText(aDescription)
       		.setSmallIcon(R.drawable.ic_launcher)
       		.setContentIntent(pIntent)
       		.setAutoCancel(aIsRemovable)
       		.setSound(l_soundNotification)
       		.setOngoing(!aIsRemovable)
       		.setUsesChronometer(true)
       		.setWhen(aWhen);

       
       NotificationManager l_notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
       l_notificationManager.notify(aID.toInt(), mBuilder.build());       
	}
	
	/**
	 * Purpose: Remove a notification 
	 * @param aID
	 */
	public void RemoveNotification(NotificationID aID)
	{
		NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	    notificationManager.cancel(aID.toInt());		
	}
	
	/**
	 * Purpose: Remove all notifications 
	 */
	public void RemoveAllNotification()
	{
		NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	    notificationManager.cancelAll();
	}
	
	/**
	 * Purpose: Update description for notification
	 * @param aID
	 * @param aDescription
	 */
	public void UpdateDescription(NotificationID aID, String aDescription)
	{
		// This reuses the last builder made by this instance, with its title, whatever aID is
		// passed. Nothing happens before a notification has been created.
		if(mBuilder != null)
		{
			mBuilder.setContentText(aDescription);
			NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(aID.toInt(), mBuilder.build());
		}
	}
}
