/*
 * Base fragment that creates its CommonFunction, AccessFragments and UpdateFragments helpers on
 * first access and reuses them afterwards. The fragment helpers act on the hosting activity's
 * platform FragmentManager, so they can only be fetched while the fragment is attached. It also
 * wires keyboard hiding into a view tree and builds action bar titles. On both attach and detach
 * it asks CommonFunction to end the session if the user was logged out remotely.
 */
package com.weldevan.mobile.app.common.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.weldevan.mobile.app.utils.CommonFunction;
import com.weldevan.mobile.app.utils.Utility;

public class CommonFragment extends Fragment {

    private CommonFunction mCommonFunction;
    private AccessFragments mAccessFragment;
    private UpdateFragments mUpdateFragments;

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

    /**
     * getActivity() returns null before onAttach and after onDetach, so calling this outside that
     * window throws a NullPointerException.
     */
    public FragmentManager getCommonFragmentMgr() {
        return getActivity().getFragmentManager();
    }

    public UpdateFragments getUpdateFragments() {
        if(mUpdateFragments==null)
        {
            // The manager captured here stays in the UpdateFragments instance for later calls;
            // setUpdateFragments swaps in a different instance.
            mUpdateFragments = new UpdateFragments(getCommonFragmentMgr());
        }
        return mUpdateFragments;
    }

    public void setUpdateFragments(UpdateFragments mUpdateFragments) {
        this.mUpdateFragments = mUpdateFragments;
    }

    public CommonFunction getCommonFunction()
    {
        if(mCommonFunction==null)
        {
            mCommonFunction=new CommonFunction();
        }
        return mCommonFunction;
    }

    /**
     * Walks the view tree depth first: each view that is not an EditText gets a touch listener
     * that hides the soft keyboard, and each ViewGroup recurses into its children. Typing fields
     * therefore keep the keyboard open.
     */
    public void setupUI(View view){

        //Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Utility.hideSoftKeyboard(getActivity());
                    // Returning false leaves the event unconsumed, so the view's own click and
                    // scroll handling still runs.
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

    protected void SetActionBarTitle(String aTitle)
    {
        String l_newTitle = aTitle;

        String l_existingTitle = (String)getActivity().getActionBar().getTitle();
        // Keeps everything before the last dash. For example, an existing title of "Orders - Open"
        // with aTitle "Closed" gives lastIndexOf 7 and the prefix "Orders", so the result is
        // "Orders - Closed". A title with no dash is kept whole.
        if ((l_existingTitle.contains("-")) && (l_existingTitle.split("-").length>0)  )
        {
            l_existingTitle = l_existingTitle.substring(0, l_existingTitle.lastIndexOf("-")).trim();
        }
        getActivity().setTitle(l_existingTitle + " - " + l_newTitle);
    }

    protected void ForceSetActionBarTitle(String aTitle){

        getActivity().setTitle(aTitle);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getCommonFunction().EndSessionIfUserLogoutRemotely(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getCommonFunction().EndSessionIfUserLogoutRemotely(getActivity());
    }

}
