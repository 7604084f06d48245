package com.at.weldevan.app.undobar;

/**
 * Look and life of an undo bar: the button's icon and text (0 for a bar without button) and how
 * long the bar stays, in milliseconds (-1: until it is tapped or cleared).
 */
public class UndoBarStyle {
	final int iconRes;
	final int titleRes;
	final long duration;

	public UndoBarStyle(int iconRes, int titleRes, long duration) {
		this.iconRes = iconRes;
		this.titleRes = titleRes;
		this.duration = duration;
	}
}
