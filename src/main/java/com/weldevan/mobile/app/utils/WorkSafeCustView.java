/*
 * A LinearLayout that fills itself from the custview_work_safe layout and exposes its button,
 * labels and image as public fields. Each constructor calls its superclass, stores the context and
 * then inflates, so the fields are ready once construction ends.
 */
package com.weldevan.mobile.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevan.mobile.app.R;

/**
 * Customized WorkSafe View
 */
public class WorkSafeCustView extends LinearLayout{

	/**
	 * Set before inflate() in every constructor, since inflate() reads it to get the inflater.
	 */
	private Context mContext;
	
	public FrameLayout btnWorkSafe;
	public TextView lblWorkSafe;
	public TextView lblUseWorkSafe;
	public TextView lblSinglePress;
	public TextView lblCountDown;
	public ImageView imgWorkSafe;
	
	public WorkSafeCustView(Context context) {
		super(context);
		mContext = context;
		inflate();
	}

	public WorkSafeCustView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		inflate();
	}

	public WorkSafeCustView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		inflate();
	}
	
	private void inflate(){
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated views as children here, so the findViewById
		// calls below can find them.
		mInflater.inflate(R.layout.custview_work_safe, this);
		
		FindControl();	
	}
	
	/**
	 * Must run after inflation; an id absent from the layout leaves its field null.
	 */
	private void FindControl(){
		btnWorkSafe = (FrameLayout) findViewById(R.id.btnWorkSafe);
		lblWorkSafe = (TextView) findViewById(R.id.lblWorkSafe);
		lblUseWorkSafe = (TextView) findViewById(R.id.lblUseWorkSafe);
		lblSinglePress = (TextView) findViewById(R.id.lblSinglePress);
		lblCountDown = (TextView) findViewById(R.id.lblCountDown);
		imgWorkSafe = (ImageView) findViewById(R.id.imgWorkSafe);
	}
	
}
