/*
 * Binds every row through initItem, which subclasses may override. The base initItem casts each
 * row to NewConversation. It then looks each child view up from the row root on each bind and
 * fills it from the conversation and its target member. Rows come from an internal copy that
 * setList replaces wholesale.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.model.NewConversation;
import com.daltavia.model.V2Member;
import com.elvavik.utils.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * Base of the conversation lists: holds the rows and fills the parts every row shares (avatar,
 * name, VIP mark, last message, time, unread count). Subclasses add their own actions in
 * initItem and may use their own row layout; views missing from a layout are skipped.
 */
public abstract class FriendsBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    /**
     * An owned copy, so later edits to the caller's list show only after setList runs again.
     */
    protected final List<Object> list = new ArrayList<>();

    public FriendsBaseAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<?> list) {
        this.list.clear();
        this.list.addAll(list);
        // Refreshes every row, since no per-item change is tracked.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout for all rows; viewType is ignored. A subclass that overrides this must still
        // return a MyViewHolder, or the cast in onBindViewHolder fails.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_conversation_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initItem((MyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected void initItem(MyViewHolder holder, int position) {
        NewConversation conversation = (NewConversation) list.get(position);
        // The member may be null. The avatar then falls back to the placeholder, the name is empty
        // and the VIP mark is hidden.
        V2Member member = conversation.targetMember();
        ImageView avatar = holder.v.findViewById(R.id.avatarImage);
        if (avatar != null) {
            ImageDownloader.getInstance().loadCirCle(context, avatar, member != null ? member.avatar_url : null, R.drawable.daltavia_img_avatar_bg);
        }
        setText(holder.v.findViewById(R.id.nickname), member != null ? member.nickname : null);
        View vip = holder.v.findViewById(R.id.vipIcon);
        if (vip != null) {
            vip.setVisibility(member != null && member.vip ? View.VISIBLE : View.GONE);
        }
        setText(holder.v.findViewById(R.id.chatText), conversation.getLast_msg());
        setText(holder.v.findViewById(R.id.dateText), conversation.getUpdated_at());
        // A missing member_conversation counts as zero unread.
        int unread = conversation.getMember_conversation() != null ? conversation.getMember_conversation().getUnread_count() : 0;
        TextView unreadText = holder.v.findViewById(R.id.unreadText);
        if (unreadText != null) {
            // E.g. 150 shows "99+", 5 shows "5", and 0 shows "" with the badge hidden.
            unreadText.setText(unread > 99 ? "99+" : unread > 0 ? String.valueOf(unread) : "");
            unreadText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void setText(TextView textView, String text) {
        if (textView != null) {
            // Null shows as empty text, so a recycled row never keeps the previous row's value.
            textView.setText(text != null ? text : "");
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row root; children are found from it on each bind rather than cached.
         */
        public final View v;

        public MyViewHolder(View v) {
            super(v);
            this.v = v;
        }
    }
}
