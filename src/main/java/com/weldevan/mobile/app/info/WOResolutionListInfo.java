/*
 * Plain record of one work order row with its asset and schedule fields, all public and without
 * behaviour.
 */
package com.weldevan.mobile.app.info;

public class WOResolutionListInfo {
	public String AssetCode;
	public int AssetID;
	public String AssetName;
	public String AssetOwner;
	public String SchAssignTo;
	public String SchDateTime;
	public String SchStatus;
	public String WOCode;
	public int WOID;
	public String WOPriority;
	public String WOStatus;
}
