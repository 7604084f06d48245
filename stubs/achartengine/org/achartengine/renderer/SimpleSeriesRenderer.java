/*
 * Stand-in for AChartEngine's org.achartengine.renderer.SimpleSeriesRenderer (the AChartEngine chart
 * library is not served by any package registry). The colour a series is drawn in.
 */
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	private int mColor;

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}
}
