package com.weldevan.mobile.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView that shows the user's photo on the hub screen, declared in its layout.
 */
public class ImageHelper extends ImageView {
	public ImageHelper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
