/*
 * Feeds a two-level expandable menu. Groups come from a list of MenuInfo, and each group's
 * children are found in a map keyed by that group's MenuInfo. Group and child rows both show
 * MenuName, with group text set in bold. setItemList replaces both structures together and leaves
 * the redraw to the caller.
 */
package com.weldevan.mobile.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.info.MenuInfo;

import java.util.List;
import java.util.Map;

public class AdapterExpandMenuList extends BaseExpandableListAdapter {

	private Activity mContext;
	private List<MenuInfo> mMenuGroupList;
	private Map<MenuInfo, List<MenuInfo>> mMenuCollection;

	public AdapterExpandMenuList(Activity context,
			List<MenuInfo> aMenuGroupList,
			Map<MenuInfo, List<MenuInfo>> aMenuCollection) {
		mContext = context;
		this.mMenuGroupList = aMenuGroupList;
		this.mMenuCollection = aMenuCollection;
	}

	@Override
	public MenuInfo getChild(int groupPosition, int childPosition) {
		// Every group in the list must have an entry in the map, since the lookup result is used
		// directly.
		return mMenuCollection.get(mMenuGroupList.get(groupPosition)).get(
				childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		MenuInfo l_menuInfo = getChild(groupPosition, childPosition);

		String l_menuName = l_menuInfo.MenuName;

		// Gets the inflater from the activity, while getGroupView asks the system service for one,
		// and both inflate layouts in the same way.
		LayoutInflater inflater = mContext.getLayoutInflater();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.company_menu_child_item,
					null);
		}

		TextView item = (TextView) convertView.findViewById(R.id.lblMenuName);
		item.setText(l_menuName);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mMenuCollection.get(mMenuGroupList.get(groupPosition)).size();
	}

	@Override
	public MenuInfo getGroup(int groupPosition) {
		return mMenuGroupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mMenuGroupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The menu code, not the position, so expanded state follows its group when groups move.
		return getGroup(groupPosition).MenuCode.hashCode();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		MenuInfo l_menuInfo = getGroup(groupPosition);

		String l_menuGroupName = l_menuInfo.MenuName;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.company_menu_group, null);
		}

		TextView item = (TextView) convertView.findViewById(R.id.lblMenuName);
		// Bold is set on every call because a recycled view may arrive without it.
		item.setTypeface(null, Typeface.BOLD);
		item.setText(l_menuGroupName);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Reports stable ids on the basis of getGroupId's MenuCode hash.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Replaces the group list and the map together so that they stay consistent. Call
	 * notifyDataSetChanged afterwards to redraw.
	 */
	public void setItemList(List<MenuInfo> aMenuGroupList,
			Map<MenuInfo, List<MenuInfo>> aMenuCollection) {
		this.mMenuGroupList = aMenuGroupList;
		this.mMenuCollection = aMenuCollection;
	}
}
