/*
 * Carries one attendance entry (start and end times, costs, hours, position, technician) that
 * ksoap2 can read and write as a SOAP object. The serializer calls getPropertyCount, then
 * getPropertyInfo and getProperty for each index 0 to 12 when sending, and setProperty with the
 * same indexes when filling an instance from a reply. These three switches must use one index map,
 * which orders the wire names alphabetically. The constructor resets costs, hours, SR and
 * technician name, and the date getters fill in the current time on first read.
 */
package com.weldevan.mobile.app.info;

import com.weldevan.mobile.app.utils.Utility;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class AttendanceInfo implements KvmSerializable {
	private Date AEndDT;
	private Date AStartDT;
	private int AptiUserID;
	private Double Cost;
	private String Description;
	private int ID;
	private Boolean SR;
	private int TechnicianID;
	private String TechnicianName;
	private Double TotalCost;
	private Double TotalHours;
	/**
	 * Longitude and Latitude are not touched by ClearProperties, so they stay null until set and
	 * getProperty(6) or (7) returns null.
	 */
	private Double Longitude;
	private Double Latitude;

	/**
	 * Reading a null end date stores new Date() and returns it, so a getter call changes state and
	 * the time is fixed from the first read. An unset entry is therefore serialized with the
	 * current time rather than a null.
	 */
	public Date getAEndDT() {
		if(AEndDT == null)
			AEndDT = new Date();
		return AEndDT;
	}

	public void setAEndDT(Date aEndDT) {
		AEndDT = aEndDT;
	}

	/**
	 * Start date follows the same lazy fill as the end date, so reading both at slightly different
	 * moments can give two different times.
	 */
	public Date getAStartDT() {
		if(AStartDT == null)
			AStartDT = new Date();
		return AStartDT;
	}

	public void setAStartDT(Date aStartDT) {
		AStartDT = aStartDT;
	}

	public int getAptiUserID() {
		return AptiUserID;
	}

	public void setAptiUserID(int aptiUserID) {
		AptiUserID = aptiUserID;
	}

	public Double getCost() {
		return Cost;
	}

	public void setCost(Double cost) {
		Cost = cost;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = Utility.CleanString(description);
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public Boolean getSR() {
		return SR;
	}

	public void setSR(Boolean sR) {
		SR = sR;
	}

	public int getTechnicianID() {
		return TechnicianID;
	}

	public void setTechnicianID(int technicianID) {
		TechnicianID = technicianID;
	}

	public String getTechnicianName() {
		return TechnicianName;
	}

	public void setTechnicianName(String technicianName) {
		TechnicianName = Utility.CleanString(technicianName);
	}

	public Double getTotalCost() {
		return TotalCost;
	}

	public void setTotalCost(Double totalCost) {
		TotalCost = totalCost;
	}

	public Double getTotalHours() {
		return TotalHours;
	}

	public void setTotalHours(Double totalHours) {
		TotalHours = totalHours;
	}
 

	public Double getLongitude() {
		return Longitude;
	}

	public void setLongitude(Double longitude) {
		Longitude = longitude;
	}

	public Double getLatitude() {
		return Latitude;
	}

	public void setLatitude(Double latitude) {
		Latitude = latitude;
	}

	/**
	 * Runs ClearProperties so a new entry has zeroed amounts, SR false and an empty technician
	 * name before any SOAP data arrives.
	 */
	public AttendanceInfo() {
		ClearProperties();
	}

	/**
	 * Only cost, total cost, total hours, SR and technician name are reset; IDs, description,
	 * dates and coordinates keep their current values. The empty name still passes through
	 * Utility.CleanString by way of the setter.
	 */
	public void ClearProperties() {
		setCost(0.00);
		setTotalCost(0.00);
		setTotalHours(0.00);
		setSR(false);
		setTechnicianName("");
	}

	/**
	 * Index-to-field map shared with getPropertyInfo and setProperty; int IDs are autoboxed to
	 * Integer, and an index outside 0 to 12 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return getAEndDT();
		case 1:
			return getAStartDT();
		case 2:
			return getAptiUserID();
		case 3:
			return getCost();
		case 4:
			return getDescription();
		case 5:
			return getID();
		case 6:
			return getLatitude();
		case 7:
			return getLongitude();
		case 8:
			return getSR();
		case 9:
			return getTechnicianID();
		case 10:
			return getTechnicianName();
		case 11:
			return getTotalCost();
		case 12:
			return getTotalHours();
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in the three switches; raising it without adding cases
		// makes the serializer receive null values and empty property info.
		return 13;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = Date.class;
			info.name = "AEndDT";
			// Every one of the thirteen properties uses this same data-contract namespace.
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 1:
			info.type = Date.class;
			info.name = "AStartDT";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AptiUserID";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 3:
			info.type = Double.class;
			info.name = "Cost";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Description";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ID";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 6:
			info.type = Double.class;
			info.name = "Latitude";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 7:
			info.type = Double.class;
			info.name = "Longitude";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 8:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "SR";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 9:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TechnicianID";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TechnicianName";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 11:
			info.type = Double.class;
			info.name = "TotalCost";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 12:
			info.type = Double.class;
			info.name = "TotalHours";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		default:
			break;
		}
	}

	/**
	 * Each incoming value is turned into text with toString and then parsed, so a null value
	 * throws NullPointerException. For example, "12.5" at index 3 sets Cost to 12.5, and
	 * non-numeric text at an int or double index throws NumberFormatException.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Both dates are parsed from text by Utility.ConvertDateTimeFromString; if that
			// returns null, the getter later substitutes the current time.
			setAEndDT(Utility.ConvertDateTimeFromString(value.toString()));
			break;
		case 1:
			setAStartDT(Utility.ConvertDateTimeFromString(value.toString()));
			break;
		case 2:
			setAptiUserID(Integer.parseInt(value.toString()));
			break;
		case 3:
			setCost(Double.parseDouble(value.toString()));
			break;
		case 4:
			setDescription(value.toString());
			break;
		case 5:
			setID(Integer.parseInt(value.toString()));
			break;
		case 6:
			setLatitude(Double.parseDouble(value.toString()));
			break;
		case 7:
			setLongitude(Double.parseDouble(value.toString()));
			break;
		case 8:
			// Boolean.parseBoolean returns true only for "true" in any letter case, so "1" or
			// "yes" stores false.
			setSR(Boolean.parseBoolean(value.toString()));
			break;
		case 9:
			setTechnicianID(Integer.parseInt(value.toString()));
			break;
		case 10:
			setTechnicianName(value.toString());
			break;
		case 11:
			setTotalCost(Double.parseDouble(value.toString()));
			break;
		case 12:
			setTotalHours(Double.parseDouble(value.toString()));
			break;
		default:
			break;
		}
	}

}
