/*
 * Controls the video room's apply-to-join area and price hint for the current member, and picks a
 * default gift receiver from the last room passed to refreshView. refreshView stores the room and
 * shows the apply area only to a viewer who is not the presenter, has no video invite and is in a
 * live room.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvavik.model.CurrentMember;
import com.elvavik.utils.PrefUtils;
import com.daltavia.interfaces.VideoChatViewClickListener;
import com.daltavia.model.Configuration;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoChatBinding;

public class LiveVideoChatView extends RelativeLayout {

    public DaltaviaViewVideoChatBinding binding;
    private VideoRoom videoRoom;
    private CurrentMember currentMember;

    public LiveVideoChatView(Context context) {
        super(context);
        init(context);
    }

    public LiveVideoChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_video_chat, this, true);
        currentMember = CurrentMember.mine(context);
    }

    public void refreshView(VideoRoom data, boolean isMePresenter, final VideoChatViewClickListener callback) {
        if (data == null)
            return;
        videoRoom = data;
        //申请视频布局
        if (!isMePresenter && data.inVideoInvide(currentMember.id) == null && data.beLive()) {
            binding.teamLivePriceText.setVisibility(VISIBLE);
            binding.teamApplyLive.setVisibility(VISIBLE);
            setBottomDesc(data);
        } else {
            binding.teamLivePriceText.setVisibility(GONE);
            binding.teamApplyLive.setVisibility(GONE);
        }
    }

    /**
     * Returns null until refreshView has stored a room. An invited guest's member takes precedence
     * over the room's own member.
     */
    public LiveMember getDefaultGiftTarget() {
        LiveMember defaultReceiver = null;
        if (videoRoom != null) {
            defaultReceiver = videoRoom.member;
            if (videoRoom.invite_female != null && videoRoom.invite_female.member != null) {
                defaultReceiver = videoRoom.invite_female.member;
            }
        }
        return defaultReceiver;
    }

    /**
     * Only members with sex 0 see a price, and it stays hidden when no config is saved or the
     * video price is 0. Rooms with unvisible set use the private video price instead. Example:
     * with a price of 20, a private price of 50 and unvisible true, the string is formatted with
     * 50.
     */
    private void setBottomDesc(VideoRoom data) {
        Configuration configuration = PrefUtils.getConfig(getContext());
        if (currentMember.sex == 0) {
            if (configuration == null || configuration.getVideoNeedRose() == 0) {
                binding.teamLivePriceText.setVisibility(View.GONE);
                return;
            }
            binding.teamLivePriceText.setVisibility(View.VISIBLE);
            String descContent = getContext().getString(R.string.live_video_spend_roses_desc_2, data.unvisible ? "" + configuration.getPrivateVideoRose() : "" + configuration.getVideoNeedRose());
            binding.teamLivePriceText.setText(descContent);
        } else {
            binding.teamLivePriceText.setVisibility(View.GONE);
        }
    }
}
