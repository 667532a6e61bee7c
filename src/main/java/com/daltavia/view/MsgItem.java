/*
 * Holds the views of one chat message row for a RecyclerView adapter. The constructor looks up
 * every sub-view once by id, so binding code can reach them as public fields. clear() puts the
 * shared parts back into a hidden state before a recycled row is bound to a different message.
 */
package com.daltavia.view;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemTeamRequestBinding;

public class MsgItem extends RecyclerView.ViewHolder {

    public CustomAvatarWithRole customAvatarWithRole;
    public LinearLayout msgArea;

    public LinearLayout nicknameLayout;

    public CustomTextWithGuard customTextWithGuard;

    public TextView time;
    // gender difference
    public RelativeLayout sexBg;
    public ImageView sexIcon;
    public TextView role;

    // content area
    public LinearLayout msgLayout;
    public TextView text;
    public ImageView image;
    public AudioView audio;
    public ImageView video;
    public TextView audioDuration;
    public LocationView distance;

    public LinearLayout consumeRecordArea;
    public TextView txtGiftContent;
    public TextView txtGiftCount;
    public ImageView giftIcon;

    // hint
    public LinearLayout hintArea;
    public TextView hint;

    public TextView txtReadStatus;

    //    视频
    public LinearLayout layout_msg_item_video;
    public TextView tv_msg_item_video;

    //视频邀请
    public View layoutTeamInvite;
    public DaltaviaItemTeamRequestBinding teamRequestBinding;


    public enum Type {
        Left, Right
    }

    public MsgItem(View view) {
        super(view);
        msgArea = view.findViewById(R.id.msg_area);
        time = view.findViewById(R.id.msg_item_time);
        customAvatarWithRole = view.findViewById(R.id.customAvatarWithRole);
        nicknameLayout = view.findViewById(R.id.nicknameLayout);
        customTextWithGuard = view.findViewById(R.id.customTextWithGuard);
        sexBg = view.findViewById(R.id.sexBg);
        sexIcon = view.findViewById(R.id.sexIcon);
        role = view.findViewById(R.id.role);

        msgLayout  = view.findViewById(R.id.msg_item_content_area);
        text = view.findViewById(R.id.msg_item_text);
        image = view.findViewById(R.id.msg_item_image);
        audio = view.findViewById(R.id.msg_item_audio);
        video = view.findViewById(R.id.msg_item_video);
        audioDuration = view.findViewById(R.id.msg_item_audio_duration);
        distance = view.findViewById(R.id.msg_item_distance);
        consumeRecordArea = view.findViewById(R.id.consume_record);
        txtGiftContent = view.findViewById(R.id.gift_content);
        txtGiftCount = view.findViewById(R.id.gift_count);
        giftIcon = view.findViewById(R.id.gift_icon);


        hintArea = view.findViewById(R.id.msg_item_hint_area);
        hint = view.findViewById(R.id.msg_item_hint);
        txtReadStatus=view.findViewById(R.id.txt_huizhi);

        //视频
        layout_msg_item_video=view.findViewById(R.id.msg_item_video_layout);
        tv_msg_item_video=view.findViewById(R.id.tv_msg_item_video);


        //视频邀请
        layoutTeamInvite = view.findViewById(R.id.layout_team_invite);
        // The binding is made from layoutTeamInvite, so that lookup must come first; it gives
        // typed access to the views inside the invite block.
        teamRequestBinding= DataBindingUtil.bind(layoutTeamInvite);
    }

    /**
     * Resets a recycled row by hiding each view it touches, so content from the previous message
     * does not show; the caller then turns on only what the new message needs. Avatar, nickname,
     * read status, video layout and team invite views are not reset here, so binding code must set
     * their visibility every time. Every field used here must have been found in the layout, or
     * this throws a NullPointerException.
     */
    public void clear() {
        msgArea.setVisibility(View.GONE);
        time.setVisibility(View.GONE);
        text.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        audio.setVisibility(View.GONE);
        video.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the duration label's space in the layout while hiding
        // it, unlike the other views reset here.
        audioDuration.setVisibility(View.INVISIBLE);
        distance.setVisibility(View.GONE);

        hintArea.setVisibility(View.GONE);
        consumeRecordArea.setVisibility(View.GONE);

    }

}
