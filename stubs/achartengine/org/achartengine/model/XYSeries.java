/*
 * Stand-in for AChartEngine's org.achartengine.model.XYSeries (the AChartEngine chart library is not
 * served by any package registry). A list of (x, y) points in the order added.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
	private final List<double[]> mPoints = new ArrayList<double[]>();

	/**
	 * The title names the series in the library's legend and the scale number selects its Y axis;
	 * neither is drawn here (no legend, one axis).
	 */
	public XYSeries(String title, int scaleNumber) {
	}

	public void add(double x, double y) {
		mPoints.add(new double[] { x, y });
	}

	public int getItemCount() {
		return mPoints.size();
	}

	public double getX(int index) {
		return mPoints.get(index)[0];
	}

	public double getY(int index) {
		return mPoints.get(index)[1];
	}
}
