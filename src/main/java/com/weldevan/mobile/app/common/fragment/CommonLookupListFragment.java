/*
 * Base for lookup lists. SetupLinkAdapter uses the lookup key to choose link info (a list title
 * and the parent fragment's tag). CallBackList closes the lookup and hands the chosen ID to that
 * parent fragment. For the StoreTranserItem key, SetupLinkAdapter must run before CallBackList,
 * because the parent is found through the stored info.
 */
package com.weldevan.mobile.app.common.fragment;

import android.app.FragmentManager;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.fragment.StoreTransferDetailsFragment;
import com.weldevan.mobile.app.info.LookupLinkAdapterInfo;
import com.weldevan.mobile.app.utils.EnumGlobal;

public class CommonLookupListFragment extends CommonListFragment {

    private EnumGlobal.LookupKey key;


    public EnumGlobal.LookupKey getKey() {
        return key;
    }

    public void setKey(EnumGlobal.LookupKey key) {
        this.key = key;
    }

    private LookupLinkAdapterInfo Info;

    public LookupLinkAdapterInfo getLookupLinkAdaptInfo() {
        return Info;
    }

    private void setInfo(LookupLinkAdapterInfo info) {
        Info = info;
    }

    protected void SetupLinkAdapter()
    {

        if (getKey()== EnumGlobal.LookupKey.StoreTranserItem)
        {

            LookupLinkAdapterInfo l_Info = new LookupLinkAdapterInfo(getString(R.string.pc_ItemList), "com.weldevan.tech.app.woresolutiondetailsfragment");
            setInfo(l_Info);

        }

    }

    protected void CallBackList(int aID,String aName)
    {
        // INCLUSIVE pops the entry named by this tag together with every entry above it, so the
        // lookup list itself is removed.
        getCommonFragmentMgr().popBackStack("com.weldevan.tech.app.simplelookupsinglelist",FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // An ID of 0 means no choice was made, so the lookup is closed and nothing is handed back.
        if (aID!=0) {

            if (getKey() == EnumGlobal.LookupKey.StoreTranserItem) {
                StoreTransferDetailsFragment l_fragment = (StoreTransferDetailsFragment) getAccessFragment().GetFragment(getLookupLinkAdaptInfo().getParentTAG(), getCommonFragmentMgr());
                l_fragment.SelectedID=aID;
            }

        }

    }

}
