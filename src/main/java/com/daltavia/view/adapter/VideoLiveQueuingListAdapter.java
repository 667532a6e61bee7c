/*
 * Shows the video room queue, one row per VideoRoomQueue, with its place number and the female and
 * male avatars. onBindViewHolder passes each row to init, which fills it and enables taps only
 * when the isMePresenter flag given to setListener is true. A tap reports the queue entry at that
 * position through VideoLiveQueuingListener. A null list counts as empty in getItemCount.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.VideoRoomQueue;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemVideoLiveQueuingListBinding;

public class VideoLiveQueuingListAdapter extends RecyclerView.Adapter<VideoLiveQueuingListAdapter.VideoLiveQueuingListItem> {

    private final List<VideoRoomQueue> mList;
    private final Context context;
    private VideoLiveQueuingListener listener;
    /**
     * Read only in init, so a change made through setListener reaches a row only when that row is
     * bound again.
     */
    private boolean isMePresenter;

    public VideoLiveQueuingListAdapter(Context context, List<VideoRoomQueue> mList) {
        this.context = context;
        this.mList = mList;
    }

    class VideoLiveQueuingListItem extends RecyclerView.ViewHolder {
        TextView orderNumber;
        ImageView femaleAvatar, maleAvatar;
        RelativeLayout layoutQueue;

        VideoLiveQueuingListItem(DaltaviaItemVideoLiveQueuingListBinding binding) {
            super(binding.getRoot());
            orderNumber = binding.orderNumber;
            femaleAvatar = binding.femaleAvatar;
            maleAvatar = binding.maleAvatar;
            layoutQueue = binding.layoutQueue;
        }
    }

    @Override
    public VideoLiveQueuingListItem onCreateViewHolder(ViewGroup parent, int viewType) {
        DaltaviaItemVideoLiveQueuingListBinding self = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.daltavia_item_video_live_queuing_list, parent, false);
        return new VideoLiveQueuingListItem(self);
    }

    @Override
    public void onBindViewHolder(VideoLiveQueuingListItem holder, int position) {
        init(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    private void init(VideoLiveQueuingListItem holder, final int position) {
        // Places are 1-based: position 0 shows 1 and position 4 shows 5.
        holder.orderNumber.setText(position+1 + "");
        if (context != null) {
            // The female and male of each entry are both dereferenced here, so every entry needs
            // both set.
            ImageDownloader.getInstance().loadCirCle(context, holder.femaleAvatar, mList.get(position).female.avatar_url, R.drawable.mi_img_avatar_default);
            ImageDownloader.getInstance().loadCirCle(context, holder.maleAvatar, mList.get(position).male.avatar_url, R.drawable.mi_img_avatar_default);
        }
        holder.layoutQueue.setEnabled(isMePresenter);
        holder.layoutQueue.setClickable(isMePresenter);
        holder.layoutQueue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so the size check stops a tap on a stale
                // row from reading past the end after the list shrinks.
                if (listener != null && position < mList.size()) {
                    listener.clickVideoRoomQueue(mList.get(position));
                }
            }
        });
    }

    public interface VideoLiveQueuingListener {
        void clickVideoRoomQueue(VideoRoomQueue queue);
    }

    /**
     * Call this before rows are bound, or rebind them afterwards, because the enabled state is
     * applied only in init.
     */
    public void setListener(boolean isMePresenter, VideoLiveQueuingListener listener) {
        this.listener = listener;
        this.isMePresenter = isMePresenter;
    }
}
