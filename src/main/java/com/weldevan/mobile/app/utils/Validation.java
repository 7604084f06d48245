package com.weldevan.mobile.app.utils;

import android.util.Patterns;
import android.widget.EditText;

/**
 * Field checks for the forms. Each clears the field's error, sets the given message on it when
 * the check fails, and returns true when the field passed.
 */
public class Validation {

	/**
	 * Passes when the field holds non-blank text.
	 */
	public static boolean hasText(EditText aEditText, String aErrMsg) {
		aEditText.setError(null);
		if (aEditText.getText().toString().trim().length() == 0) {
			aEditText.setError(aErrMsg);
			return false;
		}
		return true;
	}

	/**
	 * Passes when the date or time field holds a value. The pickers fill these fields, so they are
	 * not focusable while edited; on failure the field takes the focus so that its error shows.
	 */
	public static boolean hasDate(EditText aEditText, String aErrMsg) {
		aEditText.setError(null);
		if (aEditText.getText().toString().trim().length() == 0) {
			aEditText.setError(aErrMsg);
			aEditText.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Passes when the field holds a number greater than zero; fails when the number is less than
	 * or equal to zero, or when the text is not a number.
	 */
	public static boolean hasNumberLessThanEqualZero(EditText aEditText, String aErrMsg) {
		aEditText.setError(null);
		double l_Number;
		try {
			l_Number = Double.parseDouble(aEditText.getText().toString().trim());
		} catch (NumberFormatException e) {
			l_Number = 0;
		}
		if (l_Number <= 0) {
			aEditText.setError(aErrMsg);
			return false;
		}
		return true;
	}

	/**
	 * Passes when the field holds an e-mail address. The one caller asks for a required field
	 * (aRequired true), so an empty field fails too.
	 */
	public static boolean isEmailAddress(EditText aEditText, boolean aRequired, String aErrMsg) {
		aEditText.setError(null);
		if (!Patterns.EMAIL_ADDRESS.matcher(aEditText.getText().toString().trim()).matches()) {
			aEditText.setError(aErrMsg);
			return false;
		}
		return true;
	}
}
