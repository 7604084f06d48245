/*
 * Carries one item row (identifiers, code and name, three flags, quantities and costs) between the
 * app and a SOAP service through kSOAP2's KvmSerializable protocol. The getter for every
 * object-typed field replaces a null with a default of empty string, false or 0.0 and stores it
 * back. After one read that field is never null again, and getProperty hands the serializer a
 * concrete value. getProperty, getPropertyInfo and setProperty share one index order, 0 to 16,
 * which sorts the element names by case-sensitive character order rather than following the field
 * declarations. Incoming values are turned into typed fields by parsing their toString text.
 */
package com.weldevan.mobile.app.info;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class MGItemInfo implements KvmSerializable{
	private int ID;
	private int Autokey;
	private int AptiUserID;
	private String Code;
	private String Name;
	/**
	 * These boxed fields may hold null, which their getters turn into false or 0.0. The int fields
	 * such as ID and SerialNo start at 0 instead.
	 */
	private Boolean WO;
	private Boolean WI;
	private Boolean SR;
	private Double PlannedQty;
	private Double IssuedQty;
	private int ProvidedBy;
	private int SerialNo;
	private Double UsedQty;
	private Double Cost;
	private Double TotalCost;
	private Boolean IsFromWO;
	private int Action;
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getAutokey() {
		return Autokey;
	}
	public void setAutokey(int autokey) {
		Autokey = autokey;
	}
	public int getAptiUserID() {
		return AptiUserID;
	}
	public void setAptiUserID(int aptiUserID) {
		AptiUserID = aptiUserID;
	}
	public String getCode() {
		// Writes the default back into the field, so this getter has a side effect: after one call
		// Code is "" rather than null, even if nothing was ever set.
		if (Code == null){
			Code = "";
		}
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getName() {
		if (Name == null){
			Name = "";
		}
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public Boolean getWO() {
		if (WO == null){
			WO = false;
		}
		return WO;
	}
	public void setWO(Boolean wO) {
		WO = wO;
	}
	public Boolean getWI() {
		if (WI == null){
			WI = false;
		}
		return WI;
	}
	public void setWI(Boolean wI) {
		WI = wI;
	}
	public Boolean getSR() {
		if (SR == null){
			SR = false;
		}
		return SR;
	}
	public void setSR(Boolean sR) {
		SR = sR;
	}
	/**
	 * Passing null to the setter is allowed. The next read returns 0.0 and stores it, so the
	 * serializer never sees a null quantity.
	 */
	public Double getPlannedQty() {
		if (PlannedQty == null){
			PlannedQty = 0.0;
		}
		return PlannedQty;
	}
	public void setPlannedQty(Double plannedQty) {
		PlannedQty = plannedQty;
	}
	public Double getIssuedQty() {
		if (IssuedQty == null){
			IssuedQty = 0.0;
		}
		return IssuedQty;
	}
	public void setIssuedQty(Double issuedQty) {
		IssuedQty = issuedQty;
	}
	public int getProvidedBy() {
		return ProvidedBy;
	}
	public void setProvidedBy(int providedBy) {
		ProvidedBy = providedBy;
	}
	public int getSerialNo() {
		return SerialNo;
	}
	public void setSerialNo(int serialNo) {
		SerialNo = serialNo;
	}
	public Double getUsedQty() {
		if (UsedQty == null){
			UsedQty = 0.0;
		}
		return UsedQty;
	}
	public void setUsedQty(Double usedQty) {
		UsedQty = usedQty;
	}
	public Double getCost() {
		if (Cost == null){
			Cost = 0.0;
		}
		return Cost;
	}
	public void setCost(Double cost) {
		Cost = cost;
	}
	public Double getTotalCost() {
		if (TotalCost == null){
			TotalCost = 0.0;
		}
		return TotalCost;
	}
	public void setTotalCost(Double totalCost) {
		TotalCost = totalCost;
	}
	public Boolean getIsFromWO() {
		if (IsFromWO == null){
			IsFromWO = false;
		}
		return IsFromWO;
	}
	public void setIsFromWO(Boolean isFromWO) {
		IsFromWO = isFromWO;
	}
	public int getAction() {
		return Action;
	}
	public void setAction(int action) {
		Action = action;
	}

	/**
	 * Indices follow element-name order, not declaration order: 0 is Action, 5 is ID and 16 is WO.
	 * An out-of-range index returns null, but an in-range object field never does, because its
	 * getter substitutes a default.
	 */
	public Object getProperty(int arg0) {
		  Object rt = null;
			switch(arg0)
		  {
			case 0:
				  rt = getAction(); 
			  break;
			case 1:
				  rt = getAptiUserID(); 
			  break;
			case 2:
				  rt = getAutokey(); 
			  break;
			case 3:
				  rt = getCode(); 
			  break;
			case 4:
				  rt = getCost(); 
			  break;
			case 5:
				  rt = getID(); 
			  break;
			case 6:
				  rt = getIsFromWO(); 
			  break;
			case 7:
				  rt = getIssuedQty(); 
			  break;
			case 8:
				  rt = getName(); 
			  break;
			case 9:
				  rt = getPlannedQty(); 
			  break;
			case 10:
				  rt = getProvidedBy(); 
			  break;
			case 11:
				  rt = getSR(); 
			  break;
			case 12:
				  rt = getSerialNo(); 
			  break;
			case 13:
				  rt = getTotalCost(); 
			  break;
			case 14:
				  rt = getUsedQty(); 
			  break;
			case 15:
				  rt = getWI(); 
			  break;
			case 16:
				  rt = getWO(); 
			  break;
		  }
		  
		  return rt;	  
		}

	/**
	 * Equals the 0-16 case range shared by the three switch methods. Changing the count or one
	 * switch without the others pairs names with the wrong values.
	 */
	public int getPropertyCount() {
		  return 17;
		}

	/**
	 * The five decimal fields are typed with Double.class and the rest with PropertyInfo
	 * constants. The Hashtable argument is unused, and an unknown index leaves info unchanged.
	 */
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) {
		  switch(arg0)
		  {
			case 0:
				  info.type = PropertyInfo.INTEGER_CLASS;
				  info.name = "Action";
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
				  info.type = PropertyInfo.STRING_CLASS;
				  info.name = "Code";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 4:
				  // Cost's type must match the Double that getProperty returns for index 4, or the
				  // element and its value disagree.
				  info.type = Double.class;
				  info.name = "Cost";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 5:
				  info.type = PropertyInfo.INTEGER_CLASS;
				  info.name = "ID";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 6:
				  info.type = PropertyInfo.BOOLEAN_CLASS;
				  info.name = "IsFromWO";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 7:
				  info.type = Double.class;
				  info.name = "IssuedQty";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 8:
				  info.type = PropertyInfo.STRING_CLASS;
				  info.name = "Name";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 9:
				  info.type = Double.class;
				  info.name = "PlannedQty";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 10:
				  info.type = PropertyInfo.INTEGER_CLASS;
				  info.name = "ProvidedBy";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 11:
				  info.type = PropertyInfo.BOOLEAN_CLASS;
				  info.name = "SR";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 12:
				  info.type = PropertyInfo.INTEGER_CLASS;
				  info.name = "SerialNo";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 13:
				  info.type = Double.class;
				  info.name = "TotalCost";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 14:
				  info.type = Double.class;
				  info.name = "UsedQty";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 15:
				  info.type = PropertyInfo.BOOLEAN_CLASS;
				  info.name = "WI";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 16:
				  info.type = PropertyInfo.BOOLEAN_CLASS;
				  info.name = "WO";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
		  }		
		}

	/**
	 * Boolean slots use Boolean.parseBoolean, which never throws: "true" in any letter case gives
	 * true, and anything else, including "1", gives false. Int and double slots throw
	 * NumberFormatException on unparseable text, for example "3.5" in an int slot, while "3" in a
	 * double slot gives 3.0. A null value throws NullPointerException at toString.
	 */
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			setAction(Integer.parseInt(value.toString()));
			break;
		case 1:
			setAptiUserID(Integer.parseInt(value.toString()));
			break;
		case 2:
			setAutokey(Integer.parseInt(value.toString()));
			break;
		case 3:
			// Unlike the text fields of IntSRFindingsInfo, Code and Name are stored exactly as
			// received, with no CleanString step.
			setCode(value.toString());
			break;
		case 4:
			setCost(Double.parseDouble(value.toString()));
			break;
		case 5:
			setID(Integer.parseInt(value.toString()));
			break;
		case 6:
			setIsFromWO(Boolean.parseBoolean(value.toString()));
			break;
		case 7:
			setIssuedQty(Double.parseDouble(value.toString()));
			break;
		case 8:
			setName(value.toString());
			break;
		case 9:
			setPlannedQty(Double.parseDouble(value.toString()));
			break;
		case 10:
			setProvidedBy(Integer.parseInt(value.toString()));
			break;
		case 11:
			setSR(Boolean.parseBoolean(value.toString()));
			break;
		case 12:
			setSerialNo(Integer.parseInt(value.toString()));
			break;
		case 13:
			setTotalCost(Double.parseDouble(value.toString()));
			break;
		case 14:
			setUsedQty(Double.parseDouble(value.toString()));
			break;
		case 15:
			setWI(Boolean.parseBoolean(value.toString()));
			break;
		case 16:
			setWO(Boolean.parseBoolean(value.toString()));
			break;
		}
		
	}

}
