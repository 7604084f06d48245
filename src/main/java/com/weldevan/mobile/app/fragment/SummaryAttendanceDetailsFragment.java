/*
 * Shows, creates or edits one attendance record for a work order: start and end date and time,
 * hours worked, an SR flag and a note. onCreateView reads the arguments, finds the controls and
 * resets their defaults. It then either loads the record by ID in the background or enables the
 * blank form. Date and time pickers and the two Now buttons fill start or end and recompute hours,
 * while the calculate button derives the end from start plus the entered hours. Save validates,
 * copies the controls into the shared AttendanceInfo in a background task, calls the service and
 * pops back to the summary list.
 */
package com.weldevan.mobile.app.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.info.AttendanceInfo;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.Utility;
import com.weldevan.mobile.app.utils.Validation;

import java.util.Calendar;
import java.util.Date;

public class SummaryAttendanceDetailsFragment extends CommonDetailFragment {
	/**
	 * Bundle key for the record ID read in BindArguments; a missing key yields 0, which means a
	 * new record.
	 */
	public static final String ARG_ID = "com.weldevan.tech.app.SummaryAttendanceDetailsFragmente_ID";
	/**
	 * Back-stack name that CallBackSummaryList pops to, removing this fragment's entry as well.
	 */
	public static final String TAG =  "com.weldevan.tech.app.SummaryAttendanceDetailsFragment";
	
	private EditText txtActualStartTime; 
	private EditText txtActualStartDate; 
	private EditText txtActualEndTime; 
	private EditText txtActualEndDate;
	private EditText txtActualHours;
	private CheckBox chkSR;
	private EditText txtNote;
	private TextView lblReportedBy;
	private Button btnStartNow;
	private Button btnEndNow;
	private Button btnCalculate;

	/**
	 * Single record object shared by loading, BindControl, BindObject and the save task; the load
	 * task replaces it with the fetched record.
	 */
	private AttendanceInfo mAttendanceInfo;
	private int mWorkOrderID;
	private View mRoot;
	/**
	 * Stays null unless the action argument is present; only the View value changes behaviour
	 * (read-only controls, no menu, view title).
	 */
	private EnumGlobal.Action mAction;
	/**
	 * Any value above zero lets the user edit records owned by other users (see the EnableControls
	 * call after loading).
	 */
	private int mHightDesignationID;
	
	public AttendanceInfo getAttendanceInfo(){
		// Created on first access, so callers never receive null even before a record is set or
		// loaded.
		if(mAttendanceInfo == null){
			mAttendanceInfo = new AttendanceInfo();
		}
		return mAttendanceInfo;
	}
	public void setAttendanceInfo(AttendanceInfo attendanceInfo){
		this.mAttendanceInfo = attendanceInfo;
	}
	
	public int getWorkOrderID() {
		return mWorkOrderID;
	}
	public void setWorkOrderID(int mWorkOrderID) {
		this.mWorkOrderID = mWorkOrderID;
	}
	public int getHightDesignationID(){
		return mHightDesignationID;
	}
	public void setHightDesignationID(int aHightDesignationID){
		this.mHightDesignationID = aHightDesignationID;
	}
	/**
	 * Binding data from arguments that are passed by calling instance.
	 */
	private void BindArguments(){
		// Bundle.getInt returns 0 when a key is absent, so missing IDs read as 0.
		setWorkOrderID(getArguments().getInt("com.weldevan.tech.app.DetailsID"));
		setHightDesignationID(getArguments().getInt("com.weldevan.tech.app.highestdesignationid"));
		// ID 0 puts the screen in add mode; a nonzero ID makes onCreateView load the record.
		getAttendanceInfo().setID(getArguments().getInt(SummaryAttendanceDetailsFragment.ARG_ID));
		if(getArguments().getString("com.weldevan.tech.app.DetailsAction") != null){
			// Enum.valueOf throws IllegalArgumentException if the string does not match a constant
			// name exactly.
			mAction = EnumGlobal.Action.valueOf(getArguments().getString("com.weldevan.tech.app.DetailsAction"));
		}
	}
	
	/**
	 * Create a new instance of this fragment.
	 * @return
	 */
	public static SummaryAttendanceDetailsFragment newInstance(){
		SummaryAttendanceDetailsFragment l_f = new SummaryAttendanceDetailsFragment();
		return l_f;
	}
	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		setHasOptionsMenu(true);
		//Inflating layout
		mRoot = (ViewGroup)inflater.inflate(R.layout.fragment_summary_attendance_details, null);
		//Set Up UI
		setupUI(mRoot);

		// Order matters: FindControl chooses the title from mAction and the record ID set here,
		// and ClearProperties writes to controls that FindControl must have found first.
		BindArguments();
		//Find linked Controls
		FindControl();
		//Clear Properties
		ClearProperties();
		
		// For an existing record, which controls are enabled is decided only after the load
		// finishes, from ownership and designation.
		if(getAttendanceInfo().getID() != 0){
			new AsyncGetWOAttendanceDetailsByID().execute();
		}
		else
		{
			// A new record belongs to the current user, so controls are enabled unless the action
			// is View.
			EnableControls(true);
		}
		// Return layout
		return mRoot;
	}
	
	/**
	 * Find binding controls object from design
	 */
	@Override
	protected void FindControl(){
		super.FindControl();
		//Set Header
		if(mAction == EnumGlobal.Action.View){
			SetActionBarTitle(getString(R.string.pc_ViewAttendance));
		}
		else{
			SetActionBarTitle(getAttendanceInfo().getID() == 0 ? getString(R.string.pc_AddAttendance) : getString(R.string.pc_EditAttendance));
		}
		lblReportedBy = (TextView)mRoot.findViewById(R.id.lblReportedBy);			//Reported By
		txtActualStartTime = (EditText)mRoot.findViewById(R.id.txtActualStartTime);					//Actual Start Time
		// Both time fields share Time_Click and both date fields share Date_Click; the handlers
		// tell them apart by view ID.
		txtActualStartTime.setOnClickListener(Time_Click);
		
		txtActualStartDate = (EditText)mRoot.findViewById(R.id.txtActualStartDate);//Actual Start Date
		txtActualStartDate.setOnClickListener(Date_Click);
		
		txtActualEndDate = (EditText)mRoot.findViewById(R.id.txtActualEndDate);						//Actual End Date
		txtActualEndDate.setOnClickListener(Date_Click);
		
		txtActualEndTime = (EditText)mRoot.findViewById(R.id.txtActualEndTime);							//Actual End Time
		txtActualEndTime.setOnClickListener(Time_Click);
		
		txtActualHours = (EditText)mRoot.findViewById(R.id.txtActualHours);									//Actual Hours
		chkSR = (CheckBox)mRoot.findViewById(R.id.chkSR);														//CheckBox SR
		txtNote = (EditText)mRoot.findViewById(R.id.txtNote);					//Note Text Area
		btnStartNow = (Button)mRoot.findViewById(R.id.btnStartNow);													//Button Start Now
		btnStartNow.setOnClickListener(Now_Click);
		btnEndNow = (Button)mRoot.findViewById(R.id.btnEndNow);																//Button End Now
		btnEndNow.setOnClickListener(Now_Click);
		btnCalculate = (Button)mRoot.findViewById(R.id.btnCalculate);														//Button Calculate
		btnCalculate.setOnClickListener(Calculate_Click);
	}

	/**
	 * Clearing all bindingControls properties to default.
	 */
	@Override
	protected void ClearProperties(){
		super.ClearProperties();
		lblReportedBy.setText(GlobalApp.helper.GetUserFLName());
		// TYPE_NULL stops the soft keyboard offering text input here, so the end time is normally
		// filled by the picker or the buttons.
		txtActualEndTime.setRawInputType(InputType.TYPE_NULL); 
		// Default text parses as 0.0 when Calculate_Click or BindObject reads the hours field.
		txtActualHours.setText("00.00");
	}
	
	/**
	 * Clear all control's error message.
	 */
	private void ClearErrorMessage(){
		txtActualStartTime.setError(null);
		txtActualEndTime.setError(null);
	}
	
	/**
	 * Enable/Disable controls based on passed value
	 * @param aIsOwnRecords Pass true if user is owner of paricular record.
	 */
	private void EnableControls(Boolean aIsOwnRecords){
		// View action disables every control regardless of ownership; otherwise all controls
		// follow the ownership flag together.
		if(mAction == EnumGlobal.Action.View){
			txtActualStartDate.setEnabled(false);
			txtActualStartTime.setEnabled(false);
			txtActualEndDate.setEnabled(false);
			txtActualEndTime.setEnabled(false);
			txtActualHours.setEnabled(false);
			txtNote.setEnabled(false);
			chkSR.setEnabled(false);
			btnStartNow.setEnabled(false);
			btnEndNow.setEnabled(false);
			btnCalculate.setEnabled(false);
		}else{
			txtActualStartDate.setEnabled(aIsOwnRecords);
			txtActualStartTime.setEnabled(aIsOwnRecords);
			txtActualEndDate.setEnabled(aIsOwnRecords);
			txtActualEndTime.setEnabled(aIsOwnRecords);
			txtActualHours.setEnabled(aIsOwnRecords);
			txtNote.setEnabled(aIsOwnRecords);
			chkSR.setEnabled(aIsOwnRecords);
			btnStartNow.setEnabled(aIsOwnRecords);
			btnEndNow.setEnabled(aIsOwnRecords);
			btnCalculate.setEnabled(aIsOwnRecords);
		}
	}
	/**
	 * Check required controls is valid and send error message if not.
	 * @return Return Boolean value if valid based on required conditions.
	 */
	@Override
	protected Boolean IsValid(){
		//Clear Controls Error Messages
		ClearErrorMessage();
		//Initialize return value
		Boolean l_IsValid = true;
		
		Date l_StartDateTime = new Date();
		Date l_EndDateTime = new Date();
		
		//Validate required inputs
		Boolean.valueOf(Validation.hasText(txtActualStartDate, getString(R.string.am_RequiredField)));
		Boolean.valueOf(Validation.hasText(txtActualStartTime, getString(R.string.am_RequiredField)));
		Boolean.valueOf(Validation.hasText(txtActualEndDate, getString(R.string.am_RequiredField)));
		// Each hasText call flags its own empty field; the emptiness checks below then make the
		// result false if any of the four fields is blank.
		l_IsValid = Validation.hasText(txtActualEndTime, getString(R.string.am_RequiredField));

		//Now further validation requires date and time to be set first.
		if(txtActualStartDate.getText().toString().equals("") ||
				txtActualStartTime.getText().toString().equals("")){
			l_IsValid = false;
		}
		
		if(txtActualEndDate.getText().toString().equals("") ||
				txtActualEndTime.getText().toString().equals("")){
			l_IsValid = false;
		}		
		
		// Date parsing only happens once all four fields have text.
		if(l_IsValid){
			l_StartDateTime = GetActualStartDateTime();
			l_EndDateTime = GetActualEndDateTime();

			// Equal start and end pass; only an end strictly before the start fails, with the
			// error shown on the end time.
			if(l_EndDateTime.compareTo(l_StartDateTime) < 0){
				txtActualEndTime.requestFocus();
				txtActualEndTime.setError(getString(R.string.am_EndDateMustBeGreater));
				l_IsValid = false;
			}
		}
		return l_IsValid;
	}
	
	private Date GetActualStartDateTime(){
		// Joins date and time with one space before parsing; Calculate_Click treats a null result
		// as a missing start.
		return Utility.ConvertDateTimeFromString(txtActualStartDate.getText().toString() + " " + txtActualStartTime.getText().toString());		
	}
	
	private Date GetActualEndDateTime(){
		return Utility.ConvertDateTimeFromString(txtActualEndDate.getText().toString() + " " + txtActualEndTime.getText().toString());
	} 
	
	private long GetTotalMinutes(){
		//milliseconds
		long l_diff = (GetActualEndDateTime().getTime() - GetActualStartDateTime().getTime());
		
		// Integer division drops partial minutes, e.g. 5,430,000 ms becomes 90 minutes, and 90.5 s
		// of difference becomes 1 minute.
		return l_diff / (60 * 1000);
	}
	
	private void CalculateHours(){
		if(IsValid()){
			// Dividing by 60.0 keeps fractions: 90 minutes gives 1.5 hours. When IsValid fails,
			// fields show errors and the hours text stays as it was.
			double l_hours = GetTotalMinutes() / 60.0;
			String l_result = Utility.ConvertHoursStringFromDouble(l_hours);
			txtActualHours.setText(l_result);
		}
	}
	
	//Date field click handler
	View.OnClickListener Date_Click = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			
			// Starts at the current date, which gives the picker its initial date; only the date
			// parts are then overwritten with the user's choice.
			final Calendar l_Calendar = Calendar.getInstance();
			
			new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					l_Calendar.set(Calendar.YEAR, year);
					// DatePicker months are zero-based like Calendar.MONTH, so the value is passed
					// through without adjustment.
					l_Calendar.set(Calendar.MONTH, monthOfYear);
					l_Calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					
					if(v.getId() == R.id.txtActualStartDate){
						txtActualStartDate.setText(Utility.ConvertDateStringFromDate(l_Calendar.getTime()));
					}
					else if(v.getId() == R.id.txtActualEndDate){
						txtActualEndDate.setText(Utility.ConvertDateStringFromDate(l_Calendar.getTime()));
					}
					CalculateHours();
				}
			},
			l_Calendar.get(Calendar.YEAR),
			l_Calendar.get(Calendar.MONTH),
			l_Calendar.get(Calendar.DAY_OF_MONTH)
			).show();
		}
	};
	
	View.OnClickListener Time_Click = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			Calendar l_currentTime = Calendar.getInstance();
			// The picker opens at the current time, not at the time already in the field; the last
			// constructor argument selects 24-hour mode.
			int l_hour = l_currentTime.get(Calendar.HOUR_OF_DAY);
			int l_minute = l_currentTime.get(Calendar.MINUTE);
			TimePickerDialog l_TimePicker;
			
			l_TimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
				
				@Override
				public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
					String l_SelectedTime;
					
					// Pads to two digits, so hour 7 and minute 5 become "07:05", while 14 and 30
					// become "14:30".
					if(selectedHour <= 9){
						l_SelectedTime = "0" + String.valueOf(selectedHour);
					}
					else{
						l_SelectedTime = String.valueOf(selectedHour);
					}
					l_SelectedTime = l_SelectedTime + ":";
					l_SelectedTime = l_SelectedTime + (selectedMinute <= 9 ? "0" + String.valueOf(selectedMinute) : String.valueOf(selectedMinute));
					
					if(v.getId() == R.id.txtActualStartTime){
						txtActualStartTime.setText(l_SelectedTime);
						CalculateHours();
					}
					else if(v.getId() == R.id.txtActualEndTime){
						txtActualEndTime.setText(l_SelectedTime);
						CalculateHours();
					}
				}
			}, l_hour, l_minute, true);
	
			l_TimePicker.setTitle("Select Time");
			l_TimePicker.show();
		}
	};
	
	View.OnClickListener Now_Click = new View.OnClickListener() {	
		@Override
		public void onClick(final View v) {
			// Date and time strings come from one Date instance, so they describe the same moment.
			Date l_date = new Date();
			String l_currentDate = Utility.ConvertDateStringFromDate(l_date);
			String l_currentTime = Utility.ConvertTimeStringFromDate(l_date);
			if(v.getId() == R.id.btnStartNow){
				//Set Property Values to controls
				txtActualStartDate.setText(l_currentDate);
				txtActualStartTime.setText(l_currentTime);
			}
			else if(v.getId() == R.id.btnEndNow){
				//Set Property Values to controls
				txtActualEndDate.setText(l_currentDate);
				txtActualEndTime.setText(l_currentTime);
			}
			// Recomputes hours; if the other end is still empty, IsValid marks the empty fields
			// and hours stay unchanged.
			CalculateHours();
		}
	};

	View.OnClickListener Calculate_Click = new View.OnClickListener() {	
		@Override
		public void onClick(final View v) {
			ClearErrorMessage();
			Date l_ResultDateTime = new Date();
			String l_Hours = txtActualHours.getText().toString();
			double l_HoursValue;
			try{
				// Empty or non-numeric text throws and shows the required-field error; the default
				// "00.00" parses as 0.
				l_HoursValue = Double.valueOf(l_Hours);
			}
			catch(NumberFormatException ex){
				txtActualHours.setError(getString(R.string.am_RequiredField));
				return;
			}
			
			Date l_StartDateTime = GetActualStartDateTime();
			if(l_StartDateTime == null){
				txtActualStartTime.setError(getString(R.string.am_RequiredField));
				return;
			}
			
			Calendar l_Calendar = Calendar.getInstance();
			l_Calendar.setTime(l_StartDateTime);

			// End = start + entered hours (in milliseconds)
			long l_tt = (long)(l_Calendar.getTimeInMillis() + l_HoursValue * 60 * 60 * 1000);
			
			l_ResultDateTime.setTime(l_tt);
			
			txtActualEndDate.setText(Utility.ConvertDateStringFromDate(l_ResultDateTime));
			txtActualEndTime.setText(Utility.ConvertTimeStringFromDate(l_ResultDateTime));
			// Rewrites the entered hours in the Utility format, so the field shows the same value
			// it was computed from.
			txtActualHours.setText(Utility.ConvertHoursStringFromDouble(l_HoursValue));
		}
	};
	
	@Override
	protected void BindControl(){
		super.BindControl();
		lblReportedBy.setText(getAttendanceInfo().getTechnicianName().toString());
		txtActualStartDate.setText(Utility.ConvertDateStringFromDate(getAttendanceInfo().getAStartDT()).toString());
		txtActualStartTime.setText(Utility.ConvertTimeStringFromDate(getAttendanceInfo().getAStartDT()).toString());
		txtActualEndDate.setText(Utility.ConvertDateStringFromDate(getAttendanceInfo().getAEndDT()).toString());
		txtActualEndTime.setText(Utility.ConvertTimeStringFromDate(getAttendanceInfo().getAEndDT()).toString());
		txtActualHours.setText(Utility.ConvertHoursStringFromDouble(getAttendanceInfo().getTotalHours().doubleValue()));
		chkSR.setChecked((getAttendanceInfo().getSR()));
		
		txtNote.setText(getAttendanceInfo().getDescription());
	}

	@Override
	protected void BindObject(){
		super.BindObject();

		// Reads the controls directly, so every field must already hold parseable text when the
		// save task calls this.
		getAttendanceInfo().setAEndDT(GetActualEndDateTime());
		// User and technician IDs always come from the signed-in user, also when an existing
		// record is edited.
		getAttendanceInfo().setAptiUserID(GlobalApp.helper.GetUserID());
		getAttendanceInfo().setAStartDT(GetActualStartDateTime());
		getAttendanceInfo().setDescription(txtNote.getText().toString());
		getAttendanceInfo().setSR(chkSR.isChecked());
		getAttendanceInfo().setTechnicianID(GlobalApp.helper.GetEmployeeID());
		getAttendanceInfo().setTechnicianName(lblReportedBy.getText().toString());
		// Non-numeric hours text throws NumberFormatException here, which the save task catches
		// and turns into a failed save.
		getAttendanceInfo().setTotalHours(Double.parseDouble(txtActualHours.getText().toString()));
	}

	/**
	 * Override OnCreateOptionMenu for inflating menu.
	 */ 
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	  super.onCreateOptionsMenu(menu, inflater);
	  // In View action no save or cancel items are added, so the screen is read-only.
	  if(mAction != EnumGlobal.Action.View){
		  inflater.inflate(R.menu.details_action_menu, menu);
	  }
	}
	
	/**
	 * Handling Option menu click event and call corresponding methods.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.me_Save:
				// The note field's enabled state stands in for edit permission, since
				// EnableControls switches all controls together.
				if(txtNote.isEnabled() && IsValid()){
					new AsyncSaveAttendance().execute();
				}
				break;
			case R.id.me_Cancel:
				CallBackSummaryList(false);
				break;
		}
		// Both handled items still fall through to the superclass return value.
		return super.onOptionsItemSelected(item);
	}

	private class AsyncSaveAttendance extends AsyncTask<Integer, Void, Boolean> {

		ProgressDialog mProgressDialog;
		
		@Override
		protected Boolean doInBackground(Integer... params) {
			Boolean l_result;
			try{
				BindObject();		//Bind Object Before creating call
			}
			catch(NumberFormatException ex){
				ex.printStackTrace();
				return false;
			}
			
			// Coordinates are always sent as 0.0.
			getAttendanceInfo().setLatitude(0.0);
			getAttendanceInfo().setLongitude(0.0);
			OperationServices l_serviceCall = new OperationServices();
			
			try{
				// Any exception from the service call counts as a failed save, which onPostExecute
				// reports with a toast.
				l_result = l_serviceCall.SaveAttendance(mWorkOrderID, GlobalApp.helper.GetUserName(), getAttendanceInfo());
			}
			catch(Exception ex){
				ex.printStackTrace();
				l_result = false;
			}
			return l_result;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The title says Saving for a new record (ID 0) and Updating for an existing one; the
			// dialog is indeterminate.
			mProgressDialog = ProgressDialog.show(getActivity(),
					getAttendanceInfo().getID() == 0 ? getString(R.string.am_Saving) : getString(R.string.am_Updating), getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			super.onPostExecute(result);
			// Returns to the summary list and refreshes the work order summary after a successful
			// save.
			if(result != null && result){
				CallBackSummaryList(true);
			}
			else{
				Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	private void CallBackSummaryList(Boolean aIsSave){
		// 1 = pop back stack inclusive
		if(aIsSave){
			getCommonFragmentMgr().popBackStack(TAG, 1);
			// Only a successful save asks for the work order summary to be refreshed; cancel just
			// pops back.
			getUpdateFragments().UpdateWOSummaryDetailsFrag();
		}
		else{
			getCommonFragmentMgr().popBackStack(TAG, 1);
		}
	}
	
	private class AsyncGetWOAttendanceDetailsByID extends AsyncTask<Integer, Void, AttendanceInfo>{
		ProgressDialog mProgressDialog;
		
		@Override
		protected AttendanceInfo doInBackground(Integer... aWOIDs) {
			AttendanceInfo l_result = null;
			OperationServices l_serviceCall = new OperationServices();;
			
			try {
				// Uses the work order and record IDs taken from the arguments in BindArguments.
				l_result = l_serviceCall.GetWOAttendanceDetailsByID(getWorkOrderID(), getAttendanceInfo().getID());
			} 
			catch (Exception ex) {
				//Error Handling
				ex.printStackTrace();
				l_result = null;
			}
			return l_result;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(getActivity(),
					getString(R.string.am_Loading), getString(R.string.am_PleaseWait), true);
		}

		@Override
		protected void onPostExecute(AttendanceInfo aInfo) {
			mProgressDialog.dismiss();
			try {
				// If loading failed, aInfo is null, and the screen returns to the list.
				if(aInfo == null){
					Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
					CallBackSummaryList(false);
					return;
				}
				setAttendanceInfo(aInfo);
				// Editable when the record's user is the signed-in user or the designation ID is
				// above zero; a View action still forces read-only.
				EnableControls(getAttendanceInfo().getAptiUserID()== GlobalApp.helper.GetUserID() || mHightDesignationID > 0);
				// Any exception while binding is reported to the user.
				BindControl();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
			}
		}
	}
}
