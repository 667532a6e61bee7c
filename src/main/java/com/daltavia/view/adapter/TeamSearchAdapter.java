/*
 * Binds a list of Team objects to RecyclerView rows inflated from a data-binding layout.
 * onCreateViewHolder wraps each binding in ItemViewHolder, and onBindViewHolder passes the row,
 * its Team and its position to init. init fills the avatar, name, description, owner nickname,
 * location and count. A tap on a row reports its Team through the clickListener given to
 * setListener, and setIsTeamVideo turns off the first-row divider. Both setters only change
 * fields, so rows already on screen change only when they are bound again.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.Team;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemTeamBinding;

public class TeamSearchAdapter extends RecyclerView.Adapter {

    private List<Team> list;
    private Context context;
    /**
     * When true, init hides the divider on every row; when false, only position 0 shows it.
     */
    private boolean isTeamVidoe;
    private clickListener listener;

    public TeamSearchAdapter(Context context, List<Team> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(clickListener listener) {
        this.listener = listener;

    }

    public void setIsTeamVideo(boolean isTeamVidoe){
        this.isTeamVidoe=isTeamVidoe;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DaltaviaItemTeamBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_team,  parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The constructor stores the caller's list as given, so getItemCount and this lookup see
        // what that list holds at bind time.
        final Team team = list.get(position);
        ItemViewHolder item = (ItemViewHolder) holder;
        init(item, team, position);
    }

    private void init(ItemViewHolder item, final Team team, int position) {
        // A team or owner that is null hides the recycled row and drops its click handler.
        if (team == null || team.member == null) {
            item.binding.layoutItem.setVisibility(View.GONE);
            item.binding.layoutTeam.setOnClickListener(null);
            return;
        }
        item.binding.layoutItem.setVisibility(View.VISIBLE);

        // Loads the avatar as a circle into the row and passes the default avatar drawable along
        // with the URL.
        ImageDownloader.getInstance().loadCirCle(context, item.binding.imgTeamAvatar, team.avatar_url, R.drawable.mi_user_default_avatar);
        // Null or empty text becomes an empty string, so a recycled row does not keep the previous
        // team's text.
        item.binding.textTeamName.setText(!TextUtils.isEmpty(team.name) ? team.name : "");
        item.binding.textTeamDesc.setText(!TextUtils.isEmpty(team.desc) ? team.desc : "");
        item.binding.textTeamOwnerInfo.setText(!TextUtils.isEmpty(team.member.nickname) ? team.member.nickname : "");
        item.binding.layoutTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, so a listener set after binding
                // still receives taps.
                if (listener != null) {
                    listener.click(team);
                }
            }
        });
        item.binding.textItemUnread.setVisibility(View.GONE);
        item.binding.textTeamLocation.setText("" + team.getLocationCity());
        item.binding.textTeamLocation.setVisibility(com.elvavik.notification.utils.TextUtils.isEmpty(team.location) ? View.GONE : View.VISIBLE);
        item.binding.textTeamCount.setText(team.total_count + "人");
        item.binding.textTeamOwnerInfo.setVisibility(team.member != null ? View.VISIBLE : View.GONE);
        item.binding.textTeamLocation.setVisibility(team.member != null ? View.VISIBLE : View.GONE);
        item.binding.textTeamCount.setVisibility(team.member != null ? View.VISIBLE : View.GONE);
        // Example: isTeamVidoe false at position 0 gives VISIBLE and at position 3 gives GONE;
        // isTeamVidoe true gives GONE at every position.
        item.binding.textDivider.setVisibility(isTeamVidoe?View.GONE:position==0?View.VISIBLE:View.GONE);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        DaltaviaItemTeamBinding binding;

        public ItemViewHolder(DaltaviaItemTeamBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives the bound Team of a tapped row; rows with a null team or owner have no handler, so
     * this never gets those.
     */
    public interface clickListener {
        public void click(Team team);
    }

}
