package com.weldevan.mobile.app.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * The Class Utility.
 * 
 * <p>Utility class with some generic methods</p>
 * 
 */
@SuppressWarnings("deprecation")
public class Utility {
	
	/**
	 * Bytes to hex.
	 * 
	 * @param aBytes the data to convert
	 * @return hex value of the data
	 */
	public static String bytesToHex(byte[] aBytes) {
	    StringBuilder sbuf = new StringBuilder();
	    
	    // Each byte becomes exactly two upper-case digits, e.g. {0x0A, (byte)0xFF} gives "0AFF".
	    // Masking with 0xff turns -1 into 255 rather than FFFFFFFF, and values below 0x10 get a
	    // leading zero.
	    for(int idx=0; idx < aBytes.length; idx++) {
	        int intVal = aBytes[idx] & 0xff;
	        if (intVal < 0x10) sbuf.append("0");
	        sbuf.append(Integer.toHexString(intVal).toUpperCase());
	    }

	    return sbuf.toString();
	}

	/**
	 * Gets the UTF8 bytes.
	 * 
	 * @param aStr the String to convert
	 * @return the UTF8 bytes
	 */
	public static byte[] getUTF8Bytes(String aStr) {
	    // Returns null, not an empty array, when encoding throws, which includes a null input.
	    byte[] result = null;
	    try { result = aStr.getBytes("UTF-8"); } catch(Exception ex) {}
	    return result;
	}

	/**
	 * Load file as string.
	 * 
	 * @param aFilePath the path of the file
	 * @return the string representation of the file contents
	 * @throws java.io.IOException 
	 */
	public static String loadFileAsString(String aFilePath) throws java.io.IOException {
	    final int BUFLEN = 1024;
	    BufferedInputStream is = new BufferedInputStream(new FileInputStream(aFilePath), BUFLEN);
	    try {
	        ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFLEN);
	        byte[] bytes = new byte[BUFLEN];
	        // The UTF-8 byte order mark is only checked at the start of the first chunk read; when
	        // present its three bytes are skipped.
	        boolean isUTF8=false;
	        int read,count=0;
	        while((read=is.read(bytes)) != -1) {
	            if (count==0 && bytes[0]==(byte)0xEF && bytes[1]==(byte)0xBB && bytes[2]==(byte)0xBF ) {
	                isUTF8=true;
	                baos.write(bytes, 3, read-3); // drop UTF8 bom marker
	            } else {
	                baos.write(bytes, 0, read);
	            }
	            count+=read;
	        }
	        // Without the mark, the bytes are decoded with the platform default charset.
	        return isUTF8 ? new String(baos.toByteArray(), "UTF-8") : new String(baos.toByteArray());
	    } finally {
	        // Close failures are swallowed so they cannot replace the result or a read exception.
	        try{ is.close(); } catch(Exception ex){}
	    }
	}

	/**
	 * Gets the MAC address.
	 * 
	 * @param aInterfaceName the interface name (Ex: wlan0)
	 * @return the MAC address in string format
	 */
	public static String getMACAddress(String aInterfaceName) {
	    try {
	        List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
	        for (NetworkInterface intf : interfaces) {
	            // A null name means no filtering: the first listed interface decides the result,
	            // and "" is returned if it has no hardware address.
	            if (aInterfaceName != null) {
	                if (!intf.getName().equalsIgnoreCase(aInterfaceName)) continue;
	            }
	            byte[] mac = intf.getHardwareAddress();
	            if (mac==null) return "";
	            StringBuilder buf = new StringBuilder();
	            for (int idx=0; idx<mac.length; idx++)
	                buf.append(String.format("%02X:", mac[idx]));       
	            if (buf.length()>0) buf.deleteCharAt(buf.length()-1);
	            return buf.toString();
	        }
	    } catch (Exception ex) {
	    	
	    }
	    // Also returned when no interface matches or enumeration throws.
	    return "";
	}

	/**
	 * Gets the IP address.
	 * 
	 * @param aUseIPv4 whether to return an IPv4 address
	 * @return the IP address
	 */
	public static String getIPAddress(boolean aUseIPv4) {
	    try {
	        List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
	        for (NetworkInterface intf : interfaces) {
	            List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
	            for (InetAddress addr : addrs) {
	                // Returns the first non-loopback address of the requested family in
	                // enumeration order, upper-cased, or "" if none is found or anything throws.
	                if (!addr.isLoopbackAddress()) {
	                    String sAddr = addr.getHostAddress().toUpperCase();
	                    boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr); 
	                    if (aUseIPv4) {
	                        if (isIPv4) return sAddr;
	                    } else {
	                        if (!isIPv4) {
	                            // "FE80::1%WLAN0" becomes "FE80::1"; the zone was upper-cased
	                            // along with the rest.
	                            int delim = sAddr.indexOf('%'); // drop IPv6 zone suffix
	                            return delim<0 ? sAddr : sAddr.substring(0, delim);
	                        }
	                    }
	                }
	            }
	        }
	    } catch (Exception ex) { }
	    return "";
	}
	
	/**
	 * Gets the random id.
	 * 
	 * @return the random id
	 */
	public static String GetRandomID(){
		// Yields 32 hex characters: the 36-character UUID text without its four dashes.
		String uuid = UUID.randomUUID().toString().replace("-","");
		return uuid;
	}
	
	/**
	 * Gets the package name.
	 * 
	 * @return the package name
	 */
	public static String GetPackageName(){
		return "com.weldevan.tech.app.";
	}
	
	/**
	 * Dp to px.
	 * 
	 * @param dp the value to convert
	 * @return the converted value
	 */
	public static int dpToPx(int dp)
	{
	    // The int cast truncates: at density 1.5, 3 dp is 4.5 and returns 4. This uses system
	    // display metrics, not the activity's.
	    return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}
	
	/**
	 * Px to dp.
	 * 
	 * @param px the value to convert
	 * @return the converted value
	 */
	public static int pxToDp(int px)
	{
	    return (int) (px / Resources.getSystem().getDisplayMetrics().density);
	}
	
	/**
	 * Sp to px.
	 * 
	 * @param sp the value to convert
	 * @return the converted value
	 */
	public static int spToPx(int sp)
	{
	    // scaledDensity includes the user's font scale, so the result changes with that setting.
	    return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
	}

	
	/**
	 * Px to sp.
	 * 
	 * @param px the value to convert
	 * @return the converted value
	 */
	public static int pxToSp(int px)
	{
	    return (int) (px / Resources.getSystem().getDisplayMetrics().scaledDensity);
	}
	
	/**
	 * Hide soft keyboard.
	 * 
	 * @param aActivity the activity
	 */
	public static void hideSoftKeyboard (Activity aActivity) {
		InputMethodManager inputMethodManager = (InputMethodManager) aActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View l_Focus = aActivity.getCurrentFocus();
		// With no focused view there is no window token, so nothing is hidden.
		if (l_Focus != null)
			inputMethodManager.hideSoftInputFromWindow(l_Focus.getWindowToken(), 0);
	}
	
	/**
	 * Obj2 double.
	 * 
	 * @param aValue the object to convert
	 * @return the double
	 */
	public static double Obj2Double(Object aValue) {
		// Double.valueOf accepts a trailing d, so null yields 0.0. Other non-numeric text throws
		// NumberFormatException.
		if (aValue == null)
			aValue = "0.00d";
		double	l_result = Double.valueOf( aValue.toString()	);
	    return l_result;
	}
	
	/**
	 * Obj2 int.
	 * 
	 * @param aValue the object to convert
	 * @return the int
	 */
	public static int Obj2Int(Object aValue) {
		if (aValue == null)
			aValue = "0";		
		// Null yields 0. Text such as "1.5" or " 1" throws NumberFormatException.
		int	l_result = Integer.parseInt(aValue.toString()	);
	    return l_result;
	}
	
	/**
	 * Convert byte array to bitmap.
	 * 
	 * @param aImage the image in byte array format
	 * @return the bitmap
	 * @throws java.io.IOException 
	 */
	public static Bitmap ConvertByteArrayToBitmap(byte[] aImage) throws IOException {
		// A null array throws. Bytes that do not decode as an image give null.
		Bitmap 		bmp = BitmapFactory.decodeByteArray(aImage, 0, aImage.length); 
		return bmp;
	}
	
	/**
	 * Convert date time from string.
	 * 
	 * @param aDate the date in string format
	 * @return the date
	 */
	public static Date ConvertDateTimeFromString(String aDate) {
		Date		l_Date;
		
		try{
			SimpleDateFormat l_sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
			l_sdf.setTimeZone(TimeZone.getDefault());
			// parse stops once the pattern is matched, so trailing text is ignored. Null or
			// unparseable input prints the stack trace and returns null.
			l_Date = l_sdf.parse(aDate);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	    return l_Date;
	}
	
	/**
	 * Convert time date from string.
	 * 
	 * @param aDate the date in string format
	 * @return the date
	 */
	public static Date ConvertTimeDateFromString(String aDate) {
		try{
			// "---" is the placeholder written by DefaultIfEmpty and
			// DefaultDateStringFromObjectIfNull and maps straight to null. The three spaces must
			// match ConvertTimeDateStringFromDate.
			if (!aDate.equals("---")){
				SimpleDateFormat l_sdf = new SimpleDateFormat("HH:mm   dd/MM/yyyy", Locale.getDefault());
				l_sdf.setTimeZone(TimeZone.getDefault());
				return l_sdf.parse(aDate);
			} else
				return null;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	    return null;
	}
	
	/**
	 * Empty date.
	 * 
	 * @return the string
	 */
	public static String EmptyDate() {
		return "0001-01-01T00:00:00";
	}
	
	/**
	 * Convert date time string from date.
	 * 
	 * @param aDate the date
	 * @return the string
	 */
	public static String ConvertDateTimeStringFromDate(Date aDate) {
		String		l_DateStr;
		l_DateStr = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(aDate);
	    return l_DateStr;
	}
	
	/**
	 * Convert time date string from date.
	 * 
	 * @param aDate the date
	 * @return the string
	 */
	public static String ConvertTimeDateStringFromDate(Date aDate) {
		String		l_DateStr;
		l_DateStr = new SimpleDateFormat("HH:mm   dd/MM/yyyy", Locale.getDefault()).format(aDate);
	    return l_DateStr;
	}
	
	/**
	 * Convert time string from date.
	 * 
	 * @param aDate the date
	 * @return the string
	 */
	public static String ConvertTimeStringFromDate(Date aDate) {
		String		l_DateStr;
		l_DateStr = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(aDate);
	    return l_DateStr;
	}
	
	/**
	 * Convert date string from date.
	 * 
	 * @param aDate the date
	 * @return the string
	 */
	public static String ConvertDateStringFromDate(Date aDate) {
		String		l_DateStr;
		l_DateStr = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(aDate);
	    return l_DateStr;
	}
	
	/**
	 * Obj2 boolean.
	 * 
	 * @param obj the object to convert
	 * @return the boolean
	 */
	public static Boolean Obj2Boolean(Object obj)
	{
		Boolean l_result = false;
		if (obj != null)
			l_result = Boolean.valueOf(obj.toString());
		return l_result;
	}
		
	/**
	 * Default date string from object if null.
	 * 
	 * @param aDate the object to convert
	 * @return the date string
	 */
	public static String DefaultDateStringFromObjectIfNull(Object aDate)
	{
		String l_DateString = "---";
		if (aDate != null)
		{
			// Any non-null value must be a Date, or this cast throws ClassCastException.
			Date l_Date = (Date) aDate;
			l_DateString = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(l_Date);
		}
		
		return l_DateString;
	}
	
	/**
	 * Clean string.
	 * 
	 * @param aData the string to convert
	 * @return the string
	 */
	public static String CleanString(String aData)
	{
		if (aData == null) {
			aData = "";
		}
		else if (aData.trim().equals("anyType{}")) {
			aData = "";
		}
		return aData;
	}
	
	/**
	 * Default if empty.
	 * 
	 * @param aData the string to convert
	 * @return the string
	 */
	public static String DefaultIfEmpty(String aData)
	{
		String l_Str = CleanString(aData);
		// Only null, "" and anyType{} become "---"; "  " is kept as given.
		if (l_Str.isEmpty()) {l_Str = "---";}
		return l_Str;
	}
	
	/**
	 * Default if empty.
	 * 
	 * @param aData the string to convert
	 * @return the string
	 */
	public static String DefaultIfEmpty(Object aData)
	{
		String l_Str = "";
		if (aData == null) 	{l_Str = "---";}
		else{
			l_Str = CleanString(aData.toString());
			if (l_Str.isEmpty()) {l_Str = "---";}
		}
		
		return l_Str;
	}
	
	/**
	 * Convert ksoap2 date from string.
	 * 
	 * @param aDate the date
	 * @return the date
	 */
	public static Date ConvertKsoap2DateFromString(String aDate)//yyyy-MM-dd'T'HH:mm:ss.S
	{
		SimpleDateFormat Ksoap2DateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
		Date l_Date = null;
		if (aDate != null && aDate.length() >0)
		{
			try{
				// Only the text on each side of the first T is joined with a space to fit the
				// pattern. parse reads up to the minutes, so seconds and fractions are dropped.
				// Null, empty or unparseable input gives null.
				if (aDate.contains("T"))
				{
					String [] l_dateArray = aDate.split("T");
					aDate = l_dateArray[0];
					aDate = aDate +" "+ l_dateArray[1];
				}
				
				l_Date = Ksoap2DateFormatter.parse(aDate);
			}
			catch(ParseException pe){
			}
		}
		return l_Date;
	}
	
	/**
	 * Convert ksoap2 date from object.
	 * 
	 * @param aDate the date
	 * @return the date
	 */
	public static Date ConvertKsoap2DateFromObject(Object aDate)//yyyy-MM-dd'T'HH:mm:ss.S
	{
		
		String l_DateStr ="";
		if (aDate != null)
		{
			// A null object becomes "", which returns null; otherwise toString() goes through the
			// same steps as ConvertKsoap2DateFromString.
			l_DateStr = aDate.toString();
		}
		
		SimpleDateFormat Ksoap2DateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
		Date l_Date = null;
		if (l_DateStr != null && l_DateStr.length() > 0)
		{
			try{
				if (l_DateStr.contains("T"))
				{
					String [] l_dateArray = l_DateStr.split("T");
					l_DateStr = l_dateArray[0];
					l_DateStr = l_DateStr +" "+ l_dateArray[1];
				}
				
				l_Date = Ksoap2DateFormatter.parse(l_DateStr);
				
				
			}
			catch(ParseException pe){
			}
		}
		return l_Date;
	}
	
	/**
	 * Convert ksoap2 xml date string from date.
	 * 
	 * @param aDate the date
	 * @return the string
	 */
	public static String ConvertKsoap2XMLDateStringFromDate(Date aDate) {
		
		String		l_DateStr;
		try{
			// Seconds and milliseconds are always the literals 00 and 000, so only minute
			// precision survives. The time is written in UTC, as its 'Z' says. A null date or any
			// format error returns null.
			SimpleDateFormat l_Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:00.000'Z'",Locale.getDefault());
			l_Format.setTimeZone(TimeZone.getTimeZone("UTC"));
			l_DateStr = l_Format.format(aDate);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	    return l_DateStr;
	}
	
	/**
	 * ConvertHoursStringFromDouble = 0.1 -> 00.10
	 * 
	 * @param aValue the double hours
	 * @return the string
	 */
	public static String ConvertHoursStringFromDouble(double aValue) {
		// At least two integer digits and exactly two decimals: 1.5 gives "01.50" and 123.4 gives
		// "123.40". Separators follow the default locale, so "01,50" is possible.
		DecimalFormat	l_df = new DecimalFormat("00.00");
		
	    return String.valueOf(l_df.format(aValue));
	}
	
	/**
	 * ConvertStringFromDouble = 0.1 -> 0.10
	 * 
	 * @param aValue the double value
	 * @return the string
	 */
	public static String ConvertStringFromDouble(double aValue) {
		// DecimalFormat rounds half-even, so 0.125 gives "0.12". The decimal separator follows the
		// default locale.
		DecimalFormat	l_df = new DecimalFormat("0.00");
		
	    return String.valueOf(l_df.format(aValue));
	}
	
}
