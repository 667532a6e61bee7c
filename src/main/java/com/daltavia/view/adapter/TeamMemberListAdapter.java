package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.activity.TeamMemberActivity;
import com.daltavia.model.Team;
import com.daltavia.model.TeamMembers;
import com.daltavia.view.CustomTextWithGuard;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemTeamMemberListBinding;

/**
 * Member list grouped by role, with a section title above the first member of each role run. The
 * list must already be sorted so each role is contiguous.
 */
public class TeamMemberListAdapter extends RecyclerView.Adapter<TeamMemberListAdapter.MyViewHolder> {
    private final String TAG = TeamMemberActivity.class.getSimpleName();
    private Context context;
    private List<TeamMembers> list;
    private OnItemClickListener listener;
    private CurrentMember currentMember;
    private boolean isOwner; //群主模式
    private boolean isManager; //管理员模式

    public TeamMemberListAdapter(Context context, Team team, List<TeamMembers> list,
            OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.currentMember = CurrentMember.mine(context);
        // Owner mode compares the current user's id with the team owner's. currentMember.id must
        // be non-null or equals throws.
        isOwner = team.member != null && currentMember.id.equals(team.member.id);
        // Manager mode comes from the viewer's own role on the team, not from any member row.
        isManager = TeamMembers.Role.MANAGER.getValue().equals(team.role);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DaltaviaItemTeamMemberListBinding bind = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.daltavia_item_team_member_list, parent, false);
        return new MyViewHolder(bind);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        initItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private void initItem(final MyViewHolder holder, final int position) {
        final TeamMembers teamMember = list.get(position);
        // Each non-null row needs a non-null member, and sweetheart and guardian rows also need a
        // non-null brand; otherwise the bind throws.
        if (teamMember != null) {

            //分割头
            setTitle(holder, teamMember, position);

            // 会员头像
            holder.binding.avatar.setAvatar(teamMember.member.avatar_url);
            if (teamMember.member.isSweetheart()) {
                holder.binding.avatar.setAvatarBackground(R.drawable.daltavia_shape_purple_ring)
                        .setGuardIcon(R.drawable.daltavia_icon_sweetheart);
                // Guarded members get an empty nickname plus a guard label: the brand name, or the
                // brand nickname with a suffix when the name is empty.
                holder.binding.nickname.setNickname("")
                        .setGuardTheme(CustomTextWithGuard.Theme.SWEETHEART_THEME)
                        .setGuardText(TextUtils.isEmpty(teamMember.member.brand.name) ?
                                teamMember.member.brand.nickname + "的情侣" : teamMember.member.brand.name);
            } else if (teamMember.member.isGuardian()) {
                holder.binding.avatar.setAvatarBackground(R.drawable.daltavia_shape_yellow_ring)
                        .setGuardIcon(R.drawable.daltavia_icon_guard);
                holder.binding.nickname.setNickname("")
                        .setGuardTheme(CustomTextWithGuard.Theme.GUARD_THEME)
                        .setGuardText(TextUtils.isEmpty(teamMember.member.brand.name) ?
                                teamMember.member.brand.nickname + "的守护" : teamMember.member.brand.name);
            } else {
                // Resource id 0 clears the ring and icon a recycled view may still carry.
                holder.binding.avatar.setAvatarBackground(0).setGuardIcon(0);
                holder.binding.nickname.setNickname(teamMember.member.nickname)
                        .setGuardText("");
            }

            //性别角标
            holder.binding.sexIcon.setImageResource(teamMember.member.sex == 0 ? R.drawable.daltavia_icon_popup_sex_male : R.drawable.daltavia_icon_popup_sex_female);
            holder.binding.sexBg.setBackgroundResource(teamMember.member.sex == 0 ? R.drawable.daltavia_shape_circle_light_blue : R.drawable.daltavia_shape_circle_pink);
            holder.binding.sexBg.setVisibility(View.VISIBLE);

            //基本信息
            int age = teamMember.member.age;
            int height = teamMember.member.height;
            String location = teamMember.member.location;
            TextView baseInfoText = holder.binding.baseInfoText;
            // Empty parts are dropped, e.g. age 25, height 0, location "X" gives "25岁 | X". With
            // no location the text ends in a trailing " | ".
            baseInfoText.setText(
                    (age == 0 ? "" : age + "岁 | ").concat(height == 0 ? "" : height + "cm | ")
                            .concat(TextUtils.isEmpty(location) ? "" : location)
            );

            //设置管理按钮显隐
            if (isOwner && !TeamMembers.Role.OWNER.getValue().equals(teamMember.role)) {
                holder.binding.manageButton.setVisibility(View.VISIBLE);
            } else if (isManager && TeamMembers.Role.COMMON.getValue().equals(teamMember.role)) {
                holder.binding.manageButton.setVisibility(View.VISIBLE);
            } else {
                holder.binding.manageButton.setVisibility(View.GONE);
            }
            //点击事件交给外部监听处理
            holder.binding.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        // Both the row and the manage button report to the same listener, which
                        // tells them apart by the view passed in. position is the bind-time index
                        // and can be stale if the list changes without a rebind.
                        listener.onClick(v, position, teamMember);
                    }
                }
            });
            holder.binding.manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onClick(v, position, teamMember);
                    }
                }
            });
            holder.binding.textActiveTime.setText(TextUtils.isEmpty(teamMember.member.active_desc) ? "" : teamMember.member.active_desc);
        }

    }

    /**
     * A title shows when the role differs from the previous row's role. Each role must be
     * non-null, and the previous list entry must be non-null for positions after 0.
     */
    private void setTitle(final MyViewHolder holder, final TeamMembers teamMember, int position) {
        boolean isDifferentRole;
        if (position == 0) {
            isDifferentRole = true;
        } else {
            TeamMembers beforeTeamMember = list.get(position - 1);
            isDifferentRole = !teamMember.role.equals(beforeTeamMember.role);
        }
        holder.binding.headLayout.setVisibility(isDifferentRole ? View.VISIBLE : View.GONE);
        if (isDifferentRole) {
            String title;
            if (TeamMembers.Role.OWNER.getValue().equals(teamMember.role)) {
                title = "群主";
            } else if (TeamMembers.Role.MANAGER.getValue().equals(teamMember.role)) {
                title = "管理员";
            } else {
                // Any role other than owner or manager, including unknown values, is titled as an
                // ordinary member.
                title = "成员";
            }
            holder.binding.titleText.setText(title);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        DaltaviaItemTeamMemberListBinding binding;

        public MyViewHolder(DaltaviaItemTeamMemberListBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    public interface OnItemClickListener<T> {
        void onClick(View view, int position, T value);
    }
}
