package com.weldevan.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (not a test; README gives the command): launches StartupActivity against the
 * stand-ins, follows each screen the app starts, prints its visible text and writes its screenshot under
 * target/screens/. With -Dstart.user and -Dstart.password it logs in on the login screen, and with -Dstart.go it
 * presses Go now on the first company.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class AppStart {
	private int mScreen;

	@Test
	public void start() throws Exception {
		TestSupport.waitForServer();
		TestSupport.bindMessagingService();
		Activity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
		show(activity);
		TestSupport.advance(2000);
		for (int i = 0; i < 6 && activity != null; i++) {
			Activity current = activity;
			Dialog shown = ShadowDialog.getLatestDialog();
			TestSupport.await(current.getLocalClassName() + " to start a screen or show a dialog", () ->
					shadowOf(current).peekNextStartedActivity() != null
							|| (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != shown
									&& ShadowDialog.getLatestDialog().isShowing()));
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next == null) {
				show(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dialog");
				break;
			}
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, next).setup().get();
			settle();
			show(activity);
			activity = act(activity);
		}
	}

	/** What the run does on the screen it reached; null where it stops. */
	private Activity act(Activity activity) throws Exception {
		String user = System.getProperty("start.user");
		if (activity instanceof LoginActivity && user != null) {
			((EditText) activity.findViewById(R.id.txtUserID)).setText(user);
			((EditText) activity.findViewById(R.id.txtPassword)).setText(System.getProperty("start.password", ""));
			activity.findViewById(R.id.btnLogin).performClick();
			return activity;
		}
		if (activity instanceof WeldeVanHubActivity && System.getProperty("start.go") != null) {
			ViewGroup list = (ViewGroup) activity.findViewById(R.id.lstEntities);
			list.getChildAt(0).findViewById(R.id.btnGoNow).performClick();
			return activity;
		}
		if (activity instanceof MainListActivity) {
			// The drawer opens at start over the dashboard: close it to show the chart.
			((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawers();
			View root = activity.getWindow().getDecorView();
			Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
			for (int i = 0; i < 30; i++) {
				// The drawer settles as it is drawn.
				TestSupport.advance(50);
				root.draw(canvas);
			}
			show(activity.getWindow().getDecorView(), "dashboard");
		}
		return null;
	}

	private void settle() {
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			TestSupport.advance(100);
		}
	}

	private void show(Activity activity) throws Exception {
		show(activity.getWindow().getDecorView(), activity.getLocalClassName());
	}

	private void show(View root, String name) throws Exception {
		mScreen++;
		StringBuilder text = new StringBuilder();
		for (String line : TestSupport.texts(root)) {
			text.append("  ").append(line).append('\n');
		}
		System.out.println("== screen " + mScreen + ": " + name + "\n" + text);
		int width = root.getWidth() > 0 ? root.getWidth() : 400;
		int height = root.getHeight() > 0 ? root.getHeight() : 720;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, mScreen + "-" + name.replace('.', '_') + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
