/*
 * Holds one row of a dialog list for a RecyclerView adapter. It takes the row's data-binding
 * object, passes its root to the base ViewHolder as the item view, and copies each child view into
 * a final public field. An adapter can then fill a row without further lookups.
 */
package com.daltavia.view;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.databinding.DaltaviaItemDialogViewBinding;

public class DialogItem extends RecyclerView.ViewHolder {

    public final RelativeLayout layoutItem;
    public final TextView textNumber;
    public final ImageView imageAvatar;
    public final ImageView imgMatchmaker;
    public final TextView textNickname;
    public final TextView textAge;
    public final TextView textHeight;
    public final TextView textProvince;
    public final ImageView imageRose;
    public final TextView textRosesAmount;
    public final RelativeLayout layoutCheck;
    public final ImageView imageTick;
    public final ImageView ImgVip;

    public DialogItem(DaltaviaItemDialogViewBinding binding) {
        super(binding.getRoot());
        // Only these view references are kept; the binding object itself is not stored, so any
        // other child has to be reached through itemView.
        layoutItem = binding.daltaviaDialogItemLayout;
        textNumber = binding.daltaviaDialogItemNumber;
        imageAvatar = binding.daltaviaDialogItemAvatar;
        imgMatchmaker = binding.daltaviaDialogMatchmakerIcon;
        textNickname = binding.daltaviaDialogItemNickname;
        textAge = binding.daltaviaDialogItemAge;
        textHeight = binding.daltaviaDialogItemHeight;
        textProvince = binding.daltaviaDialogItemProvince;
        imageRose = binding.daltaviaDialogItemRose;
        textRosesAmount = binding.daltaviaDialogItemRosesAmount;
        layoutCheck = binding.daltaviaDialogItemCheck;
        imageTick = binding.daltaviaDialogItemTick;
        ImgVip = binding.daltaviaDialogItemVip;
    }
}
