/*
 * Holds one status record for an employee, tied to a location id and a timestamp, and exposes its
 * six fields to the ksoap2 serializer through KvmSerializable. When writing, getPropertyCount,
 * getPropertyInfo and getProperty describe each value and supply it by index. When reading,
 * setProperty fills the fields by the same index, so the three switches share one index table.
 */
package com.weldevan.mobile.app.info;

import com.weldevan.mobile.app.utils.Utility;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class WorkSafeDtlInfo implements KvmSerializable {
	private static final String CMMS_INFO = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";

	private String Created_By;
	private int Employee_ID;
	private int Geometry_Loc_ID;
	/**
	 * The only Date field; setProperty sets it by parsing text.
	 */
	private Date WS_DateTime;
	private int WS_Status_ID;
	private int WorkSafe_ID;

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

	public int getGeometry_Loc_ID() {
		return Geometry_Loc_ID;
	}
	
	public void setGeometry_Loc_ID(int geometry_Loc_ID) {
		Geometry_Loc_ID = geometry_Loc_ID;
	}

	public Date getWS_DateTime() {
		return WS_DateTime;
	}

	public void setWS_DateTime(Date wS_DateTime) {
		WS_DateTime = wS_DateTime;
	}
	
	public int getWS_Status_ID() {
		return WS_Status_ID;
	}

	public void setWS_Status_ID(int wS_Status_ID) {
		WS_Status_ID = wS_Status_ID;
	}

	public int getWorkSafe_ID() {
		return WorkSafe_ID;
	}

	public void setWorkSafe_ID(int workSafe_ID) {
		WorkSafe_ID = workSafe_ID;
	}

	@Override
	public Object getProperty(int index) {
		// Int fields come back boxed as Integer; an index outside 0 to 5 returns null.
		switch (index) {
		case 0:
			return getCreated_By();
		case 1:
			return getEmployee_ID();
		case 2:
			return getGeometry_Loc_ID();
		case 3:
			return getWS_DateTime();
		case 4:
			return getWS_Status_ID();
		case 5:
			return getWorkSafe_ID();
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must stay equal to the number of cases in each switch.
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Names follow ordinal alphabetical order, so WS_DateTime and WS_Status_ID sort before
		// WorkSafe_ID because uppercase S precedes lowercase o. An unknown index leaves info
		// unchanged.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Created_By";
			info.namespace = CMMS_INFO;
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Employee_ID";
			info.namespace = CMMS_INFO;
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Geometry_Loc_ID";
			info.namespace = CMMS_INFO;
			break;
		case 3:
			info.type = Date.class;
			info.name = "WS_DateTime";
			info.namespace = CMMS_INFO;
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "WS_Status_ID";
			info.namespace = CMMS_INFO;
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "WorkSafe_ID";
			info.namespace = CMMS_INFO;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// A null value throws NullPointerException at toString, and non-numeric text at indices 1,
		// 2, 4 or 5 throws NumberFormatException. For example, "7" at index 4 sets WS_Status_ID to
		// 7.
		switch (index) {
		case 0:
			this.setCreated_By(value.toString());
			break;
		case 1:
			this.setEmployee_ID(Integer.valueOf(value.toString()));
			break;
		case 2:
			this.setGeometry_Loc_ID(Integer.valueOf(value.toString()));
			break;
		case 3:
			this.setWS_DateTime(Utility.ConvertDateTimeFromString(value.toString()));
			break;
		case 4:
			this.setWS_Status_ID(Integer.valueOf(value.toString()));
			break;
		case 5:
			this.setWorkSafe_ID(Integer.valueOf(value.toString()));
			break;
		}
	}
}
