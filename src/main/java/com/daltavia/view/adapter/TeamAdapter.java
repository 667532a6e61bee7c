package com.daltavia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.PrefUtils;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.daltavia.activity.TeamConversationActivity;
import com.daltavia.activity.TeamDescribeActivity;
import com.daltavia.model.Team;
import com.daltavia.model.TeamType;

import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemTeamBinding;
import me.daltavia.databinding.DaltaviaItemVideoHeaderBinding;

/**
 * Sectioned list of teams: each TeamType in list becomes one section with a header and one row per
 * entry in its teamList, and never a footer.
 */
public class TeamAdapter extends SectionedRecyclerViewAdapter {

    private Context context;
    private List<TeamType> list;
    private Map<String, String> unreadMap;

    public TeamAdapter(Context context, List<TeamType> list, Map<String, String> unreadMap) {
        this.context = context;
        this.list = list;
        this.unreadMap = unreadMap;
    }

    @Override
    protected int getSectionCount() {
        return list.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Assumes teamList is non-null here; the null checks in the bind methods never run before
        // this count throws on a null teamList.
        return list.get(section).teamList.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        DaltaviaItemVideoHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_video_header,
                parent, false);
        return new HeaderViewHolder(binding);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        DaltaviaItemTeamBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_team,
                parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // An empty section keeps its header view but hides the title and top divider, so only the
        // bottom divider shows.
        if (list.get(section).teamList == null || list.get(section).teamList.size() == 0) {
            headerViewHolder.binding.layoutTitle.setVisibility(View.GONE);
            headerViewHolder.binding.topDivide.setVisibility(View.GONE);
        } else {
            headerViewHolder.binding.layoutTitle.setVisibility(View.VISIBLE);
            headerViewHolder.binding.topDivide.setVisibility(View.VISIBLE);
        }

        // The title comes only from isMyTeam, so two sections with the same flag get the same
        // title.
        if (list.get(section).isMyTeam)
            headerViewHolder.binding.txtTitle.setText("我加入的群组");
        else
            headerViewHolder.binding.txtTitle.setText("推荐群组");

        // The first header that actually shows drops its top divider: section 0 when it has teams,
        // otherwise section 1. This assumes at least one section and that section 0 is the one
        // that may be empty.
        if (list.get(0).teamList != null && list.get(0).teamList.size() != 0) {
            if (section == 0)
                headerViewHolder.binding.topDivide.setVisibility(View.GONE);
        } else {
            if (section == 1)
                headerViewHolder.binding.topDivide.setVisibility(View.GONE);
        }

        // Background and bottom divider are set on every bind, so a recycled header never keeps an
        // earlier state.
        headerViewHolder.binding.layoutTitle.setBackgroundColor(context.getResources().getColor(R.color.mi_msg_white));
        headerViewHolder.binding.bottomDivide.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int section, final int position) {
        ItemViewHolder item = (ItemViewHolder) holder;
        // Reachable only if the section count is nonzero, so the empty branch hides a row that
        // getItemCountForSection would not normally produce.
        if (list.get(section).teamList == null || list.get(section).teamList.size() == 0) {
            item.binding.layoutItem.setVisibility(View.GONE);
        } else {
            item.binding.layoutItem.setVisibility(View.VISIBLE);
            final Team team = list.get(section).teamList.get(position);
            init(item, team, section);
        }
    }

    /**
     * Fills one team row; the unread badge, click target and owner styling all depend on whether
     * this section is the user's own teams.
     */
    private void init(final ItemViewHolder item, final Team team, final int section) {
        if (team == null)
            return;

        if (list.get(section).isMyTeam) {
            item.binding.textItemUnread.setVisibility(View.VISIBLE);
            int unreadCount = 0;
            try {
                // unreadMap holds counts as strings keyed by tid. A missing key or a non-numeric
                // value makes parseInt throw, and the catch then shows no badge because
                // unreadCount is still 0.
                unreadCount = Integer.parseInt(unreadMap.get(team.tid));
                setUnreadCount(item, unreadCount);
            } catch (Exception e) {
                setUnreadCount(item, unreadCount);
            }
        } else {
            setUnreadCount(item, 0);
        }

        ImageDownloader.getInstance().loadCirCle(context, item.binding.imgTeamAvatar, team.avatar_url, R.drawable.mi_user_default_avatar);
        item.binding.textTeamName.setText(!TextUtils.isEmpty(team.name) ? team.name : "");
        item.binding.textTeamDesc.setText(!TextUtils.isEmpty(team.desc) ? team.desc : "");

        // The "" prefix turns a null nickname into the text "null" rather than throwing; a team
        // without an owner shows no owner text, so a recycled row keeps no old name.
        item.binding.textTeamOwnerInfo.setText(team.member != null ? "" + team.member.nickname : "");

        item.binding.layoutTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent();
                // Own teams open the conversation with the whole Team object, while others open
                // the description screen with only its id.
                if (list.get(section).isMyTeam) {
                    intent.setClass(context, TeamConversationActivity.class);
                    intent.putExtra("team", team);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, TeamDescribeActivity.class);
                    intent.putExtra("team_id", team.id);
                    context.startActivity(intent);
                }
                // Clears refresh_team on every row click, whichever screen is opened.
                PrefUtils.putBoolean(context, "refresh_team", false);
            }
        });

        item.binding.textTeamLocation.setText(team.getLocationCity());
        item.binding.textTeamLocation.setVisibility(com.elvavik.notification.utils.TextUtils.isEmpty(team.location)
                ? View.GONE : View.VISIBLE);
        item.binding.textTeamCount.setText(team.total_count + "人");

        // Owner sex 0 picks one badge shape; any other value or a missing member picks the other.
        if (team.member != null && team.member.sex == 0)
            item.binding.textTeamOwnerInfo.setBackgroundResource(R.drawable.daltavia_shape_team_owner_info);
        else
            item.binding.textTeamOwnerInfo.setBackgroundResource(R.drawable.daltavia_shape_team_owner_info_bg);
    }

    /**
     * Counts above 99 show as "99+", and zero or negative hides the badge, e.g. 150 -> "99+", 7 ->
     * "7".
     */
    private void setUnreadCount(final ItemViewHolder item, int unreadCount) {
        if (unreadCount > 0) {
            item.binding.textItemUnread.setVisibility(View.VISIBLE);
            item.binding.textItemUnread.setText(unreadCount > 99 ? "99+" : "" + unreadCount);
        } else {
            item.binding.textItemUnread.setVisibility(View.GONE);
            item.binding.textItemUnread.setText("");
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        DaltaviaItemVideoHeaderBinding binding;

        public HeaderViewHolder(DaltaviaItemVideoHeaderBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        DaltaviaItemTeamBinding binding;

        public ItemViewHolder(DaltaviaItemTeamBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

}
