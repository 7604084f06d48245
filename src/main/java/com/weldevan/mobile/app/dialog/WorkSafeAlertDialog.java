/*
 * Sounds a full-screen countdown alarm for a work-safe check or a panic, then records the outcome
 * through OperationServices. show starts the CountDownTimer and vibration, plus looping sound for
 * a non-panic alert. The single button's tag decides what a press does. When the countdown
 * finishes, an AsyncTask saves an In_Danager or Panic status, first creating a Work_Safe tracking
 * activity when a panic has no WorkSafe_ID yet, and timerRunnable then keeps counting below zero.
 * Saved statuses are passed to WSMessagingServices, bound in onStart and unbound in onStop. Shared
 * clocking state lives in GlobalApp.clocking.
 */
package com.weldevan.mobile.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.fragment.WOResolutionAttClockFragment;
import com.weldevan.mobile.app.info.TrackingActivityInfo;
import com.weldevan.mobile.app.info.WorkSafeDtlInfo;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.service.WSMessagingServices;
import com.weldevan.mobile.app.utils.CommonFunction;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.Utility;

import java.io.IOException;
import java.util.Date;

public class WorkSafeAlertDialog extends Dialog implements View.OnClickListener
{
	public static final String TAG = "com.weldevan.tech.app.SendWSAlertDialog";
	
	public Dialog mDialog;
	public Activity mActivity;
	
	ProgressDialog mProgressDialog;
	
	private CommonFunction mCommonFunction;
	
	private WorkSafeDtlInfo mWorkSafeDtlInfo;
	private TrackingActivityInfo mTrackingActivityInfo;
	
	private Button btnAcknowledge;
	private TextView txtCountDownAlert;	
	/**
	 * Drives the visible seconds until mGoSafeAlertDuration runs out; StopAlarm cancels it.
	 */
	private CountDownTimer mWSAlertCountDownTimer;	
	
	private LinearLayout mLinearLayout;
	private TextView lblAlertDesc;
	private Vibrator mAlarmVibrator;	
	private MediaPlayer mAlarmSound;
	
	private int mGoSafeAlertDuration;
	/**
	 * True for a panic: fixed 11000 ms duration, vibration only, a Cancel button first, and Panic
	 * status on finish.
	 */
	private Boolean mIsFromPanic;
	/**
	 * 0 means there is no work-safe record, in which case BindObjectWorkSafeDtl leaves the detail
	 * object unfilled.
	 */
	private int mWorkSafeID;
	
	public WorkSafeAlertDialog(Activity aActivity, int aWorkSafeID, Boolean aIsPanic)
	{
		super(aActivity, android.R.style.Theme_Holo_Light_DarkActionBar);
		
		mActivity = aActivity;
		
		if (aIsPanic == false)
		{
			// A normal alert takes its length in milliseconds from the admin general setting.
			mGoSafeAlertDuration = getCommonFunction().GetGeneralSetting(mActivity.getApplicationContext(), EnumGlobal.AdminGeneralSetting.GoSafe_alert_duration_in_milliseconds);
		}
		else
		{
			// A panic always counts down about eleven seconds at one-second ticks.
			mGoSafeAlertDuration = 11000;			
		}
		
		mIsFromPanic = aIsPanic;
		
		setWorkSafeID(aWorkSafeID);
	}		
	
	public TrackingActivityInfo getTrackingActivityInfo() 
	{
		if (mTrackingActivityInfo == null)
		{
			mTrackingActivityInfo = new TrackingActivityInfo();
		}
		return mTrackingActivityInfo;
	}	
	
	public int getWorkSafeID() 
	{
		return mWorkSafeID;
	}

	public void setWorkSafeID(int aWorkSafeID) 
	{
		mWorkSafeID = aWorkSafeID;
	}	
	
	public WorkSafeDtlInfo getWorkSafeDtlInfo() 
	{
		if (mWorkSafeDtlInfo == null)
		{
			mWorkSafeDtlInfo = new WorkSafeDtlInfo();
		}
		return mWorkSafeDtlInfo;
	}
	
	public void setWorkSafeDtlInfo(WorkSafeDtlInfo aWorkSafeDtlInfo) 
	{
		mWorkSafeDtlInfo = aWorkSafeDtlInfo;
	}	
	
	private CommonFunction getCommonFunction() 
	{
		if (mCommonFunction == null)
		{
			mCommonFunction = new CommonFunction();
		}
		return mCommonFunction;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_worksafe_alert);
		
		txtCountDownAlert = (TextView) findViewById(R.id.txtCountDownAlert);
		mLinearLayout = (LinearLayout) findViewById(R.id.layoutMain);
		lblAlertDesc = (TextView) findViewById(R.id.lblAlertDesc);
		
		mLinearLayout.setBackgroundResource(R.color.wsalert_background);
		lblAlertDesc.setText(R.string.tx_WSAlertDesc);
		
		setCancelable(false);
		
		// Ticks every 1000 ms. onTick shows whole seconds left by integer division, e.g. 4500 ms
		// left shows 4.
		mWSAlertCountDownTimer = new CountDownTimer(mGoSafeAlertDuration, 1000) 
		{
			public void onTick(long millisUntilFinished) 
			{		
				// seconds
				long l_seconds = millisUntilFinished / 1000;
				txtCountDownAlert.setText(String.valueOf(l_seconds));					
			}

			public void onFinish() 
			{
				// Recorded before the save so that the shared clocking state knows this alert came
				// from a panic.
				GlobalApp.clocking.setIsUsePanic(mIsFromPanic);				
				
				if (mIsFromPanic == true)
				{
					// A panic without an active work-safe record first creates one through a
					// Work_Safe tracking activity. That task's onPostExecute then saves the Panic
					// detail.
					if (GlobalApp.clocking.getIsUseWorkSafe() == false)
					{
						new AsyncSaveTrackingActivity().execute(EnumGlobal.TrackingActivityTypeID.Work_Safe);
					}
					else
					{
						new AsyncSaveWorkSafeDetails().execute(EnumGlobal.WorkSafeStatusID.Panic.toInt());
					}						
				}
				else
				{
					new AsyncSaveWorkSafeDetails().execute(EnumGlobal.WorkSafeStatusID.In_Danager.toInt());
				}
				
				// Starts decrementing the shown number every second past the end, so a later
				// acknowledge can see that it was late. Only the removeCallbacks calls in the
				// close methods stop it.
				timerHandler.postDelayed(timerRunnable, 0);
			}
	    };
	    
	    btnAcknowledge = (Button) findViewById(R.id.btnAcknowledge);
	    btnAcknowledge.setOnClickListener(this);
	    
	    if (mIsFromPanic)
		{
	    	btnAcknowledge.setText(mActivity.getString(R.string.bn_Cancel));
	    	// Tag 1 makes the button cancel the panic. Tag 0 below acknowledges a normal alert,
	    	// and tag 2 is set by PrepareAckAfterSendPanic.
	    	btnAcknowledge.setTag(1);
		}
		else
		{
			btnAcknowledge.setText(mActivity.getString(R.string.bn_Acknowledge));
			btnAcknowledge.setTag(0);
		}
	}	
	
	protected WSMessagingServices mWSMessagService;
	protected boolean mWSMessagingIsBound = false;
	private boolean mWSMessagingBindRequested = false;
	
	@Override
	public void onStart() 
	{
		super.onStart();
		
		// Bind to WSMessagingService if service is running or bound to service will create it as well
		Intent l_wsMessageIntent = new Intent(mActivity, WSMessagingServices.class);
		// Remembers whether the bind request was accepted, because onStop must unbind even if
		// onServiceConnected has not fired yet.
		mWSMessagingBindRequested = mActivity.bindService(l_wsMessageIntent, mWSMessagingConnection, Context.BIND_AUTO_CREATE);
	}	
	
	private ServiceConnection mWSMessagingConnection = new ServiceConnection() 
	{         
        public void onServiceConnected(ComponentName className, IBinder service) 
        {         
        	WSMessagingServices.WSMsgLocalBinder binder = (WSMessagingServices.WSMsgLocalBinder)service;  
        	// The binder is a local one, so the service instance is reached directly in this
        	// process.
        	mWSMessagService = binder.getService();  
            mWSMessagingIsBound = true;
        }
        
        public void onServiceDisconnected(ComponentName arg0) 
        {         
        	mWSMessagingIsBound = false;
        }  
    };
    
    @Override
	public void onStop() 
	{
		super.onStop();
		// Unbind whenever the bind request was accepted, even if onServiceConnected has not fired.
		if (mWSMessagingBindRequested) 
        {
            mActivity.unbindService(mWSMessagingConnection);  
            mWSMessagingBindRequested = false;
            mWSMessagingIsBound= false;  
        }
	}
	
	@Override
	public void show() 
	{
		super.show();
		
		// Starts the alarm on every show; the timer is only created in onCreate, which the first
		// show triggers.
		StartAlert();
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.btnAcknowledge:
			
			if (Integer.valueOf(v.getTag().toString()) == 0)
			{
				int l_WS_Status_ID = 0;
	    		// A negative number appears only after onFinish started timerRunnable, so
	    		// acknowledging then is saved as Delay_Clocking; otherwise it is saved as
	    		// Clocking.
	    		if (Integer.parseInt((String) txtCountDownAlert.getText()) < 0)
	    			l_WS_Status_ID = EnumGlobal.WorkSafeStatusID.Delay_Clocking.toInt();
	    		else
	    			l_WS_Status_ID = EnumGlobal.WorkSafeStatusID.Clocking.toInt();
	    		
	    		new AsyncSaveWorkSafeDetails().execute(l_WS_Status_ID);
			}
			else if (Integer.valueOf(v.getTag().toString()) == 1)
			{
				CancelPanic();
			}
			else if (Integer.valueOf(v.getTag().toString()) == 2)
			{
				PanicAcknowledge();
			}
			
    		break;		
		default:
			break;
		}
	}
	
	private void StartAlert()
	{
		mWSAlertCountDownTimer.start();
		MakeAlarm();
	}
	
	private void MakeAlarm()
	{
		if (mIsFromPanic)
		{
			PlayVibrate();
		}
		else
		{
			PlayVibrate();
			PlaySound();
		}
	}
	
	private void PlayVibrate()
	{
		mAlarmVibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);

		// Waits 0 ms, vibrates 1000 ms, pauses 1000 ms; repeat index 0 loops the whole pattern
		// until cancel.
		long[] pattern = { 0, 1000, 1000 };

		// The '0' here means to repeat indefinitely
		mAlarmVibrator.vibrate(pattern, 0);
	}
	
	private void PlaySound()
	{
		AudioManager am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		// Forces the music stream to its maximum volume with no UI flags; StopAlarm does not
		// restore it.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			 
		try
		{
			AssetFileDescriptor 	asset_audio = mActivity.getAssets().openFd("sounds/GoSafe_Alarm.mp3");			
			
			// Avoids starting a second player while one is already playing. The descriptor is
			// closed after the player has been prepared.
			if (mAlarmSound == null || (mAlarmSound.isPlaying() == false))
			{
				mAlarmSound = new MediaPlayer();
				mAlarmSound.setDataSource(asset_audio.getFileDescriptor(), asset_audio.getStartOffset(), asset_audio.getLength());
				mAlarmSound.prepare();
				mAlarmSound.setLooping(true);
				mAlarmSound.start();
			}
			asset_audio.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	private void StopAlarm()
	{
		// Cancelling stops any further onTick or onFinish. Audio is stopped and released only
		// while it is playing, and cancelling the vibrator ends the repeating pattern.
		mWSAlertCountDownTimer.cancel();
		
		// audio
		if (mAlarmSound != null && (mAlarmSound.isPlaying() == true))
		{
			mAlarmSound.stop();
			mAlarmSound.release();
			mAlarmSound = null;
		}
			
		// vibration
		if (mAlarmVibrator != null)
		{
			mAlarmVibrator.cancel();
		}
	}
	
	private void CloseByUser()
	{
		StopAlarm();	
		
		// reset the clocking Milliseconds if the user no issue or do the acknowledge
		GlobalApp.clocking.setClockingWSCountDownMilliSeconds(0L);
		
		// if work safe alert occur, clear the Countdown go safe alert
		WOResolutionAttClockFragment l_Frg = (WOResolutionAttClockFragment) mActivity.getFragmentManager().findFragmentById(R.id.fragClocking);
		
		if (l_Frg != null)
		{
			l_Frg.ResetWorkSafeCountDown();
		}
		
		dismiss();
		// Stops the below-zero counting; removing callbacks that were never posted has no effect.
		timerHandler.removeCallbacks(timerRunnable);
	}
	
	private void PrepareAckAfterSendPanic()
	{
		// After a panic is saved, switches to an acknowledge state with tag 2 and another
		// background. Vibration keeps running until the user acknowledges.
		lblAlertDesc.setText(R.string.tx_SuccessPanic);
		
		btnAcknowledge.setText(mActivity.getString(R.string.bn_Acknowledge));
		btnAcknowledge.setTag(2);
		
		mLinearLayout.setBackgroundResource(R.color.panic_ok_alert_background);
	}
	
	private void PanicAcknowledge()	
	{
		StopAlarm();
		
		mLinearLayout.setBackgroundResource(R.color.panic_ok_alert_background);		
		
		dismiss();
		timerHandler.removeCallbacks(timerRunnable);
		
		// Clears the panic flag that onFinish set.
		GlobalApp.clocking.setIsUsePanic(false);
	}
	
	private void CancelPanic()	
	{
		StopAlarm();	
		
		dismiss();
		timerHandler.removeCallbacks(timerRunnable);
		
		GlobalApp.clocking.setIsUsePanic(false);
	}	
	
	/** Countdown Work Safe Alert */
	Handler timerHandler = new Handler();
	Runnable timerRunnable = new Runnable() 
	{
	    @Override
	    public void run() 
	    {
            // Reads back the shown number, so this relies on the text the last onTick left being
            // numeric.
            int l_Result = Integer.valueOf((String)txtCountDownAlert.getText());
            l_Result = l_Result - 1;
            
            txtCountDownAlert.setText(String.valueOf(l_Result));
            timerHandler.postDelayed(this, 1000);  
        }
	};	
	
	/** Bind Object - TrackingActivity_Info **/
	private void BindObjectTrackingActivity(EnumGlobal.TrackingActivityTypeID aTrackingActivityTypeID)
	{
		getTrackingActivityInfo().setAptiCoy_ID(GlobalApp.helper.GetCompanyID());
		getTrackingActivityInfo().setCreated_By(GlobalApp.helper.GetUserName());
		getTrackingActivityInfo().setEmployee_ID(GlobalApp.helper.GetEmployeeID());
		getTrackingActivityInfo().setRemarks(Utility.CleanString((String)mActivity.getResources().getText(R.string.tx_PanicAlertRemarks)));
		getTrackingActivityInfo().setTrackingAct_DateTime(new Date());
		getTrackingActivityInfo().setTrackingAct_Type_ID(aTrackingActivityTypeID.toInt());
		getTrackingActivityInfo().setWO_ID(GlobalApp.clocking.getClockingWOID());
	}
	
	/** Bind Object - WorkSafeDtl_Info **/
	private void BindObjectWorkSafeDtl(Integer aWSStatusID)
	{
		// Fills the detail only when an ID exists; otherwise the object is sent with whatever
		// values it already holds.
		if (getWorkSafeID() != 0)
		{
			getWorkSafeDtlInfo().setCreated_By(GlobalApp.helper.GetUserName());
			getWorkSafeDtlInfo().setEmployee_ID(GlobalApp.helper.GetEmployeeID());
			getWorkSafeDtlInfo().setGeometry_Loc_ID(0);
			getWorkSafeDtlInfo().setWorkSafe_ID(getWorkSafeID());
			getWorkSafeDtlInfo().setWS_DateTime(new Date());
			getWorkSafeDtlInfo().setWS_Status_ID(aWSStatusID);
		}
	}		
	
	private class AsyncSaveWorkSafeDetails extends AsyncTask<Integer, Void, Boolean>
	{
		/**
		 * Kept so that onPostExecute knows which status was saved.
		 */
		int l_WS_StatusID = 0;
		
		@Override
		protected Boolean doInBackground(Integer... params) 
		{
			Boolean l_ReturnValue = false;
			
			l_WS_StatusID = params[0];
			
			BindObjectWorkSafeDtl(l_WS_StatusID);
			
			if (isCancelled() == false)
			{
				try 
				{
					OperationServices l_Service = new OperationServices();
					// Returns whether the save succeeded; any exception leaves the result false.
					l_ReturnValue = l_Service.SaveWorkSafeDetails(getWorkSafeDtlInfo());
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}			
			}
			
			return l_ReturnValue;
		}
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			
			// When chained from AsyncSaveTrackingActivity, that task's progress dialog is reused,
			// so only one is shown.
			if (mProgressDialog == null)	
			{
				mProgressDialog = ProgressDialog.show(mActivity, 
						  		  mActivity.getString(R.string.am_SendingAlert),
						  		  mActivity.getString(R.string.am_PleaseWait),
						  		  true);
			}
		}
		
		@Override
		protected void onPostExecute(Boolean result) 
		{
			super.onPostExecute(result);
			
			// Notify the other employees - only when the messaging service is bound.
			if (mWSMessagingIsBound) 
	        {
				// Sent whether or not the save succeeded.
				mWSMessagService.SendMessage(l_WS_StatusID, getWorkSafeID());
			}
			
			if (mProgressDialog != null)
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			
			// close dialog only for normal alert.
			if (result && (l_WS_StatusID == EnumGlobal.WorkSafeStatusID.Clocking.toInt() || l_WS_StatusID == EnumGlobal.WorkSafeStatusID.Delay_Clocking.toInt()))
			{
				CloseByUser();
			}
			
			// for panic.
			if (mIsFromPanic && result)
			{
				// A saved panic switches the button to acknowledge mode.
				PrepareAckAfterSendPanic();
			}
		}
	}	
	
	private class AsyncSaveTrackingActivity extends AsyncTask<EnumGlobal.TrackingActivityTypeID, Void, Integer>
	{
		EnumGlobal.TrackingActivityTypeID l_TrackingActivityTypeID;
		
		@Override
		protected Integer doInBackground(EnumGlobal.TrackingActivityTypeID... params) 
		{
			// null is returned when the save threw or was skipped.
			Integer l_ReturnValue = null;
			
			l_TrackingActivityTypeID = params[0];
			
			BindObjectTrackingActivity(l_TrackingActivityTypeID);
			
			if (isCancelled() == false)
			{	
				try 
				{
					OperationServices l_Service = new OperationServices();
					l_ReturnValue = l_Service.SaveTrackingActivity(getTrackingActivityInfo());
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}			
			}
			
			return l_ReturnValue;
		}

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			
			// Always opens a new progress dialog; on success it stays open for the chained details
			// task to dismiss.
			mProgressDialog = ProgressDialog.show(mActivity, 
					  		  mActivity.getString(R.string.am_SendingAlert),
					  		  mActivity.getString(R.string.am_PleaseWait),
					  		  true);
		}
		
		@Override
		protected void onPostExecute(Integer result) 
		{
			super.onPostExecute(result);
			
			// Saving the Work Safe tracking activity returns the WorkSafe_ID; then save the panic details
			if (l_TrackingActivityTypeID == EnumGlobal.TrackingActivityTypeID.Work_Safe)
			{
				// null or 0 is treated as failure: the progress dialog is dismissed and the alert
				// stays open.
				if (result != null && result != 0)
				{	
					// The new ID is stored locally for BindObjectWorkSafeDtl and in the shared
					// clocking state.
					setWorkSafeID(result);
					GlobalApp.clocking.setWorkSafeID(result);
					new AsyncSaveWorkSafeDetails().execute(EnumGlobal.WorkSafeStatusID.Panic.toInt());
				}
				else
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}	
}
