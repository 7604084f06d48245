package com.weldevan.mobile.app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.utils.CommonFunction;

/**
 * Activity shown as a dialog when no GPS or network location provider is on (started by
 * NotificationCommon.ShowNoLocationPopoup, also from services). Each showing is counted in the
 * time_showing_no_location preference, which ShowNoLocationPopoup reads to stop after 3 showings.
 * "active" is true while it is on screen, so a second one is not started over it.
 */
public class NoLocationDialog extends Activity
{
	public static boolean active = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_no_location);

		// counted once per showing, not again when recreated
		if (savedInstanceState == null)
		{
			CommonFunction l_cf = new CommonFunction();
			l_cf.SetTotalNoLocationDialogTimes(this, l_cf.GetTotalNoLocationDialogTimes(this) + 1);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		active = true;
	}

	@Override
	protected void onStop()
	{
		active = false;
		super.onStop();
	}

	// android:onClick of the settings button in dialog_no_location
	public void btnGoToSettingOnClickHandler(View v)
	{
		startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		finish();
	}

	// android:onClick of btnCancel in dialog_no_location
	public void btnCancelOnClickHandler(View v)
	{
		finish();
	}
}
