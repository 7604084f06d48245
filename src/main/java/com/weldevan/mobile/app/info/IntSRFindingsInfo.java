/*
 * Holds one findings record of thirteen values: AptiUserID, then an Int group and an SR group,
 * each with action text, condition, fault, finding and technician ID and name. The kSOAP2
 * serializer reads and writes it through the KvmSerializable index protocol. getPropertyCount,
 * getProperty, getPropertyInfo and setProperty all use one index order, 0 to 12. This lets the
 * serializer ask how many properties exist, read or write each one by position, and look up its
 * element name, type and namespace. Every text field passes through Utility.CleanString both when
 * it is stored and when it is read.
 */
package com.weldevan.mobile.app.info;

import com.weldevan.mobile.app.utils.Utility;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class IntSRFindingsInfo implements KvmSerializable{
	/**
	 * No field has an initializer, so a fresh instance holds 0 in each int and null in each String
	 * until a setter or setProperty runs.
	 */
	private int AptiUserID;
	private String IntActionTaken;
	private int IntConditionID;
	private int IntFaultID;
	private int IntFindingID;
	private int IntTechnicianID;
	private String IntTechnicianName;
	private String SRActionTaken;
	private int SRConditionID;
	private int SRFaultID;
	private int SRFindingID;
	private int SRTechnicianID;
	private String SRTechnicianName;

	
	public int getAptiUserID() {
		return AptiUserID;
	}

	public void setAptiUserID(int aptiUserID) {
		AptiUserID = aptiUserID;
	}

	public String getIntActionTaken() {
		// CleanString also runs on read, so a field that was never set is passed to CleanString as
		// null rather than returned directly.
		return (Utility.CleanString(IntActionTaken));
	}

	public void setIntActionTaken(String intActionTaken) {
		IntActionTaken = Utility.CleanString(intActionTaken);
	}

	public int getIntConditionID() {
		return IntConditionID;
	}

	public void setIntConditionID(int intConditionID) {
		IntConditionID = intConditionID;
	}

	public int getIntFaultID() {
		return IntFaultID;
	}

	public void setIntFaultID(int intFaultID) {
		IntFaultID = intFaultID;
	}

	public int getIntFindingID() {
		return IntFindingID;
	}

	public void setIntFindingID(int intFindingID) {
		IntFindingID = intFindingID;
	}

	public int getIntTechnicianID() {
		return IntTechnicianID;
	}

	public void setIntTechnicianID(int intTechnicianID) {
		IntTechnicianID = intTechnicianID;
	}

	public String getIntTechnicianName() {
		return (Utility.CleanString(IntTechnicianName));
	}

	public void setIntTechnicianName(String intTechnicianName) {
		IntTechnicianName = Utility.CleanString(intTechnicianName);
	}

	public String getSRActionTaken() {
		return (Utility.CleanString(SRActionTaken));
	}

	public void setSRActionTaken(String sRActionTaken) {
		SRActionTaken = Utility.CleanString(sRActionTaken);
	}

	public int getSRConditionID() {
		return SRConditionID;
	}

	public void setSRConditionID(int sRConditionID) {
		SRConditionID = sRConditionID;
	}

	public int getSRFaultID() {
		return SRFaultID;
	}

	public void setSRFaultID(int sRFaultID) {
		SRFaultID = sRFaultID;
	}

	public int getSRFindingID() {
		return SRFindingID;
	}

	public void setSRFindingID(int sRFindingID) {
		SRFindingID = sRFindingID;
	}

	public int getSRTechnicianID() {
		return SRTechnicianID;
	}

	public void setSRTechnicianID(int sRTechnicianID) {
		SRTechnicianID = sRTechnicianID;
	}

	public String getSRTechnicianName() {
		return (Utility.CleanString(SRTechnicianName));
	}

	public void setSRTechnicianName(String sRTechnicianName) {
		SRTechnicianName = Utility.CleanString(sRTechnicianName);
	}

	/**
	 * ClearProperties has an empty body, so construction leaves every field at its Java default.
	 */
	public IntSRFindingsInfo() {
		ClearProperties();
	}
  
  public void ClearProperties() {
  } 
  
	/**
	 * Returns the value for one serializer index, with ints autoboxed to Integer. An index outside
	 * 0-12 matches no case and yields null.
	 */
	public Object getProperty(int arg0) {
		  Object rt = null;
			switch(arg0)
		  {
			case 0:
				  rt = getAptiUserID(); 
			  break;
			case 1:
				  rt = getIntActionTaken(); 
			  break;
			case 2:
				  rt = getIntConditionID(); 
			  break;
			case 3:
				  rt = getIntFaultID(); 
			  break;
			case 4:
				  rt = getIntFindingID(); 
			  break;
			case 5:
				  rt = getIntTechnicianID(); 
			  break;
			case 6:
				  rt = getIntTechnicianName(); 
			  break;
			case 7:
				  rt = getSRActionTaken(); 
			  break;
			case 8:
				  rt = getSRConditionID(); 
			  break;
			case 9:
				  rt = getSRFaultID(); 
			  break;
			case 10:
				  rt = getSRFindingID(); 
			  break;
			case 11:
				  rt = getSRTechnicianID(); 
			  break;
			case 12:
				  rt = getSRTechnicianName(); 
			  break;
		  }
		  
		  return rt;	  
		}

	/**
	 * Must equal the number of cases in getProperty, getPropertyInfo and setProperty. The
	 * serializer walks indices 0 to count-1, so a new field needs a case in all three methods and
	 * a higher count here.
	 */
	public int getPropertyCount() {
		  return 13;
		}

	/**
	 * Fills in the element name, type and namespace for one index. The Hashtable argument is not
	 * read, and an unknown index leaves info as the caller passed it.
	 */
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) {
		  switch(arg0)
		  {
			// Element names repeat the field names exactly, and every entry shares one
			// data-contract namespace, so renaming an entry here changes the XML element the
			// service sees.
			case 0:
				  info.type = PropertyInfo.INTEGER_CLASS;
				  info.name = "AptiUserID";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 1:
				  info.type = PropertyInfo.STRING_CLASS;
				  info.name = "IntActionTaken";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 2:
				  info.type = PropertyInfo.INTEGER_CLASS;
				  info.name = "IntConditionID";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 3:
				  info.type = PropertyInfo.INTEGER_CLASS;
				  info.name = "IntFaultID";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 4:
				  info.type = PropertyInfo.INTEGER_CLASS;
				  info.name = "IntFindingID";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 5:
				  info.type = PropertyInfo.INTEGER_CLASS;
				  info.name = "IntTechnicianID";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 6:
				  info.type = PropertyInfo.STRING_CLASS;
				  info.name = "IntTechnicianName";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 7:
				  info.type = PropertyInfo.STRING_CLASS;
				  info.name = "SRActionTaken";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 8:
				  info.type = PropertyInfo.INTEGER_CLASS;
				  info.name = "SRConditionID";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 9:
				  info.type = PropertyInfo.INTEGER_CLASS;
				  info.name = "SRFaultID";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 10:
				  info.type = PropertyInfo.INTEGER_CLASS;
				  info.name = "SRFindingID";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 11:
				  info.type = PropertyInfo.INTEGER_CLASS;
				  info.name = "SRTechnicianID";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 12:
				  info.type = PropertyInfo.STRING_CLASS;
				  info.name = "SRTechnicianName";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
		  }		
		}

	/**
	 * Each value is read through toString. Int slots then go through Integer.parseInt, so "42"
	 * stores 42, while "12.0" or "" throws NumberFormatException and a null value throws
	 * NullPointerException before any field changes. An index outside 0-12 is ignored.
	 */
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			setAptiUserID(Integer.parseInt(value.toString()));
			break;
		case 1:
			// Text slots go through the setter, so the stored value has already passed through
			// CleanString.
			setIntActionTaken(value.toString());
			break;
		case 2:
			setIntConditionID(Integer.parseInt(value.toString()));
			break;
		case 3:
			setIntFaultID(Integer.parseInt(value.toString()));
			break;
		case 4:
			setIntFindingID(Integer.parseInt(value.toString()));
			break;
		case 5:
			setIntTechnicianID(Integer.parseInt(value.toString()));
			break;
		case 6:
			setIntTechnicianName(value.toString());
			break;
		case 7:
			setSRActionTaken(value.toString());
			break;
		case 8:
			setSRConditionID(Integer.parseInt(value.toString()));
			break;
		case 9:
			setSRFaultID(Integer.parseInt(value.toString()));
			break;
		case 10:
			setSRFindingID(Integer.parseInt(value.toString()));
			break;
		case 11:
			setSRTechnicianID(Integer.parseInt(value.toString()));
			break;
		case 12:
			setSRTechnicianName(value.toString());
			break;
		}
		
	}

}
