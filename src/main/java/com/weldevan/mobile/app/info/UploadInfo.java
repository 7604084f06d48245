/*
 * Holds one uploaded image, as raw bytes and as a string form, with its caption, technician name,
 * user id and the SR and WO flags; it has no serialization hooks of its own.
 */
package com.weldevan.mobile.app.info;

import com.weldevan.mobile.app.utils.Utility;

public class UploadInfo {
	private int AptiUserID;
	private String Caption;
	private int ID;
	private byte[] Image;
	private String ImageString;
	private String ReportTechName;

	/**
	 * Boxed Booleans, so both flags are null until set rather than false.
	 */
	private Boolean SR;
	private Boolean WO;
	
	public int getAptiUserID() {
		return AptiUserID;
	}

	public void setAptiUserID(int aptiUserID) {
		AptiUserID = aptiUserID;
	}

	public String getCaption() {
		return Caption;
	}

	public void setCaption(String caption) {
		// Caption and ReportTechName are the only fields passed through Utility.CleanString; the
		// others are stored as given.
		Caption = Utility.CleanString(caption);
	}

	public Boolean getWO() {
		return WO;
	}

	public void setWO(Boolean wO) {
		WO = wO;
	}

	public Boolean getSR() {
		return SR;
	}

	public void setSR(Boolean sR) {
		SR = sR;
	}
	
	public byte[] getImage() {
		return Image;
	}
	
	public void setImage(byte[] image) {
		// Keeps the caller's array itself, so later changes to that array show through getImage.
		Image = image;
	}
	
	public int getID() {
		return ID;
	}
	
	public void setID(int iD) {
		ID = iD;
	}

	public String getReportTechName() {
		return ReportTechName;
	}

	public void setReportTechName(String technicianName) {
		ReportTechName = Utility.CleanString(technicianName);
	}

	public String getImageString() {
		return ImageString;
	}

	public void setImageString(String imageString) {
		ImageString = imageString;
	}
	
}
