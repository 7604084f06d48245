/*
 * Runs a work-order attendance clock: a Chronometer that starts, stops and resets, plus a
 * countdown panel for the work-safe feature that is shown only when three licence and tracking
 * flags are all set. Clock state lives in the shared GlobalApp.clocking object rather than in the
 * fragment, so LoadData can rebuild the screen after the view is recreated. Start goes through
 * RunServices, which checks the network and location and then calls StartAttendanceEvent; Save
 * goes through a remote-logout check and then AsyncSaveAttendance, which binds the form, saves it
 * and resets the clock. The background tasks send their results to WSMessagingServices, which is
 * bound in onStart and unbound in onStop, and they send only while the binding is live. Each of
 * ClearSetting, StartSetting and StopSetting ends by recomputing the work-safe panel through
 * WorkSafeSetting.
 */
package com.weldevan.mobile.app.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.at.weldevan.app.undobar.UndoBarController;
import com.weldevan.common.slidingup.SlidingUpPanelLayout;
import com.weldevan.mobile.app.MainDetailsActivity;
import com.weldevan.mobile.app.MainListActivity;
import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterSimpleCardList;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.dialog.AlertDialogFragment;
import com.weldevan.mobile.app.dialog.WorkSafeAlertDialog;
import com.weldevan.mobile.app.info.AttendanceInfo;
import com.weldevan.mobile.app.info.TrackingActivityInfo;
import com.weldevan.mobile.app.info.WorkSafeDtlInfo;
import com.weldevan.mobile.app.service.CommonServices;
import com.weldevan.mobile.app.service.ConnectionDetector;
import com.weldevan.mobile.app.service.GeoGoogleServices;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.service.WSMessagingServices;
import com.weldevan.mobile.app.utils.EnumConverter;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.NotificationCommon;
import com.weldevan.mobile.app.utils.Utility;
import com.weldevan.mobile.app.utils.WorkSafeCustView;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements UndoListener so that a retry tap on the undo bar shown by RunServices comes back
 * through onUndo carrying the same state bundle.
 */
public class WOResolutionAttClockFragment extends CommonDetailFragment implements
		UndoBarController.UndoListener {
	
	/**
	 * State codes stored under the "State" key of retry bundles; RunServices compares that int
	 * against SaveAttendance and StartAttendance to choose between saving and starting.
	 */
	public enum UndoBarType implements EnumConverter{

		/** common button:0 */
		CommonBtn(0),
		/** Start Attendance :1 */
		StartAttendance	(1),
		
		/** Save Attendance :2 */
		SaveAttendance(2),

		/** Start GoSafe:3 */
		StartWorkSafe(3);
		
		/**
		 * Kept as a byte; the four constructor values 0 to 3 fit without loss, and toInt widens
		 * them back to int.
		 */
		private final byte value;
		UndoBarType(int value) {
			this.value = (byte)value;
		}

		public int toInt() {
			return this.value;
		}

	
	}
	//Constant Variables
		public final static String TAG = "com.weldevan.tech.app.woresolutionattclockfragment";
		
		//Variables
		private CountDownTimer mWorkSafeCountDownTimer = null;
		
		/**
		 * Set by the service connection once the bind completes; the async tasks use it only while
		 * mWSMessagingIsBound is true.
		 */
		protected WSMessagingServices mWSMessagService;
		protected boolean mWSMessagingIsBound = false;
		/**
		 * Records that bindService was called, so onStop unbinds only after a matching onStart;
		 * unbinding a connection that was never bound throws IllegalArgumentException.
		 */
		private boolean mWSMessagingBindRequested = false;
		/**
		 * Filled on first use by getPref and reused after that.
		 */
		private SharedPreferences mPreferences;
		
		/**
		 * Created on first use by its getter; BindObjectTrackingActivity refills this one instance
		 * before each tracking save.
		 */
		private TrackingActivityInfo mTrackingActivityInfo;
		private WorkSafeDtlInfo mWorkSafeDtlInfo;
		private AttendanceInfo mAttendanceInfo;
		private NotificationCommon mNotificationCommon;
		/**
		 * Inflated layout root; FindControl and the location helpers reach views and the context
		 * through it, so they need onCreateView to have run first.
		 */
		private View mRoot;
		
		/**
		 * Created on first use with the current activity, so the first call needs the fragment to
		 * be attached.
		 */
		public NotificationCommon getNotificationCommon() {
			if (mNotificationCommon == null) {
				mNotificationCommon = new NotificationCommon(getActivity());
			}
			return mNotificationCommon;
		}

		// Properties
		public TrackingActivityInfo getTrackingActivityInfo() {
			if (mTrackingActivityInfo == null) {
				mTrackingActivityInfo = new TrackingActivityInfo();
			}
			return mTrackingActivityInfo;
		}
		public void setTrackingActivityInfo(TrackingActivityInfo aTrackingActivityInfo) {
			this.mTrackingActivityInfo = aTrackingActivityInfo;
		}
		public WorkSafeDtlInfo getWorkSafeDtlInfo() {
			if (this.mWorkSafeDtlInfo == null) {
				this.mWorkSafeDtlInfo = new WorkSafeDtlInfo();
			}
			return this.mWorkSafeDtlInfo;
		}
		public void setWorkSafeDtlInfo(WorkSafeDtlInfo aWorkSafeDtlInfo) {
			this.mWorkSafeDtlInfo = aWorkSafeDtlInfo;
		}

		public AttendanceInfo getAttendanceInfo() {
			if (mAttendanceInfo == null) {
				mAttendanceInfo = new AttendanceInfo();
			}
			return mAttendanceInfo;
		}

		public void setAttendanceInfo(AttendanceInfo attendanceInfo) {
			mAttendanceInfo = attendanceInfo;
		}

		/**
		 * Saved attendance goes to the clocked work order held in the shared clocking object,
		 * which can differ from the one currently open.
		 */
		public int getWorkOrderID() {
			return GlobalApp.clocking.getClockingWOID();
		}

		// Load Resource
		private SharedPreferences getPref() {
			// Package-named private preferences, opened once; the first call needs an attached
			// activity.
			if (mPreferences == null) {
				mPreferences = getActivity().getSharedPreferences(
						getActivity().getPackageName(), Context.MODE_PRIVATE);
			}
			return mPreferences;
		}
		
		/**
		 * Resets the attendance ID to 0 each time the view is created, before the form is bound
		 * for a save.
		 */
		private void BindArguments(){
			
			getAttendanceInfo().setID(0);
		}
		
		public static WOResolutionAttClockFragment newInstance(Context context) {
			WOResolutionAttClockFragment fragment = new WOResolutionAttClockFragment();
			return fragment;
		}
		
		//Event
		@Override
		public void onStart() {
			super.onStart();
			
			// Binds on every start with BIND_AUTO_CREATE, so the service is created if it isn't
			// running; the flag set next pairs this bind with exactly one unbind in onStop.
			Intent l_wsMessageIntent = new Intent(getActivity(),
					WSMessagingServices.class);
			getActivity().bindService(l_wsMessageIntent, mWSMessagingConnection,
					Context.BIND_AUTO_CREATE);
			mWSMessagingBindRequested = true;
		}

		@Override
		public void onStop() {
			super.onStop();
			// Unbinds whenever a bind was requested, and clears the flag so the async tasks
			// stop sending messages.
			if (mWSMessagingBindRequested) {
				getActivity().unbindService(mWSMessagingConnection);
				mWSMessagingBindRequested = false;
				mWSMessagingIsBound = false;
			}
		}
		
		/**
		 * Casts the binder to the service's local binder type, so the service has to run in this
		 * process for the cast to succeed.
		 */
		private ServiceConnection mWSMessagingConnection = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {
				WSMessagingServices.WSMsgLocalBinder binder = (WSMessagingServices.WSMsgLocalBinder) service;
				mWSMessagService = binder.getService();
				mWSMessagingIsBound = true;
			}

			@Override
			public void onServiceDisconnected(ComponentName arg0) {
				// Only the flag is cleared and the service reference is kept; the async tasks
				// check the flag before using the reference.
				mWSMessagingIsBound = false;
			}
		};
		
		// User Custom Function
		private Boolean UpdateLocation(final EnumGlobal.LocLog_RunBy aRunBy){
			// Returns true whenever a GPS or network provider exists, even when the preference
			// check below skips starting the service; returns false after showing the
			// go-to-settings dialog.
			Boolean b=false;
			if(IsLocationSuppored()){
			
				// The location service is started only when this preference is false or missing.
				if (!getPref().getBoolean("com.weldevan.tech.app.is_trackable_hours", false)) {
					Intent l_intent = new Intent(mRoot.getContext(), GeoGoogleServices.class);
					// Passes the run-by code so the service knows which action asked for the
					// location.
					l_intent.putExtra("com.weldevan.tech.app.service.WSMessagingServices.runby_id", aRunBy.toInt());
					mRoot.getContext().startService(l_intent);
				}
				b=true;
				
			}else{
				// Alert Dialog
				final AlertDialogFragment l_DialogFragment = new AlertDialogFragment();
				// set dialog message
				l_DialogFragment.SetMessage(getString(R.string.am_NoLocation));
				l_DialogFragment.SetPositiveOk(getString(R.string.bn_GoToSetting));
				l_DialogFragment.PositiveOk_Listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				        startActivity(intent);
					}
				};
				
				
				l_DialogFragment.show(getFragmentManager(), TAG);
			}
			
			return b;
		}
		/**
		 * Builds a new GeoGoogleServices from the root view's context on each call, so it needs
		 * mRoot to be set.
		 */
		private Boolean IsLocationSuppored(){
			
			GeoGoogleServices l_geoGoogle=new GeoGoogleServices(mRoot.getContext());
			return l_geoGoogle.IsGPSOrNetworkProviderSupported();
			
		}
		
		/**
		 * Same provider check and settings dialog as UpdateLocation, without starting the location
		 * service; the start path uses it before posting a tracking activity.
		 */
		private Boolean CheckLocation(){
			Boolean b=false;
			
			if(IsLocationSuppored()){
				b=true;
			}else{
				// Alert Dialog
				final AlertDialogFragment l_DialogFragment = new AlertDialogFragment();
				// set dialog message
				l_DialogFragment.SetMessage(getString(R.string.am_NoLocation));
				l_DialogFragment.SetPositiveOk(getString(R.string.bn_GoToSetting));
				l_DialogFragment.PositiveOk_Listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				        startActivity(intent);
					}
				};
				
				
				l_DialogFragment.show(getFragmentManager(), TAG);
			}
			
			return b;
		}
		
		/**
		 * Uses the last location stored in preferences instead of waiting for a new fix; when none
		 * is stored the attendance is sent with 0.0, 0.0.
		 */
		private void SaveAttendanceWithLocation() {

			GeoGoogleServices l_geoGoogleServices = new GeoGoogleServices(
					mRoot.getContext());
			Location l_location = l_geoGoogleServices.GetLastLocationFromPref();

			if (l_location != null) {
				// Latitude first and longitude second, the order in which AsyncSaveAttendance
				// reads params[0] and params[1].
				new AsyncSaveAttendance().execute(
						l_location.getLatitude(), l_location.getLongitude());
			} else {
				new AsyncSaveAttendance().execute(0.0, 0.0);
			}

		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			setHasOptionsMenu(true);
			// Kept in mRoot because later helpers reach views and the context through this root.
			mRoot = (ViewGroup) inflater.inflate(
					R.layout.fragment_woresolution_attclock, container, false);
			
			setupUI(mRoot);
			BindArguments();
			// Order matters: FindControl assigns every view field that ClearProperties and
			// LoadData then use, and BindArguments has already reset the attendance ID.
			FindControl();
			ClearProperties();
			LoadData();
			
			return mRoot;
		}
		
		@Override
		public void onDestroyView() {
			super.onDestroyView();
			
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
			
			// Cancels the countdown so its tick and finish callbacks stop touching this fragment's
			// views after it is destroyed.
			CancelWorkSafeCountDown();
		}
		/**
		 * Runs from onCreateView and from ResetChronometer; it resets the three date and hours
		 * labels, hides Save, unchecks SR and empties the note.
		 */
		@Override
		protected void ClearProperties() {
			
			ClearDateTime();
			chkSR.setChecked(false);
			txtNote.setText("");
			
		}
		
		/**
		 * Labels hold "---" until they are set; the date getters return null only for an empty
		 * string.
		 */
		private void ClearDateTime(){
			lblActualEndDate.setText("---");
			lblActualHours.setText("---");
			lblActualStartDate.setText("---");
			btnSave.setVisibility(View.GONE);
		}
		/**
		 * Looks up every view and wires the listeners; each later method relies on these fields
		 * being non-null.
		 */
		@Override
		protected void FindControl() {

			// Loads the digital font once and applies it to both the chronometer and the countdown
			// label.
			Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
					"fonts/digital-7.ttf");

			layoutSelectedWOInfo = (LinearLayout) mRoot
					.findViewById(R.id.layoutSelectedWOInfo);
			lblSelectedWONo = (TextView) mRoot
					.findViewById(R.id.lblSelectedWONo);
			lblActualStartDate = (TextView) mRoot
					.findViewById(R.id.lblActualStartDate);
			lblActualEndDate = (TextView) mRoot
					.findViewById(R.id.lblActualEndDate);
			lblActualHours = (TextView) mRoot.findViewById(R.id.lblActualHours);
			chkSR = (CheckBox) mRoot.findViewById(R.id.chkSR);
			txtNote = (EditText) mRoot.findViewById(R.id.txtNote);
			chronoClocking = (Chronometer) mRoot
					.findViewById(R.id.chronoClocking);
			chronoClocking.setTypeface(tf);

			btnStart = (Button) mRoot.findViewById(R.id.btnStart);
			btnStart.setOnClickListener(StartListener);

			btnReset = (Button) mRoot.findViewById(R.id.btnReset);
			btnReset.setOnClickListener(ResetListener);

			btnSave = (Button) mRoot.findViewById(R.id.btnSave);
			// Save is routed through ComBtnClickListener and its remote-logout check, while Start
			// and Reset call their handlers directly.
			btnSave.setOnClickListener(ComBtnClickListener);

			// set visibility of work safe new custom control
			cusWorkSafe = (WorkSafeCustView) mRoot.findViewById(R.id.cusWorkSafe);
			cusWorkSafe.lblWorkSafe.setTypeface(tf);
			// A single tap opens the work-safe photos; a long press asks to finish work safe.
			cusWorkSafe.btnWorkSafe.setOnClickListener(UseWorkSafe);
			cusWorkSafe.btnWorkSafe.setOnLongClickListener(FinishWorkSafe);

		}
		
		private WorkSafeCustView cusWorkSafe;
		private TextView lblSelectedWONo, lblActualHours,
				lblActualStartDate, lblActualEndDate;
		private EditText txtNote;
		private CheckBox chkSR;
	    private Button btnStart, btnReset, btnSave;
	    
		public Chronometer chronoClocking;
		private LinearLayout layoutSelectedWOInfo;
		AdapterSimpleCardList mAdapterOfAttend;

		
		/**
		 * Switches the panel to its running look and restarts the countdown from the remaining
		 * time stored in the clocking object.
		 */
		public void PrepareAndStartWorkSafe() {
			// start work safe timer
			StartWorkSafeSetting(cusWorkSafe);
			StartWorkSafeCountDown();
		}
		
		// switch the work safe label between use and fill text
		public void FillDataWorkSafeSetting(Boolean aIsRemove) {

			// true shows the use text, false the fill text.
			if (aIsRemove) {
				cusWorkSafe.lblUseWorkSafe.setText(getResources().getString(R.string.bn_UseWorkSafe));
			} else {
				cusWorkSafe.lblUseWorkSafe.setText(getResources().getString(R.string.bn_FillWorkSafe));
			}

		}

		/**
		 * Tags the button "2"; ReadyWorkSafeSetting writes "1" and InvisibleWorkSafeSetting "0",
		 * so the tag records which of the three panel states was applied last.
		 */
		private void StartWorkSafeSetting(WorkSafeCustView aWorkSafe) {

			// change Use WorkSafe Button tag and invisible
			aWorkSafe.btnWorkSafe.setTag("2");
			aWorkSafe.imgWorkSafe.setVisibility(View.INVISIBLE);
			aWorkSafe.lblUseWorkSafe.setVisibility(View.GONE);

			// change lblWorkSafe to visible
			aWorkSafe.lblWorkSafe.setVisibility(View.VISIBLE);

			// For instruction
			VisibleInstruction(aWorkSafe);

		}

		/**
		 * Besides showing the ready controls, it pops the photo fragments, so returning to ready
		 * also closes any open photo screens.
		 */
		private void ReadyWorkSafeSetting(WorkSafeCustView aWorkSafe) {

			// change Use WorkSafe Button tag and visible
			aWorkSafe.btnWorkSafe.setTag("1");
			aWorkSafe.btnWorkSafe.setVisibility(View.VISIBLE);
			aWorkSafe.imgWorkSafe.setVisibility(View.VISIBLE);
			aWorkSafe.lblUseWorkSafe.setVisibility(View.VISIBLE);

			// change lblWorkSafe to gone
			aWorkSafe.lblWorkSafe.setVisibility(View.GONE);

			// For instruction
			VisibleInstruction(aWorkSafe);

			// remove work safe photo fragment
			RemoveWorkSafePhotosFragment();

		}

		/**
		 * Hides only the button; the image and labels keep their visibility, and the instruction
		 * labels follow the work-safe flag.
		 */
		private void InvisibleWorkSafeSetting(WorkSafeCustView aWorkSafe) {

			aWorkSafe.btnWorkSafe.setVisibility(View.GONE);
			aWorkSafe.btnWorkSafe.setTag("0");

			// For instruction
			VisibleInstruction(aWorkSafe);
		}
		
		/**
		 * The panel is ready only while the clock runs and a start time is recorded; if the
		 * session is also flagged as using work safe, it goes on to the running look and restarts
		 * the countdown. In every other state the button is hidden and FinishWorkSafe cancels the
		 * timer and clears the flag, so stopping or resetting the clock ends work safe.
		 */
		public void WorkSafeSetting() {

			if (GlobalApp.clocking.getIsInProgress()
					&& GlobalApp.clocking.getStopWatchLastTime() != 0) {

				ReadyWorkSafeSetting(cusWorkSafe);

				if (GlobalApp.clocking.getIsUseWorkSafe()) {
					StartWorkSafeSetting(cusWorkSafe);
					StartWorkSafeCountDown();
				}

			} else {
				InvisibleWorkSafeSetting(cusWorkSafe);

				// stop countdown
				FinishWorkSafe();

			}

		}

		// For instruction
		private void VisibleInstruction(WorkSafeCustView aWorkSafe) {
			// use for instruction label visibility
			if (GlobalApp.clocking.getIsUseWorkSafe()) {
				// Instruction labels show only while the work-safe flag is set, so clearing the
				// flag before a panel change hides them.
				aWorkSafe.lblSinglePress.setVisibility(View.VISIBLE);
				aWorkSafe.lblCountDown.setVisibility(View.VISIBLE);

			} else {
				aWorkSafe.lblSinglePress.setVisibility(View.GONE);
				aWorkSafe.lblCountDown.setVisibility(View.GONE);
			}
		}

		// if user got GoSafe and GoMonitor, visible GoSafe setting section
		private void VisibleWorkSafe() {
			// check if the user got gosafe permission
			if (GlobalApp.helper.getGoSafeLic()
					&& GlobalApp.helper.getGoMonitorLic()
					&& GlobalApp.helper.getIsTrackable()) {
				// All three flags are needed; if any one is false the whole panel is hidden.
				cusWorkSafe.setVisibility(View.VISIBLE);
			} else {
				cusWorkSafe.setVisibility(View.GONE);

			}
		}
		
		/**
		 * Wraps StartCountDown, which cancels any running timer before creating a new one.
		 */
		private void StartWorkSafeCountDown() {
			StartCountDown();
		}

		/**
		 * Cancels the timer but keeps the reference; StartCountDown later replaces it.
		 */
		private void CancelWorkSafeCountDown() {
			if (mWorkSafeCountDownTimer != null) {
				mWorkSafeCountDownTimer.cancel();
			}
		}
		
		/**
		 * Works on whichever clocking fragment is registered at R.id.fragClocking in the given
		 * activity, which need not be this instance; a null activity does nothing.
		 */
		public void CancelWorkSafeCountDown(Activity aAcitvity) {

			// on the main list, hide the sliding panel;
			// then cancel the countdown of the clocking fragment

			if (aAcitvity != null) {

				// Exact class comparison, so only a MainListActivity itself, not a subclass, has
				// its sliding panel hidden.
				if (aAcitvity.getClass() == MainListActivity.class) {

					// invisible sliding panel
					MainListActivity l_mainListActivity = (MainListActivity) aAcitvity;
					l_mainListActivity.InvisibleSliding();

				}
				// The cast expects the fragment at that id to be this type; a missing fragment is
				// handled by the null check below.
				WOResolutionAttClockFragment fragClocking = (WOResolutionAttClockFragment) aAcitvity
						.getFragmentManager().findFragmentById(R.id.fragClocking);

				if (fragClocking != null) {
					if (fragClocking.mWorkSafeCountDownTimer != null) {
						fragClocking.mWorkSafeCountDownTimer.cancel();

					}
				}
			}

		}
		
		/**
		 * Only stops the timer and clears the shared flag; it saves nothing and leaves the panel
		 * as it is.
		 */
		private void FinishWorkSafe() {
			CancelWorkSafeCountDown();
			GlobalApp.clocking.setIsUseWorkSafe(false);

		}
		
		private void ShowWorkSafeAlert() {
			
			
			// The timer can finish after the fragment has left its activity, so the alert is
			// skipped when there is no activity.
			if (getActivity() != null) {

				WorkSafeAlertDialog l_alert = new WorkSafeAlertDialog(getActivity(),GlobalApp.clocking.getWorkSafeID(),false );
				l_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				l_alert.show();

			}
		}
		
		/**
		 * Adds the photos fragment only when none is found under its tag, so repeated taps don't
		 * stack copies; it goes into detail_container when the activity has one, otherwise into
		 * list_container.
		 */
		private void ReplaceWorkSafePhotosFragment() {

			Fragment l_existingFragment = getAccessFragment().GetFragment(
					"com.weldevan.tech.app.fragment.WorkSafePhotosFragment", getCommonFragmentMgr());

			if (l_existingFragment == null) {

				Fragment l_newFragment = new WorkSafePhotosFragment();
				int l_containerID;

				if ((getActivity().findViewById(R.id.detail_container)) != null) {
					l_containerID = R.id.detail_container;
				} else {
					l_containerID = R.id.list_container;
				}

				getAccessFragment().ReplaceFragment(l_newFragment,
						"com.weldevan.tech.app.fragment.WorkSafePhotosFragment", l_containerID,
						getCommonFragmentMgr());

			}
		}

		/**
		 * Pops the details entry first and then the photos entry, each including its own
		 * back-stack name; either pop is skipped when no fragment is found under that tag.
		 */
		private void RemoveWorkSafePhotosFragment() {

			Fragment l_existingPhotoFragment = getAccessFragment()
					.GetFragment("com.weldevan.tech.app.fragment.WorkSafePhotosFragment",
							getCommonFragmentMgr());
			Fragment l_existingPhotoDetailsFragment = getAccessFragment()
					.GetFragment("com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment",
							getCommonFragmentMgr());

			if (l_existingPhotoDetailsFragment != null) {
				getCommonFragmentMgr().popBackStack(
						"com.weldevan.tech.app.fragment.WorkSafePhotoDetailsFragment",
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}

			if (l_existingPhotoFragment != null) {

				getCommonFragmentMgr().popBackStack("com.weldevan.tech.app.fragment.WorkSafePhotosFragment",
						FragmentManager.POP_BACK_STACK_INCLUSIVE);

			}
		}

		// count down of work safe
		private void OnTickWorkSafeCountDown(long millisUntilFinished) {

			// Example: 125000 ms gives 2 minutes; 125 seconds minus 120 leaves 5, so the label
			// reads "02:05".
			long l_minutes = TimeUnit.MILLISECONDS
					.toMinutes(millisUntilFinished);

			// millisUntilFinished is in milliseconds. So 5 sec is 5000 millis.
			long l_seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
					- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
							.toMinutes(millisUntilFinished));

			// %02d pads to at least two digits but doesn't cap them, so 100 minutes or more shows
			// three digits.
			String l_formattedTime = String.format(Locale.getDefault(),
					"%02d:%02d", l_minutes, l_seconds);

			cusWorkSafe.lblWorkSafe.setText(l_formattedTime);

			// Writes the remaining time into the shared clocking object on every tick.
			GlobalApp.clocking.setClockingWSCountDownMilliSeconds(millisUntilFinished);
		}
		
		/**
		 * Runs when the countdown reaches zero and shows the work-safe alert for the current
		 * work-safe ID.
		 */
		private void OnFinishWorkSafeCountDown() {

			ShowWorkSafeAlert();
		}
		
		/**
		 * Cancels any earlier timer so only one timer from this fragment ticks; the new one runs
		 * for the duration stored in the clocking object and ticks every 1000 ms.
		 */
		private void StartCountDown() {

			// cancel the previous countdown
			if (mWorkSafeCountDownTimer != null) {
				mWorkSafeCountDownTimer.cancel();
			}

			mWorkSafeCountDownTimer = new CountDownTimer(GlobalApp.clocking.getWSCountDownMilliSeconds(),
					1000L) {

				public void onTick(long millisUntilFinished) {
					OnTickWorkSafeCountDown(millisUntilFinished);

				}

				public void onFinish() {
					OnFinishWorkSafeCountDown();

				}
			};

			mWorkSafeCountDownTimer.start();
		}
		// make the countdown smaller when sliding up
		public void SlidingUpDownHeight(float slideOffset) {

			// because max is 1 and we need minus
			float l_minusOffSet = 2;
			// The ratio is 2 at offset 0 and 1 at offset 1; for example, an offset of 0.25 gives
			// 1.75, so a 20 sp small size becomes 35 sp.
			float l_OffsetRatio = l_minusOffSet - slideOffset;

			// Dimensions come back in pixels, are truncated to int and converted to sp, because
			// setTextSize(float) takes sp.
			float l_WOFontSize = (int) getResources().getDimension(
					R.dimen.attend_woinfo_font_size_small);
			l_WOFontSize = Utility.pxToSp((int) l_WOFontSize);

			// The height stays in pixels because LayoutParams take pixel sizes.
			float l_ChronoHeight = (int) getResources().getDimension(
					R.dimen.attend_clocking_height);
			float l_ChronoFontSize = (int) getResources().getDimension(
					R.dimen.attend_clock_font_size_small);
			l_ChronoFontSize = Utility.pxToSp((int) l_ChronoFontSize);

			float l_WSUseWSFontSize = (int) getResources().getDimension(
					R.dimen.attend_countdown_font_size_small);
			l_WSUseWSFontSize = Utility.pxToSp((int) l_WSUseWSFontSize);

			float l_WOFontSizeResult = l_WOFontSize * l_OffsetRatio;
			float l_ClockingPnlHeightResult = l_ChronoHeight * l_OffsetRatio;
			float l_ChronoFontSizeResult = l_ChronoFontSize * l_OffsetRatio;
			float l_WSUseWSFontSizeResult = l_WSUseWSFontSize * l_OffsetRatio;

			lblSelectedWONo.setTextSize(l_WOFontSizeResult);

			// apply to linearlayout and change the font size
			// chronometer
			LinearLayout.LayoutParams l_LayoutParams = new LinearLayout.LayoutParams(
					0, (int) l_ClockingPnlHeightResult, 1);
			// Width 0 with weight 1 makes the chronometer take the row's leftover width; these
			// params replace whatever the layout XML set.
			chronoClocking.setLayoutParams(l_LayoutParams);
			chronoClocking.setTextSize(l_ChronoFontSizeResult);

			// work safe
			cusWorkSafe.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					(int) l_ClockingPnlHeightResult));
			cusWorkSafe.lblWorkSafe.setTextSize(l_WSUseWSFontSizeResult);

		}
		
		// restart the work safe countdown
		public void ResetWorkSafeCountDown() {

			// StartCountDown also cancels first, so this pair restarts the countdown from the
			// stored duration.
			CancelWorkSafeCountDown();
			StartCountDown();

		}

		// bind work safe detail object
		private void BindObjectWorkSafeDtl(Integer aWSStatusID){

			// Without a work-safe ID the object is left unchanged and AsyncSaveWorkSafeDetails
			// still saves it; this runs from doInBackground, off the main thread.
			if (GlobalApp.clocking.getWorkSafeID()!=0) {
				
				// create WorkSafe Detail Object
				getWorkSafeDtlInfo().setCreated_By( GlobalApp.helper.GetUserName());
				getWorkSafeDtlInfo().setEmployee_ID(GlobalApp.helper.GetEmployeeID());
				getWorkSafeDtlInfo().setGeometry_Loc_ID(0);
				getWorkSafeDtlInfo().setWorkSafe_ID(GlobalApp.clocking.getWorkSafeID());
				getWorkSafeDtlInfo().setWS_DateTime( new Date());
				getWorkSafeDtlInfo().setWS_Status_ID(aWSStatusID);
				
			}

		}
		
		/**
		 * Rebuilds the screen from the shared clocking object in three cases: running restores the
		 * labels and resumes the chronometer; stopped with a recorded time shows the frozen
		 * elapsed time and the stopped look; with no recorded time it adopts the current work
		 * order and shows the cleared look.
		 */
		public void LoadData(){
			
			VisibleWorkSafe();
			
			// as we use chronometer for clocking, after rotated, set clocking,
			if(GlobalApp.clocking.getIsInProgress()){
				
				//wo info, date time
				BindGlobalControlAttendance();
				// While running, the stored value is the chronometer base in elapsedRealtime terms
				// and is non-zero, so StartChronometer skips its first-start branch and just
				// resumes counting.
				StartChronometer(GlobalApp.clocking.getStopWatchLastTime()) ;
			
				
			}else{
				
				if(GlobalApp.clocking.getStopWatchLastTime()!=0){
					
					// When stopped, the stored value is base minus now, a negative elapsed time,
					// so adding it to now moves the base that far back; for example, -90000
					// displays 01:30.
					chronoClocking.setBase(SystemClock.elapsedRealtime()+ GlobalApp.clocking.getStopWatchLastTime());
					//wo info, date time
					BindGlobalControlAttendance();
					StopSetting();
					
				}else if(GlobalApp.clocking.getStopWatchLastTime()==0){
					
					SetCurrentWOToGlobalClocking();
					ClearSetting();
					
				}
				
			}
			
			SetBigWOBGColor();
		}
		
		/**
		 * Every branch shows the clocked work-order number; only the prefix changes: clocking
		 * while running, clocked when stopped with a recorded time, current otherwise.
		 */
		private void SetWOText(){
			if(GlobalApp.clocking.getIsInProgress()){
				lblSelectedWONo.setText(getString(R.string.tx_ClockingWO)+" " + GlobalApp.clocking.getClockingWONO());
			}else{
				if(!GlobalApp.clocking.getIsInProgress() && GlobalApp.clocking.getStopWatchLastTime()!=0){
					lblSelectedWONo.setText(getString(R.string.tx_ClockedWO)+" " + GlobalApp.clocking.getClockingWONO());
				}else{
					lblSelectedWONo.setText(getString(R.string.tx_CurrentWO)+" " + GlobalApp.clocking.getClockingWONO());
				}
			}
		}
		/**
		 * Compares the current work-order number with the clocked one; equal numbers pick the
		 * match background, different ones the warning background.
		 */
		private void SetBigWOBGColor(){
			//if current and clocking different wo number, apply warning color
			if(GlobalApp.clocking.getCurrentWONO().equals(GlobalApp.clocking.getClockingWONO())==true){
				layoutSelectedWOInfo.setBackgroundResource(R.drawable.wores_womatch);
			}else{
				layoutSelectedWOInfo.setBackgroundResource(R.drawable.wores_wonotmatch);
			}
		}
		/**
		 * Copies the current work-order ID and number into the clocking fields, so the following
		 * SetBigWOBGColor call finds them equal and picks the match background.
		 */
		private void SetCurrentWOToGlobalClocking(){

			GlobalApp.clocking.setClockingWOID(GlobalApp.clocking.getCurrentWOID());
			GlobalApp.clocking.setClockingWONO(GlobalApp.clocking.getCurrentWONO());
			
			//set wo no
			SetWOText();
			//set color
			SetBigWOBGColor();
			
		}
		/**
		 * Formats the present time with Utility and writes it to the start label when aIsStart is
		 * true, otherwise to the end label.
		 */
		private void SetNowDateTime(Boolean aIsStart){
			
			Date l_date=new Date();
			String l_currentDate=Utility.ConvertTimeDateStringFromDate(l_date);
			if(aIsStart){
				lblActualStartDate.setText(l_currentDate);
				
			}else{
				lblActualEndDate.setText(l_currentDate);
				
			}
			
		}
		
		/**
		 * Dates round-trip through the label text, so a parsed date carries only what the display
		 * format holds.
		 */
		private Date GetActualStartDateTime(){
			return lblActualStartDate.getText().toString().equals("")?null:Utility.ConvertTimeDateFromString(lblActualStartDate.getText().toString());
		}
		private Date GetActualEndDateTime(){
			return lblActualEndDate.getText().toString().equals("")?null:Utility.ConvertTimeDateFromString(lblActualEndDate.getText().toString());
		}
		/**
		 * Copies shared state into the controls; a null start or end date leaves that label as it
		 * was.
		 */
		private void BindGlobalControlAttendance(){
			
			if(GlobalApp.clocking.getStartDateTime() !=null){
				lblActualStartDate.setText(Utility.ConvertTimeDateStringFromDate(GlobalApp.clocking.getStartDateTime()));
			}
			if(GlobalApp.clocking.getEndDateTime()!=null){
				lblActualEndDate.setText(Utility.ConvertTimeDateStringFromDate(GlobalApp.clocking.getEndDateTime()));
			}
			lblActualHours.setText(Utility.ConvertHoursStringFromDouble(GlobalApp.clocking.getAcutalHours()));
			chkSR.setChecked(GlobalApp.clocking.getSR());
			txtNote.setText(GlobalApp.clocking.getNote());
		}
		/**
		 * Copies the controls into shared state, the reverse of BindGlobalControlAttendance.
		 */
		public void BindGlobalObjectAttendance(){
			
			if(GetActualStartDateTime()!=null){
				GlobalApp.clocking.setStartDateTime(GetActualStartDateTime());
			}
			if(GetActualEndDateTime()!=null){
				GlobalApp.clocking.setEndDateTime(GetActualEndDateTime());
			}
			if(GetActualStartDateTime()!=null && GetActualEndDateTime()!=null){
				// Expects the hours label to hold text that Double.parseDouble accepts;
				// StopChronometer fills it through CalculateHours before this call.
				GlobalApp.clocking.setAcutalHours(Double.parseDouble(lblActualHours.getText().toString()));
			}
			
			GlobalApp.clocking.setSR(chkSR.isChecked());
			GlobalApp.clocking.setNote(txtNote.getText().toString());
			
		}
		//chronometer function
		private void StartChronometer(long aElapsedTime) {
				
				// A zero stored time marks a fresh start: the run adopts the current work order,
				// stamps the start label, copies the controls to the globals, stores the base,
				// clears the work-safe flag and posts a notification with a chronometer. A
				// non-zero value is a resume and only restarts the display.
				if(GlobalApp.clocking.getStopWatchLastTime()==0 ){
					SetCurrentWOToGlobalClocking();
					SetNowDateTime(true);
					BindGlobalObjectAttendance();
					GlobalApp.clocking.setStopWatchLastTime(aElapsedTime);
					GlobalApp.clocking.setIsUseWorkSafe(false);
					getNotificationCommon()
							.CreateCommonNotificationWithChronometer(
									NotificationCommon.NotificationID.WorkOrder_Working, false,
									"Working",
									lblSelectedWONo.getText().toString(),
									System.currentTimeMillis());

				}
				
				// The base is in elapsedRealtime terms; a fresh start passes the present time, so
				// the display begins at 00:00.
				chronoClocking.setBase(aElapsedTime);
				chronoClocking.start();
				GlobalApp.clocking.setIsInProgress(true);
				StartSetting();
			
		}
		
		private void StopChronometer() {
			
				// Stores base minus now, which is negative; a clock started 90 s ago gives -90000,
				// which LoadData adds back to elapsedRealtime to redraw the frozen value.
				GlobalApp.clocking.setStopWatchLastTime(chronoClocking.getBase()
						- SystemClock.elapsedRealtime());
				chronoClocking.stop();

				getNotificationCommon().RemoveNotification(
						NotificationCommon.NotificationID.WorkOrder_Working);
				GlobalApp.clocking.setIsInProgress(false);
				// The end label has to be set before CalculateHours, which parses both date
				// labels.
				SetNowDateTime(false);
				StopSetting();
				CalculateHours();
				
				RemoveWorkSafePhotosFragment();
				// Runs after CalculateHours, so the computed hours are copied into the globals
				// along with the dates.
				BindGlobalObjectAttendance();
		}
		
		/**
		 * Returns everything to the cleared state and re-enables Start, which StartAttendanceEvent
		 * disabled when stopping.
		 */
		private  void ResetChronometer(){
			btnStart.setEnabled(true);
			ClearProperties();
			// Zero marks the next start as fresh in StartChronometer and makes LoadData show the
			// cleared look.
			GlobalApp.clocking.setStopWatchLastTime(0);
			chronoClocking.stop();
			// Setting the base to the present time makes the stopped display read 00:00.
			chronoClocking.setBase(SystemClock.elapsedRealtime());
			getNotificationCommon().RemoveNotification(NotificationCommon.NotificationID.WorkOrder_Working);
			ClearSetting();
			GlobalApp.clocking.setIsInProgress(false);
			// Adopts the current work order as the clocked one; ResetListener then clears the
			// clocked ID and number afterwards.
			SetCurrentWOToGlobalClocking();
			
			//remove worksafe photo
			RemoveWorkSafePhotosFragment();
			
			// With no current work order (ID 0), the details activity shows its sliding panel
			// again and the list activity is started again with MainListActivity as the target.
			if(GlobalApp.clocking.getCurrentWOID()==0){
				
				if (getActivity().getClass() == MainDetailsActivity.class) {

					// show sliding panel
					MainDetailsActivity l_activity = (MainDetailsActivity) getActivity();
					l_activity.VisibleSliding();

				} else if (getActivity().getClass() == MainListActivity.class) {
					
				   Intent l_intent=new Intent(getActivity(), MainListActivity.class);
				   
				   l_intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT); 
				   startActivity(l_intent);
				   
				}
				
				
			}
			
		}
		
		private void CollapseSlidingPanel(){
			
			// Not every layout has this panel, so a missing view is skipped.
			SlidingUpPanelLayout l_slidingLayout = (SlidingUpPanelLayout) getActivity()
					.findViewById(R.id.layout_slidingmain);

			if (l_slidingLayout != null) {
				l_slidingLayout.collapsePane();
			}
			
		}
		//setting for control
		 private void ClearSetting(){
			
			 //if stop watch is 0, show start
			 btnSave.setVisibility(View.INVISIBLE);
			 // Cleared look: Save hidden, Start styled as start, white chronometer background.
			 btnStart.setBackgroundResource(R.drawable.btn_clock);
			 btnStart.setText(R.string.bn_Start);
			 chronoClocking.setBackgroundResource(R.drawable.bg_fill_white);
			 
			 //set text
			 SetWOText();
			 
			//work safe setting
			WorkSafeSetting();
		 
		 }
		 
		 /**
		  * Running look: Save hidden, the button labelled Stop on a red background, blue
		  * chronometer background.
		  */
		 private void StartSetting(){
			 
			 //btn save
			 btnSave.setVisibility(View.INVISIBLE);
			 //start button
			 btnStart.setBackgroundResource(R.drawable.btn_clock_red);
			 btnStart.setText(R.string.bn_Stop);
			 //start chrono
			 chronoClocking.setBackgroundResource(R.drawable.bg_fill_blue);
			 
			 //set text
			 SetWOText();
			 
			//work safe setting
			WorkSafeSetting();
		 
		 }
		 
		 /**
		  * Stopped look: Save shown, the button labelled Start again, yellow chronometer
		  * background.
		  */
		 private void StopSetting(){
			 
			 //btn save
			 btnSave.setVisibility(View.VISIBLE);
				
			 //btn start
			 btnStart.setBackgroundResource(R.drawable.btn_clock);
			 btnStart.setText(R.string.bn_Start);
			 //chrono
			 chronoClocking.setBackgroundResource(R.drawable.bg_fill_yellow);
			 
			 //set text
			 SetWOText();
			 
			//work safe setting
			WorkSafeSetting();
		 
		 }
		
		//user section
		private void SaveAttendanceEvent(){
			// With both flags set the saved location comes from preferences; otherwise zeros are
			// sent.
			if(GlobalApp.helper.getGoMonitorLic() && GlobalApp.helper.getIsTrackable()){
				SaveAttendanceWithLocation();
			}else{
				new AsyncSaveAttendance().execute(0.0, 0.0);
			}
		}
		private void StartAttendanceEvent(){
			// The button text decides the direction: the Start string begins a new session and any
			// other text ends the running one, so the text set by the look methods has to match
			// getString exactly.
			if(btnStart.getText().equals(getString(R.string.bn_Start))){
				
				//remove working safe
				InvisibleWorkSafeSetting(cusWorkSafe);
				
				//clear date time
				ClearDateTime();
				// Zeroing the stored time makes StartChronometer take its fresh-start branch.
				GlobalApp.clocking.setStopWatchLastTime(0);
				PrepareToConnectWithBackGroundServices(EnumGlobal.MonitorParams.StartWOAttendance);
				
			}else{
				
				StopChronometer();
				// Start stays disabled after stopping until ResetChronometer enables it again.
				btnStart.setEnabled(false);
				
				// Posts a Monitor tracking activity for the stop; the result is sent to the
				// messaging service only while it is bound.
				new AsyncSaveTrackingActivityAndSendMessage().execute(EnumGlobal.TrackingActivityTypeID.Monitor);
				
				
			}
		}
		/**
		 * Whole minutes between the parsed end and start dates; integer division truncates, for
		 * example 5399000 ms gives 89. Both labels have to parse to non-null dates.
		 */
		private long GetTotalMinutesOfChronometer(){
			
			return ((GetActualEndDateTime().getTime() - GetActualStartDateTime().getTime())/ 60000);
			
		}
		private void CalculateHours() {

			// Example: 89 minutes divided by 60.0 gives about 1.483 hours before Utility formats
			// it.
			double l_hours = GetTotalMinutesOfChronometer() / 60.0;
			String l_result = Utility.ConvertHoursStringFromDouble(l_hours);
			lblActualHours.setText(l_result);
		}

		/**
		 * Called from AsyncSaveAttendance.onPreExecute on the main thread, so the attendance holds
		 * the control values as they were when the save began.
		 */
		@Override
		protected void BindObject() {
			super.BindObject();
			
			getAttendanceInfo().setAStartDT(GetActualStartDateTime());
			getAttendanceInfo().setAEndDT(GetActualEndDateTime());
			// Same parse as BindGlobalObjectAttendance; the hours label has to hold numeric text
			// when Save is pressed.
			getAttendanceInfo().setTotalHours(Double.parseDouble(lblActualHours.getText().toString()));
			getAttendanceInfo().setAptiUserID( GlobalApp.helper.GetUserID());
			getAttendanceInfo().setDescription(txtNote.getText().toString());
			getAttendanceInfo().setSR(chkSR.isChecked());
			getAttendanceInfo().setTechnicianID( GlobalApp.helper.GetEmployeeID());
			getAttendanceInfo().setTechnicianName( GlobalApp.helper.GetUserFLName());
			
		}
		
		// fill tracking activity object from last login preferences
		private void BindObjectTrackingActivity(EnumGlobal.TrackingActivityTypeID aTrackingActivityTypeID) {

			// Reads the last-login values from preferences, falling back to 0 and an empty name;
			// it runs from doInBackground.
			int l_LastLoginCoyID = getPref().getInt("com.weldevan.tech.app.last_used_company_id", 0);
			int l_LastLoginEmpID = getPref().getInt("com.weldevan.tech.app.last_used_employee_id", 0);
			String l_LastLoginUserName = getPref().getString("com.weldevan.tech.app.last_used_user_name", "");

			getTrackingActivityInfo().setAptiCoy_ID(l_LastLoginCoyID);
			getTrackingActivityInfo().setCreated_By(l_LastLoginUserName);
			getTrackingActivityInfo().setEmployee_ID(l_LastLoginEmpID);
			getTrackingActivityInfo().setTrackingAct_DateTime(new Date());
			getTrackingActivityInfo().setTrackingAct_Type_ID(aTrackingActivityTypeID.toInt());
			// The remark comes from the shared note, so it reflects the text field only after
			// BindGlobalObjectAttendance has copied it.
			getTrackingActivityInfo().setRemarks(GlobalApp.clocking.getNote());
			getTrackingActivityInfo().setWO_ID(GlobalApp.clocking.getClockingWOID());
		}
		
		private void RunServices(Parcelable aToken) {

			// if using undo bar, undo button click will raise onUndo(Parcelable
			// token)
			// this function will handle and call async again

			if (aToken == null) {
				// A null token does nothing.
				return;
			}

			// The token is cast to Bundle, so any token passed in, including one returned through
			// onUndo, has to be one.
			Bundle l_rb = (Bundle) aToken;
			int l_State = l_rb.getInt("State");

			// Clears any undo bar before acting, so a retry bar doesn't stay on screen after a
			// successful retry.
			UndoBarController.clear(getActivity());

			// check network connection
			if (ConnectionDetector.IsConnectingToInternet(getActivity())) {

				getCommonFunction().EndSessionIfUserLogoutRemotely(getActivity());
				
				if(l_State==UndoBarType.SaveAttendance.toInt()){
					SaveAttendanceEvent();
				}else if(l_State==UndoBarType.StartAttendance.toInt()){
					
					// Location is checked only when the tracking licence and the trackable flag
					// are both set; without them, start goes ahead with no location check.
					if(GlobalApp.helper.getGoMonitorLic() && GlobalApp.helper.getIsTrackable()){
						if(IsLocationSuppored()){
							StartAttendanceEvent();
						}else{
							// Alert Dialog
							final AlertDialogFragment l_DialogFragment = new AlertDialogFragment();
							// set dialog message
							l_DialogFragment.SetMessage(getString(R.string.am_NoLocation));
							l_DialogFragment.SetPositiveOk(getString(R.string.bn_GoToSetting));
							l_DialogFragment.PositiveOk_Listener = new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							        startActivity(intent);
								}
							};
							
							l_DialogFragment.show(getFragmentManager(), TAG);
						}
					}else{
						StartAttendanceEvent();
					}
					
				}

			} else {
				// When offline, shows a retry bar carrying the same token; a retry tap reaches
				// onUndo, which runs this method again.
				UndoBarController.show(getActivity(),

				getString(R.string.am_UndoNoConnectionMsg), this,
						UndoBarController.RETRYSTYLE, aToken);

			}
		}

		@Override
		public void onUndo(Parcelable token) {

			// Retry taps from the undo bar re-enter RunServices with the original bundle.
			RunServices(token);
		}

		//buttons
		//use worksafe
		View.OnClickListener UseWorkSafe = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// On first use, the photos open only if UpdateLocation finds a provider and starts
				// the location request; once work safe is in use, the photos open directly. The
				// flag itself isn't set here.
				if (!GlobalApp.clocking.getIsUseWorkSafe()) {
					// Run GPS Thread to update location
					if (UpdateLocation(EnumGlobal.LocLog_RunBy.StartWorkSafe)) {
						ReplaceWorkSafePhotosFragment();
					}
				} else {
					ReplaceWorkSafePhotosFragment();
				}

			}
		};
		
		// long press finishes work safe
		View.OnLongClickListener FinishWorkSafe = new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				// Acts only while work safe is in use; the handler always returns true, consuming
				// the long press so no click follows.
				if (GlobalApp.clocking.getIsUseWorkSafe()) {

					// Alert Dialog
					final AlertDialogFragment l_DialogFragment = new AlertDialogFragment();

					// set dialog message
					l_DialogFragment.SetTitle(getString(R.string.am_ConfirmTitle));
					l_DialogFragment
							.SetMessage(getString(R.string.am_FinishWorkSafeConfirm));
					l_DialogFragment.SetPositiveOk(getString(R.string.bn_Finish));
					l_DialogFragment.SetNegativeOk(getString(R.string.bn_Cancel));

					l_DialogFragment.PositiveOk_Listener = new DialogInterface.OnClickListener() {

								public void onClick(
										DialogInterface dialog,
										int which) {
									
									// After confirmation and a location check, the order is: clear
									// the flag, reset the panel (which also pops the photo
									// fragments and hides the instructions), save a Finish detail
									// in the background, cancel the timer, then post a Working
									// tracking activity.
									if (UpdateLocation(EnumGlobal.LocLog_RunBy.FinishedWorkSafe)) {

										GlobalApp.clocking.setIsUseWorkSafe(false);
										ReadyWorkSafeSetting(cusWorkSafe);
										new AsyncSaveWorkSafeDetails().execute(
												EnumGlobal.WorkSafeStatusID.Finish.toInt());
										FinishWorkSafe();
										PrepareToConnectWithBackGroundServices(EnumGlobal.MonitorParams.FinishedWorkSafe);
									}
									

								}
							};

					l_DialogFragment.show(getFragmentManager(), "");
				}
				return true;
			}

		};
		
		
		/**
		 * Used only by the Save button: online, it checks for a remote logout before saving;
		 * offline, it shows a plain undo bar with no retry token.
		 */
		View.OnClickListener ComBtnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Check if internet present
				if (ConnectionDetector.IsConnectingToInternet(getActivity())) {

					new AsyncIsUserLogoutRemotely().execute(v);

				} else {
					UndoBarController.show(getActivity(),
							getString(R.string.am_UndoNoConnectionMsg));
				}
			}
		};

		View.OnClickListener StartListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Start skips the remote-logout check and goes straight to RunServices with a
				// StartAttendance bundle.
				RunServices(GetRetryBundle(UndoBarType.StartAttendance.toInt()));
			}
		};

		/**
		 * Public so that AsyncSaveAttendance can call it with btnReset after a save; a
		 * confirmation is asked only when the current and clocked work orders differ and a time is
		 * recorded.
		 */
		public View.OnClickListener ResetListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// if the current work order differs from the clocked one and the
				// chronometer has run, ask before resetting
				if (!GlobalApp.clocking.getCurrentWONO().equals(GlobalApp.clocking.getClockingWONO()) && GlobalApp.clocking.getStopWatchLastTime() !=0) {

					// Alert Dialog
					final AlertDialogFragment l_DialogFragment = new AlertDialogFragment();

					// set dialog message
					l_DialogFragment.SetTitle(getString(R.string.am_ConfirmTitle));
					l_DialogFragment
							.SetMessage(getString(R.string.am_QuestionToResetChro));
					l_DialogFragment.SetPositiveOk(getString(R.string.bn_Delete));
					l_DialogFragment.SetNegativeOk(getString(R.string.bn_Cancel));
					l_DialogFragment.PositiveOk_Listener = new DialogInterface.OnClickListener() {

								public void onClick(
										DialogInterface dialog,
										int which) {
									
									
									ResetChronometer();
									// Clears the clocked work order that ResetChronometer had just
									// copied from the current one, before the Monitor activity is
									// posted.
									GlobalApp.clocking.setClockingWOID(0);
									GlobalApp.clocking.setClockingWONO("");
									new AsyncSaveTrackingActivityAndSendMessage()
											.execute(EnumGlobal.TrackingActivityTypeID.Monitor);

								}
							};

					l_DialogFragment.show(getFragmentManager(), "");

				} else {
					
				
					ResetChronometer();
					GlobalApp.clocking.setClockingWOID(0);
					GlobalApp.clocking.setClockingWONO("");
					new AsyncSaveTrackingActivityAndSendMessage()
							.execute(EnumGlobal.TrackingActivityTypeID.Monitor);

				}

			}
		};
		//async tasks
		private void PrepareToConnectWithBackGroundServices(EnumGlobal.MonitorParams l_monitorParams) {

			try {

				VisibleWorkSafe();
				
				// The tracking post for a start needs both flags and a location provider;
				// CheckLocation may show the settings dialog, but the chronometer starts in every
				// case.
				if (l_monitorParams == EnumGlobal.MonitorParams.StartWOAttendance) {
					
					if(GlobalApp.helper.getGoMonitorLic() && GlobalApp.helper.getIsTrackable() &&  CheckLocation()){
						new AsyncSaveTrackingActivityAndSendMessage().execute(EnumGlobal.TrackingActivityTypeID.Working);
					}
					StartChronometer(SystemClock.elapsedRealtime());	
				}

				// A finished work safe posts a Working tracking activity, after the long-press
				// handler has saved the Finish detail.
				if (l_monitorParams == EnumGlobal.MonitorParams.FinishedWorkSafe) {

					new AsyncSaveTrackingActivityAndSendMessage()
							.execute(EnumGlobal.TrackingActivityTypeID.Working);

				}

			} catch (Exception e) {

				Log.e(TAG, e.getMessage());
			}

		}
		private class AsyncSaveTrackingActivityAndSendMessage extends
				AsyncTask<EnumGlobal.TrackingActivityTypeID, Void, Integer> {

			EnumGlobal.TrackingActivityTypeID l_TrackingActivityTypeID;

			@Override
			protected Integer doInBackground(EnumGlobal.TrackingActivityTypeID... params) {

				// Kept in a field because onPostExecute needs the type code for the message.
				l_TrackingActivityTypeID = params[0];
				// Fills the shared tracking object on the background thread; tasks running at the
				// same time write to the same instance.
				BindObjectTrackingActivity(l_TrackingActivityTypeID);

				if (!isCancelled()) {
					try {

						OperationServices l_Service = new OperationServices();
						return l_Service.SaveTrackingActivity(getTrackingActivityInfo());

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Reached after an exception or cancellation; onPostExecute ignores null.
				return null;

			}

			@Override
			protected void onPostExecute(Integer aTrackingActivityID) {

				super.onPostExecute(aTrackingActivityID);

				// Only a positive saved ID is forwarded, and only while the service is bound;
				// otherwise the message is not sent.
				if (aTrackingActivityID != null && aTrackingActivityID > 0) {
					if (mWSMessagingIsBound) {

						mWSMessagService.SendMessage(
								l_TrackingActivityTypeID.toInt(),
								aTrackingActivityID);
					}

				}
			}
		}

		// start and finish work safe

		private class AsyncSaveWorkSafeDetails extends
				AsyncTask<Integer, Void, Boolean> {

			/**
			 * Kept for onPostExecute, which sends it as the message code.
			 */
			int l_WS_StatusID = 0;

			@Override
			protected Boolean doInBackground(Integer... params) {

				l_WS_StatusID = params[0];
				BindObjectWorkSafeDtl(l_WS_StatusID);
				if (!isCancelled()) {
					try {
						OperationServices l_Service = new OperationServices();
						return l_Service
								.SaveWorkSafeDetails(getWorkSafeDtlInfo());

					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				} else {

					return false;
				}

			}

			@Override
			protected void onPostExecute(Boolean result) {

				super.onPostExecute(result);

				// Sends the status and work-safe ID whenever the service is bound, whatever the
				// save returned.
				if (mWSMessagingIsBound) {

					mWSMessagService.SendMessage(l_WS_StatusID,
							GlobalApp.clocking.getWorkSafeID());
				}

			}
		}

		private 	class AsyncIsUserLogoutRemotely extends
				AsyncTask<View, Integer, Boolean> {

			View l_view;

			@Override
			protected Boolean doInBackground(View... params) {

				// params[0] is the clicked button
				l_view = params[0];
				// Reads the stored username and session ID, defaulting to empty strings, and asks
				// the server whether that session was logged out.
				String l_aptiUserName = getPref().getString(
						"com.weldevan.tech.app.username", "");
				String l_sessionID = getPref().getString(
						"com.weldevan.tech.app.sessionid", "");

				CommonServices l_cs = new CommonServices();
				try {
					return l_cs.IsUserLogoutRemotely(l_aptiUserName,
							l_sessionID);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed check returns null, which onPostExecute treats like "not logged
					// out" and carries on.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Boolean aResult) {
				super.onPostExecute(aResult);

				// A confirmed remote logout ends the session instead of running the button's
				// action.
				if (aResult != null && aResult) {
					getCommonFunction().EndSession(getActivity());

				} else {
					if (l_view != null) {
						// The clicked view's ID chooses the action to run once the check passes.
						if (l_view.getId() == R.id.btnStart) {
							RunServices(GetRetryBundle(UndoBarType.StartAttendance.toInt()));
						}
						if (l_view.getId() == R.id.btnReset) {
							ResetListener.onClick(l_view);
						}
						if (l_view.getId() == R.id.btnSave) {
							RunServices(GetRetryBundle(UndoBarType.SaveAttendance.toInt()));
						}

					}
				}
			}
		}

		private class AsyncSaveAttendance extends
				AsyncTask<Double, Void, Boolean> {
			ProgressDialog mProgressDialog;

			@Override
			protected Boolean doInBackground(Double... params) {
				// Overwrites the coordinates after onPreExecute has already bound the other
				// attendance fields.
				getAttendanceInfo().setLatitude(params[0]);
				getAttendanceInfo().setLongitude(params[1]);

				OperationServices l_serviceCall = new OperationServices();
				try {

					// Saves against the clocked work-order ID with the signed-in username; an
					// exception turns into false.
					return l_serviceCall.SaveAttendance(getWorkOrderID(),
							GlobalApp.helper.GetUserName(), getAttendanceInfo());

				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// save the attendance with its location
				BindObject();
				mProgressDialog = ProgressDialog.show(mRoot.getContext(),
						getString(R.string.am_Saving),
						getString(R.string.am_PleaseWait), true);

			}

			@Override
			protected void onPostExecute(Boolean result) {

				// The dialog is dismissed before the result is checked, so a failed save leaves
				// the form unchanged with no message.
				mProgressDialog.dismiss();
				super.onPostExecute(result);
				
				if (!Boolean.TRUE.equals(result)) {
					return;
				}
				
				Toast.makeText(mRoot.getContext(),
						getString(R.string.am_SaveSuccessfully),
						Toast.LENGTH_LONG).show();
				
				CollapseSlidingPanel();
				// Zeroing first makes ResetListener skip its confirmation, which appears only when
				// the stored time is non-zero; the reset then clears the form and posts a Monitor
				// activity.
				GlobalApp.clocking.setStopWatchLastTime(0);
				
				//clear local setting
				ResetListener.onClick(btnReset);
					
				// Runs after the local reset so other fragments refresh against the cleared
				// clocking state.
				getUpdateFragments().UpdateUI();

			}
		}
}
