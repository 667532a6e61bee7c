package com.daltavia.view.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of the photo viewer. The list is shared with the caller, which adds pages and then calls
 * notifyDataSetChanged, so every page is placed again on a change.
 */
public class MomentPhotoPagerAdapter extends EmojiPagerAdapter {

    public MomentPhotoPagerAdapter(List<View> views) {
        super(views);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-add every page on notifyDataSetChanged, so
        // newly added photos appear.
        return POSITION_NONE;
    }
}
