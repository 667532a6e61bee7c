/*
 * Plays a one-shot celebration overlay for a sweetheart pairing from a SweetheartMessage.
 * showEffect inflates the layout on first use, fills the two avatars and a name line, runs a scale
 * entry animation that hands off to the nested flower effect when it ends, plays a sound and posts
 * stopEffect to run 18 seconds later. stopEffect hides the layer, stops the flower effect, drops
 * pending callbacks and the handler, and releases the player. showEffect recreates the handler, so
 * the pair can run repeatedly.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavik.common.CommonUtils;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.model.live.SweetheartMessage;

import java.util.HashMap;

import me.daltavia.R;
import me.daltavia.databinding.ViewSweetheartsEffectBinding;

public class SweetheartsEffectView extends RelativeLayout {
    /**
     * Stays null until the first showEffect, so stopEffect checks it before touching views.
     */
    private ViewSweetheartsEffectBinding binding;
    /**
     * Marks views whose drawable has already been set, so later shows skip reloading the same
     * images.
     */
    private HashMap<View, Boolean> viewMap = new HashMap<>();
    /**
     * Set to null by stopEffect and recreated by showEffect, so it is not always present.
     */
    private Handler handler = new Handler();
    private MediaPlayer soundPlayer;

    public SweetheartsEffectView(Context context) {
        super(context);
    }

    public SweetheartsEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showEffect(SweetheartMessage sweetheartMessage) {
        // Attached to this view, so the inflated layout becomes a child here.
        if (binding == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_sweethearts_effect, this, true);
        }

        if (sweetheartMessage != null) {
            // The avatar URL is resized to the avatar view's layout width and height. A missing
            // member passes "" instead.
            String leftAvatarUrl = CommonUtils.resizeUrl(sweetheartMessage.member == null ? "" : sweetheartMessage.member.avatar_url,
                    binding.leftAvatar.binding.imgAvatar.getLayoutParams().width, binding.leftAvatar.binding.imgAvatar.getLayoutParams().height);
            binding.leftAvatar.setAvatarBackground(R.drawable.daltavia_shape_purple_ring).setAvatar(leftAvatarUrl).setGuardIcon(R.drawable.daltavia_icon_sweetheart);

            String rightAvatarUrl = CommonUtils.resizeUrl(sweetheartMessage.target == null ? "" : sweetheartMessage.target.avatar_url,
                    binding.rightAvatar.binding.imgAvatar.getLayoutParams().width, binding.rightAvatar.binding.imgAvatar.getLayoutParams().height);
            binding.rightAvatar.setAvatarBackground(R.drawable.daltavia_shape_purple_ring).setAvatar(rightAvatarUrl).setGuardIcon(R.drawable.daltavia_icon_sweetheart);

            String leftNickname = sweetheartMessage.member == null ? null : sweetheartMessage.member.nickname;
            String rightNickname = sweetheartMessage.target == null ? null : sweetheartMessage.target.nickname;
            // Returns after the avatars are set but before the text, animation, sound and timer,
            // so nothing plays when either nickname is missing or empty.
            if (TextUtils.isEmpty(leftNickname) || TextUtils.isEmpty(rightNickname)) {
                return;
            }
            // Names longer than four characters keep their first four plus "...", e.g. "Alexandra"
            // becomes "Alex..."; a four-character name is left whole.
            if (leftNickname.length() > 4) {
                leftNickname = leftNickname.substring(0, 4).concat("...");
            }
            if (rightNickname.length() > 4) {
                rightNickname = rightNickname.substring(0, 4).concat("...");
            }
            String text = getContext().getString(R.string.sweetheart_effect_text, leftNickname, rightNickname);
            binding.nameText.setText(CommonUtils.fromHtml(text));

            startEnterAnimation();

            // 播放声音
            if (soundPlayer != null) {
                // A player left from an earlier show is stopped and released before it is
                // replaced.
                soundPlayer.stop();
                soundPlayer.release();
            }
            soundPlayer = MediaPlayer.create(getContext(), R.raw.new_sweetheart2);
            soundPlayer.start();

            // Needed because stopEffect nulls the handler, and posting on null would throw.
            if (handler == null) {
                handler = new Handler();
            }
            // Auto-stops the whole effect 18000 ms after it starts, including sound and flowers.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopEffect();
                }
            }, 18000);
        }
    }

    /**
     * Does nothing for a null view, a non-positive id or a view already marked in viewMap. An
     * ImageView gets the image and a ViewGroup gets a background; any other view type is marked
     * without being changed.
     */
    private void setImage(View view, int resId) {
        if (view == null || resId <= 0 || (viewMap.get(view) != null && viewMap.get(view))) {
            return;
        }

        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else if (view instanceof ViewGroup) {
            view.setBackgroundResource(resId);
        }
        viewMap.put(view, true);
    }

    /**
     * Sets the decoration images, then scales the effect layer in.
     */
    private void startEnterAnimation() {
        setImage(binding.heartImg, R.drawable.daltavia_img_sweethearts_effect_heart);
        setImage(binding.rosesHeartImg, R.drawable.daltavia_img_sweethearts_effect_heart2);
        setImage(binding.cardBg, R.drawable.daltavia_img_sweethearts_effect_card);
        setImage(binding.textImg, R.drawable.daltavia_img_sweethearts_effect_text);
        setImage(binding.leftAngelImg, R.drawable.daltavia_img_sweetheats_effect_angel);
        setImage(binding.rightAngelImg, R.drawable.daltavia_img_sweetheats_effect_angel2);

        Animation scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.effect_scale_anim);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The layer becomes visible only when the scale begins, so it does not flash at
                // full size first.
                binding.effectLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flower effect starts only after the entry scale has finished.
                binding.flowerEffectView.showEffect(null, 3000, 50, 0.8f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        binding.effectLayout.startAnimation(scaleAnimation);
    }

    /**
     * Each step checks for null, so this can run before any showEffect or twice in a row.
     */
    public void stopEffect() {
        if (binding != null) {
            binding.effectLayout.clearAnimation();
            binding.effectLayout.setVisibility(INVISIBLE);
            binding.flowerEffectView.stopEffect();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Dropping the handler also stops any later timer from firing until showEffect creates
            // a new one.
            handler = null;
        }
        if (soundPlayer != null) {
            soundPlayer.stop();
            soundPlayer.release();
            soundPlayer = null;
        }
    }
}
