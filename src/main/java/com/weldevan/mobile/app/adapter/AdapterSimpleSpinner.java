/*
 * Binds a list of SpnSimpleInfo items to a spinner and draws each row either as the name alone or
 * as code plus name, depending on a flag fixed at construction. The closed spinner and its
 * dropdown both go through getCustomView, so they look the same. The list field, not the base
 * ArrayAdapter's storage, backs getCount, getItem and the ID lookups, so setItemList changes what
 * all of them read. It does not notify the view.
 */
package com.weldevan.mobile.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.info.SpnSimpleInfo;

import java.util.List;

public class AdapterSimpleSpinner extends ArrayAdapter<SpnSimpleInfo>  {

    private Activity mContext;
    private List<SpnSimpleInfo> mSimpleInfoList;
    /**
     * Selects the two-label layout when true. It is unboxed in getCustomView, so it must not be
     * null.
     */
    private Boolean mIsMultipleTemplate;


    public AdapterSimpleSpinner(Activity activitySpinner, int aLayoutResourceId, List<SpnSimpleInfo> objects, Boolean aIsMultipleTemplate) {
        super(activitySpinner, aLayoutResourceId, objects);

        mContext = activitySpinner;
        mSimpleInfoList = objects;
        mIsMultipleTemplate = aIsMultipleTemplate;

    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomView(int position, View convertView, ViewGroup parent) {


        // A fresh row is inflated on every call, and convertView is not reused.
        View row;
        LayoutInflater l_LayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (mIsMultipleTemplate) {
            row = l_LayoutInflater.inflate(R.layout.simple_spinner_multiitem, parent, false);


            SpnSimpleInfo l_simpleInfo = new SpnSimpleInfo();
            l_simpleInfo = mSimpleInfoList.get(position);

            TextView lblCode = (TextView)row.findViewById(R.id.lblCode);
            lblCode.setText (l_simpleInfo.getCode());

            TextView lblName = (TextView)row.findViewById(R.id.lblName);
            // The item's ID goes with the view as a string tag on the name label.
            lblName .setTag (String.valueOf(l_simpleInfo.getID()));
            lblName.setText (l_simpleInfo.getName());


        } else {
            row = l_LayoutInflater.inflate(R.layout.simple_spinner_item, parent, false);


            SpnSimpleInfo l_simpleInfo = new SpnSimpleInfo();
            l_simpleInfo = mSimpleInfoList.get(position);


            TextView lblName = (TextView)row.findViewById(R.id.lblName);

            lblName.setTag (String.valueOf(l_simpleInfo.getID()));
            lblName.setText (l_simpleInfo.getName());

        }


        return row;
    }

    public void setItemList (List<SpnSimpleInfo> aInfoList) {
        mSimpleInfoList = aInfoList;
    }

    public  List<SpnSimpleInfo> getItemList () {

        return mSimpleInfoList;
    }

    @Override
    public int getCount () {

        return mSimpleInfoList != null ? mSimpleInfoList.size() : 0;

    }

    @Override
    public SpnSimpleInfo getItem (int position) {

        return mSimpleInfoList != null ? mSimpleInfoList.get(position) : null;

    }


    /**
     * Scans the list in order and returns the first item whose ID matches, or null when none
     * matches or the list is null.
     */
    public SpnSimpleInfo getItemByID (int aID) {
        SpnSimpleInfo l_info = null;

        if (mSimpleInfoList != null) {
            for (SpnSimpleInfo info : mSimpleInfoList) {
                if (info.getID() == aID) {
                    l_info = info;
                    break;
                }
            }
        }

        return l_info;
    }

    public int getPositionByID (int aID) {

        // Defaults to 0, so an unmatched ID or a null list selects the first position. For items
        // with IDs 7, 3 and 9, asking for 3 gives 1 and asking for 5 gives 0.
        int l_selectedIndex = 0;

        if (mSimpleInfoList != null) {


            for (int i=0; i < mSimpleInfoList.size(); i++) {


                if (mSimpleInfoList.get(i).getID() == aID) {
                    l_selectedIndex = i;
                    break;
                }
            }
        }


        return l_selectedIndex;

    }

    public int getIDByPosition (int aPosition) {

        // Returns 0 when the list is null or holds a null at that position.
        int l_ID = 0;

        if ((mSimpleInfoList != null) && (mSimpleInfoList.get(aPosition) != null))  {

            l_ID = mSimpleInfoList.get(aPosition).getID();

        }

        return l_ID;

    }
}
