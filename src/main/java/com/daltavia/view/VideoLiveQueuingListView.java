/*
 * Shows up to five people waiting in a live video room's queue in a vertical list and lets a tap
 * invite one of them on stage. notifyData is the entry point: with no room or an empty queue it
 * clears the list and hides the view. Otherwise it installs a click listener bound to that room,
 * copies the first entries into the list handed to the adapter, and shows the view. A tap calls
 * sendVideoInvite, which posts the invite over the network and reports the outcome in a toast.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.VideoRoomQueue;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.view.adapter.VideoLiveQueuingListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoLiveQueuingListBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoLiveQueuingListView extends LinearLayout {
    private static String TAG = VideoLiveQueuingListView.class.getSimpleName();

    private DaltaviaViewVideoLiveQueuingListBinding binding;
    private VideoLiveQueuingListAdapter videoLiveQueuingListAdapter;
    /**
     * The list given to the adapter in init; notifyData changes it in place and then calls
     * notifyDataSetChanged instead of assigning a new list.
     */
    private List<VideoRoomQueue> mList = new ArrayList<>();

    public VideoLiveQueuingListView(Context context) {
        super(context);
        init();
    }

    public VideoLiveQueuingListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_video_live_queuing_list, this, true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.queuingRecyclerView.setLayoutManager(linearLayoutManager);
        videoLiveQueuingListAdapter = new VideoLiveQueuingListAdapter(getContext(), mList);
        binding.queuingRecyclerView.setAdapter(videoLiveQueuingListAdapter);

        // Hidden until notifyData receives a room with at least one queue entry.
        setVisibility(GONE);
    }

    public void notifyData(final VideoRoom videoRoom, boolean isMePresenter) {
        if (videoRoom == null || videoRoom.queues == null || videoRoom.queues.size() == 0) {
            mList.clear();
            videoLiveQueuingListAdapter.notifyDataSetChanged();
            setVisibility(GONE);
        } else {
            // The listener captures this call's videoRoom, so taps check and invite against the
            // room from the latest non-empty update; isMePresenter is handed to the adapter with
            // it.
            videoLiveQueuingListAdapter.setListener(isMePresenter, new VideoLiveQueuingListAdapter.VideoLiveQueuingListener() {
                @Override
                public void clickVideoRoomQueue(VideoRoomQueue videoRoomQueue) {
                    // Invites when theOtherInStage accepts this entry or when both stage seats are
                    // empty; otherwise a toast says another user is on stage. The tap is counted
                    // for statistics in both cases.
                    if (videoRoom.theOtherInStage(videoRoomQueue) || (videoRoom.getFemale() == null && videoRoom.getMale() == null)) {
                        sendVideoInvite(videoRoom, videoRoomQueue);
                    } else {
                        Toast.makeText(getContext(), "场上有其他用户", Toast.LENGTH_SHORT).show();
                    }
                    StatUtil.count(getContext(), "click_queue_item", "page_live_video_room");
                }
            });
            List<VideoRoomQueue> tempList = videoRoom.queues;
            mList.clear();
            // Caps the copy at five: a queue of 8 gives a bound of 5 and adds entries 0 to 4,
            // while a queue of 3 adds all three.
            for (int i = 0; i < (tempList.size() > 5 ? 5 : tempList.size()); i++) {
                mList.add(tempList.get(i));
            }
            videoLiveQueuingListAdapter.notifyDataSetChanged();
            setVisibility(VISIBLE);
        }
    }

    private void sendVideoInvite(VideoRoom videoRoom, VideoRoomQueue videoRoomQueue) {
        if (videoRoom != null && videoRoomQueue != null) {
            // Sends the room id, the room member's id and the tapped entry's queue id; a
            // non-success response is turned into a message by MiApi.makeText and a network
            // failure by makeExceptionText.
            MiApi.getInstance().sendQueueVideoInvite(videoRoom.room_id, videoRoom.member.member_id, videoRoomQueue.queue_id).enqueue(new Callback<VideoRoom>() {
                @Override
                public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), "邀请成功", Toast.LENGTH_SHORT).show();
                    } else {
                        MiApi.makeText(getContext(), response);
                    }
                }

                @Override
                public void onFailure(Call<VideoRoom> call, Throwable t) {
                    MiApi.makeExceptionText(getContext(), "请求失败", t);
                }
            });
        }
    }
}
