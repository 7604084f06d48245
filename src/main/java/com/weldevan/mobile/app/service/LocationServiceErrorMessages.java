package com.weldevan.mobile.app.service;

import android.content.Context;
import android.content.res.Resources;

import com.weldevan.mobile.app.R;

/**
 * <p>
 * Static method to get a user-readable string to describe error conditions that
 * LocationClient methods can return.
 * </p>
 * 
 */
public class LocationServiceErrorMessages {
	/**
	 * Default constructor.
	 */
	private LocationServiceErrorMessages() {
	}

	/**
	 * Get the error string for an error code.
	 * 
	 * @param context
	 *            A Context for the application.
	 * @param errorCode
	 *            The error code.
	 * @return The error string.
	 */
	public static String getErrorString(Context context, int errorCode) {

		// Get a handle to resources, to allow the method to retrieve messages.
		Resources mResources = context.getResources();

		// Only codes 1 to 11 have specific messages. Any other value, including 0 and negative
		// codes, falls through to the unknown-error string. A null context throws before the
		// lookup.
		switch (errorCode) {
		case 1:
			return mResources.getString(R.string.connection_error_missing);
		case 2:
			return mResources.getString(R.string.connection_error_outdated);
		case 3:
			return mResources.getString(R.string.connection_error_disabled);
		case 4:
			return mResources
					.getString(R.string.connection_error_sign_in_required);
		case 5:
			return mResources
					.getString(R.string.connection_error_invalid_account);
		case 6:
			return mResources
					.getString(R.string.connection_error_needs_resolution);
		case 7:
			return mResources.getString(R.string.connection_error_network);
		case 8:
			return mResources.getString(R.string.connection_error_internal);
		case 9:
			return mResources.getString(R.string.connection_error_invalid);
		case 10:
			return mResources
					.getString(R.string.connection_error_misconfigured);
		case 11:
			return mResources
					.getString(R.string.connection_error_license_check_failed);
		default:
			return mResources.getString(R.string.connection_error_unknown);
		}
	}
}
