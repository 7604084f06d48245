/*
 * Wraps the platform FragmentManager so that a fragment can be added, replaced, removed, hidden,
 * shown or looked up by tag. Each method starts its own transaction, sets a transition, applies
 * one operation and commits it at once. The caller passes in the manager to act on, and the only
 * state kept between calls is mAction. The two work-order helpers build a details fragment with
 * the current mAction and place it in R.id.detail_container through the four-argument
 * ReplaceFragment, so the tags they use are the ones later lookups must match. Adding and
 * replacing push a back stack entry named by the tag; ReplaceFragmentWithoutBackStack and the
 * remove, hide and show methods do not.
 */
package com.weldevan.mobile.app.common.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.fragment.WOMaintGroupDetailsFragment;
import com.weldevan.mobile.app.fragment.WOSummaryDetailsFragment;
import com.weldevan.mobile.app.utils.EnumGlobal;

import java.util.ArrayList;

public class AccessFragments {

    /**
     * Read each time a work-order details fragment is built, so set it before calling either
     * Replace...DetailsFragment helper; whatever it holds at that moment goes to newInstance.
     */
    public EnumGlobal.Action mAction;

    public void ReplaceWOSummaryDetailsFragment(int aWOID,int aHighestDesignationID,
                                                ArrayList<Integer> aSelectedIDs,
                                                String aSelectedTab,FragmentManager aFragmentMgr)
    {
        Fragment l_fragment = null;
        l_fragment = WOSummaryDetailsFragment.newInstance(aWOID,aHighestDesignationID,
                aSelectedIDs,aSelectedTab,mAction);
        // UpdateFragments.UpdateWOSummaryDetailsFrag finds this fragment by this exact string, so
        // both must stay identical or the refresh silently finds nothing.
        ReplaceFragment(l_fragment,
                "com.weldevan.tech.app.workordersummarydetailsfragment",
                R.id.detail_container,aFragmentMgr);
    }

    public void ReplaceWOMaintGroupDetailsFragment(int aWOID,int aHighestDesignationID,
                                                   ArrayList<Integer> aSelectedIDs,
                                                   String aSelectedTab,FragmentManager aFragmentMgr)
    {
        Fragment l_fragment = null;
        l_fragment = WOMaintGroupDetailsFragment.newInstance(aWOID,aHighestDesignationID,
                aSelectedIDs,aSelectedTab,mAction);

        // The tag also names the back stack entry, so a popBackStack call with this string returns
        // to the state before this replace.
        ReplaceFragment(l_fragment,
                "com.weldevan.tech.app.workordermaintgroupdetailsfragment",
                R.id.detail_container,aFragmentMgr);
    }

    /**
     * <h1>AddFragment</h1>
     * <p>
     * To Add the current fragment
     * <p>
     * <b>Parameter</b> <br>Takes Fragment Fragment<br> String String<br> Int Int <br> FragmentManger FragmentManger
     * <b>Return</b> <br>Void
     *
     * */
    public void AddFragment(Fragment aFragment, String aTag, int aContainer,FragmentManager aFragmentMgr)
    {
        FragmentTransaction l_transactionDetails = aFragmentMgr.beginTransaction();
        l_transactionDetails.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        l_transactionDetails.add(aContainer, aFragment, aTag);
        // Naming the entry by its tag lets popBackStack(tag, POP_BACK_STACK_INCLUSIVE) undo this
        // add and everything pushed after it, as CommonLookupListFragment.CallBackList does with
        // its lookup tag.
        l_transactionDetails.addToBackStack(aTag);
        l_transactionDetails.commit();
    }

    /**
     * <h1>RemoveFragment</h1>
     * <p>
     * To Remove the current fragment
     * <p>
     * <b>Parameter</b> <br>Takes String FragmentTAG <br>FragmentManager FragmentManager
     * <b>Return</b> <br>Void
     *
     * */
    public void RemoveFragment(String aFragmentTag,FragmentManager aFragmentMgr) {
        Fragment l_fragment = aFragmentMgr.findFragmentByTag(aFragmentTag);
        // A tag that matches no added fragment makes the call a no-op rather than passing null to
        // remove.
        if (l_fragment != null)
        {
            FragmentTransaction l_transactionDetails = aFragmentMgr.beginTransaction();
            l_transactionDetails.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            l_transactionDetails.remove(l_fragment);
            // No back stack entry is pushed, so Back does not bring the removed fragment back.
            l_transactionDetails.commit();
        }
    }

    /**
     * <h1>HideFragment</h1>
     * <p>
     * To Hide the current fragment
     * <p>
     * <b>Parameter</b> <br>Takes String FragmentTAG <br>FragmentManger FragmentManger
     * <b>Return</b> <br>Void
     *
     * */
    public void HideFragment(String aFragmentTag,FragmentManager aFragmentMgr) {
        Fragment l_fragment = aFragmentMgr.findFragmentByTag(aFragmentTag);
        if (l_fragment != null)
        {
            FragmentTransaction l_transactionDetails = aFragmentMgr.beginTransaction();
            l_transactionDetails.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Hiding keeps the fragment added and findable by the same tag, so ShowFragment with
            // that tag can make it visible again.
            l_transactionDetails.hide(l_fragment);
            l_transactionDetails.commit();
        }
    }

    /**
     * <h1>ShowFragment</h1>
     * <p>
     * To Show the current fragment
     * <p>
     * <b>Parameter</b> <br>Takes Fragment aFragment <br> FragmentManger FragmentManger
     * <b>Return</b> <br>Void
     *
     * */
    public void ShowFragment(Fragment l_fragment,FragmentManager aFragmentMgr) {
        // A null fragment makes this a no-op.
        if (l_fragment != null)
        {
            FragmentTransaction l_transactionDetails = aFragmentMgr.beginTransaction();
            l_transactionDetails.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            l_transactionDetails.show(l_fragment);
            l_transactionDetails.commit();
        }
    }

    /**
     * Same as the overload above, but the fragment is looked up by tag first; an unknown tag does
     * nothing.
     */
    public void ShowFragment(String aFragmentTag,FragmentManager aFragmentMgr) {
        Fragment l_fragment = aFragmentMgr.findFragmentByTag(aFragmentTag);
        if (l_fragment != null)
        {
            FragmentTransaction l_transactionDetails = aFragmentMgr.beginTransaction();
            l_transactionDetails.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            l_transactionDetails.show(l_fragment);
            l_transactionDetails.commit();
        }
    }

    /**
     * <h1>GetFragment</h1>
     * <p>
     * To Get the current fragment
     * <p>
     * <b>Parameter</b> <br>Takes String aFragmentTag<br> FragmentManger FragmentManger
     * <b>Return</b> <br>Fragment
     *
     * */
    public Fragment GetFragment(String aFragmentTag,FragmentManager aFragmentMgr) {
        // Returns null when no fragment with this tag is currently known to the manager, so
        // callers that cast the result must check it before use.
        return aFragmentMgr.findFragmentByTag(aFragmentTag);

    }

    /**
     * Same as the four-argument overload with the container fixed to R.id.detail_container.
     */
    public void ReplaceFragment(Fragment aFragment, String aTag,FragmentManager aFragmentMgr)
    {
        FragmentTransaction l_transactionDetails = aFragmentMgr.beginTransaction();
        l_transactionDetails.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        l_transactionDetails.replace(R.id.detail_container, aFragment, aTag);
        l_transactionDetails.addToBackStack(aTag);
        l_transactionDetails.commit();
    }

    public void ReplaceFragment(Fragment aFragment, String aTag, int aContainer,FragmentManager aFragmentMgr)
    {
        FragmentTransaction l_transactionDetails = aFragmentMgr.beginTransaction();
        l_transactionDetails.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        l_transactionDetails.replace(aContainer, aFragment, aTag);
        l_transactionDetails.addToBackStack(aTag);
        l_transactionDetails.commit();

    }

    /**
     * Without a back stack entry, Back cannot restore the fragment that was replaced.
     */
    public void ReplaceFragmentWithoutBackStack(Fragment aFragment, String aTag, int aContainer,FragmentManager aFragmentMgr)
    {

        FragmentTransaction l_transactionDetails = aFragmentMgr.beginTransaction();
        l_transactionDetails.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        l_transactionDetails.replace(aContainer, aFragment, aTag);
        l_transactionDetails.commit();

    }

}
