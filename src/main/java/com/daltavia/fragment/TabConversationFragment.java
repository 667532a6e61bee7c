package com.daltavia.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.FriendsActivity;
import com.daltavia.activity.TeamCreateActivity;
import com.daltavia.view.adapter.TabConversationPageAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentsConversationBinding;
import me.daltavia.databinding.DaltaviaItemMomentTablelayoutBinding;

public class TabConversationFragment extends DaltaviaBaseFragment {
    private DaltaviaFragmentsConversationBinding binding;
    private TeamFragment teamFragment ; // 群组
    private TabConversationPageAdapter adapter;
    private List<Fragment> fragments;

    private View view;
    private DaltaviaItemMomentTablelayoutBinding tablelayoutBinding;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if(view == null){
            binding = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragments_conversation,container, false);
            view = binding.getRoot();
            initView();
        }

        return view;
    }
    @Override
    protected void getDataWithRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
        currentMember = CurrentMember.mine(context);
    }

    private void initView() {
        context = getActivity();
        teamFragment = new TeamFragment();
        fragments = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        fragments.add(new FriendsConversationFragment());
        titleList.add("消息");
        if (currentMember.isMatchmaker) {
            fragments.add(new SingleGroupFragment());
            titleList.add("单身团");
            binding.viewPage.setOffscreenPageLimit(2);
        }
        fragments.add(teamFragment);
        titleList.add("群组");

        adapter = new TabConversationPageAdapter(getActivity().getSupportFragmentManager(),
                fragments, titleList);
        binding.viewPage.setAdapter(adapter);
        binding.viewPage.setCurrentItem(0);
        binding.tabLayout.setupWithViewPager(binding.viewPage);
        binding.layoutCreatMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, TeamCreateActivity.class);
                startActivity(intent);
                // 群组页点击创建按钮
                PrefUtils.putBoolean(context, "refresh_team", false);
                StatUtil.count(context, "click_creat_moment", "page_moment");
            }
        });

        binding.friendsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //跳转到好友页面
                Intent intent = new Intent(context, FriendsActivity.class);
                startActivity(intent);
                PrefUtils.putBoolean(context, "refresh_team", false);
                StatUtil.count(context, "click_my_friends", "page_friend_conversation");

            }
        });
        tablelayoutBinding = DataBindingUtil.inflate(inflater, R.layout.daltavia_item_moment_tablelayout, null, false);

        for (Fragment fragment : fragments) {
            if (fragment instanceof TeamFragment) {
                TabLayout.Tab tab = binding.tabLayout.getTabAt(fragments.indexOf(fragment));
                tab.setCustomView(tablelayoutBinding.getRoot());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(PrefUtils.getScreenWidth(context)*19/100, ViewGroup.LayoutParams.MATCH_PARENT);
                tab.getCustomView().setLayoutParams(lp);

            }
        }
        binding.viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                binding.friendsBtn.setVisibility(View.VISIBLE);

                if (fragments.get(position) instanceof TeamFragment) {
                    binding.friendsBtn.setVisibility(View.GONE);
                    if (currentMember.isMatchmaker) {
                        binding.layoutCreatMoment.setVisibility(View.VISIBLE);
                    }
                    tablelayoutBinding.textTitle.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_black_color));
                }
                else {
                    tablelayoutBinding.textTitle.setTextColor(ContextCompat.getColor(context,R.color.daltavia_text_gray_color));
                    binding.layoutCreatMoment.setVisibility(View.GONE);
                    if (fragments.get(position) instanceof SingleGroupFragment) {
                        binding.friendsBtn.setVisibility(View.GONE);
                        ((SingleGroupFragment)fragments.get(position)).notifyDataSetTabChanged();
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });

    }


    private void refreshView() {
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        if (teamFragment != null && teamFragment.getSelf() != null && PrefUtils.getBoolean(context, "refresh_team", false)) {
            teamFragment.refreshData();
        }
        else {
            PrefUtils.putBoolean(context, "refresh_team", true);
        }
    }

    public void notifyDataSetTabChanged() {
        int currentItem = binding.viewPage.getCurrentItem();
        if (currentItem < fragments.size() && fragments.get(currentItem) instanceof SingleGroupFragment) {
            ((SingleGroupFragment) fragments.get(currentItem)).notifyDataSetTabChanged();
        }
        else if (currentItem < fragments.size() && fragments.get(currentItem) instanceof FriendsConversationFragment) {
            ((FriendsConversationFragment) fragments.get(currentItem)).showShareFriendsDialog();
        }
    }

    public void refreshTeamUnreadCount(String tid, int unreadCount) {

        if (teamFragment != null && teamFragment.getSelf() != null) {
            teamFragment.refreshTeamUnreadCount(tid, unreadCount);

        }

    }


    // 刷新团队红点数
    public void refreshTeamTotalUnreadCounts(int unreadCounts) {
        if(tablelayoutBinding != null){
            tablelayoutBinding.textUnread.setText(unreadCounts > 99 ? "99+" : "" + unreadCounts);
            tablelayoutBinding.textUnread.setVisibility(unreadCounts == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void refreshConversationsSetTabChanged() {
        Logger.i("MainActivity", "refreshConversationsSetTabChanged ::");
        for (Fragment fragment : fragments) {
            if (fragment instanceof FriendsConversationFragment) {
                ((FriendsConversationFragment) fragment).notifyDataSetTabChanged();
                break;
            }
        }
    }
}
