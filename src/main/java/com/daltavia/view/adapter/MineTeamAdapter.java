/*
 * Lists the user's teams in a RecyclerView. onBindViewHolder takes the team at each position and
 * init fills the row: circular avatar, name, description and a role badge. A tap opens
 * TeamDescribeActivity for that team. A null team entry skips all binding for its row.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.utils.ImageDownloader;
import com.daltavia.activity.TeamDescribeActivity;
import com.daltavia.model.NewTeam;
import com.daltavia.model.TeamMembers;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemTeamBinding;

/**
 * 创建我的群聊列表 adapter
 */

public class MineTeamAdapter extends RecyclerView.Adapter {

    private List<NewTeam> list;
    private Context context;

    public MineTeamAdapter(Context context, List<NewTeam> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DaltaviaItemTeamBinding binding = (DaltaviaItemTeamBinding) DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.daltavia_item_team, parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        NewTeam item = list.get(position);
        init(itemViewHolder, item);
    }

    private void init(ItemViewHolder itemViewHolder, final NewTeam team) {
        // A null team leaves the holder as it was. A recycled row keeps its earlier content.
        if (team != null) {
            itemViewHolder.binding.layoutItem.setVisibility(View.VISIBLE);
            ImageDownloader.getInstance().loadCirCle(context, itemViewHolder.binding.imgTeamAvatar, team.avatar_url, R.drawable.mi_user_default_avatar);
            // A null or empty name or description is shown as empty text.
            itemViewHolder.binding.textTeamName.setText(!TextUtils.isEmpty(team.name) ? team.name : "");
            itemViewHolder.binding.textTeamDesc.setText(!TextUtils.isEmpty(team.desc) ? team.desc : "");
            itemViewHolder.binding.layoutTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TeamDescribeActivity.class);
                    // TeamDescribeActivity gets the team only through the "team_id" extra.
                    intent.putExtra("team_id", team.team_id);
                    context.startActivity(intent);
                }
            });

            // These row parts are hidden for every team in this list.
            itemViewHolder.binding.textItemUnread.setVisibility(View.GONE);
            itemViewHolder.binding.textTeamOwnerInfo.setVisibility(View.GONE);
            itemViewHolder.binding.textTeamLocation.setVisibility(View.GONE);
            itemViewHolder.binding.textTeamCount.setVisibility(View.GONE);

            // The role string is compared with the values of the owner and manager roles, and each
            // gets its own label and background. Any other role, including null, hides the badge.
            itemViewHolder.binding.textTeamRole.setVisibility(View.VISIBLE);
            if (TeamMembers.Role.OWNER.getValue().equals(team.role)) {
                itemViewHolder.binding.textTeamRole.setText("群主");
                itemViewHolder.binding.textTeamRole.setBackgroundResource(R.drawable.daltavia_shape_team_owner_info_bg4);
            } else if (TeamMembers.Role.MANAGER.getValue().equals(team.role)) {
                itemViewHolder.binding.textTeamRole.setText("管理员");
                itemViewHolder.binding.textTeamRole.setBackgroundResource(R.drawable.daltavia_shape_team_owner_info_bg5);
            } else {
                itemViewHolder.binding.textTeamRole.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the binding, so binding a row reaches its views without looking them up.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        DaltaviaItemTeamBinding binding;

        public ItemViewHolder(DaltaviaItemTeamBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
