/*
 * Lists the company's safety items in a multi-select list that the search box filters, and passes
 * the chosen IDs back to the work-order group details screen. onCreateView sets the title and
 * attaches an adapter over a list that is still null. The items arrive the first time
 * onCreateOptionsMenu finds the refresh item: it stores that item and triggers a refresh, which
 * runs AsyncGetSafetyList. Typing in the action-bar search box filters the adapter through
 * textWatcher. Add Selected pops this screen and the group details screen, then builds a new group
 * details screen that carries the selected IDs.
 */
package com.weldevan.mobile.app.fragment;

import android.app.FragmentManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterSimpleMultipleLookupList;
import com.weldevan.mobile.app.common.fragment.CommonListFragment;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.GlobalApp;

import java.util.ArrayList;
import java.util.List;

public class SafetyLookupListFragment extends CommonListFragment
    implements AdapterView.OnItemClickListener {
    public static final String TAG = "com.weldevan.tech.app.safetylookuplistfragment";

    private View mRoot;
    private EditText mEditTextSearch;

    private ListView lstSafetyList;
    /**
     * Null until the first fetch finishes; the adapter is first built over this null reference.
     */
    private List<SimpleInfo> mSafetyInfoList;

    /**
     * Keeps the selection state; CallBackMGList reads its selected IDs.
     */
    AdapterSimpleMultipleLookupList mAdapterOfSafety;

    public static SafetyLookupListFragment newInstance(Context aContext) {
        SafetyLookupListFragment f = new SafetyLookupListFragment();

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        mRoot = (ViewGroup) inflater.inflate(
            R.layout.fragment_safety_lookup_list, null);
        setupUI(mRoot);
        lstSafetyList = (ListView) mRoot
            .findViewById(R.id.lstSafetyList);
        LoadSetting();
        // Runs after lstSafetyList is found, because BindControl does nothing when the list view
        // is null.
        BindControl();

        return mRoot;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.list_lookup_menu, menu);

        // Searching..
        if (menu.findItem(R.id.me_Search_Options) != null) {
            LinearLayout l_layoutSearch = (LinearLayout) menu
                .findItem(R.id.me_Search_Options)
                .getActionView();
            if (l_layoutSearch != null) {
                mEditTextSearch = (EditText) l_layoutSearch
                    .findViewById(R.id.EditTextSearch);
                if (mEditTextSearch != null)
                    mEditTextSearch.addTextChangedListener(textWatcher);
            }
        }

        // The null check makes the automatic fetch run only the first time the menu is built. The
        // stored item is also used by the fetch task for its progress bar.
        if (menu.findItem(R.id.me_Refresh) != null
                && getRefreshMenuItem() == null) {
            setRefreshMenuItem(menu.findItem(R.id.me_Refresh));
            onOptionsItemSelected(getRefreshMenuItem());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh and Add Selected are consumed here; any other item goes to the parent class.
        boolean l_isReturn = true;
        switch (item.getItemId()) {
            case R.id.me_Refresh :

                new AsyncGetSafetyList().execute();
                break;
            case R.id.me_AddSelected :

                CallBackMGList();
                break;
            default :
                l_isReturn = super.onOptionsItemSelected(item);
                break;
        }
        return l_isReturn;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Pops this entry and the group details entry, both inclusive, then recreates group details on
     * the safety tab with the IDs checked in the adapter.
     */
    private void CallBackMGList() {
        final int l_WorkOrderID = getArguments().getInt(
            "com.weldevan.tech.app.DetailsID");
        final int l_designationID = getArguments().getInt(
            "com.weldevan.tech.app.highestdesignationid");
        android.app.FragmentManager l_fm = getActivity()
            .getFragmentManager();

        l_fm.popBackStack(SafetyLookupListFragment.TAG,
            FragmentManager.POP_BACK_STACK_INCLUSIVE);
        l_fm.popBackStack("com.weldevan.tech.app.workordermaintgroupdetailsfragment",
            FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getAccessFragment().ReplaceWOMaintGroupDetailsFragment(
            l_WorkOrderID, l_designationID, (ArrayList) mAdapterOfSafety
                .getSelectedIDs(), getString(R.string.tb_Safety),
            getCommonFragmentMgr());
    }

    /**
     * Filters the adapter on every text change; the null check skips filtering when no adapter was
     * built.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (mAdapterOfSafety != null)
                mAdapterOfSafety.getFilter().filter(s);
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    private class AsyncGetSafetyList
            extends AsyncTask<String, Void, List<SimpleInfo>> {
        @Override
        protected List<SimpleInfo> doInBackground(String... params) {

            // Returns null on cancellation or on any service exception, and onPostExecute treats
            // both as an empty list.
            if (!isCancelled()) {
                OperationServices l_services = new OperationServices();
                try {

                    return l_services.GetSafetyList(
                        GlobalApp.helper.GetCompanyID(), 1);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Swaps the refresh icon for a progress bar during the fetch; onPostExecute puts the
            // icon back.
            getRefreshMenuItem()
                .setActionView(R.layout.action_progressbar);
            getRefreshMenuItem().expandActionView();
        }

        @Override
        protected void onPostExecute(List<SimpleInfo> aSimpleInfoList) {
            getRefreshMenuItem().collapseActionView();
            getRefreshMenuItem().setActionView(null);
            try {
                // The adapter gets the new list reference, then is told to redraw.
                mSafetyInfoList = aSimpleInfoList != null ? aSimpleInfoList : new ArrayList<SimpleInfo>();
                mAdapterOfSafety.setItemList(mSafetyInfoList);
                mAdapterOfSafety.notifyDataSetChanged();
                // The empty view is attached when the service returns an empty list. A null list
                // from a failed fetch is treated as an empty one.
                if (mSafetyInfoList.size() == 0)
                    lstSafetyList.setEmptyView(mRoot
                        .findViewById(R.id.empty));
            } catch (Exception ex) {

            }

        }
    }

    /**
     * Registers this fragment as the click listener, so tapping a row toggles its check box.
     */
    private void BindControl() {
        if (lstSafetyList != null) {
            mAdapterOfSafety = new AdapterSimpleMultipleLookupList(
                mSafetyInfoList, getActivity());
            lstSafetyList.setAdapter(mAdapterOfSafety);

            lstSafetyList.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position,
                            long arg3) {
        // Each row view must hold its CheckBox as a tag under R.id.chkSelect; tapping the row
        // flips it just like tapping the box.
        CheckBox chkSelect = (CheckBox) v.getTag(R.id.chkSelect);
        chkSelect.setChecked(!chkSelect.isChecked());
    }

    private void LoadSetting() {

        SetActionBarTitle(getString(R.string.pc_SafetyList));
    }

}
