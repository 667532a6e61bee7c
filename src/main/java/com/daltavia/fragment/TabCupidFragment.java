/*
 * Builds a tabbed page of live-room lists: on the first view creation it inflates the layout,
 * creates the child fragments and their tab titles, binds them to a ViewPager and TabLayout, and
 * wires a button that opens CreateLiveActivity. Which pages exist depends on CurrentMember: a
 * fourth consultation page is appended only for members who are not matchmakers. refreshData lets
 * callers reload child pages that already have views, while that fourth page reloads itself each
 * time it is selected.
 */
package com.daltavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.model.CurrentMember;
import com.daltavia.activity.CreateLiveActivity;
import com.daltavia.view.adapter.TabCupidPageAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

public class TabCupidFragment extends DaltaviaBaseFragment {

    private View view;
    private String TAG = TabCupidFragment.class.getSimpleName();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CurrentMember currentMember;
    private TabCupidPageAdapter adapter;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private Button btnStartLive;
    private LiveLoveFragment liveLoveFragment;
    private MatchmakerFragment cupidsFragment;
    private LiveVideoFragment liveVideoFragment;
    private LiveVideoFragment unVisibleLiveLoveFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is cached, so initView and the tab setup run once per fragment instance, and
        // later calls reuse the same pages.
        if (view == null) {
            view = inflater.inflate(R.layout.daltavia_fragments_live, null);
            initView(view);
        }
        // Reloaded on every call, but only the value read in initView decides which tabs exist.
        currentMember = CurrentMember.mine(context);

        return view;
    }

    @Override
    protected void getDataWithRefresh() {

    }

    private void initView(View view){
        currentMember = CurrentMember.mine(getContext());
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tablayout);

        btnStartLive = view.findViewById(R.id.btn_start_live);
        fragmentList = new ArrayList<>();
        liveLoveFragment = new LiveLoveFragment();
        cupidsFragment = new MatchmakerFragment();
        liveVideoFragment = new LiveVideoFragment();
        // A second LiveVideoFragment with its video hidden backs the third tab.
        unVisibleLiveLoveFragment = new LiveVideoFragment();
        unVisibleLiveLoveFragment.setVideoUnVisible(true);

        fragmentList.add(liveVideoFragment);
        fragmentList.add(liveLoveFragment);
        fragmentList.add(unVisibleLiveLoveFragment);

        // Titles are added in the same order as fragmentList, so each title shares the index of
        // its page.
        titleList = new ArrayList<>();
        titleList.add("相亲");
        titleList.add( "交友");
        titleList.add("专属");

        //并非为红娘时才显示
        if (!currentMember.isMatchmaker) {
            titleList.add("红娘咨询");
            fragmentList.add(cupidsFragment);
        }
        adapter = new TabCupidPageAdapter(getChildFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Called after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 is cupidsFragment, present only for non-matchmakers; with three pages
                // this branch is never reached. The getView check skips the refresh until that
                // child has created its view.
                if (position == 3) {
                    if (cupidsFragment != null && cupidsFragment.getView() != null) {
                        cupidsFragment.refreshData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        refreshLiveButton();

    }

    public void refreshData() {
        // Returns early when initView has not run yet, as both lists are only filled there.
        if (fragmentList == null || fragmentList.size() == 0) {
            return;
        }
        // Each child reloads only once its view or binding exists; cupidsFragment is left out
        // because page selection refreshes it.
        if (liveLoveFragment != null && liveLoveFragment.getSelf() != null) {
            liveLoveFragment.refreshData();
        }
        if (liveVideoFragment != null && liveVideoFragment.getBinding() != null) {
            liveVideoFragment.refreshData();
        }
        if (unVisibleLiveLoveFragment != null && unVisibleLiveLoveFragment.getBinding() != null) {
            unVisibleLiveLoveFragment.refreshData();
        }
    }
    private void refreshLiveButton() {
        btnStartLive.setText("开启房间");
        btnStartLive.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // VdsAgent.onClick passes the click to the tracking SDK before the activity is
                // started.
                VdsAgent.onClick(this, view);
                startActivity(new Intent(getActivity(), CreateLiveActivity.class));
            }
        });
    }

}
