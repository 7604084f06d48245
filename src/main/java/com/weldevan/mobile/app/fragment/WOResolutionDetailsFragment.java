/*
 * Shows the completion date, time and action remarks of one work order and marks the order
 * completed through a chain of background service checks. On view creation it reads the order id,
 * asset id and action from the arguments, wires the views, loads the highest designation and any
 * saved completion time once, and locks all input in View mode. A completion tap runs field and
 * clocking checks on the UI thread, then the attendance list, findings list and end-time check
 * tasks, each started from the previous one's onPostExecute. Counts and the end-time flag pass
 * between steps through fields. A final status update closes the activity on success; every
 * failure shows a retry bar whose undo callback restarts the chain.
 */
package com.weldevan.mobile.app.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.at.weldevan.app.undobar.UndoBarController;
import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.dialog.AlertDialogFragment;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.service.ConnectionDetector;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.Utility;
import com.weldevan.mobile.app.utils.Validation;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WOResolutionDetailsFragment extends CommonDetailFragment implements UndoBarController.UndoListener
{
	public static final String TAG = "com.weldevan.tech.app.woresolutiondetailsfragment";
	
	private EditText txtCompleteDate , txtCompleteTime ,txtActionRemarks;
	private Button btnWOComplete , btnNow;
	/**
	 * Progress dialog shared by the attendance, findings and end-time tasks; the update task shows
	 * its own dialog instead of this one.
	 */
	ProgressDialog mProgressDialog;
	/**
	 * Set from the size of the findings list, and read by IsValid, where zero or less blocks
	 * completion.
	 */
	private int mFindingsRecordsCount ;
	/**
	 * Set from the size of the timesheet list, and read by IsValid, where zero or less blocks
	 * completion.
	 */
	private int mAttendanceRecordsCount ;
	
	private int mAssetID ;
	private int mWorkOrderID;
	/**
	 * Stays 0 until AsyncGetHighestAMGPosition finishes, and is also 0 when that call fails; the
	 * maint group and summary buttons pass whatever value it holds when tapped.
	 */
	private int mHighestDesignationID;
	
	/**
	 * Stays null unless the arguments carry a non-empty action name, and only View changes
	 * behaviour here.
	 */
	private EnumGlobal.Action mAction;
	
	/**
	 * Guards LoadData so the two load tasks start at most once per fragment instance, even if the
	 * view is created again.
	 */
	public Boolean mIsAlreadyLoadData = false;
	
	public int getFindingsRecordsCount() 
	{
		return mFindingsRecordsCount;
	}

	public void setFindingsRecordsCount(int mFindingsRecordsCount) 
	{
		this.mFindingsRecordsCount = mFindingsRecordsCount;
	}

	public int getAttendanceRecordsCount() 
	{
		return mAttendanceRecordsCount;
	}

	public void setAttendanceRecordsCount(int mAttendanceRecordsCount) 
	{
		this.mAttendanceRecordsCount = mAttendanceRecordsCount;
	}

	public int getAssetID() {
		return mAssetID;
	}

	public void setAssetID(int assetID) {
		this.mAssetID = assetID;
	}

	public int getWorkOrderID() {
		return mWorkOrderID;
	}

	public void setWorkOrderID(int mWorkOrderID) {
		this.mWorkOrderID = mWorkOrderID;
	}

	public int getHighestDesignationID() {
		return mHighestDesignationID;
	}

	public void setHighestDesignationID(int mHighestDesignationID) {
		this.mHighestDesignationID = mHighestDesignationID;
	}

	/**
	 * The context is not used; the arguments bundle must be set on the result before onCreateView,
	 * because that method reads it without a null check.
	 */
	public static WOResolutionDetailsFragment newInstance(Context aContext)
	{
		WOResolutionDetailsFragment f = new WOResolutionDetailsFragment();
		return f;
	}
	
	private View mRoot;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);
		// The view is inflated with no parent and kept in mRoot, which FindControl uses to find
		// the controls.
		mRoot = (ViewGroup)inflater.inflate(R.layout.fragment_woresolution_details, null);
		setupUI(mRoot);
		setWorkOrderID(this.getArguments().getInt("com.weldevan.tech.app.DetailsID"));
		setAssetID(this.getArguments().getInt("com.weldevan.tech.app.DetailsID1"));
		// Enum.valueOf throws IllegalArgumentException for a name that matches no constant, so
		// this must be an exact Action name.
		String l_Action = this.getArguments().getString("com.weldevan.tech.app.DetailsAction");
		
		if( l_Action != null)
		{
			if (!l_Action.equals(""))
				mAction = EnumGlobal.Action.valueOf(l_Action);
		}
		
		// Controls must be found before LoadData and EnableControls, because the load results and
		// the View-mode lock both touch these fields.
		FindControl();
		LoadData();
		EnableControls();

		return mRoot;
	}
	
	public void LoadData()
	{
		if(!mIsAlreadyLoadData)
		{
			new AsyncGetHighestAMGPosition().execute();
			new AsyncFindCompleteDateTimeByID().execute();
			mIsAlreadyLoadData = true;
		}
	}
	

	/**
	 * Turning focus off lets a tap on the date field open the picker without taking focus; focus
	 * is turned on again only for validation.
	 */
	private void DateFocusSetting(Boolean aIsNeedRequestFocus)
	{
		txtCompleteDate.setFocusable(aIsNeedRequestFocus);
		txtCompleteDate.setFocusableInTouchMode(aIsNeedRequestFocus);
	}
	
	@Override 
	protected void FindControl()
	{
		super.FindControl();
		
		txtCompleteDate = (EditText)mRoot.findViewById(R.id.txtCompleteDate);
		txtCompleteDate.setOnClickListener(Date_Click);
		
		txtCompleteTime = (EditText)mRoot.findViewById(R.id.txtCompleteTime);
		txtCompleteTime.setOnClickListener(Time_Click);
		
		txtActionRemarks = (EditText)mRoot.findViewById(R.id.txtActionRemarks);
		
		// With no input type the fields accept no typing, so their values come only from the
		// pickers, the Now button or the saved completion time.
		txtCompleteDate.setRawInputType(InputType.TYPE_NULL);
		txtCompleteTime.setRawInputType(InputType.TYPE_NULL);
		
		DateFocusSetting(false);
		
		btnWOComplete = (Button)mRoot.findViewById(R.id.btnWOComplete);
		btnWOComplete.setOnClickListener(WOComplete_Click);
		
		btnNow = (Button)mRoot.findViewById(R.id.btnNow);
		btnNow.setOnClickListener(Now_Click);
		
		Button btnMaintGroup = (Button)mRoot.findViewById(R.id.btnMaintGroup);
		btnMaintGroup.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				// In View mode the action is copied to the shared access fragment, so the next
				// screen opens read-only too; otherwise that fragment's action is left as it is.
				if (mAction == EnumGlobal.Action.View )
					getAccessFragment().mAction =  EnumGlobal.Action.View;
				getAccessFragment().ReplaceWOMaintGroupDetailsFragment(getWorkOrderID(), getHighestDesignationID(), null,"",getCommonFragmentMgr());
			}
		});
		
		Button btnSummary = (Button)mRoot.findViewById(R.id.btnSummary);
		btnSummary.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				if (mAction == EnumGlobal.Action.View )
					getAccessFragment().mAction =  EnumGlobal.Action.View;
				getAccessFragment().ReplaceWOSummaryDetailsFragment(getWorkOrderID(), getHighestDesignationID(), null,"",getCommonFragmentMgr());
			}
		});
		
	}
	
	/**
	 * Only disables controls and never enables them again, so leaving View mode needs a new
	 * fragment.
	 */
	private void EnableControls()
	{
		if (mAction == EnumGlobal.Action.View )
		{
			btnWOComplete.setEnabled(false);
			btnNow.setEnabled(false);
			txtCompleteDate.setEnabled(false);
			txtCompleteTime.setEnabled(false);
			txtActionRemarks.setEnabled(false);
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
	}

	View.OnClickListener Date_Click = new View.OnClickListener() 
	{ 
		public void onClick(View view) 
		{
			txtCompleteDate.setError(null);
			// The picker opens on today's date, not on the date already in the field.
			final Calendar l_Calendar = Calendar.getInstance();
			
			DatePickerDialog l_DatePicker = new DatePickerDialog(getActivity(),
	                new DatePickerDialog.OnDateSetListener() {
	                    public void onDateSet(DatePicker view, int year,
	                            int monthOfYear, int dayOfMonth) 
	                    {
	                    	l_Calendar.set(Calendar.YEAR, year);
	                    	l_Calendar.set(Calendar.MONTH, monthOfYear);
	                    	l_Calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
	                    	
	                    	// The complete button is shown only when the picked date, once
	                    	// formatted, differs from the text in the field; picking the same
	                    	// saved date leaves a hidden button hidden.
	                    	if (!txtCompleteDate.getText().toString().equals( Utility.ConvertDateStringFromDate(l_Calendar.getTime())))
	                    		btnWOComplete.setVisibility(View.VISIBLE);
	                    	
	                        txtCompleteDate.setText(Utility.ConvertDateStringFromDate(l_Calendar.getTime()));
	                    }
	                }, 
	                l_Calendar.get(Calendar.YEAR), 
	                l_Calendar.get(Calendar.MONTH),
	                l_Calendar.get(Calendar.DAY_OF_MONTH));
			
			l_DatePicker.show();
		} 
	};
	
	
	View.OnClickListener Time_Click = new View.OnClickListener() 
	{ 
		public void onClick(View view) 
		{
			txtCompleteTime.setError(null);
			// The time picker starts at the current hour and minute in 24-hour mode.
			Calendar l_currentTime = Calendar.getInstance();    
			int l_hour = l_currentTime.get(Calendar.HOUR_OF_DAY);    
			int l_minute = l_currentTime.get(Calendar.MINUTE);
			
			TimePickerDialog l_TimePicker;    
			l_TimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener()
			{    
				
				public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) 
				{ 
					   String l_SelectedTime = "";
					   // Pads each part to two digits: hour 7 and minute 5 give "07:05", while 14
					   // and 30 give "14:30".
					   if (selectedHour <= 9)
							  l_SelectedTime = "0" + String.valueOf(selectedHour);
					   else
						  l_SelectedTime = String.valueOf(selectedHour); 
					   
					   l_SelectedTime += ":";
					   
					   if (selectedMinute <= 9)
						   l_SelectedTime += "0" + String.valueOf(selectedMinute); 
					   else
						   l_SelectedTime += String.valueOf(selectedMinute);
					   
					   // Same rule as the date picker: the button appears only when the new text
					   // differs from the old.
					   if (!txtCompleteTime.getText().toString().equals( l_SelectedTime))
	                    		btnWOComplete.setVisibility(View.VISIBLE);
					   
					   txtCompleteTime.setText(l_SelectedTime);
				} 
			}, l_hour, l_minute, true); 
			l_TimePicker.setTitle("Select Time");
			l_TimePicker.show();  
		}
	};
	
	View.OnClickListener Now_Click = new View.OnClickListener() 
	{ 
		public void onClick(View view) 
		{			
			// Uses one Date for both fields, so date and time are taken from the same instant, and
			// shows the complete button in every case.
			DateFocusSetting(false);
			txtCompleteDate.setError(null);
			txtCompleteTime.setError(null);
			Date l_date = new Date();
			String l_currentDate = Utility.ConvertDateStringFromDate(l_date);
			String l_currentTime = Utility.ConvertTimeStringFromDate(l_date);
			
			txtCompleteDate.setText(l_currentDate);
			txtCompleteTime.setText(l_currentTime);
			btnWOComplete.setVisibility(View.VISIBLE);
		
		}
	};
	
	View.OnClickListener WOComplete_Click = new View.OnClickListener() 
	{ 
		public void onClick(View view) 
		{
			// Only the local checks run here; the server checks start in RunServicesOnWOComplete.
			if (IsValidToComplete())
			{
				DateFocusSetting(false);
				RunServicesOnWOComplete(null);
			}
		}
	};
	
	
	/**
	 * Checks run in a fixed order and stop at the first failure, so at most one warning dialog
	 * appears: attendance count, then the end-time flag, then the findings count. The flag is
	 * unboxed here, so this must run only after AsyncIsGreaterThanAttendEndTimeByWOID has stored a
	 * non-null result, as its onPostExecute does.
	 */
	@Override
	protected Boolean IsValid()
	{
		Boolean l_isValid = true ;
		
		if ( getAttendanceRecordsCount() <= 0)
		{
			AlertDialogFragment l_DialogFragment = new AlertDialogFragment();
			l_DialogFragment.MessageType_2 = EnumGlobal.MessageType.Warning;
			l_DialogFragment.SetMessage(getString(R.string.am_FillAttendance));
			l_DialogFragment.show(getFragmentManager(), "");
			l_isValid = false;
		}
		else if (!mIsGreaterThanAttendEndDateTime)
		{
			AlertDialogFragment l_DialogFragment = new AlertDialogFragment() ; 
			l_DialogFragment.MessageType_2 = EnumGlobal.MessageType.Warning;
			l_DialogFragment.SetMessage(getString(R.string.am_WOCompleteCannotLessThanAtt));
			l_DialogFragment.show(getFragmentManager(), "");
			l_isValid = false;
		}
		else if(getFindingsRecordsCount() <= 0)
		{
			AlertDialogFragment l_DialogFragment = new AlertDialogFragment();
			l_DialogFragment.MessageType_2 = EnumGlobal.MessageType.Warning;
			l_DialogFragment.SetMessage(getString(R.string.am_FillFinding));
			l_DialogFragment.show(getFragmentManager(), "");
			l_isValid = false;
		}
			
		return l_isValid;
	}
	
	private Boolean IsValidToComplete()
	{
		// Focus is turned on before validation, and stays on if a check fails.
		DateFocusSetting(true);
		if (!Validation.hasDate(txtCompleteDate, getString(R.string.am_RequiredField)))
		{
			return false;
		}
		else if (!Validation.hasDate(txtCompleteTime, getString(R.string.am_RequiredField)))
		{
			return false;
		}
		else if (GlobalApp.clocking.getIsInProgress() && GlobalApp.clocking.getCurrentWONO().equals(GlobalApp.clocking.getClockingWONO()))
		{
			 AlertDialogFragment l_DialogFragment = new AlertDialogFragment() ; 
			 l_DialogFragment.MessageType_2 = EnumGlobal.MessageType.Warning;
			 l_DialogFragment.SetMessage(getString(R.string.am_StillClockingCurrentWO));
			 l_DialogFragment.show(getFragmentManager(), "");
			 
			 return false ; 
		}
		else if (! GlobalApp.clocking.getIsInProgress() && GlobalApp.clocking.getStopWatchLastTime() != 0 && GlobalApp.clocking.getCurrentWONO().equals(GlobalApp.clocking.getClockingWONO()))
		{	
			AlertDialogFragment l_DialogFragment = new AlertDialogFragment() ;
			l_DialogFragment.MessageType_2 = EnumGlobal.MessageType.Warning;
			l_DialogFragment.SetMessage(getString(R.string.am_ClockIsNotSave));
			l_DialogFragment.show(getFragmentManager(), "");
			 
			return false;
		}
		
		return true;
	}

	// Starts the check chain: attendance count, then findings count, then attendance end time, then the status update.
	private void RunServicesOnWOComplete(Parcelable aToken)
	{
		// Clears any earlier retry bar first, so a retry does not leave an old bar showing.
		UndoBarController.clear(getActivity());
		if(ConnectionDetector.IsConnectingToInternet(getActivity()))
		{		
			new AsyncGetWOAttendanceListCount().execute();
		}
		else
		{
			// When offline, the chain does not start; the retry bar passes the token back through
			// onUndo.
			UndoBarController.show(getActivity(), getString(R.string.am_UndoNoConnectionMsg), this, UndoBarController.RETRYSTYLE, aToken);
		}
	}
	
	/**
	 * Holds the result of the end-time check so that IsValid can read it.
	 */
	private Boolean mIsGreaterThanAttendEndDateTime;
	private class AsyncIsGreaterThanAttendEndTimeByWOID extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected Boolean doInBackground(String... params) {
			if (!isCancelled())
			{
				OperationServices l_serviceCall = new OperationServices();
				try 
				{
					// GetCompletedDateTime reads the two text fields from this background thread.
					return l_serviceCall.IsGreaterThanAttendEndTimeByWOID(getWorkOrderID(), GetCompletedDateTime());
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			// A null result stands for a failed or cancelled call and sends onPostExecute to the
			// retry bar.
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean aResult) {

			// Last step that uses the shared dialog, so it is dismissed before the result is
			// checked.
			if (mProgressDialog != null)
				mProgressDialog.dismiss();
			
			if (aResult == null)
			{
				UndoBarController.show(getActivity(), getString(R.string.am_UndoNoConnectionMsg), WOResolutionDetailsFragment.this, UndoBarController.RETRYSTYLE, null);
				return;
			}
			mIsGreaterThanAttendEndDateTime = aResult;
			
			// The update task starts only when all three IsValid checks pass; otherwise the
			// warning dialog from IsValid is the only feedback.
			if (IsValid())
				new AsyncUpdateWorkOrderStatusWithLastBy().execute();
		}
	}
	
	
	private class AsyncGetWOFindingsListCount extends AsyncTask<String, Void, List<SimpleInfo>>
	{
		@Override
		protected List<SimpleInfo> doInBackground(String... params) {
			if (!isCancelled())
			{
				OperationServices l_serviceCall = new OperationServices();
				try 
				{
					return l_serviceCall.GetWOSummaryFindingsByWOID(getWorkOrderID());
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<SimpleInfo> aSimpleInfo) {

			// If the findings call fails, it returns null and the chain stops here with a retry
			// bar.
			if (aSimpleInfo != null)
			{
				// Only the number of findings is kept; the list itself is thrown away.
				setFindingsRecordsCount(aSimpleInfo.size());
				new AsyncIsGreaterThanAttendEndTimeByWOID().execute();
			}
			else
			{
				if (mProgressDialog != null)
					mProgressDialog.dismiss();
				UndoBarController.show(getActivity(), getString(R.string.am_UndoNoConnectionMsg), WOResolutionDetailsFragment.this, UndoBarController.RETRYSTYLE, null);
			}
		}
	}
	
	private class AsyncGetWOAttendanceListCount extends AsyncTask<String, Void, List<SimpleInfo>>
	{
		@Override
		protected List<SimpleInfo> doInBackground(String... params) {
			if (!isCancelled())
			{
				try 
				{
					OperationServices l_serviceCall = new OperationServices();
					return l_serviceCall.GetWOSummaryTimesheetByWOID(getWorkOrderID());
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// This dialog stays up across three tasks: the attendance count, the findings count
			// and the end-time check. It is dismissed in the end-time check's onPostExecute, or
			// by the step that stops the chain earlier.
			mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Checking), getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(List<SimpleInfo> aResult) {
			
			try 
			{
				// A null result from a failed call throws on size(), and the catch turns that into
				// dismissing the dialog and showing the retry bar.
				setAttendanceRecordsCount(aResult.size());
				new AsyncGetWOFindingsListCount().execute();
			} 
			catch (Exception e) 
			{
				if (mProgressDialog != null)
					mProgressDialog.dismiss();
				UndoBarController.show(getActivity(), getString(R.string.am_UndoNoConnectionMsg), WOResolutionDetailsFragment.this, UndoBarController.RETRYSTYLE, null);
			}
		}
	}
	
	
	private class AsyncGetHighestAMGPosition extends AsyncTask<Integer, Void, Integer>
	{
		@Override
		protected Integer doInBackground(Integer... params) 
		{
			try 
			{
				OperationServices l_serviceCall = new OperationServices();
				return l_serviceCall.GetHighestAMGPosition(getAssetID(), GlobalApp.helper.GetCompanyID(), GlobalApp.helper.GetUserID());
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// A failure yields 0, which is stored as the designation id just like a real result.
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer aHighestDesignationID) 
		{
			super.onPostExecute(aHighestDesignationID);
			setHighestDesignationID(aHighestDesignationID);
		}
	}
	
	private class AsyncUpdateWorkOrderStatusWithLastBy extends AsyncTask<Integer, Void, Boolean>
	{
		/**
		 * This field hides the outer mProgressDialog, so the update dialog is separate from the
		 * one used by the check chain.
		 */
		ProgressDialog mProgressDialog;
		@Override
		protected Boolean doInBackground(Integer... params) 
		{
			// BindObject from the base class runs on the background thread before the service
			// call.
			BindObject();
			OperationServices l_serviceCall = new OperationServices();
			
			try {
					// Sends the Completed status, the remarks text, the current user name and the
					// date and time parsed from the two fields.
					return l_serviceCall.UpdateWorkOrderStatusWithLastBy(
							  getWorkOrderID(),
							  EnumGlobal.WorkOrderStatus.Completed.toInt(),
							  txtActionRemarks.getText().toString(),
							  GlobalApp.helper.GetUserName(),
							  GetCompletedDateTime());
			} 
			catch (Exception e) {
				// A failed call returns false, so a retry bar appears and the screen stays open for
				// another try.
				e.printStackTrace();
				return false;
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Updating), getString(R.string.am_PleaseWait), true);
		}
		
		@Override
		protected void onPostExecute(Boolean result) 
		{
			mProgressDialog.dismiss();
			
			super.onPostExecute(result);

			if (result)
			{
				Toast.makeText(getActivity(), getString(R.string.am_WOCompleted), Toast.LENGTH_SHORT).show();
				// Success finishes the hosting activity, so nothing in this fragment runs after
				// it.
				CallBackWOResolutionList();
			}
			else
			{
				UndoBarController.show(getActivity(), getString(R.string.am_UndoNoConnectionMsg), WOResolutionDetailsFragment.this, UndoBarController.RETRYSTYLE, null);
			}
		}
	}
	
	
	private Date GetCompletedDateTime()
	{
		// Joins the two texts with one space, for example a formatted date followed by " 14:30",
		// and leaves parsing to Utility.
		return Utility.ConvertDateTimeFromString(
				txtCompleteDate.getText().toString() + " " + txtCompleteTime.getText().toString() );
	}
	
	
	private void CallBackWOResolutionList()
	{
		getActivity().finish();
	}

	/**
	 * Retry bar callback; it restarts the whole chain from the attendance count, not only the step
	 * that failed.
	 */
	@Override
	public void onUndo(Parcelable aToken) 
	{
		RunServicesOnWOComplete(aToken);
	}
	
	
	
	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
	}
	
	private class AsyncFindCompleteDateTimeByID extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params) 
		{
			if (!isCancelled())
			{
				try 
				{
					OperationServices l_serviceCall = new OperationServices();
					return l_serviceCall.FindCompleteDateTimeByID(getWorkOrderID());
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String aCompletedDateTime) 
		{
			try 
			{
				// A null result throws on equals; the empty catch then leaves the fields blank and
				// the button as laid out. An empty string or Utility.EmptyDate counts as not yet
				// completed and shows the button.
				if (!aCompletedDateTime.equals("") && !aCompletedDateTime.equals(Utility.EmptyDate()))
				{
					Date l_CompletedDateTime = Utility.ConvertKsoap2DateFromString(aCompletedDateTime);
					txtCompleteDate.setText(Utility.ConvertDateStringFromDate(l_CompletedDateTime));
					txtCompleteTime.setText(Utility.ConvertTimeStringFromDate(l_CompletedDateTime));
					// INVISIBLE hides an already completed order's button but keeps its space;
					// picking a new date or time, or tapping Now, shows it again.
					btnWOComplete.setVisibility(View.INVISIBLE);
				}
				else
				{
					btnWOComplete.setVisibility(View.VISIBLE);
				}
				// Run again after the load so that View mode still holds once the fields are
				// filled.
				EnableControls();
			} 
			catch (Exception e) {
			}
		}
	}
}
