/*
 * Shows an invite into a video room with the inviter's avatar and name, and lets the user accept
 * or refuse it. show passes the room and a team flag through the intent, and the screen closes at
 * once without a room. Accepting stops any running live and video live, enters the invited room
 * and closes the invite. Refusing just closes it.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;
import me.daltavia.databinding.ActivityCupidVideoInviteBinding;

/**
 * A cupid's (or a team's) invite into a video room: accepting leaves any live room and enters it.
 */
public class CupidVideoInviteActivity extends Activity {

    private ActivityCupidVideoInviteBinding self;
    private VideoRoom videoRoom;

    public static void show(VideoRoom videoRoom, Context context, boolean teamInvite) {
        // Nothing opens without a live context or a room.
        if (!AppUtils.contextExist(context) || videoRoom == null) {
            return;
        }
        Intent intent = new Intent(context, CupidVideoInviteActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen; the
        // no-animation flag makes the invite appear at once.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("video_room", videoRoom);
        intent.putExtra("team_invite", teamInvite);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_cupid_video_invite);
        videoRoom = (VideoRoom) getIntent().getSerializableExtra("video_room");
        if (videoRoom == null) {
            finish();
            return;
        }
        boolean teamInvite = getIntent().getBooleanExtra("team_invite", false);
        LiveMember member = videoRoom.member;
        if (member != null) {
            ImageDownloader.getInstance().loadCirCle(this, self.avatar, member.avatar_url, R.drawable.mi_ic_launcher);
            self.nickname.setText(member.nickname);
        }
        // The team wording needs both the team flag and a team on the room; otherwise the plain
        // invite text shows.
        self.inviteDesc.setText(teamInvite && videoRoom.team != null ? "邀请你加入小队视频相亲" : "邀请你视频相亲");
        self.refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        self.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.count(CupidVideoInviteActivity.this, "click_accept_cupid_invite", "page_cupid_video_invite");
                // Both kinds of live are stopped first so entering the invited room does not
                // overlap a running one.
                NimLiveUtils.stopLive(CupidVideoInviteActivity.this);
                NimLiveUtils.stopVideoLive(CupidVideoInviteActivity.this);
                NimLiveUtils.startVideoLive(CupidVideoInviteActivity.this, videoRoom, null);
                finish();
            }
        });
        StatUtil.viewPage(this, "page_cupid_video_invite");
    }
}
