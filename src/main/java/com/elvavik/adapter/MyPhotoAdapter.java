/*
 * Backs a list or grid of the user's photos. Each row keeps a MyPhotoItem holder in its view's tag
 * and loads a thumbnail URL derived from the Photo's URL. Photos whose URL contains "@!checking"
 * show the status text and load a blurred variant instead. Images load through the fragment when
 * one was given, otherwise through the context.
 */
package com.elvavik.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavik.item.MyPhotoItem;
import com.elvavik.model.Photo;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * 我的相册Adapter
 */
public class MyPhotoAdapter extends BaseAdapter {

    private static final String TAG = MyPhotoAdapter.class.getSimpleName();
    private Context context;
    private Fragment fragment;

    private List<Photo> photoList = new ArrayList<Photo>();

    public MyPhotoAdapter(Context context,Fragment fragment,List<Photo> photoList) {
        this.context = context;
        this.fragment = fragment;
        // The list is kept by reference, and setData replaces it the same way. A null list gives a
        // count of zero, so no rows are requested.
        this.photoList = photoList;
    }

    /**
     * 变更数据
     */
    public void setData(List<Photo> photos){
        this.photoList = photos;
    }

    @Override
    public int getCount() {

        int count = 0;
        if (photoList != null) {
            count = photoList.size();
        }
        Logger.i(TAG, "getCount :: count = " + count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        Logger.i(TAG, "getItem :: photos = " + photoList.get(position).toString());
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        Logger.i(TAG, "getItemId :: position = " + position);
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyPhotoItem myPhotItem;
        // When no recycled row is offered, a new row and holder are built. Otherwise the holder
        // saved in the tag is reused instead of looking the views up again.
        if(convertView == null){
            convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mi_item_me_photos, null);
            myPhotItem = new MyPhotoItem(convertView);
            convertView.setTag(myPhotItem);
        }else{
            myPhotItem = (MyPhotoItem)convertView.getTag();
        }
        Photo photo = photoList.get(position);
        Logger.i(TAG,"getView :: photo = " + photo.getUrl());

        int width = context.getResources().getDimensionPixelSize(R.dimen.mi_me_upload_photo_size);
        // Keeps everything before the first "@" and appends a suffix carrying the pixel size. With
        // a size of 120, "a.jpg@x" becomes "a.jpg@1c_1e_120w_120h".
        String url = photo.getUrl().split("@")[0] + "@1c_1e_" + width + "w_" + width + "h";

        // Reset first, because a recycled row may still show the label from a photo under review.
        myPhotItem.mTextStatus.setVisibility(View.GONE);
        //后台审核中
        if(photo.getUrl().contains("@!checking")){
            myPhotItem.mTextStatus.setVisibility(View.VISIBLE);
            //模糊背景
            url = photo.getUrl().split("@")[0] + "?x-oss-process=image/blur,r_50,s_50,image/resize,m_fill,h_"+width+",w_"+width+",limit_0";
        }
        Logger.i(TAG, "myPhoto:" + url);
        if(fragment == null){
            ImageDownloader.getInstance().load(context, myPhotItem.myPhoto, url, R.drawable.mi_upload_photos);
        }else{
            ImageDownloader.getInstance().load(fragment, myPhotItem.myPhoto, url, R.drawable.mi_upload_photos);
        }

        return convertView;
    }
}
