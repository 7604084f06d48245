/*
 * Shows a filterable list of SimpleInfo items, each with a code, a name and a checkbox, and
 * collects the ids of the checked ones. Ticking a box writes the state into the item at the row's
 * position and tints the row, and getView reads that state back when it binds a row. The filter
 * copies the full list once, matches case-insensitively against code or name, and swaps the
 * displayed list on the UI thread. Because that copy shares the same item objects, ticks made
 * while filtered stay on the items getSelectedIDs walks.
 */
package com.weldevan.mobile.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.TextView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.info.SimpleInfo;

import java.util.ArrayList;
import java.util.List;

public class AdapterSimpleMultipleLookupList extends ArrayAdapter<SimpleInfo>  {
    boolean mCheckAll_flag = false;
    boolean mCheckItem_flag = false;
    private List<Integer>    mSelectedIDs;

    /**
     * The list currently shown: the constructor's list, then whatever the last filter published or
     * setItemList set.
     */
    private List<SimpleInfo> mSimpleInfoList;
    /**
     * Full-list snapshot taken by the first filtering; null until then and again after
     * setItemList.
     */
    private List<SimpleInfo> mOriginalValues;
    private Activity         mContext;

    static class ViewHolder {
        protected TextView lblCode;
        protected TextView lblName;
        protected CheckBox chkSelect;
    }

    public AdapterSimpleMultipleLookupList(List<SimpleInfo> aSimpleInfoList, Activity aContext) {
        // ArrayAdapter is handed the list too, but count, items, ids and rows are all served from
        // mSimpleInfoList, which filtering replaces.
        super(aContext, R.layout.simple_lookup_list_item_multi_select, aSimpleInfoList);
        mSimpleInfoList = aSimpleInfoList;
        mContext        = aContext;
    }

    /**
     * Walks the whole list (the filter's snapshot once a filter has run), so checked items the
     * current filter hides are returned too.
     */
    public List<Integer> getSelectedIDs() {
        // Each call builds a new list of ids in list order and keeps it in the field.
        mSelectedIDs = new ArrayList<Integer>();
        for (SimpleInfo l_info: mOriginalValues != null ? mOriginalValues : mSimpleInfoList) {
            if (l_info.getIsCheck()) {
                mSelectedIDs.add(l_info.getID());
            }
        }
        return mSelectedIDs;
    }

    @Override
    public int getCount() {
        return mSimpleInfoList != null ? mSimpleInfoList.size() : 0;
    }

    @Override
    public SimpleInfo getItem(int position) {
        return mSimpleInfoList != null ? mSimpleInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode widened to long, or 0 when there is no list.
        return mSimpleInfoList != null ? mSimpleInfoList.get(position).hashCode() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View       l_view;
        ViewHolder l_holder;
        if ( convertView == null) {
            l_view = mContext.getLayoutInflater().inflate(R.layout.simple_lookup_list_item_multi_select, null);

            // Create a ViewHolder and store references to the three children views
            l_holder = new ViewHolder();
            l_holder.lblCode     = (TextView) l_view.findViewById(R.id.lblCode);
            l_holder.lblName     = (TextView) l_view.findViewById(R.id.lblName);
            l_holder.chkSelect   = (CheckBox) l_view.findViewById(R.id.chkSelect);


            // One listener per inflated row; it finds the item to update through the position tag
            // that getView sets on the checkbox before each bind.
            l_holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The row is taken as the checkbox's grandparent, so the layout must nest the
                    // checkbox two levels below the row view.
                    View l_row = (View) buttonView.getParent().getParent();
                    int getPosition = (int) buttonView.getTag();

                    SimpleInfo l_info = (SimpleInfo) mSimpleInfoList.get(getPosition);
                    l_info.setIsCheck(buttonView.isChecked());

                    if (buttonView.isChecked())
                        l_row.setBackgroundResource(R.color.list_selected_rowbg);
                    else
                        l_row.setBackgroundResource(R.color.list_normal_rowbg);;
                }
            });


            l_view.setTag(l_holder);

            l_view.setTag(R.id.lblCode, l_holder.lblCode);
            l_view.setTag(R.id.chkSelect, l_holder.chkSelect);


        }else {
            l_view = convertView;
            l_holder = (ViewHolder) l_view.getTag();
        }

        // Set the results into TextView
        SimpleInfo l_info = (SimpleInfo) mSimpleInfoList.get(position);

        // The tag is set before setChecked because setChecked can fire the listener; in the other
        // order a recycled checkbox would write this row's state into the item at its previous
        // position.
        l_holder.chkSelect.setTag(Integer.valueOf(position));

        Boolean l_isCheck = l_info.getIsCheck();
        l_holder.chkSelect.setChecked(l_isCheck);
        l_holder.lblCode.setText(l_info.getCode());
        l_holder.lblName.setText(l_info.getName());




        return l_view;
    }


    public List<SimpleInfo> getItemList() {
        return mSimpleInfoList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                final List<SimpleInfo> FilteredArrList = new ArrayList<SimpleInfo>();

                // The full list is snapshotted once, on the first filtering. setItemList clears
                // this snapshot. performFiltering runs on a worker thread.
                if (mOriginalValues == null) {
                    // The copy is shallow, so it holds the same SimpleInfo objects as the shown
                    // list and check states set on either are seen by both.
                    mOriginalValues = new ArrayList<SimpleInfo>(mSimpleInfoList); // saves the original data
                }
            /*********
             *  If constraint(CharSequence that is received) is null returns the mOriginalValues(original) values
             *  else does the Filtering and returns FilteredArrList(Filtered)
             *
             **********/
                if (constraint == null || constraint.length() == 0) {

                    results.count = mOriginalValues.size();
                    // An empty query publishes the snapshot itself, so afterwards the shown list
                    // and the snapshot are the same list object.
                    results.values = mOriginalValues;
                } else {

                    constraint = constraint.toString();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        SimpleInfo data = mOriginalValues.get(i);
                        // Case-insensitive substring test on code or name: query "ab" keeps an
                        // item coded "X-AB1" or one named "Cable".
                        if (data.getCode().toLowerCase().contains(constraint.toString().toLowerCase()) || data.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            FilteredArrList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, replacing the shown list with the filter result before
                // the refresh.
                mSimpleInfoList = (List<SimpleInfo>) results.values;
                notifyDataSetChanged();
            }

        };
    }

    /**
     * Does not notify. Clears mOriginalValues so the next filter takes a fresh snapshot.
     */
    public void setItemList(List <SimpleInfo> aSimpleInfo) {
        mSimpleInfoList = aSimpleInfo;
        mOriginalValues = null;
    }


}
