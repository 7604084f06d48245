package com.weldevan.mobile.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * File helpers for the photos: the file path behind a picked or captured image, a down-sampled
 * decode, and the JPEG bytes that are uploaded.
 */
public class UtilityFile {
	// Photos are decoded at no less than this many pixels on the shorter side.
	private static final int REQUIRED_SIZE = 512;

	/**
	 * The file path of a file:// uri, or of a content:// image uri as the media store records it.
	 */
	public static String getPath(Context aContext, Uri aUri) {
		if ("content".equalsIgnoreCase(aUri.getScheme())) {
			String[] l_Projection = { MediaStore.Images.Media.DATA };
			Cursor l_Cursor = aContext.getContentResolver().query(aUri, l_Projection, null, null, null);
			if (l_Cursor != null) {
				try {
					if (l_Cursor.moveToFirst()) {
						return l_Cursor.getString(l_Cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					}
				} finally {
					l_Cursor.close();
				}
			}
		}
		return aUri.getPath();
	}

	/**
	 * Decodes an image file, halving its size while both sides stay at least REQUIRED_SIZE.
	 * Null when the file is missing or is not an image.
	 */
	public static Bitmap decodeFile(File aFile) {
		BitmapFactory.Options l_Bounds = new BitmapFactory.Options();
		l_Bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(aFile.getAbsolutePath(), l_Bounds);

		int l_Scale = 1;
		while (l_Bounds.outWidth / (l_Scale * 2) >= REQUIRED_SIZE
				&& l_Bounds.outHeight / (l_Scale * 2) >= REQUIRED_SIZE) {
			l_Scale *= 2;
		}
		BitmapFactory.Options l_Options = new BitmapFactory.Options();
		l_Options.inSampleSize = l_Scale;
		return BitmapFactory.decodeFile(aFile.getAbsolutePath(), l_Options);
	}

	/**
	 * The bitmap compressed as JPEG.
	 */
	public static byte[] getBytesFromBitmap(Bitmap aBitmap) {
		ByteArrayOutputStream l_Stream = new ByteArrayOutputStream();
		aBitmap.compress(Bitmap.CompressFormat.JPEG, 100, l_Stream);
		return l_Stream.toByteArray();
	}
}
