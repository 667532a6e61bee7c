/*
 * Draws one seat of a live room: a circular avatar with a ring, a nickname, role badges,
 * microphone state and a wave animation for speaking. The seat's role (presenter, guest or vip)
 * and the sizes of the avatar, ring, wave and mic views are read once from styled attributes when
 * the view is built. refreshView resets every part to a blank state and then turns on the parts
 * that fit the role, the given member, and the room's offline and can-speak state. When the
 * current user is the room's presenter, the mic icons become buttons that send open or close
 * microphone actions through the ButtonCallBack given to setOnClickButtonListener.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.ImageDownloader;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemLiveAvatarLayoutBinding;

public class LiveAvatarView extends LinearLayout {
    public DaltaviaItemLiveAvatarLayoutBinding layout;
    private CurrentMember currentMember;
    private CurrentMember selfMember;
    private Role role;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Hides the wave again; showSpeakingEffect schedules it.
     */
    private Runnable speakingRunnable = new Runnable() {
        @Override
        public void run() {
            layout.iconSpeaking.stop();
            layout.iconSpeaking.setVisibility(INVISIBLE);
        }
    };

    private ButtonCallBack callBack;

    public WaveView getWaveView() {
        return layout == null ? null : layout.iconSpeaking;
    }

    /**
     * Each role carries the integer that parse matches against and the label shown on an empty
     * seat.
     */
    private enum Role {
        PRESENTER(0, "presenter", "主持人"),
        GUEST(1, "guest", "嘉宾"),
        VIP(2, "vip", "贵宾");
        public final int intValue;
        public final String strValue;
        public final String label;

        Role(int i, String s, String label) {
            intValue = i;
            strValue = s;
            this.label = label;
        }

        /**
         * Values with no matching role fall back to VIP; for example parse(5) returns VIP.
         */
        public static Role parse(int intValue) {
            for (Role value : Role.values()) {
                if (value.intValue == intValue) {
                    return value;
                }
            }
            return VIP;
        }
    }

    public LiveAvatarView(Context context) {
        super(context);
        init(null, 0);
    }

    public LiveAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public LiveAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // The layout is inflated without a parent and added as this view's child.
        layout = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_live_avatar_layout, null, false);
        addView(layout.getRoot());
        selfMember = CurrentMember.mine(getContext());
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.LiveAvatarView, defStyle, 0);

        // Attribute index 6 defaults to 2, so a seat without it is VIP, and its label is the first
        // nickname shown.
        role = Role.parse(a.getInt(6, 2));
        layout.txtNick.setText(role.label);

        // getDimension returns pixels, so these defaults are raw pixel counts; each one overwrites
        // the child's layout params before the first layout.
        int len = (int) a.getDimension(1, 80);
        layout.imgAvatar.getLayoutParams().width = len;
        layout.imgAvatar.getLayoutParams().height = len;

        len = (int) a.getDimension(0, 82);
        layout.imgAvatarLayout.getLayoutParams().width = len;
        layout.imgAvatarLayout.getLayoutParams().height = len;

        len = (int) a.getDimension(2, 100);
        layout.iconSpeaking.getLayoutParams().width = len;
        layout.iconSpeaking.getLayoutParams().height = len;
        // Autoplay is off, so the wave runs only through showSpeakingEffect.
        layout.iconSpeaking.setAutoPlay(false);

        int color = a.getColor(7, getResources().getColor(R.color.daltavia_stroke_yellow_color));
        layout.iconSpeaking.setColor(color);

        len = (int) a.getDimension(5, 18);
        layout.imgMic.getLayoutParams().width = len;
        layout.imgMic.getLayoutParams().height = len;

        // The mic container can be non-square: its width uses index 4 (default 20) and its height
        // uses index 3 (default 22).
        len = (int) a.getDimension(4, 20);
        layout.layoutMic.getLayoutParams().width = len;
        len = (int) a.getDimension(3, 22);
        layout.layoutMic.getLayoutParams().height = len;

        // All reads have to come before recycle, because a recycled TypedArray must not be used
        // again.
        a.recycle();

        currentMember = CurrentMember.mine(getContext());
    }

    /**
     * Each call restarts a 400 ms timer, so calls every 200 ms keep the wave running, and it stops
     * 400 ms after the last call.
     */
    public void showSpeakingEffect() {
        layout.iconSpeaking.setVisibility(VISIBLE);
        layout.iconSpeaking.start();
        handler.removeCallbacks(speakingRunnable);
        handler.postDelayed(speakingRunnable, 400);
    }

    public void refreshView(Room room, V2Member member) {
        int foldIcon = R.drawable.daltavia_icon_audio_btn_normal;
        int silenceIcon = R.drawable.daltavia_icon_audio_btn_cancel;

        // Every part is reset first so that badges, mic icons or state text from an earlier member
        // do not stay on the reused view.
        layout.imgAvatarLayout.setBackgroundResource(0);
        layout.imgAvatar.setImageResource(R.drawable.daltavia_img_live_avatar_bg_default);
        layout.vipIcon.setVisibility(GONE);
        layout.txtNick.setVisibility(INVISIBLE);
        layout.layoutMic.setVisibility(GONE);
        layout.imgMic.setVisibility(GONE);
        layout.textState.setVisibility(GONE);

        layout.hostLogo.setVisibility(GONE);
        layout.imgHostMic.setVisibility(GONE);
        layout.textHostState.setVisibility(GONE);

        // A null member is an empty seat. With a non-null member, room must be non-null, since its
        // methods are called without a check.
        if (member != null) {
            ImageDownloader.getInstance().loadCirCle(
                    getContext(),
                    layout.imgAvatar,
                    member.avatar_url != null && member.avatar_url.startsWith("http") ? member.avatar_url : "https://avatar.example/default-avatar",
                    R.drawable.daltavia_img_live_avatar_bg_default);

            if (role == Role.PRESENTER) {
                layout.hostLogo.setVisibility(VISIBLE);
                layout.imgAvatarLayout.setBackgroundResource(R.drawable.live_avatar_border_presenter);
                layout.txtNick.setVisibility(VISIBLE);
                layout.txtNick.setText(TextUtils.isEmpty(member.live_name) ? "" : member.live_name);
                layout.liveVip.setVisibility(VISIBLE);
                // An offline presenter shows state text instead of the mic icon, so no click
                // handler is added for that refresh.
                if (room.isMemberOffLine(member.id)) {
                    layout.textHostState.setVisibility(VISIBLE);
                } else {
                    layout.imgHostMic.setVisibility(VISIBLE);
                    // A member who can speak gets the normal icon, and anyone else gets the cancel
                    // icon.
                    layout.imgHostMic.setImageResource(room.memberCanSpeak(member.id) ? foldIcon : silenceIcon);
                    clickMick(layout.imgHostMic, room, member.id);
                }
            } else {
                layout.txtNick.setVisibility(VISIBLE);
                layout.layoutMic.setVisibility(VISIBLE);
                if (room.isMemberOffLine(member.id)) {
                    layout.textState.setVisibility(VISIBLE);
                } else {
                    layout.imgMic.setVisibility(VISIBLE);
                    layout.imgMic.setImageResource(room.memberCanSpeak(member.id) ? foldIcon : silenceIcon);
                    clickMick(layout.imgMic, room, member.id);
                }

                // Guests and VIPs differ only in the ring drawable and the VIP icon.
                if (role == Role.GUEST) {
                    layout.imgAvatarLayout.setBackgroundResource(R.drawable.live_avatar_border_guest);
                    layout.txtNick.setText(member.nickname);
                } else {
                    layout.vipIcon.setVisibility(VISIBLE);
                    layout.imgAvatarLayout.setBackgroundResource(R.drawable.daltavia_shape_circle_yellow);
                    layout.txtNick.setText(member.nickname);
                }
            }
        } else {
            // An empty seat shows only its role's label as the nickname.
            layout.txtNick.setVisibility(VISIBLE);
            if (role == Role.PRESENTER) {
                layout.imgHostMic.setImageResource(silenceIcon);
                layout.txtNick.setText(role.label);
            } else if (role == Role.GUEST) {
                layout.txtNick.setVisibility(VISIBLE);
                layout.txtNick.setText("嘉宾");
            } else {
                layout.vipIcon.setVisibility(VISIBLE);
                layout.imgAvatarLayout.setBackgroundResource(0);
                layout.txtNick.setText("贵宾");
            }
        }
    }

    private void clickMick(View view, Room room, String memberId) {
        // The click handler is added only when the logged-in member is the room's presenter; other
        // users get no handler from this method.
        if (room != null && room.presenter != null && currentMember.id.equals(room.presenter.id)) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (callBack != null) {
                        // Speaking state is checked when the icon is tapped, not when the view is
                        // bound: a member who can speak gets CLOSE_MICROPHONE, and anyone else
                        // gets OPEN_MICROPHONE.
                        callBack.onButton(room.memberCanSpeak(memberId) ? //当前麦序，是否已经闭麦，点击是来控制开关麦
                                ActionType.CLOSE_MICROPHONE : ActionType.OPEN_MICROPHONE, null, memberId, 0);
                    }
                }
            });
        }
    }

    /**
     * The callback can be set after refreshView, because the click handler reads this field only
     * when tapped.
     */
    public void setOnClickButtonListener(ButtonCallBack callBack) {
        this.callBack = callBack;
    }
}
