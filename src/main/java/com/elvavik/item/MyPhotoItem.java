/*
 * Holds the photo image view and review-status text view, found by ID inside the row view passed
 * in.
 */
package com.elvavik.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.daltavia.R;

/**
 * 带操作的照片
 */
public class MyPhotoItem {
  public ImageView myPhoto;
  // 审核状态：审核中/不合格
  public TextView mTextStatus;

  public MyPhotoItem(View convertView) {
    myPhoto = convertView.findViewById(R.id.mi_my_photo);
    mTextStatus = convertView.findViewById(R.id.photo_status);
  }

}
