/*
 * Base for list screens. It remembers the refresh menu item and simulates one click on it the
 * first time the menu is built, writes the action bar title from the first dash segment, and opens
 * MainDetailsActivity for a chosen row after saving any running clocking state.
 */
package com.weldevan.mobile.app.common.fragment;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.weldevan.mobile.app.MainDetailsActivity;
import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.fragment.WOResolutionAttClockFragment;
import com.weldevan.mobile.app.utils.GlobalApp;

public class CommonListFragment extends CommonFragment {

    private MenuItem RefreshMenuItem;

    public MenuItem getRefreshMenuItem() {
        return RefreshMenuItem;
    }

    public void setRefreshMenuItem(MenuItem refreshMenuItem) {
        RefreshMenuItem = refreshMenuItem;
    }

    @Override
    protected void SetActionBarTitle(String aTitle) {

        String l_existingTitle = (String)getActivity().getActionBar().getTitle();

        String l_newTitle = aTitle;

        // Unlike CommonFragment, this keeps only the text before the first dash: "Orders - Open -
        // Today" with aTitle "Closed" becomes "Orders - Closed".
        if (l_existingTitle.contains("-") && (l_existingTitle.split("-").length>0))
        {
            l_existingTitle = l_existingTitle.split("-")[0].trim();
        }

        getActivity().getActionBar().setTitle(l_existingTitle + " - " + l_newTitle);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The stored-item check makes the simulated refresh click happen only the first time the
        // menu is built; later menu rebuilds find the item already stored. UpdateFragments also
        // reuses the stored item to trigger refreshes.
        if ((menu.findItem(R.id.me_Refresh) != null) && (getRefreshMenuItem() == null))
        {
            setRefreshMenuItem(menu.findItem(R.id.me_Refresh));

            onOptionsItemSelected(getRefreshMenuItem());

        }
    }

    protected void CallDetailIntent(int aID, int aID1)
    {
        // If a clocking fragment is present and clocking is in progress, its chronometer base is
        // saved to GlobalApp.clocking and its countdown is cancelled before leaving.
        // BindGlobalObjectAttendance runs whenever the fragment exists.
        WOResolutionAttClockFragment l_fragment = (WOResolutionAttClockFragment) getFragmentManager().findFragmentById(R.id.fragClocking);
        if(l_fragment!=null)
        {
            if (l_fragment.chronoClocking!= null && GlobalApp.clocking.getIsInProgress()) {
                GlobalApp.clocking.setStopWatchLastTime(l_fragment.chronoClocking.getBase());
                l_fragment.CancelWorkSafeCountDown(getActivity());
            }
            l_fragment.BindGlobalObjectAttendance();
        }

        Intent l_details = new Intent(getActivity(), MainDetailsActivity.class);
        // Both IDs travel as extras under fixed keys that the receiving activity must read.
        l_details.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        l_details.putExtra("com.weldevan.tech.app.DetailsID", aID);
        l_details.putExtra("com.weldevan.tech.app.DetailsID1", aID1);
        startActivity(l_details);
    }

}
