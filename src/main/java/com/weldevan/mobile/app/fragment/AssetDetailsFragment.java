/*
 * Shows one asset's details in six tabs: warranty, service contract, authority, request tickets,
 * parts and work orders. onCreateView reads the asset id and code from the arguments, builds the
 * tabs, finds each tab's list and binds it to an adapter over an initially empty or null list. The
 * first data load starts in onCreateOptionsMenu, because the progress spinner lives on the refresh
 * menu item. RunServicesOnLoadList then starts one AsyncTask per tab, each fetching from
 * AssetServices in the background and swapping the result into its adapter on the UI thread. Text
 * typed in the search box filters the current tab, and a work order pick replaces two containers
 * with work order fragments.
 */
package com.weldevan.mobile.app.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TabHost;

import com.at.weldevan.app.undobar.UndoBarController;
import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterSimpleCardList;
import com.weldevan.mobile.app.adapter.AdapterSimpleExpandableCardList;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.service.AssetServices;
import com.weldevan.mobile.app.service.ConnectionDetector;
import com.weldevan.mobile.app.utils.EnumGlobal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Listens for undo-bar retries, list clicks on work orders, child and long clicks on parts, and
 * SearchView query events; the click and query handlers that return false leave the event to the
 * view's default handling.
 */
public class AssetDetailsFragment extends CommonDetailFragment implements UndoBarController.UndoListener,
        AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, AdapterView.OnItemLongClickListener,
        SearchView.OnQueryTextListener {

    public static final String TAG = "com.weldevan.tech.app.assetdetailsfragment";
    /**
     * Read from the fragment arguments in onCreateView; every AssetServices call and the work
     * order detail bundle use this id.
     */
    private int mAssetID = 0;
    /**
     * Passed to the work order fragments as their DetailsTitle.
     */
    private String mAssetCode = "";
    private TabHost mTabHost;
    private ListView lstWarrantyList;
    private List<SimpleInfo> mWarrantyInfoList;
    private ListView lstAuthorityList;
    private List<SimpleInfo> mAuthorityInfoList;
    private ListView lstSvcContractList;
    private List<SimpleInfo> mSvcContractInfoList;
    private ExpandableListView lstPartsList;
    private List<SimpleInfo> mPartsInfoList;
    /**
     * Full parts list as last loaded; FilterParts always filters from this list, so widening a
     * narrowed query brings back hidden parts, while mPartsInfoList holds only the subset on
     * display.
     */
    private List<SimpleInfo> mOriginalPartsInfoList;
    private ListView lstWorkOrdersList;
    private List<SimpleInfo> mWorkOrdersInfoList;
    private ListView lstRequestTicketList;
    private List<SimpleInfo> mRequestTicketInfoList;
    /**
     * Distinct group keys of the displayed parts; as a HashSet its iteration order, and so the
     * order of entries added to the collection map, is not the load order.
     */
    private Set<String> mPartsGroupSet;
    /**
     * Group key to the parts of that group; the parts adapter reads groups and children from this
     * map and the set above.
     */
    private Map<String, List<SimpleInfo>> mPartsInfoListCollection;
    private View mRoot;
    AdapterSimpleExpandableCardList mAdapterParts;
    AdapterSimpleCardList mAdapterAuthority;
    AdapterSimpleCardList mAdapterWarranty;
    AdapterSimpleCardList mAdapterSvcContract;
    AdapterSimpleCardList mAdapterWorkOrders;
    AdapterSimpleCardList mAdapterRequestTickets;
    /**
     * Holds the most recent popup built by l_SubMenuClick; each click replaces it with a new
     * popup.
     */
    private PopupMenu l_subMenu = null;
    /**
     * Set by a work order row click; while true, every later parts load expands all parts groups.
     */
    private Boolean mIsExpend = false;
    private MenuItem RefreshMenuItem;
    private EditText mEditTextSearch;
    /**
     * Set once the first full load has been started; until then the text watcher ignores typing,
     * and onCreateOptionsMenu uses it so the full load runs only once per fragment instance.
     */
    Boolean mIsDataAlreadyLoad = false;

    /**
     * @return the mWarrantyInfoList
     */
    public List<SimpleInfo> GetWarrantyInfoList() {
        // Unlike the other list getters, this one creates no empty list, so it returns null until
        // a warranty result has been stored.
        return mWarrantyInfoList;
    }

    /**
     * @return the mSvcContractInfoList
     */
    public List<SimpleInfo> GetSvcContractInfoList() {
        // Lazy creation lets BindControl hand the adapter a real list before any load, and turns a
        // null service result into an empty list: SetSvcContractInfoList(null) followed by this
        // getter yields a new list of size 0, which shows the empty view.
        if (mSvcContractInfoList == null) {
            mSvcContractInfoList = new ArrayList<SimpleInfo>();
        }
        return mSvcContractInfoList;
    }

    /**
     * @return the mPartsInfoList
     */
    public List<SimpleInfo> GetPartsInfoList() {
        // Same lazy creation; FilterParts and the parts task both read the displayed parts through
        // this getter.
        if (mPartsInfoList == null) {
            mPartsInfoList = new ArrayList<SimpleInfo>();
        }
        return mPartsInfoList;
    }

    /**
     * @return the mAuthorityInfoList
     */
    public List<SimpleInfo> GetAuthorityInfoList() {
        if (mAuthorityInfoList == null) {
            mAuthorityInfoList = new ArrayList<SimpleInfo>();
        }
        return mAuthorityInfoList;
    }

    /**
     * @return the mRequestTicketInfoList
     */
    public List<SimpleInfo> GetRequestTicketInfoList() {
        if (mRequestTicketInfoList == null) {
            mRequestTicketInfoList = new ArrayList<SimpleInfo>();
        }
        return mRequestTicketInfoList;
    }

    public List<SimpleInfo> GetWorkOrdersInfoList() {
        if (mWorkOrdersInfoList == null) {
            mWorkOrdersInfoList = new ArrayList<SimpleInfo>();
        }
        return mWorkOrdersInfoList;
    }

    /**
     * @param aSimpleInfo the mSvcContractInfoList to set
     */
    private void SetSvcContractInfoList(List<SimpleInfo> aSimpleInfo) {
        this.mSvcContractInfoList = aSimpleInfo;
    }

    /**
     * @param aSimpleInfo the mWarrantyInfoList to set
     */
    private void SetWarrantyInfoList(List<SimpleInfo> aSimpleInfo) {
        this.mWarrantyInfoList = aSimpleInfo;
    }

    /**
     * Replaces only the displayed parts; FilterParts calls this with each filtered result, leaving
     * mOriginalPartsInfoList untouched.
     */
    private void SetPartsInfoList(List<SimpleInfo> aSimpleInfo) {
        this.mPartsInfoList = aSimpleInfo;
    }

    /**
     * Stored by the parts task with the same list object as the displayed parts, so the two share
     * one list until the first filter replaces the displayed one.
     */
    private void SetOriginalPartsInfoList(List<SimpleInfo> aSimpleInfo) {
        this.mOriginalPartsInfoList = aSimpleInfo;
    }

    /**
     * @param aSimpleInfo the mAuthorityInfoList to set
     */
    private void SetAuthorityInfoList(List<SimpleInfo> aSimpleInfo) {
        this.mAuthorityInfoList = aSimpleInfo;
    }

    /**
     * @param aSimpleInfo the mRequestTicketInfoList to set
     */
    private void SetRequestTicketsInfoList(List<SimpleInfo> aSimpleInfo) {
        this.mRequestTicketInfoList = aSimpleInfo;
    }

    private void SetWorkOrdersInfoList(List<SimpleInfo> aSimpleInfo) {
        this.mWorkOrdersInfoList = aSimpleInfo;
    }

    /**
     * @return the mPartsGroupSet
     */
    public Set<String> getPartsGroupSet() {
        // FilterParts sets the field to null before regrouping, so this getter then starts a fresh
        // set holding only the groups of the matched parts.
        if (mPartsGroupSet == null) {
            mPartsGroupSet = new HashSet<String>();
        }
        return mPartsGroupSet;
    }

    /**
     * @return the mPartsInfoListCollection
     */
    public Map<String, List<SimpleInfo>> getPartsInfoListCollection() {
        // The map is created once and never cleared here; CreatePartsCollection overwrites entries
        // one group key at a time with put.
        if (mPartsInfoListCollection == null) {
            mPartsInfoListCollection = new LinkedHashMap<String, List<SimpleInfo>>();
        }
        return mPartsInfoListCollection;
    }

    /**
     * Mandatory Empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AssetDetailsFragment() {
    }

    /**
     * The order of steps matters: tabs must exist before FindControl, which looks the lists up
     * through mTabHost, and BindControl needs those lists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Required for onCreateOptionsMenu to be called, and that callback is where the first data
        // load starts.
        setHasOptionsMenu(true);
        mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_asset_details, null);
        // getArguments must not be null; a missing id key reads as 0 and a missing code key as
        // null.
        mAssetID = getArguments().getInt("com.weldevan.tech.app.asset_id");
        mAssetCode = getArguments().getString("com.weldevan.tech.app.asset_code");
        setupUI(mRoot);

        mTabHost = (TabHost) mRoot.findViewById(android.R.id.tabhost);
        // A TabHost looked up by id must have setup() called before any addTab call.
        mTabHost.setup();

        //Tab 1
        TabHost.TabSpec tabWarranty = mTabHost.newTabSpec(this.getString(R.string.tb_Warranty));
        // setting Title for the Tab
        String mTabWarranty = this.getString(R.string.tb_Warranty);
        tabWarranty.setIndicator(mTabWarranty);
        tabWarranty.setContent(R.id.layout_asset_warranty);
        mTabHost.addTab(tabWarranty);


        // Tab 2
        TabHost.TabSpec tabSvcContract = mTabHost.newTabSpec(this.getString(R.string.tb_SvcContract));
        // setting Title for the Tab
        String mTabSvcContract = this.getString(R.string.tb_SvcContract);
        tabSvcContract.setIndicator(mTabSvcContract);
        tabSvcContract.setContent(R.id.layout_asset_svcContract);
        mTabHost.addTab(tabSvcContract);


        //Tab 3
        TabHost.TabSpec tabAuthority = mTabHost.newTabSpec(this.getString(R.string.tb_Authority));
        // setting Title for the Tab
        String mTabAuthority = this.getString(R.string.tb_Authority);
        tabAuthority.setIndicator(mTabAuthority);
        tabAuthority.setContent(R.id.layout_asset_authority);
        mTabHost.addTab(tabAuthority);

        //Tab 4
        TabHost.TabSpec tabRequestTickets = mTabHost.newTabSpec(this.getString(R.string.tb_RequestTicket));
        // setting Title for the Tab
        String mTabRequestTickets= this.getString(R.string.tb_RequestTicket);
        tabRequestTickets.setIndicator(mTabRequestTickets);
        tabRequestTickets.setContent(R.id.layout_asset_requesttickets);
        mTabHost.addTab(tabRequestTickets);

        //Tab 5
        TabHost.TabSpec tabParts = mTabHost.newTabSpec(this.getString(R.string.tb_Parts));
        // setting Title for the Tab
        String mTabParts= this.getString(R.string.tb_Parts);
        tabParts.setIndicator(mTabParts);
        tabParts.setContent(R.id.layout_asset_parts);
        mTabHost.addTab(tabParts);

        //Tab 6
        TabHost.TabSpec tabWorkOrders = mTabHost.newTabSpec(this.getString(R.string.tb_WO));
        // setting Title for the Tab
        String mTabWorkOrders= this.getString(R.string.tb_WO);
        tabWorkOrders.setIndicator(mTabWorkOrders);
        tabWorkOrders.setContent(R.id.layout_asset_workorders);
        mTabHost.addTab(tabWorkOrders);

        // Set On Tab Change Listener called when tab changed
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            // Clears the query so it does not carry over to the next tab; setText notifies the
            // text watcher, which then filters the newly selected tab with an empty query.
            public void onTabChanged(String tabId) {
                if (mEditTextSearch != null) {
                    mEditTextSearch.setText("");
                }

            }
        });

        FindControl();
        BindControl();


        return mRoot;
    }

    @Override
    protected void FindControl() {
        super.FindControl();

        // All six lists are looked up inside the tab host's content, and the ids must match the
        // layout or the casts and later setAdapter calls fail.
        this.lstWarrantyList = (ListView) mTabHost.findViewById(R.id.lstWarrantyList);
        this.lstSvcContractList = (ListView) mTabHost.findViewById(R.id.lstSvcContractList);
        this.lstPartsList = (ExpandableListView) mTabHost.findViewById(R.id.lstPartsList);
        this.lstAuthorityList = (ListView) mTabHost.findViewById(R.id.lstAuthorityList);
        this.lstRequestTicketList = (ListView) mTabHost.findViewById(R.id.lstRequestTickets);
        this.lstWorkOrdersList = (ListView) mTabHost.findViewById(R.id.lstWorkOrdersList);

    }

    @Override
    protected void BindControl() {
        super.BindControl();
        // Any exception here is only printed, so the adapters after the failing step stay null;
        // the text watcher checks each adapter for null before filtering.
        try {
            // The warranty list may still be null here because its getter creates no list.
            mAdapterWarranty = new AdapterSimpleCardList(GetWarrantyInfoList(), getActivity(), null, EnumGlobal.CardListType.Asset_warranty, null);
            lstWarrantyList.setAdapter(mAdapterWarranty);

            mAdapterSvcContract = new AdapterSimpleCardList(GetSvcContractInfoList(), getActivity(), null, EnumGlobal.CardListType.Asset_SvcContract, null);
            lstSvcContractList.setAdapter(mAdapterSvcContract);

            // The parts adapter receives the group set and group map, not a flat list, plus the
            // shared sub-menu click listener.
            mAdapterParts = new AdapterSimpleExpandableCardList(getPartsGroupSet(), getPartsInfoListCollection(), getActivity(), l_SubMenuClick, EnumGlobal.CardListType.Asset_Parts, null);
            lstPartsList.setAdapter(mAdapterParts);
            // Both parts listeners return false, so parts clicks keep the list's default behavior,
            // such as expanding and collapsing groups.
            lstPartsList.setOnChildClickListener(this);
            lstPartsList.setOnItemLongClickListener(this);

            mAdapterAuthority = new AdapterSimpleCardList(GetAuthorityInfoList(), getActivity(), null, EnumGlobal.CardListType.Asset_Authority, null);
            lstAuthorityList.setAdapter(mAdapterAuthority);

            mAdapterRequestTickets = new AdapterSimpleCardList(GetRequestTicketInfoList(), getActivity(), null, EnumGlobal.CardListType.Asset_RequestTickets, null);
            lstRequestTicketList.setAdapter(mAdapterRequestTickets);

            // Work orders get both the sub-menu listener for the row icon and an item click
            // listener on the whole row; both open the work order details.
            mAdapterWorkOrders = new AdapterSimpleCardList(GetWorkOrdersInfoList(), getActivity(), l_SubMenuClick, EnumGlobal.CardListType.Asset_WorkOrders, null);
            lstWorkOrdersList.setAdapter(mAdapterWorkOrders);
            lstWorkOrdersList.setOnItemClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the refresh item; otherwise it swaps the
     * item's icon for a progress layout.
     */
    private void ShowProgressOnRefreshMenu() {
        if (getRefreshMenuItem() != null) {
            getRefreshMenuItem().setActionView(R.layout.action_progressbar);
            getRefreshMenuItem().expandActionView();
        }
    }

    /**
     * Collapses the expanded action view before removing it, restoring the plain refresh icon.
     */
    private void HideProgressOnRefreshMenu() {
        if (getRefreshMenuItem() != null) {
            getRefreshMenuItem().collapseActionView();
            getRefreshMenuItem().setActionView(null);
        }
    }

    /**
     * The six tasks share one pattern: fetch on a worker thread with mAssetID, print and swallow
     * any exception, and on the UI thread hide the spinner and push the result into the tab's
     * adapter.
     */
    private class AsyncGetAssetWorkOrdersList extends AsyncTask<String, Void, List<SimpleInfo>> {
        @Override
        protected List<SimpleInfo> doInBackground(String... params) {
            // Cancellation is checked only before the call; once the service call starts it runs
            // to completion.
            if (!isCancelled()) {
                AssetServices l_serviceCall = new AssetServices();
                try {
                    return l_serviceCall.GetAssetWorkOrdersList(mAssetID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reached after a caught exception or when the task was cancelled; onPostExecute
            // treats both like a null service result.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ShowProgressOnRefreshMenu();
        }

        @Override
        protected void onPostExecute(List<SimpleInfo> aSimpleInfo) {
            // Hidden first so the spinner goes away even when the update below throws into the
            // empty catch.
            HideProgressOnRefreshMenu();
            try {

                // A null result is stored as null and then replaced with an empty list by the
                // getter on the next line.
                SetWorkOrdersInfoList(aSimpleInfo);
                mAdapterWorkOrders.setItemList(GetWorkOrdersInfoList());
                mAdapterWorkOrders.notifyDataSetChanged();

                // The shared empty view is attached only when the list is empty; the view found by
                // R.id.empty is the same for every tab.
                if (GetWorkOrdersInfoList().size() == 0) {
                    lstWorkOrdersList.setEmptyView(mTabHost.findViewById(R.id.empty));
                }

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Same flow as the work order task, fetching request tickets for mAssetID.
     */
    private class AsyncGetAssetRequestTicketsList extends AsyncTask<String, Void, List<SimpleInfo>> {
        @Override
        protected List<SimpleInfo> doInBackground(String... params) {
            if (!isCancelled()) {
                AssetServices l_serviceCall = new AssetServices();
                try {
                    return l_serviceCall.GetAssetRequestTicketList(mAssetID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ShowProgressOnRefreshMenu();
        }

        @Override
        protected void onPostExecute(List<SimpleInfo> aSimpleInfo) {

            HideProgressOnRefreshMenu();
            try {
                SetRequestTicketsInfoList(aSimpleInfo);
                mAdapterRequestTickets.setItemList(GetRequestTicketInfoList());
                mAdapterRequestTickets.notifyDataSetChanged();

                if (GetRequestTicketInfoList().size() == 0) {
                    lstRequestTicketList.setEmptyView(mTabHost.findViewById(R.id.empty));
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Same flow as the work order task, fetching authorities for mAssetID.
     */
    private class AsyncGetAssetAuthorityList extends AsyncTask<String, Void, List<SimpleInfo>> {
        @Override
        protected List<SimpleInfo> doInBackground(String... params) {
            if (!isCancelled()) {
                AssetServices l_serviceCall = new AssetServices();
                try {
                    return l_serviceCall.GetAssetAuthorityList(mAssetID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ShowProgressOnRefreshMenu();
        }

        @Override
        protected void onPostExecute(List<SimpleInfo> aSimpleInfo) {

            HideProgressOnRefreshMenu();
            try {
                SetAuthorityInfoList(aSimpleInfo);
                mAdapterAuthority.setItemList(GetAuthorityInfoList());
                mAdapterAuthority.notifyDataSetChanged();

                if (GetAuthorityInfoList().size() == 0) {
                    lstAuthorityList.setEmptyView(mTabHost.findViewById(R.id.empty));
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Besides storing the result, this task regroups the parts into the set and map that the
     * expandable adapter reads.
     */
    private class AsyncGetAssetPartsList extends AsyncTask<String, Void, List<SimpleInfo>> {
        @Override
        protected List<SimpleInfo> doInBackground(String... params) {
            if (!isCancelled()) {
                AssetServices l_serviceCall = new AssetServices();
                try {
                    return l_serviceCall.GetAssetPartsList(mAssetID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ShowProgressOnRefreshMenu();
        }

        @Override
        protected void onPostExecute(List<SimpleInfo> aSimpleInfo) {

            HideProgressOnRefreshMenu();
            try {
                // Displayed and original parts are set to the same list object, so a fresh load
                // also resets any active parts filter.
                SetPartsInfoList(aSimpleInfo);
                SetOriginalPartsInfoList(aSimpleInfo);
                // The group set must be built before the collection, because CreatePartsCollection
                // iterates over that set.
                CreatePartsGroupList();
                CreatePartsCollection();

                mAdapterParts.setItemList(getPartsGroupSet(), getPartsInfoListCollection());
                mAdapterParts.notifyDataSetChanged();

                if (mIsExpend) {
                    // Counting from 1 to l_count and expanding position - 1 covers indexes 0 to
                    // l_count - 1; with three groups it expands 0, 1 and 2.
                    int l_count = mAdapterParts.getGroupCount();
                    for (int position = 1; position <= l_count; position++) {
                        lstPartsList.expandGroup(position - 1);
                    }
                }

                if (GetPartsInfoList().size() == 0) {
                    lstPartsList.setEmptyView(mTabHost.findViewById(R.id.empty));
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Builds one list per group by scanning all displayed parts for each group: with parts A in
     * g1, B in g2 and C in g1, it stores g1 to [A, C] and g2 to [B].
     */
    private void CreatePartsCollection() {
        // Group the parts under each group key
        for (String l_group : getPartsGroupSet()) {
            List<SimpleInfo> l_partsInfoList = new ArrayList<SimpleInfo>();
            for (SimpleInfo l_childInfo : GetPartsInfoList()) {
                // Parts keep their order from the displayed list within each group.
                if (l_group.equals(l_childInfo.getGroup())) {
                    l_partsInfoList.add(l_childInfo);
                }
            }
            getPartsInfoListCollection().put(l_group, l_partsInfoList);
        }
    }

    /**
     * Adds to the existing set without clearing it; the set drops repeated group keys, so ten
     * parts in two groups give two entries.
     */
    private void CreatePartsGroupList() {
        //Create Parts Group Set

        for (SimpleInfo l_simpleInfo : GetPartsInfoList()) {
            getPartsGroupSet().add(l_simpleInfo.getGroup());

        }

    }

    /**
     * Same flow as the work order task, fetching service contracts for mAssetID.
     */
    private class AsyncGetAssetSvcContractList extends AsyncTask<String, Void, List<SimpleInfo>> {
        @Override
        protected List<SimpleInfo> doInBackground(String... params) {
            if (!isCancelled()) {
                AssetServices l_serviceCall = new AssetServices();
                try {
                    return l_serviceCall.GetAssetServiceContractList(mAssetID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ShowProgressOnRefreshMenu();
        }

        @Override
        protected void onPostExecute(List<SimpleInfo> aSimpleInfo) {

            HideProgressOnRefreshMenu();
            try {
                SetSvcContractInfoList(aSimpleInfo);
                mAdapterSvcContract.setItemList(GetSvcContractInfoList());
                mAdapterSvcContract.notifyDataSetChanged();

                if (GetSvcContractInfoList().size() == 0) {
                    lstSvcContractList.setEmptyView(mTabHost.findViewById(R.id.empty));
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Same flow as the work order task, fetching warranties for mAssetID.
     */
    private class AsyncGetAssetWarrantyList extends AsyncTask<String, Void, List<SimpleInfo>> {
        @Override
        protected List<SimpleInfo> doInBackground(String... params) {
            if (!isCancelled()) {
                AssetServices l_serviceCall = new AssetServices();
                try {
                    return l_serviceCall.GetAssetWarrantyList(mAssetID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ShowProgressOnRefreshMenu();
        }

        @Override
        protected void onPostExecute(List<SimpleInfo> aSimpleInfo) {

            HideProgressOnRefreshMenu();
            try {
                SetWarrantyInfoList(aSimpleInfo);
                mAdapterWarranty.setItemList(GetWarrantyInfoList());
                mAdapterWarranty.notifyDataSetChanged();

                if (GetWarrantyInfoList().size() == 0) {
                    lstWarrantyList.setEmptyView(mTabHost.findViewById(R.id.empty));
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Routes search text to the current tab; only onTextChanged acts, and the two other callbacks
     * are empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing has no effect until the first full load has been started from
            // onCreateOptionsMenu.
            if (mIsDataAlreadyLoad) {

                // Each tab is tested in turn against the tags set in onCreateView; only the one
                // matching the current tab filters.
                if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Warranty))) {
                    if (mAdapterWarranty != null) {
                        mAdapterWarranty.getFilter().filter(s);
                    }
                }

                if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_SvcContract))) {
                    if (mAdapterSvcContract != null) {
                        mAdapterSvcContract.getFilter().filter(s);
                    }
                }

                if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Authority))) {
                    if (mAdapterAuthority != null) {
                        mAdapterAuthority.getFilter().filter(s);
                    }
                }

                if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_RequestTicket))) {
                    if (mAdapterRequestTickets != null) {
                        mAdapterRequestTickets.getFilter().filter(s);
                    }
                }

                // Parts are filtered locally by FilterParts instead of through an adapter filter,
                // because the group set and map must be rebuilt for the matches.
                if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_Parts))) {
                    if (mAdapterParts != null) {
                        FilterParts(s);
                    }
                }

                if (mTabHost.getCurrentTabTag().equals(getString(R.string.tb_WO))) {
                    if (mAdapterWorkOrders != null) {
                        // The filter type is set before every work order filter call, so the
                        // adapter always filters with the work order list rules.
                        mAdapterWorkOrders.SetFilterType(EnumGlobal.FilterType.Asset_WorkOrderList);
                        mAdapterWorkOrders.getFilter().filter(s);
                    }
                }


            }
        }

        // Matches case-insensitively on code, name, T1 to T6, N1 and N2: the query "Val" matches a
        // part named "Valve" because "valve" contains "val".
        private void FilterParts(CharSequence s) {
            // Nothing is filtered before the parts task has stored a list.
            if (mOriginalPartsInfoList == null) {
                return;
            }
            List<SimpleInfo> l_NewInfoList = new ArrayList<SimpleInfo>();
            if (s.toString().equals("")) {
                // An empty query shows the full original list again by reusing that list object.
                l_NewInfoList = mOriginalPartsInfoList;
            } else {

                final String search = s.toString();

                for (SimpleInfo l_info : mOriginalPartsInfoList) {
                    // Each field is tested for null before lowercasing, and N1 and N2 are compared
                    // through their toString text.
                    if (((l_info.getCode() != null) && l_info.getCode().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))
                            || ((l_info.getName() != null) && l_info.getName().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))
                            || ((l_info.getT1() != null) && l_info.getT1().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))
                            || ((l_info.getT2() != null) && l_info.getT2().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))
                            || ((l_info.getT3() != null) && l_info.getT3().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))
                            || ((l_info.getT4() != null) && l_info.getT4().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))
                            || ((l_info.getT5() != null) && l_info.getT5().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))
                            || ((l_info.getT6() != null) && l_info.getT6().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))
                            || ((l_info.getN1() != null) && l_info.getN1().toString().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))
                            || ((l_info.getN2() != null) && l_info.getN2().toString().toLowerCase(Locale.getDefault()).contains(search.toLowerCase()))) {
                        l_NewInfoList.add(l_info);
                    }
                }
            }
            // The matches become the displayed list, and the group set is reset so that only
            // groups of matching parts get listed.
            SetPartsInfoList(l_NewInfoList);
            mPartsGroupSet = null;
            CreatePartsGroupList();
            CreatePartsCollection();
            mAdapterParts.setItemList(getPartsGroupSet(), getPartsInfoListCollection());
            mAdapterParts.notifyDataSetChanged();
            // Unlike a plain reload, every group is expanded after filtering, whatever mIsExpend
            // holds, so all matches stay visible.
            int l_count = mAdapterParts.getGroupCount();
            for (int position = 1; position <= l_count; position++) {
                lstPartsList.expandGroup(position - 1);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Wires the search box from the menu's action view and starts the first full load once the
     * refresh item exists.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu items for use in the action bar
        inflater.inflate(R.menu.details_assetdetails_menu, menu);

        // The search item's action view must be a LinearLayout holding EditTextSearch; otherwise
        // the watcher is not attached and typing filters nothing.
        LinearLayout l_layoutSearch = (LinearLayout) menu.findItem(R.id.me_Search_SingleText).getActionView();
        if (l_layoutSearch != null) {
            mEditTextSearch = (EditText) l_layoutSearch.findViewById(R.id.EditTextSearch);
            if (mEditTextSearch != null) {

                mEditTextSearch.addTextChangedListener(textWatcher);

            }
        }

        // The stored refresh item is the one the progress helpers change; tasks started before
        // this point show no spinner.
        setRefreshMenuItem(menu.findItem(R.id.me_Refresh));

        // Runs only once: the flag is set as soon as the six tasks are started, not when they
        // finish, so filtering is allowed while results are still arriving.
        if (getRefreshMenuItem() != null && !mIsDataAlreadyLoad) {
            RunServicesOnLoadList(GetRetryBundle(true));
            mIsDataAlreadyLoad = true;
        }


    }

    /**
     * @param refreshMenuItem the refreshMenuItem to set
     */
    public void setRefreshMenuItem(MenuItem refreshMenuItem) {
        RefreshMenuItem = refreshMenuItem;
    }

    /**
     * @return the refreshMenuItem
     */
    public MenuItem getRefreshMenuItem() {
        return RefreshMenuItem;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            // The search item is reported as handled with no further action.
            case R.id.me_Search_SingleText:
                if (mEditTextSearch != null) {

                }
                handled = true;
                break;

            case R.id.me_Refresh:

                // Keeps the clicked item as the spinner's target for the reload that follows.
                setRefreshMenuItem(item);

                if (mEditTextSearch != null) {
                    String l_Text = mEditTextSearch.getText().toString();
                    // Reloads only when the search box is empty or holds only spaces, and only for
                    // the current tab; with a query present, or no search box, the click is
                    // consumed without reloading.
                    if (l_Text.trim().equals("")) {
                        RunServicesOnLoadList(GetRetryBundle(false));
                    }
                }
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);

        }

        return handled;

    }

    /**
     * The same bundle serves as the undo-bar token, so a retry repeats the same scope: IsLoadAll
     * true reloads all tabs, false only the current one.
     */
    private Bundle GetRetryBundle(Boolean aIsLoadAll) {
        Bundle l_Bundle = new Bundle();
        l_Bundle.putInt("State", EnumGlobal.RetryState.List.toInt());
        l_Bundle.putBoolean("IsLoadAll", aIsLoadAll);
        return l_Bundle;
    }

    /**
     * Clears any undo-bar message first, so a retry prompt disappears once a new load is
     * attempted.
     */
    private void RunServicesOnLoadList(Parcelable aToken) {

        //Clear All Undo Bar Message
        UndoBarController.clear(getActivity());

        if (ConnectionDetector.IsConnectingToInternet(getActivity())) {
            // The token must be a Bundle built by GetRetryBundle, whether it arrives directly or
            // back through onUndo.
            Boolean l_IsLoadAll = ((Bundle) aToken).getBoolean("IsLoadAll");
            // Plain execute() on current Android versions runs tasks one after another on one
            // background thread, so these six requests run in the order they are started.
            if (l_IsLoadAll) {

                new AsyncGetAssetWarrantyList().execute();

                new AsyncGetAssetSvcContractList().execute();

                new AsyncGetAssetPartsList().execute();

                new AsyncGetAssetAuthorityList().execute();

                new AsyncGetAssetRequestTicketsList().execute();

                new AsyncGetAssetWorkOrdersList().execute();
            } else {

                // If the current tag matches none of the six titles, no task is started.
                if (mTabHost.getCurrentTabTag().equals(this.getString(R.string.tb_Warranty))) {

                    new AsyncGetAssetWarrantyList().execute();

                } else if (mTabHost.getCurrentTabTag().equals(this.getString(R.string.tb_SvcContract))) {

                    new AsyncGetAssetSvcContractList().execute();

                } else if (mTabHost.getCurrentTabTag().equals(this.getString(R.string.tb_Parts))) {

                    new AsyncGetAssetPartsList().execute();

                } else if (mTabHost.getCurrentTabTag().equals(this.getString(R.string.tb_Authority))) {

                    new AsyncGetAssetAuthorityList().execute();

                } else if (mTabHost.getCurrentTabTag().equals(this.getString(R.string.tb_RequestTicket))) {

                    new AsyncGetAssetRequestTicketsList().execute();

                } else if (mTabHost.getCurrentTabTag().equals(this.getString(R.string.tb_WO))) {
                    new AsyncGetAssetWorkOrdersList().execute();

                }

            }
        } else {
            // With no connection, the undo bar is shown in retry style with this fragment as
            // listener; its onUndo passes the token back into this method.
            UndoBarController.show(getActivity(), getString(R.string.am_UndoNoConnectionMsg), this, UndoBarController.RETRYSTYLE, aToken);
        }

    }

    /**
     * Shared by the parts and work order adapters; the clicked view's tag must be a SimpleInfo,
     * and only the view item opens the work order details.
     */
    View.OnClickListener l_SubMenuClick = new View.OnClickListener() {
        public void onClick(final View v) {
            l_subMenu = new PopupMenu(v.getContext(), v);
            l_subMenu.inflate(R.menu.list_sub_menu_view);
            l_subMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    SimpleInfo l_tag = (SimpleInfo) v.getTag();
                    if (item.getItemId() == R.id.me_view) {
                        ViewWODetails(l_tag);
                    }
                    // Returning false reports the menu click as not consumed, after ViewWODetails
                    // has already run.
                    return false;
                }

            });
            l_subMenu.show();
        }
    };

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows without the sub-menu icon are ignored; the icon's tag supplies the SimpleInfo for
        // the work order.
        ImageView imgSubMenu = (ImageView) view.findViewById(R.id.imgSubMenu);
        if (imgSubMenu != null) {
            // Marks that a work order was opened, so later parts loads expand every group.
            mIsExpend = true;
            SimpleInfo l_tag = (SimpleInfo) imgSubMenu.getTag();
            ViewWODetails(l_tag);
        }
    }

    /**
     * aInfo must not be null; its I1 value goes out as DetailsID, with the asset id as DetailsID1
     * and the asset code as the title.
     */
    private void ViewWODetails(SimpleInfo aInfo) {
        Bundle arguments = new Bundle();
        arguments.putInt("com.weldevan.tech.app.DetailsID", aInfo.getI1());
        arguments.putInt("com.weldevan.tech.app.DetailsID1", mAssetID);
        arguments.putString("com.weldevan.tech.app.DetailsTitle", mAssetCode);
        arguments.putString("com.weldevan.tech.app.DetailsAction", EnumGlobal.Action.View.toString());

        // The same argument bundle is given to both fragments: details replace detail_container
        // and the header replaces left_container.
        WOResolutionDetailsFragment l_detailsFragment = new WOResolutionDetailsFragment();
        l_detailsFragment.setArguments(arguments);
        getAccessFragment().ReplaceFragment(l_detailsFragment, "com.weldevan.tech.app.woresolutiondetailsfragment", R.id.detail_container, getCommonFragmentMgr());

        WOHeaderViewFragment l_fragment = new WOHeaderViewFragment();
        l_fragment.setArguments(arguments);
        getAccessFragment().ReplaceFragment(l_fragment, "com.weldevan.tech.app.workorderhdrfragment", R.id.left_container, getCommonFragmentMgr());
    }

    @Override
    public void onUndo(Parcelable token) {
        RunServicesOnLoadList(token);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

}
