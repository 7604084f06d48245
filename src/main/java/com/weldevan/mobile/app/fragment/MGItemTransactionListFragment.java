/*
 * Shows the transactions of one inventory item within a work order, loaded in the background from
 * OperationServices. onCreateView reads the optional action argument, then BindControl adds a
 * header with the item name, starts the load and attaches an adapter over the current list. When
 * the task finishes, onPostExecute hands the fetched list to that adapter and refreshes the view.
 * The ID and name getters read from fragment arguments the first time and reuse the cached field
 * after that. The Add menu item opens the transaction details fragment, and onDestroyView cancels
 * a pending load and closes its progress dialog.
 */
package com.weldevan.mobile.app.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterMGItemTransactionList;
import com.weldevan.mobile.app.common.fragment.CommonListFragment;
import com.weldevan.mobile.app.info.MGItemTransInfo;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.EnumGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * A zero or empty field means "not read yet", so the first getter call pulls the value from the
 * arguments bundle.
 */
public class MGItemTransactionListFragment extends CommonListFragment {
    public static final String ARG_ITEMID = "com.weldevan.tech.app.itemid";
    public static final String ARG_ITEMNAME = "com.weldevan.tech.app.itemname";
    public static final String ARG_TOTAL_USED_QTY = "com.weldevan.tech.app.totalusedqty";
    public static final String TAG = "com.weldevan.tech.app.itemtransactionlistfragment";

    private int mWorkOrderID;
    private int mItemID;
    private String mItemName;
    private double mTotalUsedQty;
    private EnumGlobal.Action mAction;

    private List<MGItemTransInfo> mItemTransInfoList;
    AdapterMGItemTransactionList mAdapterOfItemTrans;
    private ListView lstItemTrans;
    private AsyncGetUsedQuantityOfItemsByList mLoadTask;

    /**
     * A zero total counts as not computed, so each call falls back to the adapter's sum until a
     * non-zero value is stored.
     */
    public double getTotalUsedQty() {
        if (mTotalUsedQty == 0)
            mTotalUsedQty = mAdapterOfItemTrans.GetTotalUsedQty();
        return mTotalUsedQty;
    }

    public void setTotalUsedQty(double totalUsedQty) {
        this.mTotalUsedQty = totalUsedQty;
    }

    public int getWorkOrderID() {
        if (mWorkOrderID == 0)
            mWorkOrderID = getArguments().getInt("com.weldevan.tech.app.DetailsID");
        return mWorkOrderID;
    }

    public void setWorkOrderID(int workOrderID) {
        this.mWorkOrderID = workOrderID;
    }

    public String getItemName() {
        if (mItemName == null || mItemName.isEmpty())
            mItemName = getArguments().getString(ARG_ITEMNAME);
        return mItemName;
    }

    public int getItemID() {
        if (mItemID == 0)
            mItemID = getArguments().getInt(ARG_ITEMID);
        return mItemID;
    }

    public void setItemID(int itemID) {
        this.mItemID = itemID;
    }

    public void setItemName(String itemName) {
        this.mItemName = itemName;
    }

    /**
     * Never returns null: a missing list, including a null set by a failed load, is replaced by a
     * new empty ArrayList.
     */
    public List<MGItemTransInfo> getItemTransInfoList() {
        if (mItemTransInfoList == null)
            mItemTransInfoList = new ArrayList<>();
        return mItemTransInfoList;
    }

    public void setItemTransInfoList(List<MGItemTransInfo> itemTransInfoList) {
        this.mItemTransInfoList = itemTransInfoList;
    }

    public static MGItemTransactionListFragment newInstance(Context context) {
        MGItemTransactionListFragment f = new MGItemTransactionListFragment();

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_mg_item_transaction_list, null);
        setupUI(root);

        lstItemTrans = (ListView) root.findViewById(R.id.lstItemTrans);

        // The action argument is optional. When it is absent, mAction stays null, which differs
        // from View, so the Add menu is still shown.
        if (getArguments().getString("com.weldevan.tech.app.DetailsAction") != null)
            mAction = EnumGlobal.Action.valueOf(getArguments().getString("com.weldevan.tech.app.DetailsAction"));

        BindControl();
        return root;
    }

    /**
     * The load starts before the adapter is created, but onPostExecute is posted to the UI thread
     * and cannot run until this method returns. By then mAdapterOfItemTrans has been assigned.
     */
    private void BindControl() {
        if (lstItemTrans != null) {
            View l_header = getActivity().getLayoutInflater().inflate(R.layout.item_transaction_list_header, null);
            TextView lblHeader = (TextView) l_header.findViewById(R.id.lblHeader);
            lblHeader.setText(getItemName());

            // The header must be added before setAdapter, so it is added here first.
            lstItemTrans.addHeaderView(l_header);

            GetItemsList();

            mAdapterOfItemTrans = new AdapterMGItemTransactionList(getItemTransInfoList(), getActivity());
            lstItemTrans.setAdapter(mAdapterOfItemTrans);
        }
    }

    private void GetItemsList() {
        // The work-order ID read here also fills mWorkOrderID, which CallItemTransDetails later
        // reads directly.
        mLoadTask = new AsyncGetUsedQuantityOfItemsByList();
        mLoadTask.execute(getWorkOrderID());
    }

    @Override
    public void onDestroyView() {
        // A cancelled AsyncTask skips onPostExecute, so its progress dialog would never be
        // dismissed unless that is done here.
        if (mLoadTask != null) {
            mLoadTask.cancel(true);
            if (mLoadTask.mProgressDialog != null && mLoadTask.mProgressDialog.isShowing())
                mLoadTask.mProgressDialog.dismiss();
            mLoadTask = null;
        }
        super.onDestroyView();
    }

    /**
     * Passes the work order, item name, item ID and total used quantity to the details fragment
     * under the same keys this class reads. It then swaps that fragment into detail_container.
     */
    private void CallItemTransDetails() {
        MGItemTransactionDetailsFragment l_fragment = new MGItemTransactionDetailsFragment();
        Bundle l_argument = new Bundle();
        l_argument.putInt("com.weldevan.tech.app.DetailsID", mWorkOrderID);
        l_argument.putString(MGItemTransactionListFragment.ARG_ITEMNAME, getItemName());
        l_argument.putInt(MGItemTransactionListFragment.ARG_ITEMID, getItemID());
        l_argument.putDouble(MGItemTransactionListFragment.ARG_TOTAL_USED_QTY, getTotalUsedQty());
        l_fragment.setArguments(l_argument);
        getAccessFragment().ReplaceFragment(l_fragment,
                "com.weldevan.tech.app.itemtransactiondetailsfragment",
                R.id.detail_container, getCommonFragmentMgr());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the View action hides the Add item; a null action or any other value keeps it.
        if (mAction != EnumGlobal.Action.View)
            inflater.inflate(R.menu.action_menu_add, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.me_Add:
                CallItemTransDetails();
                break;
        }
        // Add is handled, but the item still goes on to the superclass, so the result is whatever
        // the base class returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    private class AsyncGetUsedQuantityOfItemsByList extends AsyncTask<Integer, Void, List<MGItemTransInfo>> {
        ProgressDialog mProgressDialog;

        @Override
        protected List<MGItemTransInfo> doInBackground(Integer... params) {
            if (!isCancelled()) {
                OperationServices l_serviceCall = new OperationServices();
                try {
                    return l_serviceCall.GetUsedQuantityOfItemsByList(params[0], getItemID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The last argument makes the dialog show an indeterminate spinner.
            mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Loading), getString(R.string.am_PleaseWait), true);
        }

        @Override
        protected void onPostExecute(List<MGItemTransInfo> aInfoList) {
            mProgressDialog.dismiss();

            try {
                // A null result is turned into an empty list by getItemTransInfoList, so a failed
                // load clears the rows rather than nulling the adapter.
                setItemTransInfoList(aInfoList);
                mAdapterOfItemTrans.setItemList(getItemTransInfoList());
                mAdapterOfItemTrans.notifyDataSetChanged();

            } catch (Exception e) {

            }
        }
    }
}
