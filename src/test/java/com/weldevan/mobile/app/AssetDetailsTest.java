package com.weldevan.mobile.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.weldevan.mobile.app.utils.GlobalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetDetailsTest {

	@Test
	public void header() throws Exception {
		AssetStoreSupport.signIn();
		GlobalApp.helper.SetMenuCode("M028");
		Intent l_intent = new Intent(TestSupport.context(), MainDetailsActivity.class);
		l_intent.putExtra("com.weldevan.tech.app.DetailsID", 901);
		l_intent.putExtra("com.weldevan.tech.app.DetailsID1", 901);
		Activity l_details = Robolectric.buildActivity(MainDetailsActivity.class, l_intent).setup().get();
		TextView l_asset = (TextView) l_details.findViewById(R.id.lblAssetID);
		TestSupport.await("WO header", () -> l_asset.getText().toString().equals("AHU-01-FM"));
		l_asset.performClick();
		TestSupport.await("asset header", () -> l_details.findViewById(R.id.lblSerial) != null
				&& ((TextView) l_details.findViewById(R.id.lblSerial)).getText().length() > 0);
		TestSupport.advance(1000);
		System.out.println(AssetStoreSupport.texts(l_details.findViewById(R.id.left_container)));
		System.out.println(AssetStoreSupport.texts(l_details.findViewById(R.id.detail_container)));
	}
}
