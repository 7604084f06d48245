/*
 * Holds one row of a generic list as typed columns on top of SpnSimpleInfo; text columns go
 * through Utility.CleanString both when set and when read, TFilter is kept exactly as given, and
 * the two Boolean flags read as false until set.
 */
package com.weldevan.mobile.app.info;

import java.util.Date;

import com.weldevan.mobile.app.utils.Utility;

/**
 * A generic list row: ID, Code, Name, T1 and T2 from SpnSimpleInfo plus further text, number,
 * date and flag columns whose meaning depends on the list. N2 is read by the filters but never set.
 */
public class SimpleInfo extends SpnSimpleInfo {
	private String T3;
	private String T4;
	private String T5;
	private String T6;
	private String T7;
	/**
	 * Unlike the other text columns, this one is stored and returned without Utility.CleanString.
	 */
	private String TFilter;
	private String Group;
	private Double N1;
	private Double N2;
	/**
	 * The int columns start at 0, while the Double and Date columns stay null until set.
	 */
	private int I1;
	private int I2;
	private Date D1;
	private Date D2;
	private Date D3;
	private Boolean IsCheck;
	private Boolean B1;
	
	
	public String getT3() {
		// Cleaned on read as well as in setT3.
		return Utility.CleanString(T3);
	}
	public void setT3(String t3) {
		T3 = Utility.CleanString(t3);
	}
	public String getT4() {
		return Utility.CleanString(T4);
	}
	public void setT4(String t4) {
		T4 = Utility.CleanString(t4);
	}
	public String getT5() {
		return Utility.CleanString(T5);
	}
	public void setT5(String t5) {
		T5 = Utility.CleanString(t5);
	}
	public String getT6() {
		return Utility.CleanString(T6);
	}
	public void setT6(String t6) {
		T6 = Utility.CleanString(t6);
	}
	public String getT7() {
		return Utility.CleanString(T7);
	}
	public void setT7(String t7) {
		T7 = Utility.CleanString(t7);
	}
	public String getTFilter() {
		return TFilter;
	}
	public void setTFilter(String tFilter) {
		TFilter = tFilter;
	}
	public String getGroup() {
		return Utility.CleanString(Group);
	}
	public void setGroup(String group) {
		Group = Utility.CleanString(group);
	}
	public Double getN1() {
		return N1;
	}
	public void setN1(Double n1) {
		N1 = n1;
	}
	public Double getN2() {
		return N2;
	}
	public int getI1() {
		return I1;
	}
	public void setI1(int i1) {
		I1 = i1;
	}
	public int getI2() {
		return I2;
	}
	public void setI2(int i2) {
		I2 = i2;
	}
	public Date getD1() {
		return D1;
	}
	public void setD1(Date d1) {
		D1 = d1;
	}
	public Date getD2() {
		return D2;
	}
	public void setD2(Date d2) {
		D2 = d2;
	}
	public Date getD3() {
		return D3;
	}
	public void setD3(Date d3) {
		D3 = d3;
	}
	public Boolean getIsCheck() {
		// A flag that was never set, or was set to null, is replaced by false and stored, so this
		// getter never returns null.
		if (IsCheck == null) {
			IsCheck = false;
		}
		return IsCheck;
	}
	public void setIsCheck(Boolean isCheck) {
		IsCheck = isCheck;
	}
	public Boolean getB1() {
		// Same null-to-false default as getIsCheck.
		if (B1 == null) {
			B1 = false;
		}
		return B1;
	}
	public void setB1(Boolean b1) {
		B1 = b1;
	}
}
