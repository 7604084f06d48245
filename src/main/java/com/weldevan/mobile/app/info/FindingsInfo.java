/*
 * Carries one finding record (action taken, IDs for the finding, fault and user, SR flag and
 * technician) that ksoap2 can serialize as a SOAP object. Outgoing data goes through
 * getPropertyCount, getPropertyInfo and getProperty for indexes 0 to 7, and incoming data comes
 * back through setProperty with the same indexes. The three switches share one map that orders the
 * wire names alphabetically. The constructor sets SR to false and the technician name to empty;
 * every other field keeps its Java default.
 */
package com.weldevan.mobile.app.info;

import com.weldevan.mobile.app.utils.Utility;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class FindingsInfo implements KvmSerializable {
	/**
	 * ActionTaken has no default, so it stays null until set and getProperty(0) returns null for a
	 * new record.
	 */
	private String ActionTaken;
	private int Autokey;
	private int FindingID;
	private int FaultID;
	private int AptiUserID;
	private Boolean SR;
	private int TechnicianID;
	private String TechnicianName;

	public String getActionTaken() {
		return ActionTaken;
	}

	/**
	 * Action text is stored as the result of Utility.CleanString, so getActionTaken returns that
	 * result rather than the raw argument.
	 */
	public void setActionTaken(String actionTaken) {
		ActionTaken = Utility.CleanString(actionTaken);
	}

	public int getAutokey() {
		return Autokey;
	}

	public void setAutokey(int autokey) {
		Autokey = autokey;
	}

	public int getFindingID() {
		return FindingID;
	}

	public void setFindingID(int findingID) {
		FindingID = findingID;
	}

	public int getFaultID() {
		return FaultID;
	}

	public void setFaultID(int faultID) {
		FaultID = faultID;
	}

	public int getAptiUserID() {
		return AptiUserID;
	}

	public void setAptiUserID(int aptiUserID) {
		AptiUserID = aptiUserID;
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

	/**
	 * Calls ClearProperties so SR is false rather than null, which keeps getProperty(5) from
	 * returning a null Boolean on a fresh record.
	 */
	public FindingsInfo() {
		ClearProperties();
	}

	/**
	 * Resets only SR and technician name; action text and all IDs keep their current values, so
	 * calling this does not blank a reused record.
	 */
	public void ClearProperties() {
		setSR(false);
		setTechnicianName("");
	}

	/**
	 * Index order must match getPropertyInfo and setProperty, for example 2 is Autokey and 4 is
	 * FindingID; int fields are autoboxed, and any other index returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return getActionTaken();
		case 1:
			return getAptiUserID();
		case 2:
			return getAutokey();
		case 3:
			return getFaultID();
		case 4:
			return getFindingID();
		case 5:
			return getSR();
		case 6:
			return getTechnicianID();
		case 7:
			return getTechnicianName();
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must equal the eight cases in each switch, or the serializer reads nulls and empty
		// property info for the extra indexes.
		return 8;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ActionTaken";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AptiUserID";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Autokey";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "FaultID";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "FindingID";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 5:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "SR";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TechnicianID";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TechnicianName";
			info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		default:
			break;
		}
	}

	/**
	 * Values are read through toString, so a null value throws NullPointerException and
	 * non-numeric text at indexes 1 to 4 or 6 throws NumberFormatException. For example, "37" at
	 * index 3 sets FaultID to 37.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			setActionTaken(value.toString());
			break;			
		case 1:
			setAptiUserID(Integer.parseInt(value.toString()));
			break;
		case 2:
			setAutokey(Integer.parseInt(value.toString()));
			break;
		case 3:
			setFaultID(Integer.parseInt(value.toString()));
			break;
		case 4:
			setFindingID(Integer.parseInt(value.toString()));
			break;
		case 5:
			// Any text other than "true" in any letter case sets SR to false.
			setSR(Boolean.parseBoolean(value.toString()));
			break;
		case 6:
			setTechnicianID(Integer.parseInt(value.toString()));
			break;
		case 7:
			// Technician name is passed through Utility.CleanString by setTechnicianName, just as
			// the action text is.
			setTechnicianName(value.toString());
			break;
		default:
			break;
		}
	}

}
