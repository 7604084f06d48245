/*
 * Shows WorkSafePhotoInfo photos in a grid, one image per item, loading each from a URL or from a
 * local file depending on its path. getCount and getItem read the list field, which setItemList
 * replaces without notifying the view.
 */
package com.weldevan.mobile.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.info.WorkSafePhotoInfo;
import com.weldevan.mobile.app.service.DownloadImageTask;
import com.weldevan.mobile.app.utils.UtilityFile;

import java.io.File;
import java.util.List;

public class AdapterWorkSafePhotoList extends ArrayAdapter<WorkSafePhotoInfo> {

    private List<WorkSafePhotoInfo> mWorkSafePhotoInfoList;
    private Activity mContext;



    public AdapterWorkSafePhotoList (List<WorkSafePhotoInfo> aWorkSafePhotoInfoList, Activity aContext) {

        super(aContext, android.R.layout.simple_gallery_item , aWorkSafePhotoInfoList);
        mWorkSafePhotoInfoList = aWorkSafePhotoInfoList;
        mContext = aContext;
    }


    @Override
    public int getCount() {

        return mWorkSafePhotoInfoList != null ? mWorkSafePhotoInfoList.size() : 0;

    }


    @Override
    public WorkSafePhotoInfo getItem(int i) {

        return mWorkSafePhotoInfoList !=null ?  mWorkSafePhotoInfoList.get(i) : null;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A new view is inflated on every call and convertView is ignored, so each bind starts
        // loading or decoding again.
        View l_view = null;
        LayoutInflater l_view_inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        l_view = l_view_inflater.inflate(R.layout.simple_gridview_list_item_image, null);


        WorkSafePhotoInfo l_info = mWorkSafePhotoInfoList.get(position);


        ImageView imgPhoto = (ImageView) l_view.findViewById(R.id.imgPhoto);
        // The photo's path is stored on the ImageView as its tag.
        imgPhoto.setTag(l_info.getFile_Path().toString());


        // Remote photos are downloaded, local ones decoded from file
        if (l_info.getFile_Path().startsWith("http")) {

            DownloadImageTask l_loadImage = new DownloadImageTask(imgPhoto);
            l_loadImage.execute();

        }else{
            File l_file = new File(l_info.getFile_Path());
            // A local file is decoded through UtilityFile.decodeFile during getView itself, before
            // the bitmap is set.
            Bitmap l_bitmap =  UtilityFile.decodeFile(l_file);
            imgPhoto.setImageBitmap(l_bitmap);
        }




        return l_view;
    }


    public void setItemList (List<WorkSafePhotoInfo> aInfoList) {
        mWorkSafePhotoInfoList = aInfoList;
    }

}
