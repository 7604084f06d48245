/*
 * Feeds an expandable list whose group headers are the strings of a set and whose children are the
 * SimpleInfo lists the map holds under each header. A group position is resolved by turning the
 * set into an array and indexing it, so group order is the set's iteration order, and getGroup,
 * getChild and getChildrenCount all rely on that same lookup. Child rows use one of four layouts
 * chosen by the card list type given to the constructor, and each layout's view holder is kept in
 * the row's tag so recycled rows skip the findViewById calls. setItemList swaps the data without
 * notifying, so callers follow it with notifyDataSetChanged.
 */
package com.weldevan.mobile.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.SimpleCardViewHolder;
import com.weldevan.mobile.app.utils.Utility;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdapterSimpleExpandableCardList extends BaseExpandableListAdapter {

    /**
     * Children per group, keyed by the same strings that make up mGroupSet; every group in the set
     * needs a list here, since the child lookups call size or get on the map's result.
     */
    private Map<String, List<SimpleInfo>> mSimpleInfoListCollection;
    /**
     * Group headers; position n is the n-th element in the set's iteration order, e.g. a set
     * iterating "Pumps" then "Valves" makes group 1 "Valves".
     */
    private Set<String>                   mGroupSet;
    /**
     * Only compared with View at the end of getChildView; it is set once here and never changed.
     */
    private EnumGlobal.Action             mAction;
    private Activity                      mContext;
    private View.OnClickListener          mSubMenuClickListener;
    /**
     * Picks the row layout and holder type for every child; as it never changes after
     * construction, a recycled convertView always carries the holder type that the casts below
     * expect.
     */
    private EnumGlobal.CardListType       mCardListType;

    public AdapterSimpleExpandableCardList(Set<String> aGroupSet, Map<String, List<SimpleInfo>> aSimpleInfoListCollection, Activity aContext, View.OnClickListener aSubMenuClickListener, EnumGlobal.CardListType aCardListType, EnumGlobal.Action aAction)
    {
        mGroupSet                      = aGroupSet;
        mSimpleInfoListCollection      = aSimpleInfoListCollection;
        mAction                        = aAction;
        mContext                       = aContext;
        mSubMenuClickListener          = aSubMenuClickListener;
        mCardListType                  = aCardListType;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        LayoutInflater inflater = mContext.getLayoutInflater();

        View l_view = convertView;

        // Each branch inflates its layout only when there is no view to recycle, then rebinds
        // every field, because a recycled row still shows the previous child's values.
        if ( mCardListType == EnumGlobal.CardListType.Simple) {
            if (l_view == null) {
                l_view = inflater.inflate(R.layout.simple_card_list_item, null);

                SimpleCardViewHolder.SimpleCardList l_holder = new SimpleCardViewHolder.SimpleCardList();
                l_holder.lblCode       = (TextView)  l_view.findViewById(R.id.lblCode);
                l_holder.lblName       = (TextView)  l_view.findViewById(R.id.lblName);
                l_holder.imgSubMenu    = (ImageView) l_view.findViewById(R.id.imgSubMenu);

                l_view.setTag(l_holder);
            }

            SimpleInfo                           l_info   = getChild(groupPosition, childPosition);
            SimpleCardViewHolder.SimpleCardList  l_holder = (SimpleCardViewHolder.SimpleCardList) l_view.getTag();

            // The null checks let a layout leave out any of these views, since findViewById
            // returns null for an id it lacks.
            if (l_holder.lblCode != null) l_holder.lblCode.setText(l_info.getCode().toString());
            if (l_holder.lblName != null) l_holder.lblName.setText(l_info.getName().toString());
            if (l_holder.imgSubMenu != null) {
                // The row's item rides on the menu icon's tag, so the one shared click listener
                // can tell which child's icon was tapped.
                l_holder.imgSubMenu.setTag(l_info);
                l_holder.imgSubMenu.setOnClickListener(mSubMenuClickListener);
            }

        } else if ( mCardListType == EnumGlobal.CardListType.SimpleWithCheckBox) {

            if (l_view == null) {
                l_view = inflater.inflate(R.layout.simple_card_list_item_check, null);

                SimpleCardViewHolder.SimpleCardListWithCheckBox l_holder = new SimpleCardViewHolder.SimpleCardListWithCheckBox();
                l_holder.lblCode       = (TextView)  l_view.findViewById(R.id.lblCode);
                l_holder.lblName       = (TextView)  l_view.findViewById(R.id.lblName);
                l_holder.imgSubMenu    = (ImageView) l_view.findViewById(R.id.imgSubMenu);
                l_holder.imgCheck      = (ImageView) l_view.findViewById(R.id.imgCheck);

                l_view.setTag(l_holder);
            }

            SimpleInfo                                   l_info   = getChild(groupPosition, childPosition);
            SimpleCardViewHolder.SimpleCardListWithCheckBox  l_holder = (SimpleCardViewHolder.SimpleCardListWithCheckBox) l_view.getTag();

            if (l_holder.lblCode != null) l_holder.lblCode.setText(l_info.getCode().toString());
            if (l_holder.lblName != null) l_holder.lblName.setText(l_info.getName().toString());
            // Both states are set because rows are recycled; INVISIBLE rather than GONE keeps the
            // icon's space in the layout when the item is unchecked.
            if (l_holder.imgCheck != null) {
                if (l_info.getIsCheck()) {
                    l_holder.imgCheck.setVisibility(View.VISIBLE);
                } else {
                    l_holder.imgCheck.setVisibility(View.INVISIBLE);
                }

            }

            if (l_holder.imgSubMenu != null) {
                l_holder.imgSubMenu.setTag(l_info);
                l_holder.imgSubMenu.setOnClickListener(mSubMenuClickListener);
            }


        } else if ( mCardListType == EnumGlobal.CardListType.Inv_Transactions) {
            if (l_view == null) {
                LayoutInflater l_layoutInfalater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                l_view = l_layoutInfalater.inflate(R.layout.invtransaction_list_item, null);

                SimpleCardViewHolder.InvTransactions l_holder = new SimpleCardViewHolder.InvTransactions();
                l_holder.lblTransNo   = (TextView)  l_view.findViewById(R.id.lblTransNo);
                l_holder.lblTransType = (TextView)  l_view.findViewById(R.id.lblTransType);
                l_holder.lblWOCode    = (TextView)  l_view.findViewById(R.id.lblWOCode);
                l_holder.lblUOM       = (TextView)  l_view.findViewById(R.id.lblUOM);
                l_holder.lblQty       = (TextView)  l_view.findViewById(R.id.lblQty);
                l_holder.lblTransDate = (TextView)  l_view.findViewById(R.id.lblTransDate);

                l_view.setTag(l_holder);
            }

            SimpleInfo                             l_info   = getChild(groupPosition, childPosition);
            SimpleCardViewHolder.InvTransactions   l_holder = (SimpleCardViewHolder.InvTransactions) l_view.getTag();

            // Unlike the first two branches these views are used without null checks, so the
            // layout must contain all six.
            l_holder.lblTransNo.setText(l_info.getCode().toString());
            // Type text is T4 followed by T1 in brackets, e.g. T4 "Issue" and T1 "IS" give "Issue
            // (IS)"; the unit line below is bracketed the same way with a leading space.
            l_holder.lblTransType.setText(l_info.getT4().toString() + " (" + l_info.getT1().toString() + ")");
            l_holder.lblUOM.setText(" (" + l_info.getT2().toString() + ")");
            l_holder.lblWOCode.setText(l_info.getT3().toString());
            l_holder.lblQty.setText(String.valueOf(l_info.getN1()));
            l_holder.lblTransDate.setText(Utility.ConvertDateTimeStringFromDate(l_info.getD1()));

        } else if ( mCardListType == EnumGlobal.CardListType.Asset_Parts)
        {
            if (l_view == null) {
                LayoutInflater l_layoutInfalater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                l_view = l_layoutInfalater.inflate(R.layout.asset_parts_list_item, null);

                SimpleCardViewHolder.AssetParts l_holder = new SimpleCardViewHolder.AssetParts();
                l_holder.lblCode          = (TextView)  l_view.findViewById(R.id.lblCode);
                l_holder.lblName          = (TextView)  l_view.findViewById(R.id.lblName);
                l_holder.lblProvidedBy    = (TextView)  l_view.findViewById(R.id.lblProvidedBy);
                l_holder.lblWOCode        = (TextView)  l_view.findViewById(R.id.lblWOCode);
                l_holder.lblWOStatus      = (TextView)  l_view.findViewById(R.id.lblWOStatus);
                l_holder.lblUsedQty       = (TextView)  l_view.findViewById(R.id.lblUsedQty);
                l_holder.lblWOCompletedDate = (TextView)  l_view.findViewById(R.id.lblWOCompletedDate);
                l_holder.lblWOCompletedDateLabel = (TextView)  l_view.findViewById(R.id.lblWOCompletedDateLabel);

                l_view.setTag(l_holder);
            }

            SimpleInfo                             l_info   = getChild(groupPosition, childPosition);
            SimpleCardViewHolder.AssetParts        l_holder = (SimpleCardViewHolder.AssetParts) l_view.getTag();

            l_holder.lblCode.setText(l_info.getCode().toString());
            l_holder.lblName.setText(l_info.getName().toString());
            l_holder.lblProvidedBy.setText(l_info.getT1().toString());
            l_holder.lblWOCode.setText(l_info.getT2().toString());
            l_holder.lblWOStatus.setText(l_info.getT3().toString());
            l_holder.lblUsedQty.setText(l_info.getN1().toString());

            // With no D3 the date and its label are removed from the layout; both states are set
            // because a recycled row may come from a child whose date was hidden.
            if ( l_info.getD3() == null) {
                l_holder.lblWOCompletedDate.setVisibility(View.GONE);
                l_holder.lblWOCompletedDateLabel.setVisibility(View.GONE);
            }else
            {
                l_holder.lblWOCompletedDate.setVisibility(View.VISIBLE);
                l_holder.lblWOCompletedDateLabel.setVisibility(View.VISIBLE);
                l_holder.lblWOCompletedDate.setText(Utility.DefaultDateStringFromObjectIfNull(l_info.getD3()));
            }
        }


        // Runs after whichever branch ran; because mAction is fixed, rows of a View adapter always
        // get this background and rows of other adapters never do, so recycling needs no reset.
        if (mAction == EnumGlobal.Action.View) {
            if ( l_view != null) {
                LinearLayout l_layoutItem = (LinearLayout) l_view.findViewById(R.id.layout_item);
                if ( l_layoutItem != null) l_layoutItem.setBackgroundResource(R.drawable.now_bg_shadow_silver);
            }
        }

        return l_view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A fresh array is built from the set on every call to find the key, so each lookup takes
        // time linear in the number of groups.
        return mSimpleInfoListCollection.get(mGroupSet.toArray()[groupPosition]).size();
    }

    @Override
    public SimpleInfo getChild(int groupPosition, int childPosition) {
        return mSimpleInfoListCollection.get(mGroupSet.toArray()[groupPosition]).get(childPosition);
    }

    @Override
    public String getGroup(int groupPosition) {
        return String.valueOf(mGroupSet.toArray()[groupPosition]);
    }

    @Override
    public int getGroupCount() {
        return mGroupSet.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The header layout has no holder: lblGroup is looked up on every bind and left alone if
        // the layout lacks it.
        String l_group = getGroup(groupPosition);
        View   l_view  = convertView;

        if ( l_view == null) {
            LayoutInflater l_layoutInfalater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            l_view = l_layoutInfalater.inflate(R.layout.simple_card_list_group, null);
        }

        TextView lblGroup = (TextView) l_view.findViewById(R.id.lblGroup);
        if ( lblGroup != null ) {
            lblGroup.setTypeface(null, Typeface.BOLD);
            lblGroup.setText(l_group);
        }

        return l_view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    @Override
    public void notifyDataSetChanged() {
        // Refresh List rows
        super.notifyDataSetChanged();
    }

    /**
     * Replaces both collections without notifying; call notifyDataSetChanged afterwards so the
     * list re-reads group counts and rows.
     */
    public void setItemList(Set<String> aGroupSet, Map<String, List<SimpleInfo>> aSimpleInfoCollection) {
        mGroupSet                   = aGroupSet;
        mSimpleInfoListCollection   = aSimpleInfoCollection;
    }

}
