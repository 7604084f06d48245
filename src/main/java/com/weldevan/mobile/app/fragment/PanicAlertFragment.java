/*
 * Panic-button screen: pressing the button closes the right-hand navigation drawer if there is
 * one. It then opens a title-less WorkSafeAlertDialog for the current clocking's WorkSafe ID.
 * Nothing happens when the fragment is detached from its activity.
 */
package com.weldevan.mobile.app.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.dialog.WorkSafeAlertDialog;
import com.weldevan.mobile.app.utils.GlobalApp;

public class PanicAlertFragment extends CommonDetailFragment implements View.OnClickListener {
    private Button btnPanic;
    private View mRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container,
                savedInstanceState);
        mRoot = inflater.inflate(R.layout.fragment_panic_alert, null);

        btnPanic = (Button) mRoot.findViewById(R.id.btnPanic);

        btnPanic.setOnClickListener(this);

        return mRoot;
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view ID because this fragment itself is the listener.
        if (v.getId() == btnPanic.getId()) {
            ShowWorkSafeAlert();
        }
    }

    private void ShowWorkSafeAlert() {
        if (getActivity() != null) {
            // The drawer is optional in the host activity, so it is closed only when it exists.
            if (getActivity().findViewById(R.id.drawer_layout) != null)
                ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).closeDrawer(Gravity.RIGHT);

            // The WorkSafe ID comes from the global clocking state.
            WorkSafeAlertDialog l_alert = new WorkSafeAlertDialog(getActivity(), GlobalApp.clocking.getWorkSafeID(), true);
            // requestWindowFeature must be called before show, because the window features are
            // fixed once the dialog is displayed.
            l_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            l_alert.show();
        }
    }
}
