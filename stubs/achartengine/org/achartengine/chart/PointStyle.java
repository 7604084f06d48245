/*
 * Stand-in for AChartEngine's org.achartengine.chart.PointStyle (the AChartEngine chart library is
 * not served by any package registry). Only the style DashboardFragment names; points are not drawn.
 */
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
