/*
 * Carries one tracking-activity record, holding its type, timestamp, company, creator, employee,
 * remarks and work-order IDs, and exposes it to kSOAP as seven indexed properties. As in
 * StoreTransferSaveInfo, the index order is alphabetical by wire name, not the declaration order.
 * So index 0 is AptiCoy_ID, while the first declared field is TrackingAct_Type_ID. All four
 * switch-based methods must keep that mapping and the count of seven in step.
 */
package com.weldevan.mobile.app.info;

import com.weldevan.mobile.app.utils.Utility;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class TrackingActivityInfo implements KvmSerializable{
	private int TrackingAct_Type_ID;
	private Date TrackingAct_DateTime;
	private int AptiCoy_ID;
	private String Created_By;
	private int Employee_ID;
	private String Remarks;
	private int WO_ID;
	
	public int getTrackingAct_Type_ID() {
		return TrackingAct_Type_ID;
	}
	public void setTrackingAct_Type_ID(int trackingAct_Type_ID) {
		TrackingAct_Type_ID = trackingAct_Type_ID;
	}
	public Date getTrackingAct_DateTime() {
		return TrackingAct_DateTime;
	}
	public void setTrackingAct_DateTime(Date trackingAct_DateTime) {
		TrackingAct_DateTime = trackingAct_DateTime;
	}
	public int getAptiCoy_ID() {
		return AptiCoy_ID;
	}
	public void setAptiCoy_ID(int aptiCoy_ID) {
		AptiCoy_ID = aptiCoy_ID;
	}
	public String getCreated_By() {
		return Created_By;
	}
	public void setCreated_By(String created_By) {
		Created_By = created_By;
	}
	public int getEmployee_ID() {
		return Employee_ID;
	}
	public void setEmployee_ID(int employee_ID) {
		Employee_ID = employee_ID;
	}
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	public int getWO_ID() {
		return WO_ID;
	}
	public void setWO_ID(int wO_ID) {
		WO_ID = wO_ID;
	}
	/**
	 * Index 4 returns the Date object itself and the integer fields come back autoboxed; an index
	 * outside 0 to 6 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index)
		{
		case 0:
			return getAptiCoy_ID();
		case 1:
			return getCreated_By();
		case 2:
			return getEmployee_ID();
		case 3:
			return getRemarks();
		case 4:
			return getTrackingAct_DateTime();
		case 5:
			return getTrackingAct_Type_ID();
		case 6:
			return getWO_ID();
		}
		return null;
	}
	@Override
	public int getPropertyCount() {
		return 7;
	}
	/**
	 * Sets the name, type and namespace for each index. The timestamp is typed as Date.class,
	 * while the other fields use the PropertyInfo integer and string constants; an index outside 0
	 * to 6 leaves info untouched.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AptiCoy_ID";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Created_By";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Employee_ID";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Remarks";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 4:
			info.type = Date.class;
			info.name = "TrackingAct_DateTime";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TrackingAct_Type_ID";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "WO_ID";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		}
		
	}
	/**
	 * Integer.valueOf returns an Integer that is unboxed into the int setters, so "42" becomes 42.
	 * Blank or non-numeric text throws NumberFormatException, and a null value throws
	 * NullPointerException before any parsing.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index)
		{
		case 0:
			setAptiCoy_ID(Integer.valueOf(value.toString()));
			break;
		case 1:
			setCreated_By(value.toString());
			break;
		case 2:
			setEmployee_ID(Integer.valueOf(value.toString()));
			break;
		case 3:
			setRemarks(value.toString());
			break;
		case 4:
			// The timestamp text goes through Utility.ConvertDateTimeFromString, the same
			// conversion StoreTransferSaveInfo uses for TransDate.
			setTrackingAct_DateTime(Utility.ConvertDateTimeFromString(value.toString()));
			break;
		case 5:
			setTrackingAct_Type_ID(Integer.valueOf(value.toString()));
			break;
		case 6:
			setWO_ID(Integer.valueOf(value.toString()));
			break;
		}
		
	}
	
	
	
	
	
}
