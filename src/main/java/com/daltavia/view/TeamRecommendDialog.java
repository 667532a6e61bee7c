/*
 * Shows a dialog for a failed group join, in one of two modes chosen at construction: the user's
 * own group limit is reached, or the target group is full and other groups are offered instead.
 * onCreate inflates the layout and calls init, which sets the title and, in the full-group mode,
 * builds a list whose rows open a group's detail screen. Callers feed that list later through
 * refreshView. onStart logs a page view only in the full-group mode.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.TeamDescribeActivity;
import com.daltavia.model.Team;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.TeamSearchAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewTeamRecommendBinding;

/**
 * 群推荐
 */
public class TeamRecommendDialog extends AlertDialog {

    private DaltaviaViewTeamRecommendBinding binding;
    /**
     * True selects the limit-reached mode. Only the two-argument boolean constructor sets it, so
     * the other constructors always give the full-group mode.
     */
    private boolean isMineTeamOver;
    private List<Team> teamList;
    private TeamSearchAdapter adapter;

    public TeamRecommendDialog(@NonNull Context context, boolean isMineTeamOver) {
        super(context);
        this.isMineTeamOver = isMineTeamOver;
    }

    public TeamRecommendDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TeamRecommendDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_team_recommend, null, false);
        setContentView(binding.getRoot());

        // init may call setDialogTheme again with 0.22 in place of 0.5 for the shorter
        // limit-reached layout, so this call has to run before init.
        AppUtils.setDialogTheme(this, 0.8, 0.5);
        init();
    }

    private void init() {
        binding.imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        if (isMineTeamOver) {
            binding.textTitle.setText("您加入的群组已达到上限");
            binding.textTeamBeyond.setVisibility(View.VISIBLE);
            AppUtils.setDialogTheme(this, 0.8, 0.22);
        } else {
            binding.textTitle.setText("当前群成员已满，无法加入");
            binding.textTeamRecommend.setVisibility(View.VISIBLE);
            binding.recyclerview.setVisibility(View.VISIBLE);

            // The adapter receives this list object and refreshView refills it in place, so the
            // field must not be pointed at another list.
            teamList = new ArrayList<>();
            adapter = new TeamSearchAdapter(getContext(), teamList);
            adapter.setIsTeamVideo(true);
            LinearLayoutManager maneger = new LinearLayoutManager(getContext());
            binding.recyclerview.setLayoutManager(maneger);
            binding.recyclerview.setAdapter(adapter);

            binding.textDivider.setVisibility(View.VISIBLE);
            adapter.setListener(new TeamSearchAdapter.clickListener() {
                @Override
                public void click(Team team) {
                    Intent intent = new Intent(getContext(), TeamDescribeActivity.class);
                    intent.putExtra("team_id", team.id);//群ID的参数
                    getContext().startActivity(intent);//实现跳转
                }
            });
        }
    }

    /**
     * Needs onCreate to have run in the full-group mode, since teamList and adapter stay null
     * otherwise. A null argument leaves the list unchanged, while an empty one clears it.
     */
    public void refreshView(List<Team> teamList) {
        if (teamList != null) {
            this.teamList.clear();
            this.teamList.addAll(teamList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so showing the dialog again logs another page view.
        if(!isMineTeamOver){
            StatUtil.viewPage(getContext(),"page_recommend_team");
        }
    }
}
