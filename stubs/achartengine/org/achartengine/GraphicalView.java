/*
 * Stand-in for AChartEngine's org.achartengine.GraphicalView (the AChartEngine chart library is not
 * served by any package registry). A plain line chart: each series of the dataset is drawn as a
 * polyline in its series renderer's colour and line width, scaled to the renderer's X range and to
 * Y from the renderer's Y minimum up to the largest value in the dataset. Nothing else (labels,
 * grid, titles, points, background) is drawn.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
		mPaint.setStyle(Paint.Style.STROKE);
	}

	/** Draws the chart again. */
	public void repaint() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		double l_XMin = mRenderer.getXAxisMin();
		double l_XMax = mRenderer.getXAxisMax();
		double l_YMin = mRenderer.getYAxisMin();
		double l_YMax = l_YMin;
		for (int i = 0; i < mDataset.getSeriesCount(); i++) {
			XYSeries l_Series = mDataset.getSeriesAt(i);
			for (int k = 0; k < l_Series.getItemCount(); k++) {
				l_YMax = Math.max(l_YMax, l_Series.getY(k));
			}
		}
		if (l_YMax <= l_YMin) {
			l_YMax = l_YMin + 1;
		}
		if (l_XMax <= l_XMin) {
			l_XMax = l_XMin + 1;
		}
		int l_Width = getWidth();
		int l_Height = getHeight();
		int l_Count = Math.min(mDataset.getSeriesCount(), mRenderer.getSeriesRendererCount());
		for (int i = 0; i < l_Count; i++) {
			XYSeries l_Series = mDataset.getSeriesAt(i);
			XYSeriesRenderer l_SeriesRenderer = (XYSeriesRenderer) mRenderer.getSeriesRendererAt(i);
			mPaint.setColor(l_SeriesRenderer.getColor());
			mPaint.setStrokeWidth(l_SeriesRenderer.getLineWidth());
			for (int k = 1; k < l_Series.getItemCount(); k++) {
				canvas.drawLine(
						(float) ((l_Series.getX(k - 1) - l_XMin) / (l_XMax - l_XMin) * l_Width),
						(float) (l_Height - (l_Series.getY(k - 1) - l_YMin) / (l_YMax - l_YMin) * l_Height),
						(float) ((l_Series.getX(k) - l_XMin) / (l_XMax - l_XMin) * l_Width),
						(float) (l_Height - (l_Series.getY(k) - l_YMin) / (l_YMax - l_YMin) * l_Height),
						mPaint);
			}
		}
	}
}
