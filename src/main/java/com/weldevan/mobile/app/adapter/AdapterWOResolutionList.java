/*
 * Shows work-order resolution rows in a list and filters them by text on either the work-order
 * code or the asset name. getView fills a cached ViewHolder for each row and picks its look from
 * the clocking state in GlobalApp and the row's status. Filtering keeps a snapshot of the full
 * list in mOriginalValues, matches against that snapshot, and publishes the matches into
 * mWOResolutionListInfo, which getCount, getItem and getView read. setItemList replaces the list,
 * drops the snapshot and bumps mListVersion, so a filter pass started against the old list is
 * discarded and cannot overwrite the new one.
 */
package com.weldevan.mobile.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.info.WOResolutionListInfo;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterWOResolutionList extends ArrayAdapter<WOResolutionListInfo> {

    /**
     * Rows currently displayed: the full list until a filter publishes, then the filtered matches.
     */
    private List<WOResolutionListInfo> mWOResolutionListInfo;
    private Activity mContext;
    /**
     * Snapshot of the unfiltered list, built lazily by performFiltering and reset to null by
     * setItemList.
     */
    private List<WOResolutionListInfo> mOriginalValues; // Original Values
    /**
     * Chooses the field the filter matches: 0 for WOCode, 1 for AssetName. Any other value makes
     * every non-empty filter return no rows.
     */
    public int mSelectedColumnID = 0;
    /** Bumped by setItemList; a filter pass whose starting value differs is not published. */
    private volatile int mListVersion = 0;



    public AdapterWOResolutionList  (List<WOResolutionListInfo> aWOResolutionListInfo, Activity aContext) {

        super(aContext,R.layout.woresolution_list_item_sch, aWOResolutionListInfo);
        mWOResolutionListInfo = aWOResolutionListInfo;
        mContext = aContext;

    }


    @Override
    public int getCount() {

        return mWOResolutionListInfo != null ? mWOResolutionListInfo.size() : 0;

    }


    @Override
    public WOResolutionListInfo getItem(int i) {

        return mWOResolutionListInfo != null ? mWOResolutionListInfo.get(i) : null;
    }

    @Override
    public long getItemId(int i) {

        // The id comes from the item's hashCode, not from its position.
        return mWOResolutionListInfo != null ?  mWOResolutionListInfo.get(i).hashCode() : 0;
    }

    static class ViewHolder {


        public TextView lblWOCode;
        public TextView lblSchDateTime;
        public TextView lblAssetName;
        public TextView lblSchAssignedTo;
        public TextView lblWOStatus;
        public TextView lblSchStatus;
        public ImageView imgSubMenu;
        public ImageView imgClocking;
        public LinearLayout layout_item;

    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        View l_view = view;
        ViewHolder l_holder ;


        // The view lookups run once per inflated view; a recycled view reuses the holder stored in
        // its tag.
        if (l_view == null) {
            LayoutInflater viewInflater = mContext.getLayoutInflater();
            l_view = viewInflater.inflate(R.layout.woresolution_list_item_sch, null);

            l_holder = new ViewHolder();

            l_holder.lblWOCode = (TextView) l_view.findViewById(R.id.lblWOCode);
            l_holder.lblWOStatus = (TextView) l_view.findViewById(R.id.lblWOStatus);
            l_holder.lblSchDateTime = (TextView) l_view.findViewById(R.id.lblSchStartDateTime);
            l_holder.lblSchStatus = (TextView) l_view.findViewById(R.id.lblSchStatus);
            l_holder.lblAssetName = (TextView) l_view.findViewById(R.id.lblAssetName);
            l_holder.lblSchAssignedTo = (TextView) l_view.findViewById(R.id.lblSchAssignedTo);

            l_holder.imgSubMenu =  (ImageView)l_view.findViewById(R.id.imgSubMenu);

             l_holder.imgClocking =  (ImageView)l_view.findViewById(R.id.imgClocking);

            l_holder.layout_item = (LinearLayout) l_view.findViewById(R.id.layout_item);



            l_view.setTag(l_holder);

        }  else{

            l_holder = (ViewHolder) l_view.getTag();

        }




        // Rows are read from the displayed list, so after filtering, position indexes the filtered
        // rows.
        WOResolutionListInfo l_info =  mWOResolutionListInfo.get(position);


        if (l_holder.lblWOCode != null)
            l_holder.lblWOCode.setText(l_info.WOCode);

        if (l_holder.lblSchDateTime != null)
            l_holder.lblSchDateTime.setText(l_info.SchDateTime);

        if (l_holder.lblAssetName != null)
            l_holder.lblAssetName.setText(l_info.AssetName);

        if (l_holder.lblSchAssignedTo != null)
            l_holder.lblSchAssignedTo.setText(l_info.SchAssignTo);

        if (l_holder.lblWOStatus != null)
            l_holder.lblWOStatus.setText(l_info.WOStatus);

        if (l_holder.lblSchStatus != null)
            l_holder.lblSchStatus.setText(l_info.SchStatus);


        // The sub-menu icon carries the row's item as its tag, so the item can be read back from
        // that view.
        l_holder.imgSubMenu.setTag(l_info);



        // Clocking wins over completion: the row for the work order being clocked gets the
        // clocking background and icon even when its status is Completed. Every branch sets both
        // the background and the icon's visibility, because a recycled view keeps whatever the
        // previous row set.
        if ((GlobalApp.clocking.getClockingWONO().equals(l_info.WOCode)) && (GlobalApp.clocking.getIsInProgress())) {

            if (l_holder.layout_item!= null) l_holder.layout_item.setBackgroundResource(R.drawable.now_bg_shadow_clocking);

            l_holder.imgClocking.setVisibility(View.VISIBLE);

        }else if (l_info.WOStatus.toString().equals(EnumGlobal.WorkOrderStatus.Completed.toString())){

            if (l_holder.layout_item!= null) l_holder.layout_item.setBackgroundResource(R.drawable.now_bg_shadow_gray);

            l_holder.imgClocking.setVisibility(View.GONE);

        } else{

            if (l_holder.layout_item!= null) l_holder.layout_item.setBackgroundResource(R.drawable.now_bg_shadow);

            l_holder.imgClocking.setVisibility(View.GONE);
        }



        return l_view;
    }


    public  List<WOResolutionListInfo> getItemList () {

        return mWOResolutionListInfo;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                  // results.values holds the list version and the list. When there was nothing to
                  // filter, the list part is null, leaving the list null and getCount at 0.
                  Object[] l_tagged = (Object[]) results.values;
                  // A pass that began before a later setItemList carries an older version and is
                  // dropped, so stale matches never replace the new list.
                  if (l_tagged == null || (Integer) l_tagged[0] != mListVersion) return;
                  mWOResolutionListInfo = (List<WOResolutionListInfo>) l_tagged[1]; // has
                // the filtered values
                notifyDataSetChanged(); // notifies the data with new
                // filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The version is read before the snapshot, so the result is tagged with the list
                // it was computed from. performFiltering runs on the Filter's worker thread, so
                // the field is volatile.
                final int l_version = mListVersion;
                FilterResults l_filterResults = new FilterResults(); // Holds the results of a filtering
                //  values
                List<WOResolutionListInfo> l_filteredArrList = new ArrayList<WOResolutionListInfo>();

                // The snapshot is taken on the first filtering after setItemList, which clears it.
                if (mOriginalValues ==null && mWOResolutionListInfo != null)
                    mOriginalValues = new ArrayList<WOResolutionListInfo>( mWOResolutionListInfo); // saves the original data in mOriginalValues

                if (mOriginalValues != null) {

                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the mOriginalValues
                 *(Original) values
                 *  else
                 *  does the Filtering and returns filteredRecord(filtered values)
                 *
                 ********/
                    if (constraint == null || constraint.length() == 0) {


                        // set the Original result to return
                        l_filterResults.count = mOriginalValues.size();
                        // An empty or null constraint publishes the snapshot list itself, not a
                        // copy.
                        l_filterResults.values = mOriginalValues;


                    } else {

                        constraint = constraint.toString();

                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            WOResolutionListInfo data = mOriginalValues.get(i);
                            if (mSelectedColumnID==0) {
                                // Case-insensitive substring match. With constraint "ab", a WOCode
                                // of "WO-AB12" lowers to "wo-ab12", contains "ab", and is kept.
                                if (data.WOCode.toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase()))  {
                                    l_filteredArrList.add(data);
                                }
                            } else if (mSelectedColumnID==1) {
                                if (data.AssetName.toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase()))  {
                                    l_filteredArrList.add(data);
                                }
                            }

                        }

                        l_filterResults.count = l_filteredArrList.size();
                        l_filterResults.values = l_filteredArrList;

                    }

                }

                // Wraps the results as version plus list. The count is left as computed, and
                // publishResults does not read it.
                l_filterResults.values = new Object[] { l_version, l_filterResults.values };
                return l_filterResults;
            }
        };
        return filter;
    }

    /**
     * Clears the filter snapshot, so the next filter runs over this list. Does not call
     * notifyDataSetChanged.
     */
    public void setItemList (List<WOResolutionListInfo> aWOResolutionListInfo) {
        mWOResolutionListInfo = aWOResolutionListInfo;
        mOriginalValues = null;
        // Invalidates any filter pass already running against the previous list.
        mListVersion++;
    }
}
