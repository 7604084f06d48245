/*
 * Holds date and time patterns in SimpleDateFormat syntax, with the day before the month.
 */
package com.weldevan.mobile.app.utils;

public class FormatString {
	public static final String DateFormatString = "dd/MM/yyyy";
	public static final String DateTimeFormatString = "dd/MM/yyyy HH:mm";
	public static final String TimeFormatString = "HH:mm";
	public static final String TimeDateFormatString = "HH:mm   dd/MM/yyyy";
	
	/**
	 * Seconds are literal text, so formatting always writes 00.000 and a literal Z.
	 */
	public static final String KSOPA2XMLDateTimeFormatString = "yyyy-MM-dd'T'HH:mm:00.000'Z'";
}
