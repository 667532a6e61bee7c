/*
 * Shows one audience participant's video tile in a live video room. init sizes the tile from the
 * screen width. showEmptyInviteView turns the tile into an empty seat and clears liveMember.
 * showDataView fills the tile from a VideoInvite and stores the room, invite and click listener
 * that onClick and addFriendListener read later. Clicks on the video, the gift button, the info
 * bar or the loading image go to that listener, so they do nothing until showDataView supplies
 * one. refreshVideo, clearVideoViews and hideLoading each end with resetBackgroundMask, so the
 * tile background follows the current cdnMode and liveMember.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AgoraManager;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoAudienceBinding;

/**
 * 口说视频观众 view
 */
public class VideoAudienceView extends VideoBaseView implements View.OnClickListener {

    private final String TAG = VideoAudienceView.class.getSimpleName();

    /**
     * operation type
     */
    public enum OperationType {
        MALE, FEMALE
    }

    public DaltaviaViewVideoAudienceBinding binding;
    /**
     * Saved by showDataView and read later by the click handlers and addFriendListener.
     * videoInvite and listener stay null until the first showDataView call that gets a non-null
     * room and invite.
     */
    private VideoInvite videoInvite;
    private VideoRoom videoRoom;
    private LiveVideoClickListener listener;
    /**
     * Bound to the looper of the thread that builds the view, and used only for the delayed revert
     * posted by showInviteText.
     */
    private Handler handler = new Handler();

    public VideoAudienceView(Context context) {
        super(context);
        init(context);
    }

    public VideoAudienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 根据屏幕宽度，设置布局视图尺寸
     */
    private void init(Context mContext) {
        // Inflates the layout as a child of this view (attachToRoot true), so the bound views
        // already belong to this view when the sizing below runs.
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.daltavia_view_video_audience, this, true);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        //DisplayMetrics 返回的屏幕宽度为 0 时，从本地保存的值读取
        if (width == 0) {
            width = PrefUtils.getScreenWidth(mContext);
        }

        // When both sources give 0, the tile keeps the size set in the layout XML.
        if (width != 0) {
            // The cast requires audienceView to sit in a RelativeLayout; any other parent would
            // throw ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.audienceView.getLayoutParams();
            int w = (int) (width * 0.5);
            // Width is half the screen and height is derived from it: for a width of 1080, w = 540
            // and h = (int) (540 / 0.8333333134651184) = 648.
            int h = (int) (w / 0.8333333134651184);
            params.width = w;
            params.height = h;
            Logger.i(TAG, "init :: width = " + width + ", params width = " + w + ", params height = " + h);
        }


        // onClick handles a click on the loading image the same way as the info bar and opens the
        // member detail dialog.
        binding.imgLoadingBg.setOnClickListener(this);
    }

    /**
     * Resets the tile to an empty seat: every member control is hidden and the video area stops
     * taking clicks.
     */
    public void showEmptyInviteView(VideoRoom videoRoom, boolean isMePresenter, OperationType operationType) {
        binding.audienceInfoLayout.setVisibility(GONE);
        binding.waitInviteText.setVisibility(GONE);
        binding.textState.setVisibility(GONE);
        binding.bottomLayout.setVisibility(GONE);
        binding.smashEggsBtn.setVisibility(GONE);
        binding.singleRoseBtn.setVisibility(GONE);
        binding.sendGiftBtn.setVisibility(GONE);
        binding.videoLayout.setEnabled(false);
        binding.inviteJoinTeamBtn.setVisibility(GONE);
        binding.addWechat.setVisibility(GONE);
        binding.contributionPersonView.setVisibility(GONE);
        binding.bottomAddFriend.setVisibility(GONE);

        // The presenter gets middleLayout, while everyone else sees the bgImg placeholder.
        if (isMePresenter) {
            binding.middleLayout.setVisibility(VISIBLE);
            binding.bgImg.setVisibility(GONE);
        } else {
            binding.middleLayout.setVisibility(GONE);
            binding.bgImg.setVisibility(VISIBLE);
        }

        // Dropping liveMember makes resetBackgroundMask pick the translucent rectangle, and makes
        // the next refreshVideo treat any member as new.
        liveMember = null;
        resetBackgroundMask();
    }

    private void resetBackgroundMask() {
        // The background is transparent only in CDN mode while a member is shown; every other
        // combination gets the translucent rectangle.
        binding.audienceView.setBackgroundResource(cdnMode && liveMember != null ? R.drawable.mi_shape_transparent_bg : R.drawable.daltavia_shape_rectangle_translucent);
    }

    @Override
    LinearLayout getVideoLayout() {
        return binding.videoLayout;
    }

    public void showDataView(VideoRoom videoRoom, VideoInvite videoInvite, boolean isMePresenter, LiveVideoClickListener listener) {
        // If either argument is null, the view and the stored fields stay as they were.
        if (videoRoom == null || videoInvite == null) {
            return;
        }

        this.videoInvite = videoInvite;
        this.listener = listener;
        this.videoRoom = videoRoom;

        binding.bgImg.setVisibility(GONE);
        binding.audienceInfoLayout.setVisibility(GONE);
        binding.waitInviteText.setVisibility(GONE);
        binding.middleLayout.setVisibility(GONE);
        binding.bottomLayout.setVisibility(VISIBLE);
        binding.sendGiftBtn.setVisibility(VISIBLE);
        binding.videoLayout.setEnabled(true);

        // Nicknames longer than 5 characters are cut to 5 and followed by two dots, so Alexandria
        // becomes Alexa.. . A missing member or an empty name gives empty text.
        binding.bottomNickname.setText(videoInvite.member != null && !TextUtils.isEmpty(videoInvite.member.nickname)
                ? (videoInvite.member.nickname.length() > 5 ? videoInvite.member.nickname.substring(0, 5) + ".." : videoInvite.member.nickname) : "");

        if (videoInvite.member != null) {
            int age = videoInvite.member.age;
            String location = videoInvite.member.getLocationWithCity();
            // Builds the age followed by 岁, then a location cut to 3 characters plus two dots: age
            // 25 in Hangzhou gives 25岁 | Han.. . An age of 0 drops the age part, leaving only the
            // separator and the location, and an empty location drops the whole second part.
            binding.bottomBaseInfo.setText((age != 0 ? (age + "岁") : "") + (!TextUtils.isEmpty(location) ? " | " + (location.length() > 3 ? location.substring(0, 3) + ".." : location) : ""));

            ImageDownloader.getInstance().loadCirCle(getContext(), binding.circleAvatar, videoInvite.member.avatar_url, R.drawable.daltavia_img_avatar_bg);
            // The info bar opens member details only when a member exists. With no member, a
            // default avatar is shown and no click listener is set here.
            binding.bottomInfoLayout.setOnClickListener(this);
        } else {
            binding.circleAvatar.setImageResource(R.drawable.daltavia_img_avatar_bg);
        }

        // The mic shows as on only when there is a member and the room reports that this member
        // may speak.
        binding.micImg.setImageResource(videoInvite.member != null && videoRoom.memberCanSpeak(videoInvite.member.member_id) ? R.drawable.daltavia_icon_audio_on_white : R.drawable.daltavia_icon_audio_off_white);

        // inviteJoinTeamBtn is hidden on both branches; only the presenter sees addWechat.
        if (isMePresenter) {
            binding.inviteJoinTeamBtn.setVisibility(GONE);
            binding.addWechat.setVisibility(VISIBLE);
        } else {
            binding.inviteJoinTeamBtn.setVisibility(GONE);
            binding.addWechat.setVisibility(GONE);
        }

        binding.sendGiftBtn.setOnClickListener(this);
        binding.videoLayout.setOnClickListener(this);
        // With no member, the add-friend button gets an empty member id.
        binding.bottomAddFriend.showView(videoInvite.member != null ? videoInvite.member.member_id : "", addFriendListener);
        resetBackgroundMask();
    }

    /**
     * 加好友按钮
     */
    private VideoAddFriendButton.OnClickViewListener addFriendListener = new VideoAddFriendButton.OnClickViewListener() {
        // Opens the gift view for the stored invite's member, not for the memberID passed in.
        @Override
        public void onShowSendGiftDialog(String memberID) {
            if (listener != null) {
                listener.onClickOpenGiftView(videoInvite != null && videoInvite.member != null ? videoInvite.member : null);
            }
        }

        // Passes the add-friend button's loading visibility on to the listener.
        @Override
        public void onLoading(int visibility) {
            if (listener != null) {
                listener.notifyLoadingSetVisibility(visibility);
            }
        }
    };

    /**
     * Dispatches by view id, and every branch does nothing while listener is null. The video area
     * and the gift button both open the gift view. The info bar and the loading image both open
     * member details. Each passes null when no invite member is known.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        // Hands the click to the VdsAgent tracking hook before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.videoLayout:
                if (listener != null) {
                    listener.onClickOpenGiftView(videoInvite != null && videoInvite.member != null ? videoInvite.member : null);
                    StatUtil.count(getContext(), "click_video_blind_send_gifts", "page_choose_gifts_view");
                }
                break;
            case R.id.bottomInfoLayout:
            case R.id.imgLoadingBg:
                if (listener != null) {
                    StatUtil.count(getContext(), "click_member_info_detail", "page_live_video_room");
                    listener.onClickShowDetailDialog(videoInvite != null && videoInvite.member != null ? videoInvite.member.member_id : null);
                }
                break;
            case R.id.sendGiftBtn:
                if (listener != null) {
                    listener.onClickOpenGiftView(videoInvite != null && videoInvite.member != null ? videoInvite.member : null);
                    StatUtil.count(getContext(), "click_video_blind_send_gifts", "page_choose_gifts_view");
                }
                break;
        }
    }

    /**
     * Updates only the mic icon, for whatever member id the caller passes. A null room leaves both
     * the icon and the stored room unchanged.
     */
    public void refreshMic(VideoRoom videoRoom, String member_id) {
        if (videoRoom != null) {
            this.videoRoom = videoRoom;
            binding.micImg.setImageResource(videoRoom.memberCanSpeak(member_id) ? R.drawable.daltavia_icon_audio_on_white : R.drawable.daltavia_icon_audio_off_white);
        }
    }

    public void showInviteText(VideoRoom videoRoom) {
        this.videoRoom = videoRoom;
        // Acts only while no member data is shown, since showDataView makes bottomLayout visible.
        if (binding.bottomLayout.getVisibility() != View.VISIBLE) {
            binding.middleLayout.setVisibility(GONE);
            binding.waitInviteText.setVisibility(VISIBLE);
            binding.audienceInfoLayout.setVisibility(VISIBLE);

            // Reverts to middleLayout after 5000 ms if the room is marked unvisible, otherwise
            // after 10000 ms, including when the room is null. The waitInviteText check skips the
            // revert if showDataView or showEmptyInviteView has already hidden that text.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding != null && binding.waitInviteText != null && binding.waitInviteText.getVisibility() == VISIBLE) {
                        binding.middleLayout.setVisibility(VISIBLE);
                        binding.audienceInfoLayout.setVisibility(GONE);
                        binding.waitInviteText.setVisibility(GONE);
                    }
                }
            }, videoRoom != null && videoRoom.unvisible ? 5000 : 10000);
        }
    }

    public void showLoading(String loadingText) {
        showLoading();
        binding.textLoadingView.setLoadingText(loadingText);
    }

    @Override
    public void showLoading() {
        binding.imgLoadingBg.setVisibility(VISIBLE);
        binding.textLoadingView.setVisibilityWithClearBg();
        // With a known member, the avatar is drawn behind the loading text. With no liveMember,
        // the image keeps whatever it last displayed.
        if (liveMember != null) {
            ImageDownloader.getInstance().load(getContext(), binding.imgLoadingBg, liveMember.avatar_url, R.drawable.mi_shape_transparent_bg);
        }
    }

    @Override
    public void hideLoading() {
        // Hides both loading views and restores the mask, since this may run after liveMember or
        // cdnMode has changed.
        binding.imgLoadingBg.setVisibility(GONE);
        binding.textLoadingView.setVisibility(GONE);
        resetBackgroundMask();
    }

    @Override
    public void refreshVideo(boolean cdnMode, LiveMember liveMember, AgoraManager agoraManager) {
        // The super call sets cdnMode and liveMember first, so the mask is computed from the new
        // values.
        super.refreshVideo(cdnMode, liveMember, agoraManager);
        resetBackgroundMask();
    }

    @Override
    public void clearVideoViews() {
        // The super call clears liveMember, so the mask falls back to the translucent rectangle.
        super.clearVideoViews();
        resetBackgroundMask();
    }
}
