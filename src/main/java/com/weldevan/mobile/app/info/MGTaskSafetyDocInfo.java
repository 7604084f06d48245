/*
 * Holds one safety-document row for a task as a mutable bean of getter and setter pairs, with no
 * behaviour beyond per-field normalization. The Code, Name, Description, GroupWithName and
 * FileName setters pass their input through Utility.CleanString before storing it, while FileSize
 * is kept exactly as given. Code, GroupWithName and Done get a default on first read, so callers
 * can treat them as non-null; the other Boolean fields can still come back null.
 */
package com.weldevan.mobile.app.info;

import com.weldevan.mobile.app.utils.Utility;

public class MGTaskSafetyDocInfo {
	private int ID;
	private int Autokey;
	private String Code;
	private String Name;
	private String Description;
	private Boolean WO;
	private Boolean WI;
	private Boolean SR;
	private Boolean Done;
	private int AptiUserID;
	private int SerialNo;
	private Boolean IsFromWO;
	private String GroupWithName;
	private int GroupOrderID;
	private int Action;
	private String FileSize;
	private String FileName;
	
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
	/**
	 * Replaces a null Code with an empty string and keeps it, so this read changes state and later
	 * reads return that same empty string.
	 */
	public String getCode() {
		if(Code == null)
		{
			Code = "";
		}
		return Code;
	}
	public void setCode(String code) {
		Code = Utility.CleanString(code);
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = Utility.CleanString(name);
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = Utility.CleanString(description);
	}
	public Boolean getWO() {
		return WO;
	}
	public void setWO(Boolean wO) {
		WO = wO;
	}
	public Boolean getWI() {
		return WI;
	}
	public void setWI(Boolean wI) {
		WI = wI;
	}
	public Boolean getSR() {
		return SR;
	}
	public void setSR(Boolean sR) {
		SR = sR;
	}
	/**
	 * A Done that was never set is stored as false here, so unboxing the result cannot throw; WO,
	 * WI, SR and IsFromWO have no such default and can return null.
	 */
	public Boolean getDone() {
		if(Done == null)
		{
			Done = false;
		}
		return Done;
	}
	public void setDone(Boolean done) {
		Done = done;
	}
	public int getAptiUserID() {
		return AptiUserID;
	}
	public void setAptiUserID(int aptiUserID) {
		AptiUserID = aptiUserID;
	}
	public int getSerialNo() {
		return SerialNo;
	}
	public void setSerialNo(int serialNo) {
		SerialNo = serialNo;
	}
	public Boolean getIsFromWO() {
		return IsFromWO;
	}
	public void setIsFromWO(Boolean isFromWO) {
		IsFromWO = isFromWO;
	}
	public String getGroupWithName() {
		if(GroupWithName == null)
		{
			GroupWithName = "";
		}
		return GroupWithName;
	}
	public void setGroupWithName(String groupWithName) {
		GroupWithName = Utility.CleanString(groupWithName);
	}
	public int getGroupOrderID()
	{
		return GroupOrderID;
	}
	public void setGroupOrderID(int groupOrder_ID)
	{
		GroupOrderID = groupOrder_ID;
	}
	public int getAction() {
		return Action;
	}
	public void setAction(int action) {
		Action = action;
	}
	public String getFileSize() {
		return FileSize;
	}
	/**
	 * Unlike FileName, the size text is not passed through Utility.CleanString.
	 */
	public void setFileSize(String fileSize) {
		FileSize = fileSize;
	}
	public String getFileName() {
		return FileName;
	}
	public void setFileName(String fileName) {
		FileName = Utility.CleanString(fileName);
	}

	
}
