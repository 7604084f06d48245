/*
 * Represents one item transaction for SOAP exchange through kSOAP2's KvmSerializable protocol: who
 * made it, which item, when, how much was used, and an action code. The three switch methods and
 * getPropertyCount agree on seven indices, 0 to 6, ordered by element name. Outbound reads go
 * through the getters, but setProperty writes the fields directly by parsing each value's text,
 * and the date is converted by Utility.ConvertDateTimeFromString.
 */
package com.weldevan.mobile.app.info;

import com.weldevan.mobile.app.utils.Utility;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class MGItemTransInfo implements KvmSerializable{
	private int AptiUserID;
	private int EmployeeID;
	private int ItemID; 
	private String TransBy;
	private Date TransDate;
	private double UsedQty; 
	private int Action;
	
	public int getAptiUserID() {
		return AptiUserID;
	}
	public void setAptiUserID(int aptiUserID) {
		AptiUserID = aptiUserID;
	}
	public int getEmployeeID() {
		return EmployeeID;
	}
	public void setEmployeeID(int employeeID) {
		EmployeeID = employeeID;
	}
	public int getItemID() {
		return ItemID;
	}
	public void setItemID(int itemID) {
		ItemID = itemID;
	}
	/**
	 * A null date is replaced with the current time on first read and kept. An unset transaction
	 * is therefore stamped when it is first read or serialized, and later reads return that same
	 * instant.
	 */
	public Date getTransDate() {
		if (TransDate == null){
			TransDate = new Date();
		}
		return TransDate;
	}
	public void setTransDate(Date transDate) {
		TransDate = transDate;
	}
	/**
	 * UsedQty is a primitive double, so it defaults to 0.0 and needs no null check, unlike the
	 * boxed quantities in MGItemInfo.
	 */
	public double getUsedQty() {
		return UsedQty;
	}
	public void setUsedQty(double usedQty) {
		UsedQty = usedQty;
	}
	public int getAction() {
		return Action;
	}
	public void setAction(int action) {
		Action = action;
	}
	public String getTransBy() {
		if (TransBy == null){
			TransBy = "";
		}
		return TransBy;
	}
	public void setTransBy(String transBy) {
		TransBy = transBy;
	}
 
	/**
	 * getUsedQty's primitive double is boxed to Double here, matching the Double.class type
	 * declared for index 6.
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
				  rt = getEmployeeID(); 
			  break;
			case 3:
				  rt = getItemID(); 
			  break;
			case 4:
				  rt = getTransBy(); 
			  break;
			case 5:
				  rt = getTransDate(); 
			  break;
			case 6:
				  rt = getUsedQty(); 
			  break;
		  }
		  
		  return rt;	  
		}

	/**
	 * Must match the seven cases, 0 to 6, in each switch below.
	 */
	public int getPropertyCount() {
		  return 7;
		}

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
				  info.name = "EmployeeID";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 3:
				  info.type = PropertyInfo.INTEGER_CLASS;
				  info.name = "ItemID";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 4:
				  info.type = PropertyInfo.STRING_CLASS;
				  info.name = "TransBy";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 5:
				  info.type = Date.class;
				  info.name = "TransDate";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
			case 6:
				  info.type = Double.class;
				  info.name = "UsedQty";
				  info.namespace = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			  break;
		  }		
		}

	/**
	 * Bypasses the setters and writes straight to the fields. Non-numeric text in an int or double
	 * slot throws NumberFormatException, and a null value throws NullPointerException.
	 */
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			Action = Integer.parseInt(value.toString());
			break;
		case 1:
			AptiUserID = Integer.parseInt(value.toString());
			break;
		case 2:
			EmployeeID = Integer.parseInt(value.toString());
			break;
		case 3:
			ItemID = Integer.parseInt(value.toString());
			break;
		case 4:
			TransBy = value.toString();
			break;
		case 5:
			// This is the only slot that converts through the utility, so the accepted date
			// formats are decided there, not here.
			TransDate = Utility.ConvertDateTimeFromString(value.toString());
			break;
		case 6:
			UsedQty = Double.parseDouble(value.toString());
			break;
		}
		
	}

	


}
