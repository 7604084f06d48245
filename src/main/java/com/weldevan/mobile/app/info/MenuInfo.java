/*
 * Describes one menu entry for kSOAP serialization by exposing its four public fields as indexed
 * properties: 0 is the code, 1 the parent code, 2 the name and 3 the child flag. getProperty,
 * getPropertyInfo and setProperty must use the same index for each field, and getPropertyCount
 * must stay equal to the highest index plus one.
 */
package com.weldevan.mobile.app.info;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class MenuInfo implements KvmSerializable{
	public String MenuCode;
	public String ParentMenuCode;
	public String MenuName;
	public Boolean IsChildMenu;
	
	@Override
	public Object getProperty(int index) {
		switch(index)
		{
		case 0:
			return MenuCode;
		case 1:
			return ParentMenuCode;
		case 2:
			return MenuName;
		case 3:
			return IsChildMenu;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "MenuCode";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ParentMenuCode";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "MenuName";
			break;
		case 3:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsChildMenu";
			break;
		}
		
	}

	/**
	 * Every value is converted through toString, so a null value throws NullPointerException; for
	 * index 3, only the text "true" in any letter case yields true, and anything else yields
	 * false.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index)
		{
		case 0:
			MenuCode = value.toString();
			break;
		case 1:
			ParentMenuCode = value.toString();
			break;
		case 2:
			MenuName = value.toString();
			break;
		case 3:
			IsChildMenu = Boolean.parseBoolean(value.toString());
			break;
		}
		
	}

}
