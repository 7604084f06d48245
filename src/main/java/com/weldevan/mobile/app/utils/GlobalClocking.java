/*
 * Holds mutable clocking and work-safe state for work orders. Several setters clear related fields
 * when given false or zero. Boolean getters replace a stored null with false and keep it. String
 * fields pass through Utility.CleanString on read, and some also on write.
 */
package com.weldevan.mobile.app.utils;

import java.util.Date;

public class GlobalClocking {
	/**
	 * The Clocking pair and the Current pair are separate fields set independently, so they can
	 * hold different work orders.
	 */
	private int ClockingWOID, CurrentWOID;
	private String ClockingWONO, CurrentWONO;
	private long StopWatchLastTime;
	private long WSCountDownMilliSeconds;
	private long ClockingWSCountDownMilliSeconds;
	private Date StartDateTime;
	private Date EndDateTime;
	private Boolean IsUseWorkSafe;
	private Boolean IsInProgress;
	private Boolean IsUsePanic;
	private Boolean SR;
	private String Note;
	private double AcutalHours;
	private int WorkSafeID;
	private String WorkSafeRemarks;
	
	public int getWorkSafeID() {
		return WorkSafeID;
	}
	public void setWorkSafeID(int workSafeID) {
		WorkSafeID = workSafeID;
	}
	public String getWorkSafeRemarks() {
		return Utility.CleanString(WorkSafeRemarks);
	}
	/**
	 * Stored as given; cleaning happens only in getWorkSafeRemarks.
	 */
	public void setWorkSafeRemarks(String workSafeRemarks) {
		WorkSafeRemarks = workSafeRemarks;
	}
	public long getStopWatchLastTime() {
		return StopWatchLastTime;
	}
	/**
	 * A zero time also zeroes the clocking count-down, so getWSCountDownMilliSeconds then falls
	 * back to WSCountDownMilliSeconds.
	 */
	public void setStopWatchLastTime(long stopWatchLastTime) {
		StopWatchLastTime = stopWatchLastTime;
		if(StopWatchLastTime == 0)
		{
			ClockingWSCountDownMilliSeconds = 0;
		}
	}
	public int getClockingWOID() {
		return ClockingWOID;
	}
	public void setClockingWOID(int wOID) {
		ClockingWOID = wOID;
	}
	public String getClockingWONO() {
		return Utility.CleanString(ClockingWONO);
	}
	public void setClockingWONO(String wONO) {
		ClockingWONO = Utility.CleanString(wONO);
	}
	public Date getStartDateTime() {
		return StartDateTime;
	}
	public void setStartDateTime(Date startDateTime) {
		StartDateTime = startDateTime;
	}
	/**
	 * Replaces a null flag with false and stores it, so callers never receive null.
	 */
	public Boolean getIsInProgress() {
		if(IsInProgress == null)
			IsInProgress = false;
		
		return IsInProgress;
	}
	/**
	 * Passing false resets the start and end times, actual hours, SR and note in one step. Passing
	 * null throws NullPointerException when the check unboxes it.
	 */
	public void setIsInProgress(Boolean isInProgress) {
		IsInProgress = isInProgress;
		
		if(!IsInProgress){
			setStartDateTime(null);
			setEndDateTime(null);
			setAcutalHours(0);
			setSR(false);
			setNote("");
		}
	}
	public String getCurrentWONO() {
		return Utility.CleanString(CurrentWONO);
	}
	public void setCurrentWONO(String currentWONO) {
		CurrentWONO = Utility.CleanString(currentWONO);
	}
	public Date getEndDateTime() {
		return EndDateTime;
	}
	public void setEndDateTime(Date endDateTime) {
		EndDateTime = endDateTime;
	}
	public Boolean getSR() {
		if(SR == null)
			SR = false;
		
		return SR;
	}
	public void setSR(Boolean sR) {
		SR = sR;
	}
	public String getNote() {
		return Utility.CleanString(Note);
	}
	public void setNote(String note) {
		Note = Utility.CleanString(note);
	}
	public double getAcutalHours() {
		return AcutalHours;
	}
	public void setAcutalHours(double acutalHours) {
		AcutalHours = acutalHours;
	}
	public long getWSCountDownMilliSeconds() {
		// The clocking count-down wins when it is non-zero. With clocking 45000 and base 60000
		// this returns 45000; with clocking 0 it returns 60000.
		return (getClockingWSCountDownMilliSeconds() != 0) ? getClockingWSCountDownMilliSeconds() : WSCountDownMilliSeconds;
	}
	public void setWSCountDownMilliSeconds(long workSafeCountDown) {
		WSCountDownMilliSeconds = workSafeCountDown;
	}
	public int getCurrentWOID() {
		return CurrentWOID;
	}
	public void setCurrentWOID(int currentWOID) {
		CurrentWOID = currentWOID;
	}
	public Boolean getIsUseWorkSafe() {
		if(IsUseWorkSafe == null)
			IsUseWorkSafe = false;
		
		return IsUseWorkSafe;
	}
	public void setIsUseWorkSafe(Boolean isUseWorkSafe) {
		// Turning work safe off clears the clocking count-down, WorkSafeID and remarks. A null
		// argument also fails on unboxing here.
		IsUseWorkSafe = isUseWorkSafe;
		
		if(!IsUseWorkSafe)
		{
			ClockingWSCountDownMilliSeconds = 0;
			WorkSafeID = 0;
			WorkSafeRemarks = "";
		}
	}
	public long getClockingWSCountDownMilliSeconds() {
		return ClockingWSCountDownMilliSeconds;
	}
	public void setClockingWSCountDownMilliSeconds(
			long clockingWSCountDownMilliSeconds) {
		ClockingWSCountDownMilliSeconds = clockingWSCountDownMilliSeconds;
	}
	public Boolean getIsUsePanic() {
		if(IsUsePanic == null)
			IsUsePanic = false;
		
		return IsUsePanic;
	}
	public void setIsUsePanic(Boolean isUsePanic) {
		IsUsePanic = isUsePanic;
	}
}
