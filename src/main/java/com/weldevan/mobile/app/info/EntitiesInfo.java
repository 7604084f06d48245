/*
 * Public-field holder with no methods; ints start at 0, while the Boolean flags and strings start
 * null until assigned.
 */
package com.weldevan.mobile.app.info;

public class EntitiesInfo {
	public int RoleID;
	public String CoyName;
	public int CoyID;
	public String AptiCoyName;
	public int EmpID;
	public Boolean AdvFeatures;	
	public String EmpImgURL;
	public String EmpEmail;
	public Boolean IsTrackable;
	public Boolean GoSafeLic;
	public Boolean GoMonitorLic;
	public int WSCountDownMins;
}
