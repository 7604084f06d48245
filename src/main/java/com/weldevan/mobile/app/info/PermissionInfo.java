/*
 * Carries the add, edit and delete rights as three Boolean fields exposed to kSOAP by indexes 0 to
 * 2. All three start as false, so getProperty never returns null for a valid index.
 */
package com.weldevan.mobile.app.info;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class PermissionInfo implements KvmSerializable{
	public Boolean permission_add=false;
	public Boolean permission_edit=false;
	public Boolean permission_delete=false;
	
	@Override
	public Object getProperty(int index) {
		switch(index)
		{
		case 0:
			return permission_add;
		case 1:
			return permission_edit;
		case 2:
			return permission_delete;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "permission_add";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "permission_edit";
			break;
		case 2:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "permission_delete";
			break;
		}
		
	}

	/**
	 * Each flag is parsed from the value's text, so only "true" in any letter case grants the
	 * right. Any other text, such as "1" or "yes", sets the flag to false, and a null value throws
	 * NullPointerException.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index)
		{
		case 0:
			permission_add = Boolean.parseBoolean(value.toString());
			break;
		case 1:
			permission_edit = Boolean.parseBoolean(value.toString());
			break;
		case 2:
			permission_delete = Boolean.parseBoolean(value.toString());
			break;
		}
		
	}

}
