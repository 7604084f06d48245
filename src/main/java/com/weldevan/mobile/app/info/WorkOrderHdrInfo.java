/*
 * Holds the header of one work order: order attributes, the asset and its location, the reported
 * fault, the schedule and the completion time. Each String setter stores the result of
 * Utility.CleanString instead of its argument, so every String getter returns cleaned text. The
 * three numeric fields are stored as given. It is a plain holder with no serialization hooks.
 */
package com.weldevan.mobile.app.info;

import com.weldevan.mobile.app.utils.Utility;

public class WorkOrderHdrInfo {
	private String WOCode;
	private String WOStatus;
	private String WOSource;
	private String WOImpact;
	private String WOPriority;
	private String WOType;
	
	/**
	 * Asset identity and place; AssetAddress is set by setAssetAddress near the end of the class.
	 */
	private String AssetCode;
	private String AssetName;
	private String AssetCategory;
	private String Ownership;
	private String Location;
	private String Area;
	private String AssetAddress;
	
	/**
	 * Fault report fields; the due time is kept as text, not parsed into a Date.
	 */
	private String Mainfaultreported;
	private String ConditionReported;
	private String DueDateTime;
	private String Note;
	private String CustTelephone;
	
	/**
	 * Schedule fields: start and end times are text, while SCHDuration is a double that defaults
	 * to 0.0 until set.
	 */
	private String SCHAssignedBy;
	private String SCHAssignedTo;
	private String SCHStatus;
	private String SCHStartDateTime;
	private String SCHEndDateTime;
	private double SCHDuration;
	
	/**
	 * Completion time, also kept as text and cleaned on set.
	 */
	private String CompletedDateTime;
	
	/**
	 * Numeric ids default to 0 until set and, unlike the strings, bypass cleaning.
	 */
	private int AssetID;
	private int WOStatusID;
	
	public String getWOCode() {
		return WOCode;
	}
	
	public void setWOCode(String wOCode) {
		// Because the cleaned value replaces the argument, getWOCode may differ from the caller's
		// original input; the same holds for each String setter below.
		WOCode = Utility.CleanString(wOCode);
	}
	
	public String getWOStatus() {
		return WOStatus;
	}
	
	public void setWOStatus(String wOStatus) {
		WOStatus = Utility.CleanString(wOStatus);
	}
	
	public String getWOSource() {
		return WOSource;
	}
	
	public void setWOSource(String wOSource) {
		WOSource = Utility.CleanString(wOSource);
	}
	
	public String getWOImpact() {
		return WOImpact;
	}
	
	public void setWOImpact(String wOImpact) {
		WOImpact = Utility.CleanString(wOImpact);
	}
	
	public String getWOPriority() {
		return WOPriority;
	}
	
	public void setWOPriority(String wOPriority) {
		WOPriority = Utility.CleanString(wOPriority);
	}
	
	public String getWOType() {
		return WOType;
	}
	
	public void setWOType(String wOType) {
		WOType = Utility.CleanString(wOType);
	}
	
	public String getAssetCode() {
		return AssetCode;
	}
	
	public void setAssetCode(String assetCode) {
		AssetCode = Utility.CleanString(assetCode);
	}
	
	public String getAssetName() {
		return AssetName;
	}
	
	public void setAssetName(String assetName) {
		AssetName = Utility.CleanString(assetName);
	}
	
	public String getAssetCategory() {
		return AssetCategory;
	}
	
	public void setAssetCategory(String assetCategory) {
		AssetCategory = Utility.CleanString(assetCategory);
	}
	
	public String getOwnership() {
		return Ownership;
	}
	
	public void setOwnership(String ownership) {
		Ownership = Utility.CleanString(ownership);
	}
	
	public String getLocation() {
		return Location;
	}
	
	public void setLocation(String location) {
		Location = Utility.CleanString(location);
	}
	
	public String getArea() {
		return Area;
	}
	
	public void setArea(String area) {
		Area = Utility.CleanString(area);
	}
	
	public String getMainfaultreported() {
		return Mainfaultreported;
	}
	
	public void setMainfaultreported(String mainfaultreported) {
		Mainfaultreported = Utility.CleanString(mainfaultreported);
	}
	
	public String getConditionReported() {
		return ConditionReported;
	}
	
	public void setConditionReported(String conditionReported) {
		ConditionReported = Utility.CleanString(conditionReported);
	}
	
	public String getDueDateTime() {
		return DueDateTime;
	}
	
	public void setDueDateTime(String dueDateTime) {
		// Date and time strings such as this one go through the same cleaning as free text, so
		// their stored form depends on Utility.CleanString.
		DueDateTime = Utility.CleanString(dueDateTime);
	}
	
	public String getNote() {
		return Note;
	}
	
	public void setNote(String note) {
		Note = Utility.CleanString(note);
	}
	
	public String getSCHAssignedBy() {
		return SCHAssignedBy;
	}
	
	public void setSCHAssignedBy(String sCHAssignedBy) {
		SCHAssignedBy = Utility.CleanString(sCHAssignedBy);
	}
	
	public String getSCHAssignedTo() {
		return SCHAssignedTo;
	}
	
	public void setSCHAssignedTo(String sCHAssignedTo) {
		SCHAssignedTo = Utility.CleanString(sCHAssignedTo);
	}
	
	public String getSCHStatus() {
		return SCHStatus;
	}
	
	public void setSCHStatus(String sCHStatus) {
		SCHStatus = Utility.CleanString(sCHStatus);
	}
	
	public String getSCHStartDateTime() {
		return SCHStartDateTime;
	}

	public void setSCHStartDateTime(String sCHStartDateTime) {
		SCHStartDateTime = Utility.CleanString(sCHStartDateTime);
	}

	public String getSCHEndDateTime() {
		return SCHEndDateTime;
	}
	
	public void setSCHEndDateTime(String sCHEndDateTime) {
		SCHEndDateTime = Utility.CleanString(sCHEndDateTime);
	}
	
	public double getSCHDuration() {
		return SCHDuration;
	}
	
	public void setSCHDuration(double sCHDuration) {
		// Stored as given, with no rounding or range check.
		SCHDuration = sCHDuration;
	}
	
	public String getCompletedDateTime() {
		return CompletedDateTime;
	}
	
	public void setCompletedDateTime(String completedDateTime) {
		CompletedDateTime = Utility.CleanString(completedDateTime);
	}

	public int getAssetID() {
		return AssetID;
	}
	
	public void setAssetID(int assetID) {
		AssetID = assetID;
	}
	
	public int getWOStatusID() {
		return WOStatusID;
	}

	public void setWOStatusID(int wOStatusID) {
		// Kept separately from the WOStatus text; nothing here keeps the two in step.
		WOStatusID = wOStatusID;
	}
	
	public String getCustTelephone() {
		return CustTelephone;
	}
	
	public void setCustTelephone(String custTelephone) {
		// Cleaned like the other strings, so the stored number is the cleaned form, not the raw
		// input.
		CustTelephone = Utility.CleanString(custTelephone);
	}
	
	public String getAssetAddress() {
		return AssetAddress;
	}
	
	public void setAssetAddress(String assetAddress) {
		// Last of the cleaning setters; a new String field needs the same CleanString call if its
		// getter is to return cleaned text.
		AssetAddress = Utility.CleanString(assetAddress);
	}
	
}
