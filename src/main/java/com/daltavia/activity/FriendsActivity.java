/*
 * Hosts three tabbed pages on one ViewPager: friends, received requests and sent requests, with
 * tab labels taken from the title list in the same order. Two public notify methods let other code
 * put counts into the title bar and into the received-requests tab label. That label is found by
 * its tab index, so the received-requests page must stay in position 1.
 */
package com.daltavia.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.elvavik.utils.StatUtil;
import com.daltavia.fragment.FriendsFragment;
import com.daltavia.fragment.FriendsRequestInFragment;
import com.daltavia.fragment.FriendsRequestOutFragment;
import com.daltavia.view.TitleBar;
import com.daltavia.view.adapter.TabConversationPageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.daltavia.R;

/**
 * 我的好友：好友列表、收到的和发出的好友申请
 */
public class FriendsActivity extends FragmentActivity {
    private TitleBar titleBar;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_tabs);
        titleBar = ScreenBars.titleBar(this, "我的好友");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FriendsFragment());
        fragments.add(new FriendsRequestInFragment());
        fragments.add(new FriendsRequestOutFragment());
        List<String> titles = Arrays.asList("好友", "收到的申请", "发出的申请");
        ViewPager viewPager = findViewById(R.id.viewPage);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs never rebuilds a page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabConversationPageAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        StatUtil.viewPage(this, "page_my_friends");
    }

    public void notifyTitleBar(int totalCount) {
        titleBar.setLeftMainTitleText("我的好友(" + totalCount + ")");
    }

    public void notifyFriendsRequestInCount(int count) {
        // Index 1 is the second title. getTabAt returns null when no tab exists there. Example: a
        // count of 3 gives "收到的申请(3)", and 0 gives the bare label.
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        if (tab != null) {
            tab.setText(count > 0 ? "收到的申请(" + count + ")" : "收到的申请");
        }
    }
}
