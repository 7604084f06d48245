/*
 * Keeps the signed-in user's identity, company, menu and feature flags as plain properties.
 * Setters store values as given. Reads of user name, full name, company name and menu code pass
 * through Utility.CleanString, while image path, email, menu name and AptiCoyName come back
 * unchanged. Each Boolean getter turns a stored null into false and keeps it, so no flag ever
 * reads as null. Two naming styles exist side by side, Get/Set for identity fields and get/set for
 * the rest, and callers must use the exact spelling.
 */
package com.weldevan.mobile.app.utils;

public class GlobalHelper {
	private int UserID;
	private String UserName;
	private String EmployeeEmail;
	private String UserFLName;
	private String UserImgPath;
	private int CompanyID;
	private int EmployeeID;
	private int RoleID;
	private String CompanyName;
	private String MenuCode;
	private String MenuName;
	private String AptiCoyName;
	private Boolean IsNeedUpdateOnViewHdr;
	private Boolean IsNeedUpdateOnDetails;
	private Boolean GoSafeLic;
	private Boolean GoMonitorLic;
	private Boolean IsTrackable;
	private Boolean AdvFeatures;
	
	
	public String getUserImgPath() {
		return UserImgPath;
	}
	public void setUserImgPath(String userImgPath) {
		UserImgPath = userImgPath;
	}
	/**
	 * Both licence flags read false until they are set, so a licensed feature stays off if its
	 * value was never assigned.
	 */
	public Boolean getGoSafeLic() {
		if (GoSafeLic == null) {
			GoSafeLic = false;
		}
		return GoSafeLic;
	}
	public void setGoSafeLic(Boolean gSFeature) {
		GoSafeLic = gSFeature;
	}
	/**
	 * The int ID fields read 0 until set, since that is the Java default for int fields.
	 */
	public int GetUserID(){
		return UserID;
	}
	public void SetUserID(int aUserID){
		UserID = aUserID;
	}
	/**
	 * Cleaning runs on every read rather than once on write, so the field itself still holds the
	 * string exactly as it was set.
	 */
	public String GetUserName(){
		return Utility.CleanString(UserName);
	}
	public void SetUserName(String aUserName){
		UserName = aUserName;
	}
	public String GetUserFLName(){
		return Utility.CleanString(UserFLName);
	}
	public void SetUserFLName(String aUserFLName){
		UserFLName = aUserFLName;
	}
	public int GetCompanyID(){
		return CompanyID;
	}
	public void SetCompanyID(int aCompanyID){
		CompanyID = aCompanyID;
	}
	public int GetEmployeeID(){
		return EmployeeID;
	}
	public void SetEmployeeID(int aEmployeeID){
		EmployeeID = aEmployeeID;
	}
	public int GetRoleID(){
		return RoleID;
	}
	public void SetRoleID(int aRoleID){
		RoleID = aRoleID;
	}
	public String GetCompanyName(){
		return Utility.CleanString(CompanyName);
	}
	public void SetCompanyName(String aCompanyName){
		CompanyName = aCompanyName;
	}
	public String GetMenuCode(){
		return Utility.CleanString(MenuCode);
	}
	public void SetMenuCode(String aMenuCode){
		MenuCode = aMenuCode;
	}
	public String getAptiCoyName() {
		return AptiCoyName;
	}
	public void setAptiCoyName(String aptiCoyName) {
		AptiCoyName = aptiCoyName;
	}
	/**
	 * Both update flags read false until they are explicitly set to true.
	 */
	public Boolean getIsNeedUpdateOnViewHdr() {
		if(IsNeedUpdateOnViewHdr == null)
			IsNeedUpdateOnViewHdr = false;
		
		return IsNeedUpdateOnViewHdr;
	}
	public void setIsNeedUpdateOnViewHdr(Boolean isNeedUpdateOnViewHdr) {
		IsNeedUpdateOnViewHdr = isNeedUpdateOnViewHdr;
	}
	public Boolean getIsNeedUpdateOnDetails() {
		if(IsNeedUpdateOnDetails == null)
			IsNeedUpdateOnDetails = false;
		
		return IsNeedUpdateOnDetails;
	}
	public void setIsNeedUpdateOnDetails(Boolean isNeedUpdateOnDetails) {
		IsNeedUpdateOnDetails = isNeedUpdateOnDetails;
	}
	public String getEmployeeEmail() {
		return EmployeeEmail;
	}
	public void setEmployeeEmail(String employeeEmail) {
		EmployeeEmail = employeeEmail;
	}
	public Boolean getAdvFeatures() {
		if(AdvFeatures == null)
			AdvFeatures = false;
		
		return AdvFeatures;
	}
	public void setAdvFeatures(Boolean advFeatures) {
		AdvFeatures = advFeatures;
	}
	public String getMenuName() {
		return MenuName;
	}
	public void setMenuName(String menuName) {
		MenuName = menuName;
	}
	public Boolean getGoMonitorLic() {
		if (GoMonitorLic == null) {
			GoMonitorLic = false;
		}
		return GoMonitorLic;
	}
	public void setGoMonitorLic(Boolean gMFeature) {
		GoMonitorLic = gMFeature;
	}
	public Boolean getIsTrackable() {
		if(IsTrackable == null)
			IsTrackable = false;
		
		return IsTrackable;
	}
	public void setIsTrackable(Boolean isTrackable) {
		IsTrackable = isTrackable;
	}
}
