/*
 * Refreshes fragments that are already shown by finding them by tag in the manager given to the
 * constructor. UpdateUI acts only while the current menu code is M028, and it reloads a fragment
 * only when its flag in GlobalApp.helper asks for it. UpdateWOSummaryDetailsFrag refreshes the
 * summary by simulating a click on its refresh menu item.
 */
package com.weldevan.mobile.app.common.fragment;

import android.app.FragmentManager;

import com.weldevan.mobile.app.fragment.WOHeaderViewFragment;
import com.weldevan.mobile.app.fragment.WOResolutionDetailsFragment;
import com.weldevan.mobile.app.fragment.WOSummaryDetailsFragment;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;

public class UpdateFragments {

    private FragmentManager mFragmentManager;
    private AccessFragments mAccessFragment;

    public AccessFragments getAccessFragment() {
        if(mAccessFragment==null)
        {
            mAccessFragment=new AccessFragments();
        }
        return mAccessFragment;
    }

    public void setAccessFragment(AccessFragments mAccessFragment) {
        this.mAccessFragment = mAccessFragment;
    }

    public UpdateFragments(FragmentManager aFragmentManager)
    {
        mFragmentManager=aFragmentManager;
    }

    public void UpdateUI()
    {

        if (GlobalApp.helper.GetMenuCode().equals(EnumGlobal.MenuCode.M028.toString()))
        {

            WOResolutionDetailsFragment l_fragment = null;

            if(GlobalApp.helper.getIsNeedUpdateOnDetails()) {
                l_fragment = (WOResolutionDetailsFragment) getAccessFragment().GetFragment("com.weldevan.tech.app.woresolutiondetailsfragment",mFragmentManager);
                if (l_fragment != null)
                {
                    l_fragment.mIsAlreadyLoadData = false;
                    l_fragment.LoadData();
                    // Cleared only after a reload; if the fragment is not found, the flag stays
                    // set so a later UpdateUI call can retry.
                    GlobalApp.helper.setIsNeedUpdateOnDetails(false);
                }
            }

            if(GlobalApp.helper.getIsNeedUpdateOnViewHdr()) {
                WOHeaderViewFragment l_fragment1 = null;
                l_fragment1 = (WOHeaderViewFragment) getAccessFragment().GetFragment("com.weldevan.tech.app.workorderhdrfragment",mFragmentManager);
                if (l_fragment1 != null) {
                    l_fragment1.mIsAlreadyLoadData = false;
                    l_fragment1.LoadData();
                    // Same retry rule as the details flag: it is cleared only when the header
                    // fragment was found and reloaded.
                    GlobalApp.helper.setIsNeedUpdateOnViewHdr(false);
                }
            }

        }

    }


    public void UpdateWOSummaryDetailsFrag()
    {
        // This tag must match the one used in AccessFragments.ReplaceWOSummaryDetailsFragment.
        // Nothing happens if the fragment is missing or has no stored refresh item.
        WOSummaryDetailsFragment l_fragment = (WOSummaryDetailsFragment) getAccessFragment().GetFragment("com.weldevan.tech.app.workordersummarydetailsfragment", mFragmentManager);
        if(l_fragment!=null)
            if(l_fragment.getRefreshMenuItem()!=null)
                l_fragment.onOptionsItemSelected(l_fragment.getRefreshMenuItem());
    }

}
