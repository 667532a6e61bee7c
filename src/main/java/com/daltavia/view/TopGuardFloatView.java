/*
 * Shows a banner at the top of the screen announcing that one member has become another's
 * guardian. The guardian's avatar gets a ring and a badge, and both nicknames are formatted from
 * HTML string resources. showMsg validates the message, fills the bound views and calls show,
 * which slides the banner in and posts hideViewRunnable six seconds later. When the slide-out
 * ends, the view is set to GONE and the callback given to the latest showMsg receives onDismiss.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.elvavik.common.CommonUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.live.custom.CustomMsg;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemTopGuardFloatBinding;

public class TopGuardFloatView extends RelativeLayout {
    private final String TAG = TopGuardFloatView.class.getSimpleName();
    private DaltaviaItemTopGuardFloatBinding binding;
    private Animation slideOutAnim;
    private Animation slideInAnim;
    private Runnable hideViewRunnable;
    private Handler handler = new Handler();
    /**
     * Replaced by every showMsg call, including calls that return early, so it belongs to the
     * latest message.
     */
    private TopFloatViewCallback callback;

    public TopGuardFloatView(Context context) {
        super(context);
        init();
    }

    public TopGuardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // Attached straight to this view, so no addView is needed.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_top_guard_float, this, true);
        slideInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_slide_in_top);
        slideOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_slide_out_top);
        setVisibility(GONE);

        // The runnable and listeners are created only while the runnable is still null, as in the
        // plain banner.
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
                    // Fires only after a real slide-out; a showMsg that returns early never shows
                    // the view, so its callback never gets onDismiss.
                    if (callback != null) {
                        callback.onDismiss(TopGuardFloatView.this);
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

    public void showMsg(final CustomMsg customMsg, TopFloatViewCallback callback) {
        this.callback = callback;
        Logger.i(TAG, "showMsg :: customMsg = " + customMsg);
        if (customMsg == null || customMsg.guardian == null) {
            return;
        }
        // A missing guardian passes an empty URL to resizeUrl; the target size is the avatar
        // view's layout width and height.
        final String avatar = CommonUtils.resizeUrl(customMsg.guardian.guardian == null ? "" : customMsg.guardian.guardian.avatar_url, binding.customAvatarWithRole.binding.imgAvatar.getLayoutParams().width, binding.customAvatarWithRole.binding.imgAvatar.getLayoutParams().height);
        Logger.i(TAG, "showMsg :: avatar = " + avatar);
        binding.customAvatarWithRole
                .setAvatarBackground(R.drawable.daltavia_shape_yellow_ring)
                .setAvatar(avatar)
                .setGuardIcon(R.drawable.daltavia_icon_guard);
        final String guardNickname = customMsg.guardian.guardian == null ? null : customMsg.guardian.guardian.nickname;
        final String toNickname = customMsg.guardian.member == null ? null : customMsg.guardian.member.nickname;
        Logger.i(TAG, "showMsg :: guardNickname = " + guardNickname + ", toNickname = " + toNickname);
        // Returns after the avatar is set but before anything is shown, so a missing nickname on
        // either side leaves the view hidden.
        if (TextUtils.isEmpty(guardNickname) || TextUtils.isEmpty(toNickname)) {
            return;
        }
        // The string resources hold HTML, so each line goes through fromHtml.
        final String content = getContext().getString(R.string.top_guard_float_text, guardNickname);
        Logger.i(TAG, "showMsg :: content = " + content);
        binding.fromNickName.setText(fromHtml(content));
        binding.toNickName.setText(fromHtml(getContext().getString(R.string.top_guard_float_text2, toNickname)));
        // With no member, the recipient avatar keeps whatever the previous banner loaded.
        if (customMsg.guardian.member != null) {
            ImageDownloader.getInstance().loadCirCle(binding.toAvatar, customMsg.guardian.member.avatar_url, R.drawable.mi_ic_launcher);
        }
        StatUtil.gioEventGuardian(getContext(), customMsg.guardian.guardian);
        show();
    }

    /**
     * The flag-taking fromHtml exists from API 24 on, and older releases use the one-argument
     * form; the lint suppression covers this hand-written version check.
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

    /**
     * Same cycle as the other banners, held for 6000 ms before hideViewRunnable runs.
     */
    private void show() {
        handler.removeCallbacks(hideViewRunnable);
        slideOutAnim.reset();
        slideInAnim.reset();
        startAnimation(slideInAnim);
        setVisibility(VISIBLE);
        handler.removeCallbacks(hideViewRunnable);
        handler.postDelayed(hideViewRunnable, 6000);
    }
}
