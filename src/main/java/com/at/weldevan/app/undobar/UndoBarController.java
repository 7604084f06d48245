package com.at.weldevan.app.undobar;

import android.app.Activity;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * A bar at the bottom of an activity's content with a message and, when a listener is given, one
 * button (undo or retry). Tapping the button hides the bar and hands the token back through
 * UndoListener.onUndo. One bar per activity: a new show replaces the shown one.
 */
public class UndoBarController {

	public interface UndoListener {
		void onUndo(Parcelable token);
	}

	/** "Undo" button, the bar goes after 5 seconds. */
	public static final UndoBarStyle UNDOSTYLE = new UndoBarStyle(R.drawable.ic_undobar_undo, R.string.undo, 5000);
	/** "Retry" button, the bar stays until tapped or cleared. */
	public static final UndoBarStyle RETRYSTYLE = new UndoBarStyle(R.drawable.ic_retry, R.string.retry, -1);
	/** Message only, the bar goes after 5 seconds. */
	private static final UndoBarStyle MESSAGESTYLE = new UndoBarStyle(0, 0, 5000);

	private UndoBarController() {
	}

	public static void show(Activity activity, CharSequence message) {
		show(activity, message, null, MESSAGESTYLE, null);
	}

	public static void show(Activity activity, CharSequence message, UndoListener listener, Parcelable token) {
		show(activity, message, listener, UNDOSTYLE, token);
	}

	public static void show(Activity activity, CharSequence message, final UndoListener listener,
			UndoBarStyle style, final Parcelable token) {
		clear(activity);

		ViewGroup l_content = (ViewGroup) activity.findViewById(android.R.id.content);
		final View l_bar = LayoutInflater.from(activity).inflate(R.layout.undobar, l_content, false);
		((TextView) l_bar.findViewById(R.id.undobar_message)).setText(message);

		Button l_button = (Button) l_bar.findViewById(R.id.undobar_button);
		if (listener != null) {
			l_button.setText(style.titleRes);
			l_button.setCompoundDrawablesWithIntrinsicBounds(style.iconRes, 0, 0, 0);
			l_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hide(l_bar);
					listener.onUndo(token);
				}
			});
		} else {
			l_button.setVisibility(View.GONE);
			l_bar.findViewById(R.id.undobar_divider).setVisibility(View.GONE);
		}

		l_content.addView(l_bar);
		if (style.duration > 0) {
			l_bar.postDelayed(new Runnable() {
				@Override
				public void run() {
					hide(l_bar);
				}
			}, style.duration);
		}
	}

	public static void clear(Activity activity) {
		View l_bar = activity.findViewById(android.R.id.content).findViewById(R.id._undobar);
		if (l_bar != null) {
			hide(l_bar);
		}
	}

	private static void hide(View bar) {
		if (bar.getParent() != null) {
			((ViewGroup) bar.getParent()).removeView(bar);
		}
	}
}
