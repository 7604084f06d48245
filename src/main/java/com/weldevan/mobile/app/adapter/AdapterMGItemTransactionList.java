/*
 * Shows item transactions, each with who made it, its date and the quantity used, filters them by
 * the TransBy name, and totals the used quantity. mMGItemTransInfoList is the list on screen, and
 * filter results replace it. mOriginalValues is the unfiltered snapshot that filter runs search.
 * New rows cache their three labels in a ViewHolder stored as the view's tag, and recycled rows
 * reuse that tag.
 */
package com.weldevan.mobile.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.info.MGItemTransInfo;
import com.weldevan.mobile.app.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class AdapterMGItemTransactionList extends
		ArrayAdapter<MGItemTransInfo> {

	private List<MGItemTransInfo> mMGItemTransInfoList;

	private List<MGItemTransInfo> mOriginalValues;

	private Activity mContext;

	public AdapterMGItemTransactionList(
			List<MGItemTransInfo> aInfo,
			Activity aContext) {
		super(aContext, android.R.layout.simple_list_item_single_choice,
				aInfo);

		mMGItemTransInfoList = aInfo;

		mContext = aContext;
	}

	@Override
	public int getCount() {
		return (mMGItemTransInfoList != null) ? mMGItemTransInfoList.size() : 0;
	}

	@Override
	public MGItemTransInfo getItem(int position) {
		return mMGItemTransInfoList != null ? mMGItemTransInfoList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return mMGItemTransInfoList != null ? mMGItemTransInfoList.get(position)
				.hashCode() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A freshly inflated row gets a new holder in its tag, and a recycled row already has one.
		// Reading the tag after the if therefore covers both cases.
		ViewHolder l_holder;
		View l_view = convertView;
		if (l_view == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			l_view = vi
					.inflate(R.layout.item_transaction_list_item,
							null);
			l_holder = new ViewHolder();
			l_holder.lblTransBy = (TextView) l_view
					.findViewById(R.id.lblTransBy);
			l_holder.lblTransDate = (TextView) l_view
					.findViewById(R.id.lblTransDate);
			l_holder.lblUsedQty = (TextView) l_view
					.findViewById(R.id.lblUsedQty);
			l_view.setTag(l_holder);

		}
		MGItemTransInfo l_info = mMGItemTransInfoList.get(position);
		l_holder = (ViewHolder) l_view.getTag();
		// Each label is filled only if the layout has it, so a layout without one of the ids still
		// works.
		if (l_holder.lblTransBy != null) {
			l_holder.lblTransBy.setText(l_info.getTransBy()
					.toString());
		}
		if (l_holder.lblTransDate != null) {
			// The transaction date is formatted to text by Utility.ConvertDateTimeStringFromDate.
			l_holder.lblTransDate.setText(Utility.ConvertDateTimeStringFromDate(l_info.getTransDate()));
		}
		if (l_holder.lblUsedQty != null) {
			l_holder.lblUsedQty
					.setText(String.valueOf(l_info.getUsedQty()));
		}
		return l_view;
	}

	/**
	 * Caches the three label lookups for each row, so findViewById runs only when a row is
	 * inflated.
	 */
	static class ViewHolder {

		public TextView lblTransBy;
		public TextView lblTransDate;
		public TextView lblUsedQty;

	}

	public List<MGItemTransInfo> getItemList() {
		return this.mMGItemTransInfoList;
	}

	public Filter getFilter() {
		return new Filter() {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				final List<MGItemTransInfo> FilteredArrList = new ArrayList<MGItemTransInfo>();
				// The first filter run snapshots the current list as the unfiltered source.
				// setItemList clears it so the next run takes a fresh one.
				if (mOriginalValues == null) {
					mOriginalValues = new ArrayList<MGItemTransInfo>(
							mMGItemTransInfoList);
				}
				// An empty constraint restores the whole snapshot. Otherwise TransBy is matched by
				// case-insensitive contains, so "jo" matches "John".
				if (constraint == null || constraint.length() == 0) {
					results.count = mOriginalValues.size();
					results.values = mOriginalValues;
				} else {
					constraint = constraint.toString();
					for (int i = 0; i < mOriginalValues.size(); i++) {
						MGItemTransInfo data = mOriginalValues.get(i);
						if (data.getTransBy().toLowerCase().contains(
								constraint.toString().toLowerCase())) {
							FilteredArrList.add(data);
						}
					}
					results.count = FilteredArrList.size();
					results.values = FilteredArrList;
				}

				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Only the shown list is swapped, while the list given to the ArrayAdapter
				// constructor keeps its contents.
				mMGItemTransInfoList = (List<MGItemTransInfo>) results.values;
				notifyDataSetChanged();

			}
		};
	}

	/**
	 * Does not notify the view, and clears the filter snapshot; the caller must call
	 * notifyDataSetChanged.
	 */
	public void setItemList(List<MGItemTransInfo> aSimpleInfo) {
		this.mMGItemTransInfoList = aSimpleInfo;
		mOriginalValues = null;
	}

	/**
	 * Adds up getUsedQty over the shown list, so a filtered view gives the total for the matches
	 * only. For example, 1.5 and 2 give 3.5, and an empty list gives 0. The list must not be null.
	 */
	public double GetTotalUsedQty(){
		double l_result = 0;
		for (MGItemTransInfo l_info : mMGItemTransInfoList) {
			l_result = l_result + l_info.getUsedQty();
		}
		return l_result;
	}
}
