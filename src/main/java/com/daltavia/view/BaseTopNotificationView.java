/*
 * Runs a top banner's life cycle: setView fills it once per member, startOpenAnimation shows it,
 * and startCloseAnimation hides it. One Runnable is shared by the slide-up gesture and the
 * auto-close timer, so every path to closing goes through startCloseAnimation. All timers run on
 * the main-thread handler, and each open, close or timer change first removes any pending close.
 */
package com.daltavia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.live.LiveMember;

import me.daltavia.R;

/**
 * Banner that slides in from the top with a member's avatar, age and location and one action
 * button; subclasses fill the text and the button. Swiping it up closes it. Every visibility change
 * is passed to the listener, so a queue can drop it once it is hidden.
 */
public class BaseTopNotificationView extends RelativeLayout {

    protected static final String TAG = "BaseTopNotificationView";

    protected View mView;
    /**
     * Bound to the main looper, so the delayed close runs on the UI thread whichever thread posted
     * it.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private int autoCloseTime;
    private NotificationViewVisibilityListener listener;
    /**
     * The same instance is given to the slide-up listener and to postDelayed, which lets
     * removeCallbacks cancel a pending auto-close.
     */
    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            startCloseAnimation();
        }
    };

    public interface NotificationViewVisibilityListener {
        void onAnimation(boolean open);

        void onVisibility(int visibility);
    }

    public BaseTopNotificationView(Context context) {
        super(context);
    }

    public BaseTopNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setView(LiveMember member, boolean withAnimation) {
        // The layout is inflated and the fixed icon and button are set up only on the first call;
        // later calls only refresh the member fields.
        if (mView == null) {
            mView = inflate(getContext(), R.layout.daltavia_view_top_notification, this);
            ((CustomTouchRelativeLayout) mView.findViewById(R.id.contentLayout)).setOnSlideUpListener(closeRunnable);
            ((ImageView) mView.findViewById(R.id.liveIcon)).setImageResource(R.drawable.daltavia_icon_home_page_video);
            ((CustomLoadingButton) mView.findViewById(R.id.positiveButton))
                    .setLoadButtonBackground(R.drawable.daltavia_selector_radius_blue_solid)
                    .setLoadButtonText("去看看")
                    .setLoadButtonTextColor(getResources().getColor(R.color.mi_text_white_color));
        }
        ImageDownloader.getInstance().loadCirCle((ImageView) mView.findViewById(R.id.avatar),
                member == null ? null : member.avatar_url, R.drawable.daltavia_img_avatar_bg);
        boolean hasAge = member != null && member.age > 0;
        boolean hasLocation = member != null && member.location != null && !member.location.isEmpty();
        ((TextView) mView.findViewById(R.id.ageText)).setText(hasAge ? member.age + "岁" : "");
        ((TextView) mView.findViewById(R.id.locationText)).setText(hasLocation ? member.location : "");
        // The divider between age and location shows only when both are present; an age of 0 or an
        // empty location hides it.
        mView.findViewById(R.id.devideView).setVisibility(hasAge && hasLocation ? VISIBLE : GONE);
        if (withAnimation) {
            startOpenAnimation();
        }
    }

    public void startOpenAnimation() {
        // Drops a close timer left over from an earlier showing so that it cannot cut the new one
        // short.
        mHandler.removeCallbacks(closeRunnable);
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_slide_in_top));
        if (listener != null) {
            listener.onAnimation(true);
        }
        // Restarts the countdown on each open; with autoCloseTime 3000 the banner closes 3 s after
        // the latest open.
        if (autoCloseTime > 0) {
            mHandler.postDelayed(closeRunnable, autoCloseTime);
        }
    }

    /**
     * Slides the banner out and hides it at the end; a banner that is not on screen is hidden at
     * once.
     */
    public void startCloseAnimation() {
        // A manual close cancels the timer so the close is not run a second time.
        mHandler.removeCallbacks(closeRunnable);
        if (listener != null) {
            listener.onAnimation(false);
        }
        // A detached or already hidden banner skips the animation and is set to GONE at once, so
        // the listener still gets a visibility callback.
        if (!isAttachedToWindow() || getVisibility() != VISIBLE) {
            setVisibility(GONE);
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_slide_out_top);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set only when the slide-out ends, so the listener hears of the hide
                // after the animation.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }

    public int getAutoCloseTime() {
        return autoCloseTime;
    }

    /**
     * Closes the banner this many milliseconds from now; 0 keeps it open.
     */
    public void setAutoCloseTime(int autoCloseTime) {
        this.autoCloseTime = autoCloseTime;
        // Replaces any running countdown; the new delay counts from this call, not from the last
        // open.
        mHandler.removeCallbacks(closeRunnable);
        if (autoCloseTime > 0) {
            mHandler.postDelayed(closeRunnable, autoCloseTime);
        }
    }

    public void setNotificationViewVisibilityListener(NotificationViewVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Every visibility change, including the GONE after the slide-out, reaches the listener.
        super.setVisibility(visibility);
        if (listener != null) {
            listener.onVisibility(visibility);
        }
    }
}
