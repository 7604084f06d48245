/*
 * Lists the personal-store items for the current company and employee in a card list, filtered by
 * a search box in the action bar. Loads are driven through the Refresh menu item:
 * onCreateOptionsMenu and onResume both simulate selecting it, which calls RunServices when the
 * search box is empty. RunServices checks connectivity and either runs the background task or
 * shows a retry bar, whose onUndo calls RunServices again. Opening an item switches the global
 * menu code to PersonalItemTransaction, keeping the previous code so onResume can restore it, and
 * launches MainDetailsActivity with the item's ID and name.
 */
package com.weldevan.mobile.app.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.at.weldevan.app.undobar.UndoBarController;
import com.weldevan.mobile.app.MainDetailsActivity;
import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterSimpleCardList;
import com.weldevan.mobile.app.common.fragment.CommonListFragment;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.service.ConnectionDetector;
import com.weldevan.mobile.app.service.InventoryServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;

import java.util.List;

public class PersonalStoreListFragment extends CommonListFragment implements UndoBarController.UndoListener,
        AdapterView.OnItemClickListener {
    public static final String TAG = "com.weldevan.tech.app.personalstorelistfragment";

    private List<SimpleInfo> mList;
    AdapterSimpleCardList mAdapter;

    private EditText mEditTextSearch;
    private ListView lstPersonalStore;
    View mRoot;

    public List<SimpleInfo> getPersonalStoreList() {
        return mList;
    }

    public void setPersonalStoreList(List<SimpleInfo> mList) {
        this.mList = mList;
    }

    public static PersonalStoreListFragment newInstance(Context context) {
        PersonalStoreListFragment f = new PersonalStoreListFragment();

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The retained instance keeps mList across configuration changes, so the adapter rebuilt
        // below gets the list that was already loaded.
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);
        mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_personal_store_list, null);
        setupUI(mRoot);

        lstPersonalStore = (ListView) mRoot.findViewById(R.id.lstPersonalStore);
        // l_SubMenuClick is handed to each card so its submenu icon opens the popup defined below.
        mAdapter = new AdapterSimpleCardList(getPersonalStoreList(), getActivity(), l_SubMenuClick, EnumGlobal.CardListType.PersonalStore, null);
        lstPersonalStore.setAdapter(mAdapter);
        lstPersonalStore.setOnItemClickListener(this);

        return mRoot;
    }

    private PopupMenu l_subMenu = null;

    /**
     * An empty string means no menu code has been saved, and onResume restores a code only when
     * this is non-empty.
     */
    private String mOriginalMenuCode = "";
    View.OnClickListener l_SubMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            l_subMenu = new PopupMenu(v.getContext(), v);
            l_subMenu.inflate(R.menu.list_sub_menu_view);
            l_subMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The clicked view is the submenu icon, which carries the row's SimpleInfo as
                    // its tag, the same tag onItemClick reads.
                    SimpleInfo l_tag = (SimpleInfo) v.getTag();
                    if (item.getItemId() == R.id.me_view) {
                        ViewInvTransaction(l_tag);
                    }
                    return false;
                }
            });
            l_subMenu.show();
        }
    };

    private void ViewInvTransaction(SimpleInfo aInfo) {
        // The current menu code is saved before it is overwritten, so onResume can put it back
        // when this screen becomes active again.
        mOriginalMenuCode = GlobalApp.helper.GetMenuCode();
        GlobalApp.helper.SetMenuCode(EnumGlobal.MenuCode.PersonalItemTransaction.toString());
        Intent l_details = new Intent(getActivity(), MainDetailsActivity.class);
        l_details.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // The ID goes out under the DetailsID key that MGItemTransactionListFragment reads, along
        // with the item name. No item ID is sent.
        l_details.putExtra("com.weldevan.tech.app.DetailsID", Integer.parseInt(String.valueOf(aInfo.getID())));
        l_details.putExtra(MGItemTransactionListFragment.ARG_ITEMNAME, aInfo.getName());
        startActivity(l_details);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ImageView imgSubMenu = (ImageView) v.findViewById(R.id.imgSubMenu);
        // Rows without a submenu icon do nothing, because the item comes only from that icon's
        // tag.
        if (imgSubMenu != null) {
            SimpleInfo l_tag = (SimpleInfo) imgSubMenu.getTag();
            ViewInvTransaction(l_tag);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mAdapter != null) {
                // Each keystroke re-filters the adapter's current list through its Filter.
                mAdapter.getFilter().filter(s);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private class AsyncGetPersonalStoreItemListForMobile extends AsyncTask<String, Void, List<SimpleInfo>> {

        @Override
        protected List<SimpleInfo> doInBackground(String... params) {

            if (!isCancelled()) {
                InventoryServices l_serviceCall = new InventoryServices();
                try {
                    // Only the company and employee IDs from global state select the list. The
                    // execute params are not used.
                    return l_serviceCall.GetPersonalStoreItemListForMobile(GlobalApp.helper.GetCompanyID(), GlobalApp.helper.GetEmployeeID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The Refresh item shows a progress bar while the load runs, and onPostExecute
            // restores it.
            getRefreshMenuItem().setActionView(R.layout.action_progressbar);
            getRefreshMenuItem().expandActionView();
        }

        @Override
        protected void onPostExecute(List<SimpleInfo> aInfoList) {
            getRefreshMenuItem().collapseActionView();
            getRefreshMenuItem().setActionView(null);

            // A failed load keeps the rows already shown and offers a retry.
            if (aInfoList == null) {
                // getString needs the fragment to be attached, so the retry bar is skipped after
                // detachment.
                if (isAdded())
                    UndoBarController.show(getActivity(), getString(R.string.am_UndoNoConnectionMsg),
                            PersonalStoreListFragment.this, UndoBarController.RETRYSTYLE, null);
                return;
            }
            try {
                setPersonalStoreList(aInfoList);
                mAdapter.setItemList(getPersonalStoreList());
                mAdapter.notifyDataSetChanged();
                // The empty view is attached only for an empty list.
                if (getPersonalStoreList().size() == 0)
                    lstPersonalStore.setEmptyView(mRoot.findViewById(R.id.empty));
            } catch (Exception e) {

            }
        }
    }

    private void RunServices(Parcelable aToken) {
        // Any retry bar still showing is removed before a new attempt.
        UndoBarController.clear(getActivity());
        if (ConnectionDetector.IsConnectingToInternet(getActivity())) {
            new AsyncGetPersonalStoreItemListForMobile().execute();
        } else {
            // The token is passed back through onUndo, so a retry calls this method again with the
            // same token.
            UndoBarController.show(getActivity(), getString(R.string.am_UndoNoConnectionMsg),
                    this, UndoBarController.RETRYSTYLE, aToken);
        }
    }

    @Override
    public void onUndo(Parcelable aToken) {
        RunServices(aToken);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.me_Add:
                // Add is not consumed here; returning false leaves it to other handlers.
                return false;
            case R.id.me_Refresh:
                setRefreshMenuItem(item);
                // Reload only while no search text is entered
                if (mEditTextSearch != null && mEditTextSearch.getText().toString().trim().equals(""))
                    RunServices(null);

                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.action_menu_add, menu);
        // The search item's action view is expected to be a LinearLayout that holds
        // EditTextSearch.
        LinearLayout l_layoutSearch = (LinearLayout) menu.findItem(R.id.me_Search_SingleText).getActionView();

        if (l_layoutSearch != null) {
            mEditTextSearch = (EditText) l_layoutSearch.findViewById(R.id.EditTextSearch);

            if (mEditTextSearch != null)
                mEditTextSearch.addTextChangedListener(textWatcher);
        }

        setRefreshMenuItem(menu.findItem(R.id.me_Refresh));
        // Selecting Refresh programmatically starts the first load as soon as the menu exists.
        if (getRefreshMenuItem() != null)
            onOptionsItemSelected(getRefreshMenuItem());
    }

    @Override
    public void onResume() {
        // Before the menu is created this item is null, and the load is left to
        // onCreateOptionsMenu.
        if (getRefreshMenuItem() != null)
            onOptionsItemSelected(getRefreshMenuItem());
        if (!mOriginalMenuCode.equals(""))
            GlobalApp.helper.SetMenuCode(mOriginalMenuCode);
        super.onResume();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The search item is made visible each time the menu is prepared.
        menu.findItem(R.id.me_Search_SingleText).setVisible(true);
    }
}
