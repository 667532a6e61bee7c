/*
 * Lists team members as circular avatars in an AdapterView, backed by a list the caller owns.
 * Tapping an avatar passes the member's id to the LiveVideoClickListener to show a detail dialog.
 * A stat event is recorded on every tap, even when the member or the listener is missing.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.TeamMembers;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemTeamActiveMemberBinding;

public class TeamActiveMembersAdapter extends BaseAdapter {
    private Context context;
    private List<TeamMembers> list;
    private LiveVideoClickListener listener;
    /**
     * Holds the most recently inflated binding; getView uses the per-row binding kept in
     * MyViewHolder.
     */
    private DaltaviaItemTeamActiveMemberBinding binding;

    public TeamActiveMembersAdapter(Context context, List<TeamMembers> list, LiveVideoClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row layout params that match
            // the parent's type.
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_team_active_member, parent, false);
            convertView = binding.getRoot();
            holder = new MyViewHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // Entries with a null member load nothing into the avatar.
        if(list.get(position).member != null){
            ImageDownloader.getInstance().loadCirCle(context, holder.binding.imageAvatar, ""+list.get(position).member.avatar_url, R.drawable.mi_user_default_avatar);
        }
        holder.binding.imageAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read at click time, so the listener gets whatever member sits at
                // that index when tapped.
                if (listener != null && list.get(position).member != null){
                    listener.onClickShowDetailDialog(list.get(position).member.id);
                }
                // Counted on every tap, whether or not a listener or member exists.
                StatUtil.count(context,"click_team_active_member","page_live_video_room");
            }
        });
        return convertView;
    }

    class MyViewHolder {
        DaltaviaItemTeamActiveMemberBinding binding;

        public MyViewHolder(DaltaviaItemTeamActiveMemberBinding binding) {
            this.binding = binding;
        }
    }
}
