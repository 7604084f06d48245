/*
 * Lists companies by CoyName, with a button on each row, and filters them by a case-insensitive
 * name substring. mEntitiesInfoList is the list on screen, and filter results replace it.
 * mOriginalInfoList holds the unfiltered snapshot that every filter run searches. setItemList
 * swaps the shown list and drops the snapshot, so the next filter run copies the new list.
 */
package com.weldevan.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.TextView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.info.EntitiesInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterEntitiesList extends ArrayAdapter<EntitiesInfo> {
	private List<EntitiesInfo> mEntitiesInfoList;
	private List<EntitiesInfo> mOriginalInfoList;
	private Context mContext;

	public AdapterEntitiesList(List<EntitiesInfo> aMEntitiesInfo,
			Context aContext) {
		super(aContext, android.R.layout.simple_list_item_checked,
				aMEntitiesInfo);

		mEntitiesInfoList = aMEntitiesInfo;
		mContext = aContext;
	}

	@Override
	public int getCount() {
		// Counts the shown list, so after filtering it counts only the matches.
		return (mEntitiesInfoList != null) ? mEntitiesInfoList.size() : 0;
	}

	@Override
	public EntitiesInfo getItem(int position) {
		return (mEntitiesInfoList != null) ? mEntitiesInfoList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the item's hashCode, so the id follows the object and not its row.
		return (mEntitiesInfoList != null) ? mEntitiesInfoList.get(position)
				.hashCode() : 0;
	}

	/**
	 * Reuses convertView when given one, but finds the views again on every call.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View l_view = convertView;
		if (l_view == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			l_view = vi.inflate(R.layout.go_cmmshub_entities_item, null);
		}

		EntitiesInfo l_info = mEntitiesInfoList.get(position);

		TextView txtCoyName = (TextView) l_view.findViewById(R.id.txtCoyName);
		txtCoyName.setText(l_info.CoyName);

		Button btnGoNow = (Button) l_view.findViewById(R.id.btnGoNow);
		// Tags the button with its row position, so code that reads the tag can map the button
		// back to getItem.
		btnGoNow.setTag(position);
		

		return l_view;
	}

	public Filter getFilter() {
		return new Filter() {

			@Override
			protected FilterResults performFiltering(CharSequence aConstraint) {
				FilterResults l_findResults = new FilterResults();
				List<EntitiesInfo> l_FilteredArrList = new ArrayList<EntitiesInfo>();
				// The first filter run snapshots the current list as the unfiltered source.
				// setItemList clears this snapshot so the next run takes a fresh one.
				if (mOriginalInfoList == null) {
					mOriginalInfoList = new ArrayList<EntitiesInfo>(
							mEntitiesInfoList);
				}
				// An empty constraint restores the whole snapshot. Otherwise names are matched by
				// case-insensitive contains, so "ac" matches "Acme Ltd".
				if (aConstraint == null || aConstraint.length() == 0) {
					l_findResults.count = mOriginalInfoList.size();
					l_findResults.values = mOriginalInfoList;
				} else {
					aConstraint = aConstraint.toString();
					for (int i = 0; i < mOriginalInfoList.size(); i++) {
						EntitiesInfo data = mOriginalInfoList.get(i);
						if (data.CoyName.toLowerCase(Locale.getDefault())
								.contains(aConstraint.toString().toLowerCase())) {
							l_FilteredArrList.add(data);
						}
					}
					l_findResults.count = l_FilteredArrList.size();
					l_findResults.values = l_FilteredArrList;
				}

				return l_findResults;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Only the shown list is swapped, while the list given to the ArrayAdapter
				// constructor keeps its contents.
				mEntitiesInfoList = (List<EntitiesInfo>) results.values;
				notifyDataSetChanged();

			}
		};
	}

	public List<EntitiesInfo> getItemList() {
		return mEntitiesInfoList;
	}

	/**
	 * Does not redraw the list, so the caller must call notifyDataSetChanged after it.
	 */
	public void setItemList(List<EntitiesInfo> aMEntitiesInfo) {
		mEntitiesInfoList = aMEntitiesInfo;
		mOriginalInfoList = null;
	}

}
