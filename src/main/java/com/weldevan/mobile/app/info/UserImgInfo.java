package com.weldevan.mobile.app.info;

/**
 * The user a login returned. Public fields with no setters; UserID 0 means not logged in.
 */
public class UserImgInfo {
	public int UserID;
	public String UserName;
	public String UserFLName;
	public String ImagePath;
}
