/*
 * Carries one store-transfer record, which moves a quantity of an item from one store and location
 * to another, and serializes it for kSOAP through indexed properties. The indexes 0 to 19 follow
 * the property names in alphabetical order, not the field declaration order. getProperty,
 * getPropertyInfo and setProperty must agree on that mapping, and getPropertyCount gives the
 * total. Outgoing values come from the getters; incoming values are parsed from their text form
 * and then go through the setters. Unlike the info classes above that clean their strings, these
 * setters store strings unchanged.
 */
package com.weldevan.mobile.app.info;

import com.weldevan.mobile.app.utils.Utility;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class StoreTransferSaveInfo implements KvmSerializable{

	/**
	 * The integer IDs default to 0, and the strings and TransDate default to null, so getProperty
	 * returns 0 or null for any field that was never set.
	 */
	private int CoyID;
	private String EmpEmail;
	private int EmpID;
	private String FromLoc;
	private int FromLocID;
	private String FromStore;
	private int FromStoreID;
	private String ItemCode;
	private int ItemID;
	private String ItemName;
	private String Remarks;
	private String ToLoc;
	private int ToLocID;
	private String ToStore;
	private int ToStoreID;
	private Date TransDate;
	private String TransNo;
	/**
	 * The quantity is a double so that fractional amounts survive; setProperty parses it with
	 * Double.parseDouble.
	 */
	private double TransQty;
	private String UOM;
	private int UserID;
	
	public int getCoyID() {
		return CoyID;
	}
	public void setCoyID(int coyID) {
		CoyID = coyID;
	}
	public String getEmpEmail() {
		return EmpEmail;
	}
	public void setEmpEmail(String empEmail) {
		EmpEmail = empEmail;
	}
	public int getEmpID() {
		return EmpID;
	}
	public void setEmpID(int empID) {
		EmpID = empID;
	}
	public String getFromLoc() {
		return FromLoc;
	}
	public void setFromLoc(String fromLoc) {
		FromLoc = fromLoc;
	}
	public int getFromLocID() {
		return FromLocID;
	}
	public void setFromLocID(int fromLocID) {
		FromLocID = fromLocID;
	}
	public String getFromStore() {
		return FromStore;
	}
	public void setFromStore(String fromStore) {
		FromStore = fromStore;
	}
	public int getFromStoreID() {
		return FromStoreID;
	}
	public void setFromStoreID(int fromStoreID) {
		FromStoreID = fromStoreID;
	}
	public String getItemCode() {
		return ItemCode;
	}
	public void setItemCode(String itemCode) {
		ItemCode = itemCode;
	}
	public int getItemID() {
		return ItemID;
	}
	public void setItemID(int itemID) {
		ItemID = itemID;
	}
	public String getItemName() {
		return ItemName;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	public String getToLoc() {
		return ToLoc;
	}
	public void setToLoc(String toLoc) {
		ToLoc = toLoc;
	}
	public int getToLocID() {
		return ToLocID;
	}
	public void setToLocID(int toLocID) {
		ToLocID = toLocID;
	}
	public String getToStore() {
		return ToStore;
	}
	public void setToStore(String toStore) {
		ToStore = toStore;
	}
	public int getToStoreID() {
		return ToStoreID;
	}
	public void setToStoreID(int toStoreID) {
		ToStoreID = toStoreID;
	}
	/**
	 * Returns the stored Date reference itself, so a caller that changes that object also changes
	 * this record.
	 */
	public Date getTransDate() {
		return TransDate;
	}
	public void setTransDate(Date transDate) {
		TransDate = transDate;
	}
	public String getTransNo() {
		return TransNo;
	}
	public void setTransNo(String transNo) {
		TransNo = transNo;
	}
	public double getTransQty() {
		return TransQty;
	}
	public void setTransQty(double transQty) {
		TransQty = transQty;
	}
	public String getUOM() {
		return UOM;
	}
	public void setUOM(String uOM) {
		UOM = uOM;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	/**
	 * Primitive fields are autoboxed, so index 0 returns an Integer and index 17 returns a Double;
	 * an index outside 0 to 19 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index)
		{
		case 0:
			return getCoyID();
		case 1:
			return getEmpEmail();
		case 2:
			return getEmpID();
		case 3:
			return getFromLoc();
		case 4:
			return getFromLocID();
		case 5:
			return getFromStore();
		case 6:
			return getFromStoreID();
		case 7:
			return getItemCode();
		case 8:
			return getItemID();
		case 9:
			return getItemName();
		case 10:
			return getRemarks();
		case 11:
			return getToLoc();
		case 12:
			return getToLocID();
		case 13:
			return getToStore();
		case 14:
			return getToStoreID();
		case 15:
			return getTransDate();
		case 16:
			return getTransNo();
		case 17:
			return getTransQty();
		case 18:
			return getUOM();
		case 19:
			return getUserID();
		}
		return null;
	}
	@Override
	public int getPropertyCount() {
		// Must equal the number of cases each of the three switch methods handles. Adding a field
		// means adding it in all four places under the same index.
		return 20;
	}
	/**
	 * Fills in the name, Java type and XML namespace for the given index. An index outside 0 to 19
	 * leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index)
		{
		case 0:
			info.type = Integer.class;
			info.name = "CoyID";
			// Every case repeats the same namespace string, so changing it means editing all
			// twenty cases.
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 1:
			// The String, Integer, Date and Double types declared here match what getProperty
			// returns for the same index once ints are boxed.
			info.type = String.class;
			info.name = "EmpEmail";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 2:
			info.type = Integer.class;
			info.name = "EmpID";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 3:
			info.type = String.class;
			info.name = "FromLoc";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 4:
			info.type = Integer.class;
			info.name = "FromLocID";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 5:
			info.type = String.class;
			info.name = "FromStore";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 6:
			info.type = Integer.class;
			info.name = "FromStoreID";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 7:
			info.type = String.class;
			info.name = "ItemCode";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 8:
			info.type = Integer.class;
			info.name = "ItemID";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 9:
			info.type = String.class;
			info.name = "ItemName";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 10:
			info.type = String.class;
			info.name = "Remarks";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 11:
			info.type = String.class;
			info.name = "ToLoc";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 12:
			info.type = Integer.class;
			info.name = "ToLocID";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;		
		case 13:
			info.type = String.class;
			info.name = "ToStore";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 14:
			info.type = Integer.class;
			info.name = "ToStoreID";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 15:
			info.type = Date.class;
			info.name = "TransDate";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 16:
			info.type = String.class;
			info.name = "TransNo";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 17:
			info.type = Double.class;
			info.name = "TransQty";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 18:
			info.type = String.class;
			info.name = "UOM";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;
		case 19:
			info.type = Integer.class;
			info.name = "UserID";
			info.namespace= "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
			break;			
		}
		
	}
	/**
	 * Converts each incoming value from its toString text. A null value throws
	 * NullPointerException, and non-numeric text at an integer or quantity index throws
	 * NumberFormatException. For example, index 12 with "7" sets ToLocID to 7, and index 17 with
	 * "2.5" sets TransQty to 2.5.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index)
		{
		case 0:
			// Integer.parseInt accepts only an optional sign and decimal digits, so text such as
			// "3.0" fails here even though it would parse as a double.
			setCoyID(Integer.parseInt(value.toString()));
			break;
		case 1:
			setEmpEmail(value.toString());
			break;
		case 2:
			setEmpID(Integer.parseInt(value.toString()));
			break;
		case 3:
			setFromLoc(value.toString());
			break;
		case 4:
			setFromLocID(Integer.parseInt(value.toString()));
			break;
		case 5:
			setFromStore(value.toString());
			break;
		case 6:
			setFromStoreID(Integer.parseInt(value.toString()));
			break;
		case 7:
			setItemCode(value.toString());
			break;
		case 8:
			setItemID(Integer.parseInt(value.toString()));
			break;
		case 9:
			setItemName(value.toString());
			break;
		case 10:
			setRemarks(value.toString());
			break;
		case 11:
			setToLoc(value.toString());
			break;
		case 12:
			setToLocID(Integer.parseInt(value.toString()));
			break;
		case 13:
			setToStore(value.toString());
			break;
		case 14:
			setToStoreID(Integer.parseInt(value.toString()));
			break;		
		case 15:
			// Date text is parsed by Utility.ConvertDateTimeFromString, not by the parsers used
			// for the numeric fields.
			setTransDate(Utility.ConvertDateTimeFromString(value.toString()));
			break;
		case 16:
			setTransNo(value.toString());
			break;
		case 17:
			setTransQty(Double.parseDouble(value.toString()));
			break;
		case 18:
			setUOM(value.toString());
			break;
		case 19:
			setUserID(Integer.parseInt(value.toString()));
			break;			
		}
		
	}
	
	
	
}
