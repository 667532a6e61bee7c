/*
 * Holds the text and avatar views of a list row, each looked up once by id in the constructor, so
 * binding code can set them without repeated findViewById calls.
 */
package com.daltavia.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltavia.view.CircleImageView;

import me.daltavia.R;

class ViewHolder extends RecyclerView.ViewHolder {

    TextView txtSource;
    TextView txtProgress;
    TextView txtDesc;
    CircleImageView imgAvatar;
    TextView txtTime;
    TextView txtDetailTime;

    public ViewHolder(View itemView) {
        super(itemView);
        // All IDs come from R.id. Any view missing from the inflated layout leaves its field
        // null.
        txtTime = itemView.findViewById(R.id.txt_time);
        txtSource = itemView.findViewById(R.id.bill_txt_source);
        txtDetailTime = itemView.findViewById(R.id.bill_detail_time);
        txtProgress = itemView.findViewById(R.id.bill_txt_progress);
        // The generic findViewById return is inferred as CircleImageView; a view of any other type
        // under this id throws ClassCastException here.
        imgAvatar = itemView.findViewById(R.id.bill_avatar);
        txtDesc = itemView.findViewById(R.id.txt_desc);
    }
}
