/*
 * Holds one photo record with caption, file name and path, id, creator, creation date and the
 * photo itself as a String, and exposes the seven fields to the ksoap2 serializer through
 * KvmSerializable. The serializer reads the count, then the name, type, namespace and value for
 * each index 0 to 6. setProperty writes fields back by the same index, so the switches must agree.
 */
package com.weldevan.mobile.app.info;

import com.weldevan.mobile.app.utils.Utility;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class WorkSafePhotoInfo implements KvmSerializable {
	private static final String CMMS_INFO = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";

	private String Caption;
	private String Created_By;
	private Date Created_Date;
	private String File_Name;
	private String File_Path;
	private int ID;
	/**
	 * Photo content is carried as text, declared with STRING_CLASS in getPropertyInfo, unlike the
	 * byte array kept by UploadInfo.
	 */
	private String Photo;

	/// Caption
	public String getCaption() {
		return Caption;
	}

	public void setCaption(String caption) {
		// Stored as given, with no Utility.CleanString step.
		this.Caption = caption;
	}
	
	/// Created_By
	public String getCreated_By() {
		return Created_By;
	}

	public void setCreated_By(String created_By) {
		this.Created_By = created_By;
	}
	
	/// Created_Date
	public Date getCreated_Date() {
		return Created_Date;
	}

	public void setCreated_Date(Date created_Date) {
		this.Created_Date = created_Date;
	}
	
	/// File_Name
	public String getFile_Name() {
		return File_Name;
	}

	public void setFile_Name(String file_Name) {
		this.File_Name = file_Name;
	}
	
	/// File_Path
	public String getFile_Path() {
		return File_Path;
	}

	public void setFile_Path(String file_Path) {
		this.File_Path = file_Path;
	}
	
	/// ID
	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		this.ID = iD;
	}

	/// Photo
	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		this.Photo = photo;
	}
	
	@Override
	public Object getProperty(int index) {
		// Index 5 returns the id boxed as Integer; an index outside 0 to 6 returns null.
		switch (index) {
		case 0:
			return getCaption();
		case 1:
			return getCreated_By();
		case 2:
			return getCreated_Date();
		case 3:
			return getFile_Name();
		case 4:
			return getFile_Path();
		case 5:
			return getID();
		case 6:
			return getPhoto();
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Equals the seven cases handled in each switch.
		return 7;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Cases run in alphabetical order of element name, from Caption at 0 to Photo at 6, and
		// all use the same namespace constant. An unknown index leaves info unchanged.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Caption";
			info.namespace = CMMS_INFO;
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Created_By";
			info.namespace = CMMS_INFO;
			break;
		case 2:
			info.type = Date.class;
			info.name = "Created_Date";
			info.namespace = CMMS_INFO;
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "File_Name";
			info.namespace = CMMS_INFO;
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "File_Path";
			info.namespace = CMMS_INFO;
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ID";
			info.namespace = CMMS_INFO;
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Photo";
			info.namespace = CMMS_INFO;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Every value is read through toString, so null input throws NullPointerException.
		switch (index) {
		case 0:
			this.setCaption(value.toString());
			break;
		case 1:
			this.setCreated_By(value.toString());
			break;
		case 2:
			this.setCreated_Date(Utility.ConvertDateTimeFromString(value.toString()));
			break;
		case 3:
			this.setFile_Name(value.toString());
			break;
		case 4:
			this.setFile_Path(value.toString());
			break;
		case 5:
			// parseInt yields the int directly; text such as "42" sets ID to 42, and non-numeric
			// text throws NumberFormatException.
			this.setID(Integer.parseInt(value.toString()));
			break;
		case 6:
			this.setPhoto(value.toString());
			break;
		}
	}
}
