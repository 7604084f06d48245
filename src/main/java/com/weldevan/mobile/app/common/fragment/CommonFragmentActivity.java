/*
 * Base activity that keeps three groups of global values (company, user, attendance) across
 * recreation. It writes them into the saved Bundle in onSaveInstanceState and reads them back in
 * onCreate when a saved Bundle is given. A static counter of started instances drives IsActive,
 * and every onStart runs the remote-logout check. The lazily created helpers mirror
 * CommonFragment's, but they use this activity's platform FragmentManager.
 */
package com.weldevan.mobile.app.common.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.weldevan.mobile.app.utils.CommonFunction;

public class CommonFragmentActivity extends FragmentActivity {

    private static final String TAG = "com.weldevan.tech.app.common.fragment.CommonFragmentActivity";

    protected boolean mGeoLocationIsBound = false;
    protected boolean mWSMessagingIsBound = false;

    /**
     * Static, so it is shared by every activity extending this class. It is set in onStart and
     * cleared in onStop once no activity extending this class remains started.
     */
    public static Boolean IsActive = false;

    /**
     * Raised in onStart and lowered in onStop for every instance of a subclass; IsActive is
     * derived from it.
     */
    private static int sStartedCount = 0;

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


    public FragmentManager getCommonFragmentMgr() {
        // Returns the platform android.app.FragmentManager, which matches the android.app.Fragment
        // types AccessFragments works with.
        return getFragmentManager();
    }

    public UpdateFragments getUpdateFragments() {
        if(mUpdateFragments==null)
        {
            mUpdateFragments = new UpdateFragments(getCommonFragmentMgr());
        }
        return mUpdateFragments;
    }

    public void setmUpdateFragments(UpdateFragments mUpdateFragments) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first launch this Bundle is null and nothing is restored. On recreation the globals
        // are restored before a subclass's onCreate continues after its super call.
        if (savedInstanceState != null)
        {
            getCommonFunction().SetWeldeVanCompanyGlobalVariableFromBundle(savedInstanceState);
            getCommonFunction().SetWeldeVanUserGlobalVariableFromBundle(savedInstanceState);
            getCommonFunction().SetAttendanceGlobalVariableFromBundle(savedInstanceState);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written after super so these values land in the same Bundle that onCreate later
        // receives.
        getCommonFunction().SetBundleOfWeldeVanCompanyGlobalVariable(outState);
        getCommonFunction().SetBundleOfWeldeVanUserGlobalVariable(outState);
        getCommonFunction().SetBundleOfAttendanceGlobalVariable(outState);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        sStartedCount++;
        IsActive = true;
        if (this != null)
        {
            getCommonFunction().EndSessionIfUserLogoutRemotely(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        sStartedCount--;
        // Example: A starts (count 1) and B starts (2); A stops (1), so IsActive stays true; B
        // stops (0), so IsActive becomes false.
        IsActive = sStartedCount > 0;
    }

}
