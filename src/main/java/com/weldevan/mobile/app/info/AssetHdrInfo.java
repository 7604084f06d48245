/*
 * Holds one asset's header record: numeric ids for the asset, its type and its ownership, plus
 * display strings for code, name, status, location, model and related assets. Each string setter
 * passes its input through a helper in Utility before storing it, and each getter returns the
 * stored value unchanged. There is no constructor, so ints read 0 and strings read null until
 * their setter is called.
 */
package com.weldevan.mobile.app.info;

import com.weldevan.mobile.app.utils.Utility;

public class AssetHdrInfo {
	/**
	 * Asset ID, type ID and ownership ID are plain ints stored without any check, so 0 is also
	 * what an unset record returns.
	 */
	private int Asset_ID;
	private String Code;
	private String Name;
	private String Description;
	private String Status_Name;
	private String Category_Name;
	private int AssetType_ID;
	private String AssetType_Name;
	private String Impact_Name;
	private String Priority_Name;
	private String Ownership_Name;
	private String Location_Name;
	private String Area_Name;
	private String MapGroup_Name;
	private String Zone_Name;
	private String ModelNumber;
	private String Manufacture;
	private String SerialNumber;
	private String ParentAsset_Name;
	private String CustomerAsset_Name;
	private String Owner_Name;
	
	/**
	 * Ownership_ID and Ownership_Name are set separately, and nothing here keeps the id and the
	 * name consistent with each other.
	 */
	private int Ownership_ID;
	
	public int GetAssetID() {
		return Asset_ID;
	}
	 
	public void SetAssetID(int aValue) {
		Asset_ID = aValue;
	}
	
	public String GetCode() {
		return Code;
	}
	 
	/**
	 * Code is stored as whatever Utility.CleanString returns, so GetCode gives back that result
	 * rather than the raw argument.
	 */
	public void SetCode(String aValue) {
		Code = Utility.CleanString(aValue);
	}
	
	public String GetName() {
		return Name;
	}
	 
	public void SetName(String aValue) {
		Name = Utility.CleanString(aValue);
	}
	
	public String GetDescription() {
		return Description;
	}
	 
	public void SetDescription(String aValue) {
		Description = Utility.CleanString(aValue);
	}
	
	public String GetStatusName() {
		return Status_Name;
	}
	 
	public void SetStatusName(String aValue) {
		Status_Name = Utility.CleanString(aValue);
	}
	
	public String GetCategoryName() {
		return Category_Name;
	}
	 
	public void SetCategoryName(String aValue) {
		Category_Name = Utility.CleanString(aValue);
	}
	
	public int GetAssetTypeID() {
		return AssetType_ID;
	}
	 
	public void SetAssetTypeID(int aValue) {
		AssetType_ID = aValue;
	}
	
	public String GetAssetTypeName() {
		return AssetType_Name;
	}
	 
	public void SetAssetTypeName(String aValue) {
		AssetType_Name = Utility.CleanString(aValue);
	}

	
	public String GetImpactName() {
		return Impact_Name;
	}
	 
	public void SetImpactName(String aValue) {
		Impact_Name = Utility.CleanString(aValue);
	}
	
	public String GetPriorityName() {
		return Priority_Name;
	}
	 
	public void SetPriorityName(String aValue) {
		Priority_Name = Utility.CleanString(aValue);
	}
	
	public int GetOwnershipID() {
		return Ownership_ID;
	}
	 
	public void SetOwnershipID(int aValue) {
		Ownership_ID = aValue;
	}
	
	public String GetOwnershipName() {
		return Ownership_Name;
	}
	 
	public void SetOwnershipName(String aValue) {
		Ownership_Name = Utility.CleanString(aValue);
	}

	public String GetOwnerName() {
		return Owner_Name;
	}
	 
	public void SetOwnerName(String aValue) {
		Owner_Name = Utility.CleanString(aValue);
	}
	
	public String GetLocationName() {
		return Location_Name;
	}
	 
	public void SetLocationName(String aValue) {
		Location_Name = Utility.CleanString(aValue);
	}
	
	public String GetAreaName() {
		return Area_Name;
	}
	 
	/**
	 * Area name goes through Utility.DefaultIfEmpty, not CleanString, so the same input can be
	 * stored differently here than in location or map group names.
	 */
	public void SetAreaName(String aValue) {
		Area_Name = Utility.DefaultIfEmpty(aValue);
	}
		
	public String GetMapGroupName() {
		return MapGroup_Name;
	}
	 
	public void SetMapGroupName(String aValue) {
		MapGroup_Name = Utility.CleanString(aValue);
	}
	
	public String GetZoneName() {
		return Zone_Name;
	}
	 
	/**
	 * Zone, model number, manufacturer, serial number and customer asset name share Area's
	 * DefaultIfEmpty path; moving one of them to CleanString changes what its getter returns.
	 */
	public void SetZoneName(String aValue) {
		Zone_Name = Utility.DefaultIfEmpty(aValue);
	}
	
	public String GetModelNumber() {
		return ModelNumber;
	}
	 
	public void SetModelNumber(String aValue) {
		ModelNumber = Utility.DefaultIfEmpty(aValue);
	}
	
	public String GetManufacture() {
		return Manufacture;
	}
	 
	public void SetManufacture(String aValue) {
		Manufacture = Utility.DefaultIfEmpty(aValue);
	}
	
	public String GetSerialNumber() {
		return SerialNumber;
	}
	 
	public void SetSerialNumber(String aValue) {
		SerialNumber = Utility.DefaultIfEmpty(aValue);
	}
	
	public String GetParentAssetName() {
		return ParentAsset_Name;
	}
	
	/**
	 * Parent asset name uses CleanString while the customer asset name below uses DefaultIfEmpty,
	 * so the two related-asset fields are treated differently.
	 */
	public void SetParentAssetName(String aValue) {
		ParentAsset_Name = Utility.CleanString(aValue);
	}
	
	public String GetCustomerAssetName() {
		return CustomerAsset_Name;
	}
	
	public void SetCustomerAssetName(String aValue) {
		CustomerAsset_Name = Utility.DefaultIfEmpty(aValue);
	}
}
