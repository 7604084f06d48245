package com.weldevan.mobile.app.utils;

// used to convert enum
public interface EnumConverter {

	public abstract int toInt();

}
