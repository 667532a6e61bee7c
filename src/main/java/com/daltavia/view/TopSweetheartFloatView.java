/*
 * Shows a banner at the top of the screen pairing two members as sweethearts, with both avatars
 * and an HTML-formatted line naming them. The banner stays up twelve seconds, then slides out and
 * reports onDismiss to the caller's callback. When showMsg gets startNewLive as true, a tap
 * fetches the pair's room, stops any running live and video live sessions, and starts that room
 * one second later. The requestEnd flag keeps further taps from sending another room request while
 * one is in flight.
 */
package com.daltavia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemTopSweetheartFloatBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopSweetheartFloatView extends RelativeLayout {
    private final String TAG = TopSweetheartFloatView.class.getSimpleName();
    private DaltaviaItemTopSweetheartFloatBinding binding;
    private Animation slideOutAnim;
    private Animation slideInAnim;
    private Runnable hideViewRunnable;
    private Handler handler = new Handler();
    private TopFloatViewCallback callback;
    /**
     * Context passed to showMsg, kept apart from the view's own; it is checked with contextExist
     * before a room response is handled and is used to start the room.
     */
    private Context mContext;
    /**
     * Stored before validation, so a null message still replaces the last one and later taps do
     * nothing.
     */
    private CustomMsg customMsg;
    /**
     * When false, taps on the banner do nothing.
     */
    private boolean startNewLive;
    /**
     * True while no room request is in flight; it starts true so the first tap can send one.
     */
    private boolean requestEnd = true;

    public TopSweetheartFloatView(Context context) {
        super(context);
        init();
    }

    public TopSweetheartFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_top_sweetheart_float, this, true);
        slideInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_slide_in_top);
        slideOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_slide_out_top);
        setVisibility(GONE);

        if (hideViewRunnable == null) {
            hideViewRunnable = new Runnable() {
                @Override
                public void run() {
                    startAnimation(slideOutAnim);
                }
            };
            slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(GONE);
                    if (callback != null) {
                        callback.onDismiss(TopSweetheartFloatView.this);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            slideInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Stores the context, message, flag and callback on every call. It then returns without
     * showing if relation_members is missing or either nickname is empty.
     */
    public void showMsg(Context context, final CustomMsg customMsg, boolean startNewLive, TopFloatViewCallback callback) {
        this.callback = callback;
        Logger.i(TAG, "showMsg :: customMsg = " + customMsg);
        this.mContext = context;
        this.customMsg = customMsg;
        this.startNewLive = startNewLive;
        if (customMsg == null || customMsg.relation_members == null) {
            return;
        }
        // member goes on the left and target on the right; a missing side gives an empty URL.
        final String leftAvatar = CommonUtils.resizeUrl(customMsg.relation_members.member == null ? "" : customMsg.relation_members.member.avatar_url, binding.leftAvatar.binding.imgAvatar.getLayoutParams().width, binding.leftAvatar.binding.imgAvatar.getLayoutParams().height);
        binding.leftAvatar
                .setAvatarBackground(R.drawable.daltavia_shape_purple_ring)
                .setAvatar(leftAvatar)
                .setGuardIcon(R.drawable.daltavia_icon_sweetheart);
        final String rightAvatar = CommonUtils.resizeUrl(customMsg.relation_members.target == null ? "" : customMsg.relation_members.target.avatar_url, binding.rightAvatar.binding.imgAvatar.getLayoutParams().width, binding.rightAvatar.binding.imgAvatar.getLayoutParams().height);
        binding.rightAvatar
                .setAvatarBackground(R.drawable.daltavia_shape_purple_ring)
                .setAvatar(rightAvatar)
                .setGuardIcon(R.drawable.daltavia_icon_sweetheart);
        final String leftNickname = customMsg.relation_members.member == null ? null : customMsg.relation_members.member.nickname;
        final String rightNickname = customMsg.relation_members.target == null ? null : customMsg.relation_members.target.nickname;
        Logger.i(TAG, "showMsg :: leftNickname = " + leftNickname + ", rightNickname = " + rightNickname);
        // Both avatars are already set here, but the banner stays hidden and no click listener is
        // installed.
        if (TextUtils.isEmpty(leftNickname) || TextUtils.isEmpty(rightNickname)) {
            return;
        }
        // The resource takes both nicknames as format arguments and holds HTML.
        final String content = getContext().getString(R.string.top_sweetheart_float_text, leftNickname, rightNickname);
        Logger.i(TAG, "showMsg :: content = " + content);
        binding.contentText.setText(fromHtml(content));
        StatUtil.gioEventSweethart(getContext(), customMsg.relation_members);
        show();
        // Installed on baseLayout rather than on this view, and only for a banner that was
        // actually shown.
        binding.baseLayout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                fetchRoomInfo();
            }
        });
    }

    /**
     * Same version split as the guardian banner: flag form from API 24, one-argument form before.
     */
    @SuppressLint("NewApi")
    private CharSequence fromHtml(String html) {
        CharSequence text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            text = Html.fromHtml(html);
        }
        return text;
    }

    private void show() {
        handler.removeCallbacks(hideViewRunnable);
        slideOutAnim.reset();
        slideInAnim.reset();
        startAnimation(slideInAnim);
        setVisibility(VISIBLE);
        handler.removeCallbacks(hideViewRunnable);
        // Holds for 12000 ms, twice as long as the guardian banner.
        handler.postDelayed(hideViewRunnable, 12000);
    }

    private void fetchRoomInfo() {
        // Checks run in order: startNewLive, a stored message with relation_members, a non-empty
        // room id, then no outstanding request.
        if (!startNewLive || customMsg == null || customMsg.relation_members == null) {
            return;
        }
        String roomId = customMsg.relation_members.getRoomId();
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // Cleared here and set back in both callbacks, so taps during a request are dropped, not
        // queued.
        if (requestEnd) {
            requestEnd = false;
            // The third argument is the current time in whole seconds, e.g. 12,345 ms gives 12.
            MiApi.getInstance().getRoom(roomId, false, System.currentTimeMillis() / 1000, "default").enqueue(new Callback<Room>() {
                @Override
                public void onResponse(Call<Room> call, Response<Room> response) {
                    // Reset before the context check, so a request whose context is gone still
                    // frees the next tap.
                    requestEnd = true;
                    if (!AppUtils.contextExist(mContext)) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        final Room room = response.body();
                        if (room == null) {
                            return;
                        }
                        // Both stop calls use the view's context, while startLive uses mContext.
                        NimLiveUtils.stopLive(getContext());
                        NimLiveUtils.stopVideoLive(getContext());
                        // startLive runs one second after the stop calls and reads the customMsg
                        // field at that moment, so a showMsg within that second changes which
                        // message it receives.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NimLiveUtils.startLive(mContext, room, customMsg);
                            }
                        }, 1000);
                    } else {
                        // Unsuccessful responses are reported through makeText, while a successful
                        // response with no body is dropped without any message.
                        MiApi.makeText(getContext(), response);
                    }
                }

                @Override
                public void onFailure(Call<Room> call, Throwable t) {
                    requestEnd = true;
                    if (!AppUtils.contextExist(mContext)) {
                        return;
                    }
                    // Failures are reported with a fixed request-failed text plus the exception.
                    MiApi.makeExceptionText(getContext(), "请求失败", t);
                }
            });
        }
    }
}
