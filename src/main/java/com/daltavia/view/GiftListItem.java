/*
 * Holds direct references to the views of one gift list row, taken from its data binding, so the
 * adapter can fill a row without looking views up again.
 */
package com.daltavia.view;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.daltavia.databinding.DaltaviaItemGiftViewBinding;

public class GiftListItem extends RecyclerView.ViewHolder {

    public final LinearLayout layout;
    public final ImageView img;
    public final TextView desc;
    public final TextView number;
    public final TextView exclusiveDesc;
    /**
     * Unlike the other fields this one is not final, so it can be reassigned after construction.
     */
    public RepeatClickView repeatClickView;

    public GiftListItem(DaltaviaItemGiftViewBinding binding) {
        super(binding.getRoot());
        this.layout = binding.daltaviaItemGiftLayout;
        this.img = binding.daltaviaItemGiftImg;
        this.desc = binding.daltaviaItemGiftDesc;
        this.number = binding.daltaviaItemGiftNumber;
        this.exclusiveDesc = binding.daltaviaItemExclusiveGiftDesc;
        repeatClickView = binding.repeatClickView;
    }
}
