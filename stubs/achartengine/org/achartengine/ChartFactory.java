/*
 * Stand-in for AChartEngine's org.achartengine.ChartFactory (the AChartEngine chart library is not
 * served by any package registry). Only what DashboardFragment calls.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
	/**
	 * A view that draws the dataset's series as lines with the renderer's settings.
	 */
	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		return new GraphicalView(context, dataset, renderer);
	}
}
