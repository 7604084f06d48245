package com.weldevan.mobile.app.info;

/**
 * One admin general setting: the AdminGeneralSetting code and its numeric value.
 */
public class GeneralSettingInfo {
	private int ID;
	private int Value;

	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getValue() {
		return Value;
	}
	public void setValue(int value) {
		Value = value;
	}
}
