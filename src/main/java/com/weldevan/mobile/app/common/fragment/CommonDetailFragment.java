/*
 * Base class for detail screens: it adds empty hook methods for subclasses to override, a validity
 * check that passes unless overridden, and a helper that packs a state number into a Bundle under
 * the key "State".
 */
package com.weldevan.mobile.app.common.fragment;

import android.app.Activity;
import android.os.Bundle;

public class CommonDetailFragment extends CommonFragment
{


    public CommonDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        // Calling super keeps CommonFragment's remote-logout check running on attach.
        super.onAttach(activity);
    }



    protected void FindControl()
    {

    }

    protected void ClearProperties()
    {


    }


    protected void BindObject()
    {

    }

    protected void BindControl()
    {

    }

    protected void BindAdapter()
    {


    }

    protected Boolean IsValid()
    {
        return true;
    }

    protected Bundle GetRetryBundle(int aState)
    {
        Bundle l_Bundle = new Bundle();
        l_Bundle.putInt("State", aState);
        return l_Bundle;
    }

}
