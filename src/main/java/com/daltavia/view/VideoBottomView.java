/*
 * Bottom info bar of the video room. refreshView shows the score area only when the current user
 * is the presenter, hides it otherwise, and does nothing for a null room.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoBottomBinding;

/**
 * 口说视频底部信息控件
 */
public class VideoBottomView extends RelativeLayout {

    private final String TAG = VideoBottomView.class.getSimpleName();
    public DaltaviaViewVideoBottomBinding binding;

    public VideoBottomView(Context context) {
        super(context);
        init(context);
    }

    public VideoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context mContext) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.daltavia_view_video_bottom, this, true);
    }

    public void refreshView(VideoRoom videoRoom, boolean isMePresenter) {
        if (videoRoom != null) {
            if (isMePresenter) {
                showScoreLayout(videoRoom);
            } else {
                binding.scoreLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * 显示分数view
     */
    private void showScoreLayout(VideoRoom videoRoom) {
        // A missing invite and an invite without a member both count as an empty seat.
        LiveMember maleMember = videoRoom.invite_male == null ? null : videoRoom.invite_male.member;
        LiveMember femaleMember = videoRoom.invite_female == null ? null : videoRoom.invite_female.member;
        // The whole score area is hidden only when both seats are empty. A single empty side
        // becomes INVISIBLE and keeps its space, so the other side stays where it is.
        binding.scoreLayout.setVisibility(maleMember == null && femaleMember == null ? GONE : VISIBLE);
        binding.maleScoreLayout.setVisibility(maleMember == null ? INVISIBLE : VISIBLE);
        binding.femaleScoreLayout.setVisibility(femaleMember == null ? INVISIBLE : VISIBLE);
    }
}
