/*
 * Holds an ID, a code, a name and two extra text values, T1 and T2, and cleans each string through
 * Utility.CleanString when it is set.
 */
package com.weldevan.mobile.app.info;

import com.weldevan.mobile.app.utils.Utility;

public class SpnSimpleInfo {
	private int ID;
	private String Code;
	private String Name;
	private String T1;
	private String T2;
	
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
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
	/**
	 * Name, T1 and T2 go through Utility.CleanString again on every read. getCode does not; it
	 * only swaps a null for an empty string and stores that.
	 */
	public String getName() {
		return Utility.CleanString(Name);
	}
	public void setName(String name) {
		Name = Utility.CleanString(name);
	}
	public String getT1() {
		return Utility.CleanString(T1);
	}
	public void setT1(String t1) {
		T1 = Utility.CleanString(t1);
	}
	public String getT2() {
		return Utility.CleanString(T2);
	}
	public void setT2(String t2) {
		T2 = Utility.CleanString(t2);
	}

}
