/*
 * Shows a filterable list of SimpleInfo items, each row a code and a name, for picking one item.
 * getView binds rows through a holder kept in the row's tag and leaves the item on the code
 * label's tag. The filter copies the full list on its first run, keeps items whose code or name
 * contains the query ignoring case, and publishes the result as the list that getCount, getItem
 * and getView read.
 */
package com.weldevan.mobile.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.info.SimpleInfo;

import java.util.ArrayList;
import java.util.List;

public class AdapterSimpleSingleLookupList extends ArrayAdapter<SimpleInfo> {


    /**
     * The list currently shown: the constructor's list, then the last filter result or the list
     * from setItemList.
     */
    private List<SimpleInfo> mSimpleInfoList;
    /**
     * Full-list snapshot made on the first filtering; null until then and after setItemList.
     */
    private List<SimpleInfo> mOriginalValues;
    private Activity         mContext;

    static class ViewHolder {
        protected TextView lblCode;
        protected TextView lblName;
    }

    public AdapterSimpleSingleLookupList(List<SimpleInfo> aSimpleInfoList, Activity aContext) {
        // ArrayAdapter is handed the list too, but count, items, ids and rows come from
        // mSimpleInfoList.
        super(aContext, R.layout.simple_lookup_list_item_single_select, aSimpleInfoList);
        mSimpleInfoList = aSimpleInfoList;
        mContext        = aContext;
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
        // The id is the item's hashCode widened to long, or 0 with no list.
        return mSimpleInfoList != null ? mSimpleInfoList.get(position).hashCode() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View       l_view;
        ViewHolder l_holder;
        if ( convertView == null) {
            l_view = mContext.getLayoutInflater().inflate(R.layout.simple_lookup_list_item_single_select, null);


            // Create a ViewHolder and store references to the two children views
            l_holder = new ViewHolder();
            l_holder.lblCode     = (TextView) l_view.findViewById(R.id.lblCode);
            l_holder.lblName     = (TextView) l_view.findViewById(R.id.lblName);

            l_view.setTag(l_holder);
        }else {
            l_view = convertView;
            l_holder = (ViewHolder) l_view.getTag();
        }

        // Set the results into TextView
        SimpleInfo l_info = (SimpleInfo) mSimpleInfoList.get(position);
        l_holder.lblCode.setText(l_info.getCode());
        l_holder.lblName.setText(l_info.getName());

        // The bound item is left on the code label's tag, so code holding the row can read the
        // chosen SimpleInfo from that label.
        l_holder.lblCode.setTag(l_info);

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

                if (mOriginalValues == null) {
                    // Shallow copy, so the snapshot holds the same item objects as the shown list.
                    mOriginalValues = new ArrayList<SimpleInfo>(mSimpleInfoList); // saves the original data
                }
            /*********
             *  If constraint(CharSequence that is received) is null returns the mOriginalValues(original) values
             *  else does the Filtering and returns FilteredArrList(Filtered)
             *
             **********/
                if (constraint == null || constraint.length() == 0) {

                    // An empty query publishes the snapshot itself rather than a copy.
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {

                    constraint = constraint.toString();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        SimpleInfo data = mOriginalValues.get(i);
                        // Case-insensitive substring test on code or name: query "ab" keeps code
                        // "X-AB1" or name "Cable".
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
                // Runs on the UI thread, swapping in the filter result before the refresh.
                mSimpleInfoList = (List<SimpleInfo>) results.values;
                notifyDataSetChanged();
            }

        };
    }

    /**
     * Does not notify. Clears the filter snapshot so the next filter takes a fresh one.
     */
    public void setItemList(List <SimpleInfo> aSimpleInfo) {
        mSimpleInfoList = aSimpleInfo;
        mOriginalValues = null;
    }


}
