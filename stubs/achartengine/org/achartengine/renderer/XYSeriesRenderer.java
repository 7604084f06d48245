/*
 * Stand-in for AChartEngine's org.achartengine.renderer.XYSeriesRenderer (the AChartEngine chart
 * library is not served by any package registry). The colour and line width a series is drawn
 * with; the point settings are accepted and not drawn.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
	private float mLineWidth = 1;

	public void setLineWidth(float lineWidth) {
		mLineWidth = lineWidth;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setPointStyle(PointStyle style) {
	}

	public void setFillPoints(boolean fill) {
	}
}
