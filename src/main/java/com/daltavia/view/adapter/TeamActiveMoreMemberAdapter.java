/*
 * RecyclerView list of team members, where each row is a DialogItem holder over a data-bound
 * layout. onBindViewHolder delegates to init, which fills the avatar, nickname, badges, age,
 * height and location from the entry's V2Member. init also wires a row click that passes the
 * member id to the listener set by setListener and records a stat event. Rows whose member is null
 * are left unchanged by init.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.V2Member;
import com.daltavia.view.DialogItem;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemDialogViewBinding;

public class TeamActiveMoreMemberAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TeamMembers> list;
    /**
     * Optional and set after construction; without it, a row click only records the stat event.
     */
    private clickListener listener;

    public void setListener(clickListener listener) {
        this.listener = listener;
    }

    public TeamActiveMoreMemberAdapter(Context context, List<TeamMembers> list) {
        this.context = context;
        this.list = list;
    }

    public interface clickListener {
        void click(String id);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DaltaviaItemDialogViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_dialog_view, parent, false);
        return new DialogItem(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DialogItem item = (DialogItem) holder;
        init(item, position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void init(DialogItem holder, int position) {
        // Final so the click listener captures this member as it was at bind time, not by index.
        final V2Member member = list.get(position).member;
        if (member != null) {
            ImageDownloader.getInstance().loadCirCle(holder.imageAvatar, member.avatar_url, R.drawable.mi_user_default_avatar);
            holder.textNickname.setText(member.nickname);
            holder.imgMatchmaker.setVisibility(member.is_matchmaker ? View.VISIBLE : View.GONE);
            // sex 0 selects the male matchmaker icon and any other value selects the other
            // drawable.
            holder.imgMatchmaker.setImageResource(member.sex == 0 ? R.drawable.daltavia_icon_male_matchmaker :
                    R.drawable.guanrenzheng);
            holder.ImgVip.setVisibility(member.vip ? View.VISIBLE : View.GONE);
            // VIP nicknames are red and the rest are dark grey.
            holder.textNickname.setTextColor(member.vip ? Color.parseColor("#ff0000") : Color.parseColor("#474747"));
            holder.textAge.setText(member.age + "岁 | ");
            // Hidden when the height is zero or negative, though the text is still set. For
            // example, 170 gives "170cm | ".
            holder.textHeight.setVisibility(member.height > 0 ? View.VISIBLE : View.GONE);
            holder.textHeight.setText(member.height + "cm" + " | ");
            // A null or empty location shows as an empty string.
            holder.textProvince.setText(TextUtils.isEmpty(member.location) ? "" : member.location);
            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.click(member.id);
                    }
                    StatUtil.count(context,"click_team_active_member","page_team_active_member");
                }
            });
        }
    }
}
