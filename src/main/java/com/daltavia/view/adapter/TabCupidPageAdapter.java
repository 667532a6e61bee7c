package com.daltavia.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Tabs of the live and cupid page, built the same way as the conversation tabs.
 */
public class TabCupidPageAdapter extends TabConversationPageAdapter {

    /**
     * Same rule as the parent: one title per fragment, same order.
     */
    public TabCupidPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
