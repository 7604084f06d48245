/*
 * Holds one location fix (coordinates, accuracy, speed, source number, creator and timestamp) and
 * exposes it to the ksoap2 serializer through KvmSerializable. When writing, the serializer takes
 * the count from getPropertyCount. For each index 0 to 9 it then calls getPropertyInfo for the
 * element name, type and namespace, and getProperty for the value. When reading, setProperty fills
 * the fields by the same indices, so the three switches share one index table and must change
 * together.
 */
package com.weldevan.mobile.app.info;

import com.weldevan.mobile.app.utils.Utility;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class TrackingLocInfo implements KvmSerializable {
	/**
	 * Every property is tagged with this single namespace, so all ten elements are written in the
	 * same XML namespace.
	 */
	private static final String CMMS_INFO = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";

	private String Created_By;
	private Date Created_Date;
	private int Employee_ID;
	private int ID;
	private String Internal;
	private double Loc_Accuracy;
	private double Loc_Latitude;
	private double Loc_Longitude;
	private int Loc_Source;
	private double Loc_Speed;

	public String getCreated_By() {
		return Created_By;
	}

	public void setCreated_By(String created_By) {
		Created_By = created_By;
	}

	public Date getCreated_Date() {
		return Created_Date;
	}

	public void setCreated_Date(Date created_Date) {
		Created_Date = created_Date;
	}

	public int getEmployee_ID() {
		return Employee_ID;
	}

	public void setEmployee_ID(int employee_ID) {
		Employee_ID = employee_ID;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getInternal() {
		return Internal;
	}

	public void setInternal(String internal) {
		Internal = internal;
	}

	public double getLoc_Latitude() {
		return Loc_Latitude;
	}
	
	public double getLoc_Accuracy() {
		return Loc_Accuracy;
	}

	public void setLoc_Accuracy(double loc_Accuracy) {
		Loc_Accuracy = loc_Accuracy;
	}
	
	public void setLoc_Latitude(double loc_Latitude) {
		Loc_Latitude = loc_Latitude;
	}

	public double getLoc_Longitude() {
		return Loc_Longitude;
	}
	
	public void setLoc_Longitude(double loc_Longitude) {
		Loc_Longitude = loc_Longitude;
	}

	public int getLoc_Source() {
		return Loc_Source;
	}

	public void setLoc_Source(int loc_Source) {
		Loc_Source = loc_Source;
	}

	public double getLoc_Speed() {
		return Loc_Speed;
	}

	public void setLoc_Speed(double loc_Speed) {
		Loc_Speed = loc_Speed;
	}

	@Override
	public Object getProperty(int index) {
		// Ints and doubles come back boxed as Integer and Double; an index outside 0 to 9 falls
		// through to null.
		switch (index) {
		case 0:
			return getCreated_By();
		case 1:
			return getCreated_Date();
		case 2:
			return getEmployee_ID();
		case 3:
			return getID();
		case 4:
			return getInternal();
		case 5:
			return getLoc_Accuracy();
		case 6:
			return getLoc_Latitude();
		case 7:
			return getLoc_Longitude();
		case 8:
			return getLoc_Source();
		case 9:
			return getLoc_Speed();

		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled by each of the three switches, since the
		// serializer walks indices from zero up to this count.
		return 10;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Cases follow the element names in alphabetical order, from Created_By at 0 to Loc_Speed
		// at 9. Inserting a property means shifting later indices here, in getProperty and in
		// setProperty. An unknown index leaves info untouched.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Created_By";
			info.namespace = CMMS_INFO;
			break;
		case 1:
			// Declared as Date.class here, but read back in setProperty by parsing the element's
			// text.
			info.type = Date.class;
			info.name = "Created_Date";
			info.namespace = CMMS_INFO;
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Employee_ID";
			info.namespace = CMMS_INFO;
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ID";
			info.namespace = CMMS_INFO;
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Internal";
			info.namespace = CMMS_INFO;
			break;
		case 5:
			info.type = Double.class;
			info.name = "Loc_Accuracy";
			info.namespace = CMMS_INFO;
			break;
		case 6:
			info.type = Double.class;
			info.name = "Loc_Latitude";
			info.namespace = CMMS_INFO;
			break;
		case 7:
			info.type = Double.class;
			info.name = "Loc_Longitude";
			info.namespace = CMMS_INFO;
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Loc_Source";
			info.namespace = CMMS_INFO;
			break;
		case 9:
			info.type = Double.class;
			info.name = "Loc_Speed";
			info.namespace = CMMS_INFO;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Every incoming value is read through toString, so a null value throws
		// NullPointerException, and text that Integer.valueOf or Double.valueOf cannot parse
		// throws NumberFormatException. For example, the text "12" at index 2 becomes Employee_ID
		// 12 by unboxing.
		switch (index) {
		case 0:
			this.setCreated_By(value.toString());
			break;
		case 1:
			// Date text is converted by Utility.ConvertDateTimeFromString; the accepted format is
			// defined there.
			this.setCreated_Date(Utility.ConvertDateTimeFromString(value.toString()));
			break;
		case 2:
			this.setEmployee_ID(Integer.valueOf(value.toString()));
			break;
		case 3:
			this.setID(Integer.valueOf(value.toString()));
			break;
		case 4:
			this.setInternal(value.toString());
			break;
		case 5:
			this.setLoc_Accuracy(Double.valueOf(value.toString()));
			break;
		case 6:
			this.setLoc_Latitude(Double.valueOf(value.toString()));
			break;
		case 7:
			this.setLoc_Longitude(Double.valueOf(value.toString()));
			break;
		case 8:
			this.setLoc_Source(Integer.valueOf(value.toString()));
			break;
		case 9:
			this.setLoc_Speed(Double.valueOf(value.toString()));
			break;
		}
	}
}
