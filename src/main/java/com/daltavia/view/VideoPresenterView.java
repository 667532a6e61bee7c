/*
 * Shows the presenter's panel for a live video room. The layout is inflated through data binding,
 * and the matchmaker box is sized from the screen width. The UI is filled from a VideoRoom each
 * time refreshView is called. refreshView must run before the clicks do anything useful, because
 * it stores the room and listener that the click handler, the laud callback, the upload-avatar
 * request and the member dialog all read. Whether the viewer is the presenter decides which
 * controls appear. Active team members are fetched in the background to fill a grid of up to four.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.ApiResult;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.view.adapter.TeamActiveMembersAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoPresenterBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPresenterView extends VideoBaseView implements View.OnClickListener {

    private final String TAG = VideoPresenterView.class.getSimpleName();
    private Context context;
    public DaltaviaViewVideoPresenterBinding binding;
    private VideoRoom videoRoom;
    private TeamActiveMembersAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<TeamMembers> list = new ArrayList<>();
    /**
     * Starts true and turns false once a fetch returns four members, after which refreshView no
     * longer refetches them.
     */
    private boolean refreshActiveMember = true;
    private LiveVideoClickListener listener;

    public VideoPresenterView(Context context) {
        super(context);
        init(context);
    }

    public VideoPresenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The context field is assigned only at the end, after inflation and sizing, so nothing in
     * between may read it.
     */
    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_video_presenter, this, true);
        binding.videoPlayerView.binding.bg.setVisibility(View.INVISIBLE);
        binding.matchmakerLayout.setBackgroundResource(R.drawable.mi_shape_transparent_bg);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // A width of 0 from the display metrics falls back to the stored screen width. If that is
        // also 0, the layout params keep their XML size.
        if (width == 0) {
            width = PrefUtils.getScreenWidth(context);
        }
        if (width != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.matchmakerLayout.getLayoutParams();
            // The box takes 42.5% of the screen width, with a height slightly larger than that
            // width. For example, a width of 1080 gives w = 459 and h = 497, after truncating
            // 497.25.
            int w = (int) (width * 0.425);
            int h = (int) (w / 0.9230769230769231);
            params.width = w;
            params.height = h;
            Logger.i(TAG, "init :: width = " + width + ", params width = " + w + ", params height = " + h);
        }
        this.context = context;
    }

    @Override
    LinearLayout getVideoLayout() {
        return binding.videoLayout;
    }

    /**
     * A null room is ignored, and the view keeps whatever state the previous call left. The
     * listener is stored here and read later by clicks and the laud callback.
     */
    public void refreshView(final VideoRoom videoRoom, boolean isMePresenter, final LiveVideoClickListener listener) {
        if (videoRoom != null) {
            this.videoRoom = videoRoom;
            this.listener = listener;
            Logger.i(TAG, "refreshView :: be live = " + videoRoom.beLive() + ", video_url = " + videoRoom.video_url);
            binding.videoLiveQueuingListView.notifyData(videoRoom, isMePresenter);
            binding.micLayout.setVisibility(View.VISIBLE);
            binding.micImg.setVisibility(videoRoom.beLive() ? View.VISIBLE : View.INVISIBLE);
            binding.logo.setText("伊对 " + videoRoom.room_id);
            if (videoRoom.member != null) {
                ImageDownloader.getInstance().loadCirCle(getContext(), binding.matchmakerInfo.circleAvatar, videoRoom.member.avatar_url, R.drawable.daltavia_img_avatar_bg);
            }
            binding.matchmakerInfo.matchmakerNickname.setText(videoRoom.member != null && !TextUtils.isEmpty(videoRoom.member.nickname) ? videoRoom.member.nickname : "");
            // The presenter sees the more and upload-avatar buttons, and the video area is
            // disabled. Other viewers get the gift button, a clickable video area, and the join
            // and laud buttons bound to this room.
            if (isMePresenter) {
                binding.singleRoseBtn.setVisibility(View.GONE);
                binding.sendGiftBtn.setVisibility(View.GONE);
                binding.videoLayout.setEnabled(false);
                binding.liveMemberLeftText.setVisibility(videoRoom.unvisible ? GONE : VISIBLE);
                binding.liveMemberText.setVisibility(videoRoom.unvisible ? GONE : VISIBLE);

                binding.joinTeamButton.setVisibility(View.GONE);
                binding.matchmakerInfo.videoLaudButton.setVisibility(View.GONE);
                binding.moreButton.setVisibility(View.VISIBLE);
                binding.moreButton.setOnClickListener(this);
                binding.notifyUploadAvatarButton.setVisibility(View.VISIBLE);
                binding.notifyUploadAvatarButton.setOnClickListener(this);
            } else {
                binding.sendGiftBtn.setVisibility(View.VISIBLE);
                binding.videoLayout.setEnabled(true);
                binding.sendGiftBtn.setOnClickListener(this);
                binding.videoLayout.setOnClickListener(this);

                binding.joinTeamButton.showView(videoRoom);
                binding.matchmakerInfo.videoLaudButton.showView(videoRoom, laudListener);
                binding.moreButton.setVisibility(View.GONE);
                binding.notifyUploadAvatarButton.setVisibility(View.GONE);
            }
            // The adapter is created only on the first call that has a room, so it keeps the
            // listener passed then. Any later listener goes only to this view's own field.
            if (adapter == null) {
                adapter = new TeamActiveMembersAdapter(context, list, listener);
                binding.topGridView.setAdapter(adapter);
                binding.textMore.setOnClickListener(this);
            }
            // After the flag is cleared, refreshView skips the fetch, but tapping the more text
            // still forces one.
            if (refreshActiveMember) {
                refreshActiveMember(videoRoom);
            }
        }
    }

    /**
     * Forwards the laud button's loading and success events to the listener from refreshView. It
     * does nothing while none has been set.
     */
    private VideoLaudButton.OnClickViewListener laudListener = new VideoLaudButton.OnClickViewListener() {

        @Override
        public void onLoading(int visibility) {
            if (listener != null) {
                listener.notifyLoadingSetVisibility(visibility);
            }
        }

        @Override
        public void onLaudSuccess(int conversationId) {
            if (listener != null) {
                listener.onLaudSuccess(conversationId);
            }
        }
    };

    /**
     * The player is shown before setUp so that auto-play starts in a visible view; stopVideo
     * reverses both steps.
     */
    public void playVideo(String videoUrl) {
        binding.videoPlayerView.setVisibility(View.VISIBLE);
        binding.videoPlayerView.setUp(context, videoUrl, true, VideoPlayerView.Mode.AUTO_PLAY);
    }

    public void stopVideo() {
        binding.videoPlayerView.stop();
        binding.videoPlayerView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        binding.imgLoadingBg.setVisibility(View.VISIBLE);
        binding.textLoadingView.setVisibilityWithClearBg();
        // When liveMember is set, its avatar is drawn behind the loading text; otherwise the
        // background stays empty.
        if (liveMember != null) {
            ImageDownloader.getInstance().load(getContext(), binding.imgLoadingBg, liveMember.avatar_url, R.drawable.mi_shape_transparent_bg);
        }
    }

    @Override
    public void hideLoading() {
        binding.imgLoadingBg.setVisibility(View.GONE);
        binding.textLoadingView.setVisibility(View.GONE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.text_more:
                showMoreMemberDialog();
                // The dialog opens first, then the grid is refetched regardless of the
                // refreshActiveMember flag.
                refreshActiveMember(videoRoom);
                StatUtil.count(context, "click_team_active_more", "page_live_video_room");
                break;
            case R.id.sendGiftBtn:
                if (listener != null) {
                    // The gift and video-area taps behave identically. Both pass the room's
                    // member, or null when the room or member is missing.
                    listener.onClickOpenGiftView(videoRoom != null && videoRoom.member != null ? videoRoom.member : null);
                    StatUtil.count(context, "click_video_blind_send_gifts", "page_choose_gifts_view");
                }
                break;
            case R.id.videoLayout:
                if (listener != null) {
                    listener.onClickOpenGiftView(videoRoom != null && videoRoom.member != null ? videoRoom.member : null);
                    StatUtil.count(context, "click_video_blind_send_gifts", "page_choose_gifts_view");
                }
                break;
            case R.id.moreButton:
                if (listener != null) {
                    listener.onClickMoreButton();
                }
                break;
            case R.id.notifyUploadAvatarButton:
                notifyUploadAvatar();
                break;
        }
    }

    private void notifyUploadAvatar() {
        if (videoRoom != null) {
            // The button stays unclickable until the request either responds or fails, so repeated
            // taps cannot stack requests. A null room sends nothing.
            binding.notifyUploadAvatarButton.setClickable(false);
            MiApi.getInstance().notifyUploadAvatar(videoRoom.room_id)
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            binding.notifyUploadAvatarButton.setClickable(true);
                            if (response.isSuccessful()) {
                                Toast toast = Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                            } else {
                                // Non-2xx responses are shown through MiApi's response text helper
                                // rather than the success toast.
                                MiApi.makeText(context, response);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            binding.notifyUploadAvatarButton.setClickable(true);
                            MiApi.makeExceptionText(context, "请求失败", t);
                        }
                    });
        }
    }

    /**
     * The icon reflects whether the given member may speak in this room; a null room leaves it
     * unchanged.
     */
    public void refreshMic(VideoRoom videoRoom, String member_id) {
        if (videoRoom != null) {
            binding.micImg.setImageResource(videoRoom.memberCanSpeak(member_id) ? R.drawable.daltavia_icon_audio_on_white : R.drawable.daltavia_icon_audio_off_white);
        }
    }

    /**
     * Only page 1 of the team's active members is requested. The adapter is already set whenever
     * this runs, because both callers follow its creation.
     */
    private void refreshActiveMember(VideoRoom videoRoom) {
        if (videoRoom != null && videoRoom.team != null) {
            MiApi.getInstance().getTeamActivityMember(videoRoom.team.id, 1).enqueue(new Callback<List<TeamMembers>>() {
                @Override
                public void onResponse(Call<List<TeamMembers>> call, Response<List<TeamMembers>> response) {
                    if (response.isSuccessful()) {
                        List<TeamMembers> teamMembersList = response.body();
                        // An empty or null body, or a failed response, leaves the previous grid
                        // untouched.
                        if (teamMembersList != null && teamMembersList.size() > 0) {
                            list.clear();
                            // At most the first four members are kept. For example, 6 returned
                            // gives 4 in the grid, the more text visible and the flag cleared; 2
                            // returned gives 2 columns, hides the more text and keeps fetching on
                            // the next refresh.
                            for (int i = 0; i < (teamMembersList.size() > 4 ? 4 : teamMembersList.size()); i++) {
                                list.add(teamMembersList.get(i));
                            }
                            adapter.notifyDataSetChanged();
                            binding.textMore.setVisibility(list.size() == 4 ? View.VISIBLE : View.GONE);
                            if (list.size() > 0) {
                                binding.topGridView.setNumColumns(list.size());
                                // The grid width is set explicitly to the member count times one
                                // item width, so 3 members make it three items wide.
                                binding.topGridView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.live_video_team_active_item_width2) * list.size();
                            }
                            if (list.size() == 4) {
                                refreshActiveMember = false;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<TeamMembers>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * The dialog needs the room's team, so nothing opens until refreshView has stored a room with
     * a team.
     */
    private void showMoreMemberDialog() {
        if (context != null && videoRoom != null && videoRoom.team != null) {
            TeamActiveListDialog dialog = new TeamActiveListDialog(context, videoRoom.team, videoRoom.room_id, listener);
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
    }
}
