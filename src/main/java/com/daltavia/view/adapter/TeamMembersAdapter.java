package com.daltavia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.TeamInviteActivity;
import com.daltavia.model.Team;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.V2Member;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemTeamMembersBinding;

/**
 * Grid of team member avatars for the team detail screen. A trailing entry with a null member is
 * drawn as the invite button.
 */
public class TeamMembersAdapter extends BaseAdapter {

    /**
     * Holds only the most recently inflated binding; each view's own binding is kept in its tag
     * holder.
     */
    private DaltaviaItemTeamMembersBinding binding;
    private Context context;
    private List<TeamMembers> list;
    private final CurrentMember currentMember;
    private Team team;
    private int teamId;

    public TeamMembersAdapter(Context context, List<TeamMembers> list) {
        this.context = context;
        this.list = list;this.currentMember = CurrentMember.mine(context);
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyViewHolder item;
        if (view == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_team_members,
                    viewGroup, false);
            view = binding.getRoot();
            item = new MyViewHolder(binding);
            view.setTag(item);
        } else {
            item = (MyViewHolder) view.getTag();
        }

        init(item, i);

        return view;
    }

    private void init(MyViewHolder item, final int position) {
        // Only the last entry with a null member becomes the invite cell. A null member elsewhere
        // takes the normal path with a blank name.
        if (position == list.size() - 1 && list.get(position).member == null) {
            item.binding.textRole.setVisibility(View.GONE);
            item.binding.textNickname.setText("邀请");
            item.binding.textNickname.setTextColor(context.getResources().getColor(R.color.daltavia_primary_color));
            item.binding.imgAvatar.setImageDrawable(context.getResources().getDrawable(R.drawable.daltavia_icon_team_invite));
            item.binding.imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Rechecks the last index at click time, so a stale listener does nothing once
                    // more items are appended.
                    if (position == list.size() - 1) {
                        Intent intent = new Intent(context, TeamInviteActivity.class);
                        // teamId defaults to 0 until setTeamId is called.
                        intent.putExtra("team_id", teamId);
                        context.startActivity(intent);
                        StatUtil.count(context, "click_invite_friends", "page_team_detail");
                    }
                }
            });
        } else {
            // The invite branch never resets this listener or the text colour on a reused view, so
            // the normal branch sets both on every bind.
            item.binding.layoutMember.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // 默认不处理点击事件
                    VdsAgent.onClick(this, v);
                }
            });
            item.binding.textNickname.setTextColor(context.getResources().getColor(R.color.daltavia_team_title));
            if (list.get(position).member != null) {
                // The invite cell replaces the image, so a recycled cell whose member is null
                // keeps whatever image it last had.
                ImageDownloader.getInstance()
                        .loadCirCle(context, item.binding.imgAvatar, "" + list.get(position).member.avatar_url, R.drawable.mi_user_default_avatar);
            }

            if (TeamMembers.Role.OWNER.getValue().equals(list.get(position).role)) {
                item.binding.textRole.setText("群主");
                item.binding.textRole.setBackgroundResource(R.drawable.daltavia_shape_team_owner_info_bg4);
                item.binding.textRole.setVisibility(View.VISIBLE);
            } else if (TeamMembers.Role.MANAGER.getValue().equals(list.get(position).role)) {
                item.binding.textRole.setText("管理员");
                item.binding.textRole.setVisibility(View.VISIBLE);
                item.binding.textRole.setBackgroundResource(R.drawable.daltavia_shape_team_owner_info_bg5);
            } else {
                item.binding.textRole.setVisibility(View.GONE);
            }

            item.binding.textNickname.setText(list.get(position).member != null
                    && !TextUtils.isEmpty(list.get(position).member.nickname) ? list
                    .get(position).member.nickname : "");


            item.binding.imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    V2Member member = list.get(position).member;
                    if (member != null) {
                        // While team is unset, taps only record the stat. Non-members get a toast
                        // instead of the member profile.
                        if (team != null && !team.is_team_member) {
                            Toast toast = Toast.makeText(context, R.string.team_member_list_look, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        } else if (team != null) {
                            CommonUtils.gotoMemberDetailWithPageId(context, member.id, null, team.id+"", null);
                        }
                    }
                    if (context != null)
                        StatUtil.count(context, "click_see_team_member", "page_team_detail");
                }
            });
        }
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    class MyViewHolder {
        DaltaviaItemTeamMembersBinding binding;

        public MyViewHolder(DaltaviaItemTeamMembersBinding binding) {
            this.binding = binding;
        }
    }
}
