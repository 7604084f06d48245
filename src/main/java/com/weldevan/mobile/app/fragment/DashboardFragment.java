/*
 * Draws a dashboard line chart of work-order counts per day for three statuses: approved,
 * completed and closed. Choosing a spinner period or the Refresh menu item starts
 * AsyncGetDBWOStatusByDayList with the 1-based period. That task fetches the day list from
 * OperationServices and shows progress in the refresh menu item. On success it replaces
 * mDBWOStatusByDayInfoList, removes any existing chart view and calls DrawChart, which builds the
 * renderer, axis labels and dataset from that list. mIsDestory stops results from being drawn
 * after the view or fragment has been destroyed.
 */
package com.weldevan.mobile.app.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.common.fragment.CommonListFragment;
import com.weldevan.mobile.app.info.DBWOStatusByDayInfo;
import com.weldevan.mobile.app.service.OperationServices;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class DashboardFragment extends CommonListFragment {

	public static final String TAG = "com.weldevan.tech.app.dashboardfragment";

	/**
	 * Replaced as a whole on each successful load; the getter never returns null, giving an empty
	 * list before the first load.
	 */
	private List<DBWOStatusByDayInfo> mDBWOStatusByDayInfoList;
	public List<DBWOStatusByDayInfo> getDBWOStatusByDayInfoList() {
		if (mDBWOStatusByDayInfoList == null)
			mDBWOStatusByDayInfoList = new ArrayList<DBWOStatusByDayInfo>();

		return mDBWOStatusByDayInfoList;
	}

	public void setDBWOStatusByDayInfoList(List<DBWOStatusByDayInfo> aDBWOStatusByDayInfoList) {
		this.mDBWOStatusByDayInfoList = aDBWOStatusByDayInfoList;
	}

	private GraphicalView mChartView;
	private View mRoot;
	private Spinner spnPeriod;
	XYMultipleSeriesRenderer renderer;
	/**
	 * 0 while the view is alive, set to 1 by onDestroyView and onDestroy; onPostExecute draws only
	 * while it is 0.
	 */
	private int mIsDestory;

	public DashboardFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The retained instance keeps its fields, including the loaded list, across activity
		// recreation, while onCreateView inflates a new root each time.
		setRetainInstance(true);
		setHasOptionsMenu(true);

		mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_dashboard, null);
		setupUI(mRoot);

		spnPeriod = (Spinner) mRoot.findViewById(R.id.spnPeriod);
		String[] l_periodType = getResources().getStringArray(R.array.spn_period);

		ArrayAdapter<String> l_adapter = new ArrayAdapter<String>(this.getActivity(), R.layout.simple_spinner_android_item, l_periodType);
		spnPeriod.setAdapter(l_adapter);
		// Spinner position 0 maps to period 1, position 1 to period 2, and so on. The spinner also
		// reports its initial selection once the adapter is set, which triggers the first load.
		spnPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> aParent, View aView, int aPosition, long aId) {
				new AsyncGetDBWOStatusByDayList().execute(aPosition + 1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> aParent) {
			}
		});

		// Set Variable Is Destory to false
		mIsDestory = 0;

		return mRoot;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		// Returning false leaves the Add action to other handlers.
		case R.id.me_Add:
			ret = false;

			break;

		case R.id.me_Refresh:
			ret = true;
			// The item is stored first so the task's onPreExecute and onPostExecute can show and
			// clear the progress view on it.
			setRefreshMenuItem(item);
			new AsyncGetDBWOStatusByDayList().execute(spnPeriod.getSelectedItemPosition() + 1);
			break;

		default:
			ret = super.onOptionsItemSelected(item);
		}

		return ret;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	// Draw the WO status line chart
	private void DrawChart() {
		LinearLayout layout = (LinearLayout) mRoot.findViewById(R.id.Chart_layout);

		// The order of titles, colors and styles must match the i == 0, 1, 2 branches in
		// addXYSeries: approved, completed, closed.
		String[] titles = new String[] { getResources().getString(R.string.tx_Approved), getResources().getString(R.string.tx_Completed),
				getResources().getString(R.string.tx_Closed) };
		int[] colors = new int[] { getResources().getColor(R.color.holo_yellow_dark), getResources().getColor(R.color.holo_green_dark),
				getResources().getColor(R.color.darkgray) };
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE, PointStyle.CIRCLE, PointStyle.CIRCLE };
		renderer = buildRenderer(colors, styles);

		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
		}
		// The X range is 0 to the list size plus 0.5, so 7 entries give 0 to 7.5, leaving room
		// beside the last label. Y starts at 0.
		setChartSettings(renderer, "", "Days", "", 0, getDBWOStatusByDayInfoList().size() + 0.5, 0, 10, mRoot.getResources().getColor(R.color.darkgray),
				mRoot.getResources().getColor(R.color.darkgray));

		renderer.setYLabels(10); // Show the labels of Y axis
		// Numeric X labels are turned off; the loop below adds text labels instead.
		renderer.setXLabels(0);  // Disable the labels of x axis
		renderer.setShowGrid(true);
		
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setMargins(new int[] { 25, 20, 50, 15 });
		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false, false);
		
		renderer.setMarginsColor(getResources().getColor(R.color.details));		
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.parseColor("#FBFBFC"));

		// Entry k gets a label at x = k + 1 showing its day value, so 3 entries are labelled at
		// positions 1, 2 and 3.
		for (int k = 0; k < getDBWOStatusByDayInfoList().size(); k++) {
			renderer.addXTextLabel(k+1, String.valueOf(getDBWOStatusByDayInfoList().get(k).getDay()));
		}

		// onPostExecute removes and nulls mChartView before every redraw, so after a load this
		// branch creates a new view whose dataset is built from the current list.
		if (mChartView == null) {
			mChartView = ChartFactory.getLineChartView(getActivity(), mDataset(titles), renderer);
			layout.addView(mChartView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		} else {
			mChartView.repaint();
		}
	}

	/**
	 * Applies the axis titles, the X range, the Y minimum and the axis and label colors to the
	 * given renderer.
	 */
	private void setChartSettings(XYMultipleSeriesRenderer chartRenderer, String title, String xTitle, String yTitle, double xMin, double xMax, double yMin,
			double yMax, int axesColor, int labelsColor) {
		chartRenderer.setXTitle(xTitle);
		chartRenderer.setYTitle(yTitle);
		chartRenderer.setXAxisMin(xMin);
		chartRenderer.setXAxisMax(xMax);
		chartRenderer.setYAxisMin(yMin);
		chartRenderer.setAxesColor(axesColor);
		chartRenderer.setLabelsColor(labelsColor);
	}

	private XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		setRenderer(renderer, colors, styles);
		return renderer;
	}

	/**
	 * Adds one series renderer per color; styles is indexed in step with colors, so it must be at
	 * least as long.
	 */
	private void setRenderer(XYMultipleSeriesRenderer chartRenderer, int[] colors, PointStyle[] styles) {
		chartRenderer.setAxisTitleTextSize(16);
		chartRenderer.setLabelsTextSize(15);
		chartRenderer.setLegendTextSize(30);
		chartRenderer.setPointSize((float) 10);
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			r.setLineWidth(3);
			chartRenderer.addSeriesRenderer(r);
		}
	}

	// This method used for showing points on the chart
	private XYMultipleSeriesDataset mDataset(String[] aTitles) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		addXYSeries(dataset, aTitles, 0);
		return dataset;
	}

	/**
	 * Builds one series per title. Each day entry contributes the point (day, count), with the
	 * count taken from approved, completed or closed depending on the title index. A title beyond
	 * the third would get an empty series.
	 */
	private void addXYSeries(XYMultipleSeriesDataset dataset, String[] titles, int scale) {
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			XYSeries series = new XYSeries(titles[i], scale);

			for (int k = 0; k < getDBWOStatusByDayInfoList().size(); k++) {
				if (i == 0) {
					series.add(getDBWOStatusByDayInfoList().get(k).getDay(), getDBWOStatusByDayInfoList().get(k).getApproved());
				} else if (i == 1) {
					series.add(getDBWOStatusByDayInfoList().get(k).getDay(), getDBWOStatusByDayInfoList().get(k).getCompleted());
				} else if (i == 2) {
					series.add(getDBWOStatusByDayInfoList().get(k).getDay(), getDBWOStatusByDayInfoList().get(k).getClosed());
				}
			}

			dataset.addSeries(series);
		}
	}

	// Get List DashBoard Info from webservice
	private class AsyncGetDBWOStatusByDayList extends AsyncTask<Integer, Void, List<DBWOStatusByDayInfo>> {

		@Override
		protected List<DBWOStatusByDayInfo> doInBackground(Integer... params) {
			// Stays null if the service call throws, and onPostExecute then leaves the current
			// chart unchanged.
			List<DBWOStatusByDayInfo> l_DBWOStatusInfo = null;

			OperationServices l_OPServices = new OperationServices();
			try {
				// params[0] is the 1-based spinner period passed to execute().
				l_DBWOStatusInfo = l_OPServices.GetDBWOStatusByDayList(params[0]);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return l_DBWOStatusInfo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Show action bar progress bar
			getRefreshMenuItem().setActionView(R.layout.action_progressbar);
			getRefreshMenuItem().expandActionView();
		}

		@Override
		protected void onPostExecute(List<DBWOStatusByDayInfo> result) {
			super.onPostExecute(result);
			// Hide action bar progress bar
			getRefreshMenuItem().collapseActionView();
			getRefreshMenuItem().setActionView(null);

			// Draws only when the load succeeded and the fragment has not been destroyed; a failed
			// load keeps the previous data and chart.
			if (result != null && mIsDestory == 0) {
				setDBWOStatusByDayInfoList(result);
				// Remove the existing chart view before redrawing
				if (mChartView != null) {
					LinearLayout layout = (LinearLayout) mRoot.findViewById(R.id.Chart_layout);
					layout.removeView(mChartView);
					// Cleared so DrawChart creates a new view; the dataset is attached only when
					// the view is created, so repainting the old view would not show the new list.
					mChartView = null;
				}
				DrawChart();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set on destroy as well, so any task still running skips drawing.
		mIsDestory = 1;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mIsDestory = 1;
	}

}
