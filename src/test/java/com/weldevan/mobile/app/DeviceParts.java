package com.weldevan.mobile.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;

/** Parts of the device that Robolectric leaves out or simplifies, as the resolution-summary tests need them. */
public final class DeviceParts {
	private DeviceParts() {
	}

	/**
	 * The device's TabHost: Robolectric's own shadow keeps tabs in a list, draws no strip and leaves every tab's
	 * content shown, so the summary's hidden Summary-tab spinners would be laid out (and fire) before their lists.
	 */
	@Implements(TabHost.class)
	public static class DeviceTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class DeviceTabSpec {
	}

	/** The device's media store, as far as Intent asks it: it scans the camera's output file (kept as a file uri). */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String aMethod, String aArg, Bundle aExtras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(aArg)));
			return scanned;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri aUri, String[] aProjection, String aSelection, String[] aArgs, String aOrder) {
			return null;
		}

		@Override
		public String getType(Uri aUri) {
			return null;
		}

		@Override
		public Uri insert(Uri aUri, ContentValues aValues) {
			return null;
		}

		@Override
		public int delete(Uri aUri, String aSelection, String[] aArgs) {
			return 0;
		}

		@Override
		public int update(Uri aUri, ContentValues aValues, String aSelection, String[] aArgs) {
			return 0;
		}
	}
}
