package com.weldevan.mobile.app.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URLDecoder;

/**
 * Downloads the image whose URL the caller put in the ImageView's tag before building the task,
 * and shows it in that view.
 */
public class DownloadImageTask extends AsyncTask<Void, Void, Bitmap> {
	private ImageView mImageView;
	private String mUrl;

	public DownloadImageTask(ImageView aImageView) {
		mImageView = aImageView;
		mUrl = (String) aImageView.getTag();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		// Percent-escapes are decoded first, so the stored path may be URL-encoded.
		String urldisplay = URLDecoder.decode(mUrl);
		Bitmap mIcon11 = null;
		InputStream in = null;
		try {
			in = new java.net.URL(urldisplay).openStream();
			mIcon11 = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (java.io.IOException ignored) {
				}
			}
		}
		// Null when the download or decode fails. onPostExecute then keeps the current image.
		return mIcon11;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null)
			mImageView.setImageBitmap(result);
	}
}
