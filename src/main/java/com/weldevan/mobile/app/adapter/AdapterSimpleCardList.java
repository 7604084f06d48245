/*
 * Backs a list view with a list of SimpleInfo records and builds one row per record. The row
 * layout and the fields shown are chosen by the card list type passed to the constructor. Rows for
 * most types carry a sub-menu image that hands the clicked record to a caller-supplied listener. A
 * text filter scans a snapshot of the unfiltered items and stores which columns matched on each
 * record, which the work-order rows then show. The filter tags each result with a list version, so
 * a pass started before setItemList is dropped rather than published.
 */
package com.weldevan.mobile.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.service.DownloadImageTask;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.SimpleCardViewHolder;
import com.weldevan.mobile.app.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows are built only by the getView override below, and every row read goes through
 * mSimpleInfoList, not the list kept by ArrayAdapter.
 */
public class AdapterSimpleCardList extends ArrayAdapter<SimpleInfo> {
    /**
     * The list the rows are drawn from. It starts as the constructor's list and is later replaced
     * by setItemList or by each published filter result, so after filtering it holds only the
     * matching records.
     */
    private List<SimpleInfo> mSimpleInfoList;
    /**
     * Snapshot of the unfiltered items, taken on the first filtering pass after setItemList. Until
     * the next setItemList, filtering always runs over this copy.
     */
    private List<SimpleInfo> mOriginalValues;
    /** Bumped by setItemList; a filter pass whose starting value differs is not published. */
    private volatile int mListVersion = 0;

    private Activity mContext;
    private EnumGlobal.Action mAction;
    private EnumGlobal.CardListType mCardListType;
    private EnumGlobal.FilterType mFilterType;
    private View.OnClickListener mSubMenuClickListener;
    /**
     * Read only by the WOSummaryAttendance rows. It stays 0 when the five-argument constructor is
     * used.
     */
    private int mHightDesignationID;
    /**
     * Affects only the match tags built by AppendFilterDisplay, not which records match. The new
     * type is used from the next filter pass on.
     */
    public void SetFilterType(EnumGlobal.FilterType aType){
        mFilterType = aType;
    }


    /**
     * mCardListType has no setter, so each adapter draws all of its rows with a single layout and
     * holder type. That keeps the holder casts on recycled views in getView consistent.
     */
    public AdapterSimpleCardList(List<SimpleInfo> aSimpleInfo, Activity aContext,
                                 View.OnClickListener aSubMenuClickListener, EnumGlobal.CardListType aCardListType,
                                 EnumGlobal.Action aAction) {
        // The base layout passed here is never used to build rows, because getView never calls the
        // superclass.
        super(aContext, android.R.layout.simple_list_item_checked, aSimpleInfo);
        mSimpleInfoList = aSimpleInfo;
        mContext = aContext;
        mAction = aAction;
        mSubMenuClickListener = aSubMenuClickListener;
        mCardListType = aCardListType;
    }

    /**
     * Same as the constructor above, but also sets mHightDesignationID, which the
     * WOSummaryAttendance rows check before showing their sub-menu.
     */
    public AdapterSimpleCardList(List<SimpleInfo> aSimpleInfo, Activity aContext,
                                 View.OnClickListener aSubMenuClickListener,  EnumGlobal.CardListType aCardListType, int aHightDesignationID,
                                 EnumGlobal.Action aAction) {
        super(aContext, android.R.layout.simple_list_item_checked, aSimpleInfo);
        mSimpleInfoList = aSimpleInfo;
        mContext = aContext;
        mAction = aAction;
        mSubMenuClickListener = aSubMenuClickListener;
        mCardListType = aCardListType;
        mHightDesignationID = aHightDesignationID;
    }

    @Override
    public int getCount() {
        // A null list reads as an empty adapter rather than throwing.
        return (mSimpleInfoList != null) ? mSimpleInfoList.size() : 0;
    }

    @Override
    public SimpleInfo getItem(int position) {
        // With a non-null list, a position outside 0..size-1 throws IndexOutOfBoundsException from
        // List.get.
        return (mSimpleInfoList != null) ? mSimpleInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the record's hashCode, so two records with equal hash codes report the same
        // id. With no list it returns 0.
        return (mSimpleInfoList != null) ? mSimpleInfoList.get(position).hashCode() : 0;
    }

    /**
     * Each branch either reuses convertView and the holder stored in its tag, or inflates the
     * type's layout and caches the looked-up child views in a new holder. It then copies the
     * record's fields into those views. Any exception is printed and swallowed. The method then
     * returns whatever view it holds at that point, which is null when nothing was inflated and no
     * convertView was passed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View l_view = convertView;
        try {
            LayoutInflater l_inflater;
            // A recycled convertView is always one this adapter returned earlier. Because the card
            // type is fixed per adapter, its tag is always the holder class this branch casts to.
            if (mCardListType == EnumGlobal.CardListType.Simple) {
                // findViewById is only paid for when a row view is created. Later binds read the
                // cached holder.
                if (l_view == null) {
                    l_inflater = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    l_view = l_inflater.inflate(R.layout.simple_card_list_item, null);

                    SimpleCardViewHolder.SimpleCardList l_holder = new SimpleCardViewHolder.SimpleCardList();
                    l_holder.lblCode = l_view.findViewById(R.id.lblCode);
                    l_holder.lblName = l_view.findViewById(R.id.lblName);
                    l_holder.imgSubMenu = l_view.findViewById(R.id.imgSubMenu);
                    l_view.setTag(l_holder);
                }

                // Binding runs for new and recycled views alike, so every field a row shows must
                // be set here. Otherwise a recycled row keeps the previous record's text.
                SimpleInfo l_info = mSimpleInfoList.get(position);
                SimpleCardViewHolder.SimpleCardList l_holder = (SimpleCardViewHolder.SimpleCardList) l_view.getTag();
                // findViewById returns null when the layout has no view with that id, so this
                // branch binds only the views its layout provides.
                if (l_holder.lblCode != null)
                    l_holder.lblCode.setText(l_info.getCode().toString());

                if (l_holder.lblName != null)
                    l_holder.lblName.setText(l_info.getName().toString());

                // The record is stored as the image's tag so the shared listener can tell which
                // row was clicked, by reading the tag of the view passed to onClick.
                if (l_holder.imgSubMenu != null && mSubMenuClickListener!= null) {
                    l_holder.imgSubMenu.setTag(l_info);
                    l_holder.imgSubMenu.setOnClickListener(mSubMenuClickListener);
                }
            }  else if (mCardListType == EnumGlobal.CardListType.SimpleWithCheckBox) {
                if (l_view == null) {
                    l_inflater = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    l_view = l_inflater.inflate(R.layout.simple_card_list_item_check, null);

                    SimpleCardViewHolder.SimpleCardListWithCheckBox l_holder = new SimpleCardViewHolder.SimpleCardListWithCheckBox();
                    l_holder.lblCode = l_view.findViewById(R.id.lblCode);
                    l_holder.lblName = l_view.findViewById(R.id.lblName);
                    l_holder.imgSubMenu = l_view.findViewById(R.id.imgSubMenu);
                    l_holder.imgCheck = l_view.findViewById(R.id.imgCheck);
                    l_view.setTag(l_holder);
                }

                SimpleInfo l_info = mSimpleInfoList.get(position);
                SimpleCardViewHolder.SimpleCardListWithCheckBox l_holder = (SimpleCardViewHolder.SimpleCardListWithCheckBox) l_view.getTag();
                if (l_holder.lblCode != null)
                    l_holder.lblCode.setText(l_info.getCode().toString());

                if (l_holder.lblName != null)
                    l_holder.lblName.setText(l_info.getName().toString());

                if (l_holder.imgSubMenu != null && mSubMenuClickListener!= null) {
                    l_holder.imgSubMenu.setTag(l_info);
                    l_holder.imgSubMenu.setOnClickListener(mSubMenuClickListener);
                }
            }
            else if (mCardListType == EnumGlobal.CardListType.SimpleWithUpload) {
                // Unlike the other branches, this one ignores convertView and inflates a new row
                // and holder on every call.
                l_inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                l_view = l_inflater.inflate(R.layout.summary_upload_list_item, null);

                SimpleCardViewHolder.SimpleCardListWithImage l_holder = new SimpleCardViewHolder.SimpleCardListWithImage();
                l_holder.lblCode = l_view.findViewById(R.id.lblCode);
                l_holder.lblName = l_view.findViewById(R.id.lblName);
                l_holder.imgSubMenu = l_view.findViewById(R.id.imgSubMenu);
                l_holder.imgUpload = l_view.findViewById(R.id.imgUpload);
                l_view.setTag(l_holder);

                SimpleInfo l_info = mSimpleInfoList.get(position);
                SimpleCardViewHolder.SimpleCardListWithImage l_holder1 = (SimpleCardViewHolder.SimpleCardListWithImage) l_view.getTag();
                if (l_holder1.lblCode != null)
                    l_holder1.lblCode.setText(l_info.getCode().toString());

                if (l_holder1.lblName != null)
                    l_holder1.lblName.setText(l_info.getName().toString());

                if (l_holder1.imgSubMenu != null && mSubMenuClickListener!= null) {
                    l_holder1.imgSubMenu.setTag(l_info);
                    l_holder1.imgSubMenu.setOnClickListener(mSubMenuClickListener);
                }

                // Sets the upload image's tag to the getT1 text, then creates a DownloadImageTask
                // for that image view and starts it. A new task starts each time this row is
                // bound.
                l_holder1.imgUpload.setTag(l_info.getT1().toString());
                DownloadImageTask l_loadImage = new DownloadImageTask(l_holder1.imgUpload);
                l_loadImage.execute();
            }
            else if (mCardListType == EnumGlobal.CardListType.PartItemWithUsedQty) {
                if (l_view == null) {
                    l_inflater = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    l_view = l_inflater.inflate(R.layout.maintgroup_parts_list_item, null);

                    SimpleCardViewHolder.PartItemWithUsedQty l_holder = new SimpleCardViewHolder.PartItemWithUsedQty();
                    l_holder.lblCode = l_view.findViewById(R.id.lblCode);
                    l_holder.lblName = l_view.findViewById(R.id.lblName);
                    l_holder.lblTotalUsedQty = l_view.findViewById(R.id.lblTotalUsedQty);
                    l_holder.imgSubMenu = l_view.findViewById(R.id.imgSubMenu);
                    l_view.setTag(l_holder);
                }

                SimpleInfo l_info = mSimpleInfoList.get(position);
                SimpleCardViewHolder.PartItemWithUsedQty l_holder = (SimpleCardViewHolder.PartItemWithUsedQty) l_view.getTag();
                if (l_holder.lblCode != null)
                    l_holder.lblCode.setText(l_info.getCode().toString());

                if (l_holder.lblName != null)
                    l_holder.lblName.setText(l_info.getName().toString());

                // Shows getN1 through toString, so a null value makes the call throw, and the
                // catch at the end of the method stops binding for this row.
                if (l_holder.lblTotalUsedQty != null)
                    l_holder.lblTotalUsedQty.setText(l_info.getN1().toString());

                if (l_holder.imgSubMenu != null && mSubMenuClickListener!= null) {
                    l_holder.imgSubMenu.setTag(l_info);
                    l_holder.imgSubMenu.setOnClickListener(mSubMenuClickListener);
                }
            }
            else if (mCardListType == EnumGlobal.CardListType.PersonalStore) {
                if (l_view == null) {
                    l_inflater = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    l_view = l_inflater.inflate(R.layout.personal_store_list_item, null);

                    SimpleCardViewHolder.PersonalStore l_holder = new SimpleCardViewHolder.PersonalStore();
                    l_holder.lblCode = l_view.findViewById(R.id.lblCode);
                    l_holder.lblName = l_view.findViewById(R.id.lblName);
                    l_holder.lblCategory = l_view.findViewById(R.id.lblCategory);
                    l_holder.lblOnHandQty = l_view.findViewById(R.id.lblOnHandQty1);
                    l_holder.lblType = l_view.findViewById(R.id.lblType);
                    l_holder.lblUOM = l_view.findViewById(R.id.lblUOM);
                    l_holder.imgSubMenu = l_view.findViewById(R.id.imgSubMenu);
                    l_view.setTag(l_holder);
                }

                SimpleInfo l_info = mSimpleInfoList.get(position);
                SimpleCardViewHolder.PersonalStore l_holder = (SimpleCardViewHolder.PersonalStore) l_view.getTag();
                // No null checks here, so personal_store_list_item must contain every view looked
                // up above. A missing view throws and is caught below, leaving the row partly
                // bound.
                l_holder.lblCode.setText(l_info.getCode().toString());
                l_holder.lblName.setText(l_info.getName().toString());
                l_holder.lblCategory.setText(l_info.getT1().toString());
                // Builds the quantity text as the lb_OnHandQty string, a space, then getN1. For
                // example, an N1 of 5 shows as the label followed by " 5".
                l_holder.lblOnHandQty.setText(mContext.getString(R.string.lb_OnHandQty) + " " + l_info.getN1().toString());
                l_holder.lblType.setText(l_info.getT3().toString());
                // Wraps getT2 in parentheses with a leading space. For example, "pcs" becomes "
                // (pcs)".
                l_holder.lblUOM.setText(" (" + l_info.getT2().toString() + ")");

                if (mSubMenuClickListener!= null) {
                    l_holder.imgSubMenu.setTag(l_info);
                    l_holder.imgSubMenu.setOnClickListener(mSubMenuClickListener);
                }
            }
            else if (mCardListType == EnumGlobal.CardListType.Asset_warranty) {
                if (l_view == null) {
                    l_inflater = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    l_view = l_inflater.inflate(R.layout.asset_warranty_list_item, null);

                    SimpleCardViewHolder.AssetWarranty l_holder = new SimpleCardViewHolder.AssetWarranty();
                    l_holder.lblName = l_view.findViewById(R.id.lblName);
                    l_holder.lblStatus = l_view.findViewById(R.id.lblStatus);
                    l_holder.lblProvider = l_view.findViewById(R.id.lblProvider);
                    l_holder.lblTimeTermUnit = l_view.findViewById(R.id.lblTimeTermUnit);
                    l_holder.lblStartDate = l_view.findViewById(R.id.lblStartDate);
                    l_holder.lblEndDate = l_view.findViewById(R.id.lblEndDate);
                    l_view.setTag(l_holder);
                }

                SimpleInfo l_info = mSimpleInfoList.get(position);
                SimpleCardViewHolder.AssetWarranty l_holder = (SimpleCardViewHolder.AssetWarranty) l_view.getTag();
                l_holder.lblName.setText(l_info.getName().toString());
                l_holder.lblStatus.setText(l_info.getT1().toString());
                l_holder.lblProvider.setText(l_info.getT2().toString());
                l_holder.lblTimeTermUnit.setText(l_info.getT3().toString());
                l_holder.lblStartDate.setText(Utility.ConvertDateStringFromDate(l_info.getD1()));
                l_holder.lblEndDate.setText(Utility.ConvertDateStringFromDate(l_info.getD2()));
            }
            else if (mCardListType == EnumGlobal.CardListType.Asset_SvcContract) {
                // Service-contract rows follow the same pattern as warranty rows. The contract
                // type from getT2 is shown in parentheses without a leading space.
                if (l_view == null) {
                    l_inflater = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    l_view = l_inflater.inflate(R.layout.asset_svcontract_list_item, null);

                    SimpleCardViewHolder.AssetServiceContract l_holder = new SimpleCardViewHolder.AssetServiceContract();
                    l_holder.lblName = l_view.findViewById(R.id.lblName);
                    l_holder.lblStatus = l_view.findViewById(R.id.lblStatus);
                    l_holder.lblStartDate = l_view.findViewById(R.id.lblStartDate);
                    l_holder.lblEndDate = l_view.findViewById(R.id.lblEndDate);
                    l_holder.lblContractorName = l_view.findViewById(R.id.lblContractorName);
                    l_holder.lblContractType = l_view.findViewById(R.id.lblContractType);
                    l_view.setTag(l_holder);
                }

                SimpleInfo l_info = mSimpleInfoList.get(position);
                SimpleCardViewHolder.AssetServiceContract l_holder = (SimpleCardViewHolder.AssetServiceContract) l_view.getTag();
                l_holder.lblName.setText(l_info.getName().toString());
                l_holder.lblStatus.setText(l_info.getT1().toString());
                l_holder.lblStartDate.setText(Utility.ConvertDateStringFromDate(l_info.getD1()));
                l_holder.lblEndDate.setText(Utility.ConvertDateStringFromDate(l_info.getD2()));
                l_holder.lblContractorName.setText(l_info.getT3().toString());
                l_holder.lblContractType.setText("(" + l_info.getT2().toString() + ")");
            }
            else if (mCardListType == EnumGlobal.CardListType.Asset_Authority) {
                if (l_view == null) {
                    l_inflater = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    l_view = l_inflater.inflate(R.layout.asset_authority_list_item, null);

                    SimpleCardViewHolder.AssetAuthority l_holder = new SimpleCardViewHolder.AssetAuthority();
                    l_holder.lblName = l_view.findViewById(R.id.lblName);
                    l_holder.lblStatus = l_view.findViewById(R.id.lblStatus);
                    l_holder.lblLicenseType = l_view.findViewById(R.id.lblLicenseType);
                    l_holder.lblLicenseNumber = l_view.findViewById(R.id.lblLicenseNumber);
                    l_holder.lblTimeTermUnit = l_view.findViewById(R.id.lblTimeTermUnit);
                    l_holder.lblStartDate = l_view.findViewById(R.id.lblStartDate);
                    l_holder.lblNextDueDate = l_view.findViewById(R.id.lblNextDueDate);
                    l_view.setTag(l_holder);
                }

                SimpleInfo l_info = mSimpleInfoList.get(position);
                SimpleCardViewHolder.AssetAuthority l_holder = (SimpleCardViewHolder.AssetAuthority) l_view.getTag();
                l_holder.lblName.setText(l_info.getName().toString());
                // Only the licence number goes through Utility.DefaultIfEmpty. The other text
                // fields here are shown exactly as their getters return them.
                l_holder.lblLicenseNumber.setText(Utility.DefaultIfEmpty(l_info.getT1().toString()));
                l_holder.lblLicenseType.setText(l_info.getT2().toString());
                l_holder.lblTimeTermUnit.setText(l_info.getT3().toString());
                l_holder.lblStatus.setText(l_info.getT4().toString());
                l_holder.lblStartDate.setText(Utility.ConvertDateStringFromDate(l_info.getD1()));
                l_holder.lblNextDueDate.setText(Utility.ConvertDateStringFromDate(l_info.getD2()));
            }
            else if (mCardListType == EnumGlobal.CardListType.Asset_RequestTickets) {
                if (l_view == null) {
                    l_inflater = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    l_view = l_inflater.inflate(R.layout.asset_requesttickets_list_item, null);

                    SimpleCardViewHolder.AssetRequestTickets l_holder = new SimpleCardViewHolder.AssetRequestTickets();
                    l_holder.lblCode = l_view.findViewById(R.id.lblCode);
                    l_holder.lblRequestType = l_view.findViewById(R.id.lblRequestType);
                    l_holder.lblRequestAs = l_view.findViewById(R.id.lblRequestAs);
                    l_holder.lblRequestStatus = l_view.findViewById(R.id.lblRequestStatus);
                    l_holder.lblPriority = l_view.findViewById(R.id.lblPriority);
                    l_holder.lblWOCode = l_view.findViewById(R.id.lblWOCode);
                    l_holder.lblWOCodeLabel = l_view.findViewById(R.id.lblWOCodeLabel);
                    l_holder.lblRequestDate = l_view.findViewById(R.id.lblRequestDate);
                    l_view.setTag(l_holder);
                }

                SimpleInfo l_info = mSimpleInfoList.get(position);
                SimpleCardViewHolder.AssetRequestTickets l_holder = (SimpleCardViewHolder.AssetRequestTickets) l_view.getTag();
                l_holder.lblCode.setText(l_info.getCode().toString());
                l_holder.lblRequestType.setText(l_info.getT1().toString());
                l_holder.lblRequestAs.setText(l_info.getT2().toString());
                l_holder.lblRequestStatus.setText(l_info.getT3().toString());
                l_holder.lblPriority.setText(l_info.getT4().toString());
                l_holder.lblRequestDate.setText(Utility.ConvertDateStringFromDate(l_info.getD1()));

                // The work-order code and its label are hidden whenever DefaultIfEmpty(getT5)
                // equals "---". Both visibilities are set in each case, because a recycled row may
                // still carry the other state.
                if (Utility.DefaultIfEmpty(l_info.getT5()).equals("---")) {
                    l_holder.lblWOCode.setVisibility(View.GONE);
                    l_holder.lblWOCodeLabel.setVisibility(View.GONE);
                }
                else {
                    l_holder.lblWOCode.setVisibility(View.VISIBLE);
                    l_holder.lblWOCodeLabel.setVisibility(View.VISIBLE);
                    l_holder.lblWOCode.setText(Utility.DefaultIfEmpty(l_info.getT5().toString()));
                }
            }
            else if (mCardListType == EnumGlobal.CardListType.Asset_WorkOrders
            )  {
                if (l_view == null) {
                    l_inflater = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    l_view = l_inflater.inflate(R.layout.asset_workorders_list_item, null);

                    SimpleCardViewHolder.AssetWorkOrders l_holder = new SimpleCardViewHolder.AssetWorkOrders();
                    l_holder.lblCode = l_view.findViewById(R.id.lblCode);
                    l_holder.lblWOStatus = l_view.findViewById(R.id.lblWOStatus);
                    l_holder.lblAssignedType = l_view.findViewById(R.id.lblAssignedType);
                    l_holder.lblAssignedTo = l_view.findViewById(R.id.lblAssignedTo);
                    l_holder.lblPriority = l_view.findViewById(R.id.lblPriority);
                    l_holder.lblCompletedDate = l_view.findViewById(R.id.lblCompletedDate);
                    l_holder.imgSubMenu = l_view.findViewById(R.id.imgSubMenu);
                    l_holder.lblFilterTag = l_view.findViewById(R.id.lblFilterTag);
                    l_view.setTag(l_holder);
                }

                SimpleInfo l_info = mSimpleInfoList.get(position);
                SimpleCardViewHolder.AssetWorkOrders l_holder = (SimpleCardViewHolder.AssetWorkOrders) l_view.getTag();
                l_holder.lblCode.setText(l_info.getCode().toString());
                l_holder.lblWOStatus.setText(l_info.getT1().toString());
                l_holder.lblAssignedType.setText(l_info.getT2().toString());
                l_holder.lblAssignedTo.setText(l_info.getT3().toString());
                l_holder.lblPriority.setText(l_info.getT4().toString());
                // The completed date goes through DefaultDateStringFromObjectIfNull, unlike the
                // other date fields, which use ConvertDateStringFromDate.
                l_holder.lblCompletedDate.setText(Utility.DefaultDateStringFromObjectIfNull(l_info.getD3()));
                // getTFilter is written by the filter pass below. A non-empty tag shows as the
                // lb_Match text, a space, the tag and a trailing ";". An empty or null tag hides
                // the view, so rows show this only after a search has matched them.
                if (l_info.getTFilter() != null && !l_info.getTFilter().equals("")) {
                    l_holder.lblFilterTag.setVisibility(View.VISIBLE);
                    l_holder.lblFilterTag.setText(mContext.getString(R.string.lb_Match)+ " " + l_info.getTFilter()+";");
                }
                else {
                    l_holder.lblFilterTag.setVisibility(View.GONE);

                }

                // Unlike the other asset branches, work-order rows also get the sub-menu listener.
                if (l_holder.imgSubMenu != null && mSubMenuClickListener!= null) {
                    l_holder.imgSubMenu.setTag(l_info);
                    l_holder.imgSubMenu.setOnClickListener(mSubMenuClickListener);
                }

            }
            else if (mCardListType == EnumGlobal.CardListType.WOSummaryAttendance) {
                if (l_view == null) {
                    l_inflater = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    l_view = l_inflater.inflate(R.layout.summary_attendance_list_item, null);

                    SimpleCardViewHolder.WOSummaryAttendance l_holder = new SimpleCardViewHolder.WOSummaryAttendance();
                    l_holder.lblStartDateTime = l_view.findViewById(R.id.lblStartDateTime);
                    l_holder.lblTotalHours = l_view.findViewById(R.id.lblTotalHours);
                    l_holder.lblReportTechName = l_view.findViewById(R.id.lblReportTechName);
                    l_holder.imgSubMenu = l_view.findViewById(R.id.imgSubMenu);
                    l_view.setTag(l_holder);
                }

                SimpleInfo l_info = mSimpleInfoList.get(position);
                SimpleCardViewHolder.WOSummaryAttendance l_holder = (SimpleCardViewHolder.WOSummaryAttendance) l_view.getTag();
                // The start time uses the date-time formatter rather than the date-only one. The
                // name comes from getName.
                if (l_holder.lblStartDateTime != null)
                    l_holder.lblStartDateTime.setText(Utility.ConvertDateTimeStringFromDate(l_info.getD1()));

                if (l_holder.lblTotalHours != null)
                    l_holder.lblTotalHours.setText(String.valueOf(l_info.getN1()));

                if (l_holder.lblReportTechName != null)
                    l_holder.lblReportTechName.setText(l_info.getName().toString());

                if (l_holder.imgSubMenu != null && mSubMenuClickListener!= null) {
                    l_holder.imgSubMenu.setTag(l_info);
                    l_holder.imgSubMenu.setOnClickListener(mSubMenuClickListener);

                    // hide context menu unless the entry is the user's own or the user has a higher designation
                    if (l_info.getI1() != GlobalApp.helper.GetUserID()&& mHightDesignationID <= 0){
                        // INVISIBLE rather than GONE keeps the image's space, so rows stay
                        // aligned. With mHightDesignationID at 0, only rows whose getI1 equals the
                        // current user id show the menu.
                        l_holder.imgSubMenu.setVisibility(View.INVISIBLE);
                    }
                    else {
                        l_holder.imgSubMenu.setVisibility(View.VISIBLE);
                    }
                }
            }

            // In View mode, each row's layout_item, when present, gets the silver shadow
            // background. This runs after the type branches, so it covers every card type whose
            // layout has that id.
            if (mAction == EnumGlobal.Action.View) {
                if (l_view != null) {
                    LinearLayout l_layoutItem = (LinearLayout) l_view
                            .findViewById(R.id.layout_item);
                    if (l_layoutItem != null)
                        l_layoutItem
                                .setBackgroundResource(R.drawable.now_bg_shadow_silver);
                }
            }

        } catch (Exception ex) {
            // Exceptions from inflation or binding are printed and not rethrown, so one bad record
            // does not stop the list from drawing.
            ex.printStackTrace();
        }

        // Returns convertView itself when it was reused. This is null only when no view was
        // inflated before a failure.
        return l_view;
    }

    /**
     * Returns the field itself, which after filtering is the filtered list, not the unfiltered
     * snapshot.
     */
    public List<SimpleInfo> getItemList() {
        return mSimpleInfoList;
    }

    /**
     * This only swaps the displayed list and does not notify observers, so callers must call
     * notifyDataSetChanged. The filter snapshot is dropped, so the next filter runs over this list.
     */
    public void setItemList(List<SimpleInfo> aSimpleInfo) {
        this.mSimpleInfoList = aSimpleInfo;
        this.mOriginalValues = null;
        // Any filter pass that started before this increment, for example one that read version 3
        // when this makes it 4, is dropped in publishResults.
        mListVersion++;
    }

    /**
     * Builds the comma-separated text of matched columns that is stored on each record. Tags exist
     * only for filter type Asset_WorkOrderList and only for Code and T1 through T7. Name, N1 and
     * N2 add nothing, so a record can match and still carry an empty tag.
     */
    private String AppendFilterDisplay(String aResult, EnumGlobal.InfoColumnName aName){
        String l_Tag = "";
        String l_Result = aResult;
        // With no filter type set, the input text is returned unchanged, so every record's tag
        // stays empty.
        if (mFilterType != null){
            switch (mFilterType){
                case Asset_WorkOrderList:
                    switch (aName){
                        case Code:
                            l_Tag = mContext.getString(R.string.tx_WOCode);
                            break;
                        case T1:
                            l_Tag = mContext.getString(R.string.tx_WOStatus);
                            break;
                        case T2:
                            l_Tag = mContext.getString(R.string.tx_AssignedType);
                            break;
                        case T3:
                            l_Tag = mContext.getString(R.string.tx_AssignedTo);
                            break;
                        case T4:
                            l_Tag = mContext.getString(R.string.tx_Priority);
                            break;
                        case T5:
                            l_Tag = mContext.getString(R.string.tx_Finding);
                            break;
                        case T6:
                            l_Tag = mContext.getString(R.string.tx_Fault);
                            break;
                        case T7:
                            l_Tag = mContext.getString(R.string.tx_FinalCondition);
                            break;
                    }
                    break;
            }
            if (!l_Tag.equals("")){
                // Joins with ", " after the first entry. For example, a Code match then a T4 match
                // turns "" into the tx_WOCode text, then into that text plus ", " and the
                // tx_Priority text.
                l_Result = aResult + ((aResult.equals(""))?l_Tag:", " + l_Tag);
            }
        }
        return l_Result;
    }

    /**
     * Each call creates a new Filter, but every one of them reads and writes the adapter's
     * snapshot, list and version fields.
     */
    @Override
    public Filter getFilter() {
        return new Filter(){

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The version is captured before any work so the result can be matched against the
                // adapter's version when it is published.
                final int l_version = mListVersion;
                FilterResults l_filterResults = new FilterResults();
                List<SimpleInfo> l_filteredArrList = new ArrayList<SimpleInfo>();

                // Copies only the list, not the records. Tags set below therefore land on the same
                // objects the rows display, and later passes keep starting from the full set
                // instead of an earlier filtered result.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<SimpleInfo>(mSimpleInfoList);// saves
                    // the
                    // original
                    // data
                    // in
                    // mOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                 *  else does the Filtering and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {
                    // reset match tag
                    for ( int i = 0; i < mOriginalValues.size(); i++){
                        SimpleInfo l_Info = mOriginalValues.get(i);
                        // Clearing every tag here matters because tags live on the shared records.
                        // Without this, rows would keep showing matches from an earlier search
                        // after the query is emptied.
                        l_Info.setTFilter("");
                        l_filteredArrList.add(l_Info);
                    }

                    // set the Original result to return
                    l_filterResults.count = l_filteredArrList.size();
                    l_filterResults.values = l_filteredArrList;
                } else {
                    // The query and each field are both lowercased with the default locale, since
                    // toLowerCase with no arguments uses it. Matching is a case-insensitive
                    // substring test.
                    String search = constraint.toString();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        SimpleInfo data = mOriginalValues.get(i);
                        Boolean l_IsMatch = false;
                        String l_Filter = "";
                        // Every field is tested, not just the first that hits, so the tag lists
                        // all matching columns. For example, the query "ab" matches a code "XAB-1"
                        // via "xab-1". A null field is skipped rather than treated as non-matching
                        // text.
                        if (data.getCode() != null && data.getCode().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))  {
                            l_IsMatch = true;
                            l_Filter = AppendFilterDisplay(l_Filter, EnumGlobal.InfoColumnName.Code);
                        }
                        if (data.getName() != null && data.getName().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))  {
                            l_IsMatch = true;
                            l_Filter =  AppendFilterDisplay(l_Filter, EnumGlobal.InfoColumnName.Name);
                        }
                        if (data.getT1() != null && data.getT1().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))  {
                            l_IsMatch = true;
                            l_Filter =  AppendFilterDisplay(l_Filter, EnumGlobal.InfoColumnName.T1);
                        }
                        if (data.getT2() != null && data.getT2().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))  {
                            l_IsMatch = true;
                            l_Filter =  AppendFilterDisplay(l_Filter, EnumGlobal.InfoColumnName.T2);
                        }
                        if (data.getT3() != null && data.getT3().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))  {
                            l_IsMatch = true;
                            l_Filter =  AppendFilterDisplay(l_Filter, EnumGlobal.InfoColumnName.T3);
                        }
                        if (data.getT4() != null && data.getT4().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))  {
                            l_IsMatch = true;
                            l_Filter =  AppendFilterDisplay(l_Filter, EnumGlobal.InfoColumnName.T4);
                        }
                        if (data.getT5() != null && data.getT5().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))  {
                            l_IsMatch = true;
                            l_Filter =  AppendFilterDisplay(l_Filter, EnumGlobal.InfoColumnName.T5);
                        }
                        if (data.getT6() != null && data.getT6().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))  {
                            l_IsMatch = true;
                            l_Filter =  AppendFilterDisplay(l_Filter, EnumGlobal.InfoColumnName.T6);
                        }
                        if (data.getT7() != null && data.getT7().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))  {
                            l_IsMatch = true;
                            l_Filter =  AppendFilterDisplay(l_Filter, EnumGlobal.InfoColumnName.T7);
                        }
                        // Numeric fields are matched on their toString form. For example, "12"
                        // matches an N1 whose text is "120".
                        if (data.getN1() != null && data.getN1().toString().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))  {
                            l_IsMatch = true;
                            l_Filter =  AppendFilterDisplay(l_Filter, EnumGlobal.InfoColumnName.N1);
                        }
                        if (data.getN2() != null && data.getN2().toString().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))  {
                            l_IsMatch = true;
                            l_Filter =  AppendFilterDisplay(l_Filter, EnumGlobal.InfoColumnName.N2);
                        }
                        // Only matching records get a new tag. Non-matching records keep whatever
                        // tag they had, but they are left out of the result, so that tag is not
                        // shown.
                        if (l_IsMatch) {
                            data.setTFilter(l_Filter);
                            l_filteredArrList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    l_filterResults.count = l_filteredArrList.size();
                    l_filterResults.values = l_filteredArrList;
                }
                // The list is wrapped together with its starting version. The count set above
                // still describes the list, not this two-element array.
                l_filterResults.values = new Object[] { l_version, l_filterResults.values };
                return l_filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // results.values holds the list version and the list. It is null only when the pass
                // threw, which leaves the list as it is. An empty result shows an empty list.
                Object[] l_tagged = (Object[]) results.values;
                // Drops the result when setItemList has run since the pass began, so an older
                // search cannot overwrite a newer list.
                if (l_tagged == null || (Integer) l_tagged[0] != mListVersion) return;
                // The published list becomes the displayed list. The snapshot keeps the full set
                // for the next pass.
                mSimpleInfoList = (List<SimpleInfo>) l_tagged[1];
                // Called on every accepted result, including an empty one, so the view shows an
                // empty list rather than stale rows.
                notifyDataSetChanged();
            }

        };
    }


}
