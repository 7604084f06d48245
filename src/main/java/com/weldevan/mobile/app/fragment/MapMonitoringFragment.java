/*
 * Fragment with no logic that only inflates the map-monitoring layout and turns on options-menu
 * participation.
 */
package com.weldevan.mobile.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;

public class MapMonitoringFragment extends CommonDetailFragment {
    private View mRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);

        // The layout is inflated without a parent, so the hosting container attaches it.
        mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_map_monitoring, null);

        return mRoot;
    }


}
