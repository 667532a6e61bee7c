/*
 * Plays the larger sweetheart overlay: avatars and a name line from a SweetheartMessage, a scale
 * entry animation, then seven stars that start rotating one by one in random order, plus two
 * flower effects, a sound and an auto-stop after 36 seconds. showEffect clears pending callbacks,
 * refills the star pool and starts the entry animation. When that animation ends,
 * startRandomStarAnimation and both flower views start. stopEffect cancels everything and nulls
 * the handler, which showEffect recreates. The handler, the star lists and the player are state
 * shared between these methods.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import me.daltavia.R;
import me.daltavia.databinding.ViewSweetheartsSuperEffectBinding;

public class SweetheartsSuperEffectView extends RelativeLayout {
    private ViewSweetheartsSuperEffectBinding binding;
    /**
     * Marks views whose drawable is already set, so setImage skips them on later shows.
     */
    private HashMap<View, Boolean> viewMap = new HashMap<>();
    /**
     * Nulled by stopEffect; showEffect creates a new one before posting.
     */
    private Handler handler = new Handler();
    private MediaPlayer soundPlayer;
    /**
     * Pool of stars not yet animated in the current show; each step of the star chain removes one.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Stars that have been started in this show, so stopEffect knows which animations to clear.
     */
    private List<ImageView> imageViewWithAnim = new ArrayList<>();
    private Random random = new Random();

    /**
     * One of these two rotations is picked at random for each star.
     */
    private int[] animIds = new int[] {
            R.anim.effect_star_left_rotate,
            R.anim.effect_star_right_rotate
    };

    /**
     * Drawables handed to the first flower effect once the entry animation ends.
     */
    private int[] resIds = new int[] {
            R.drawable.daltavia_img_super_effect_flower1,
            R.drawable.daltavia_img_super_effect_flower2,
            R.drawable.daltavia_img_super_effect_flower3,
            R.drawable.daltavia_img_super_effect_flower4,
            R.drawable.daltavia_img_super_effect_flower5,
            R.drawable.daltavia_img_super_effect_flower6,
            R.drawable.daltavia_img_super_effect_flower7,
            R.drawable.daltavia_img_super_effect_flower8,
            R.drawable.daltavia_img_super_effect_flower9,
            R.drawable.daltavia_img_super_effect_flower10,
            R.drawable.daltavia_img_super_effect_flower11
    };

    public SweetheartsSuperEffectView(Context context) {
        super(context);
    }

    public SweetheartsSuperEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showEffect(SweetheartMessage sweetheartMessage) {
        if (binding == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_sweethearts_super_effect, this, true);
        }

        if (sweetheartMessage != null) {
            String leftAvatarUrl = CommonUtils.resizeUrl(sweetheartMessage.member == null ? "" : sweetheartMessage.member.avatar_url,
                    binding.leftAvatar.binding.imgAvatar.getLayoutParams().width, binding.leftAvatar.binding.imgAvatar.getLayoutParams().height);
            binding.leftAvatar.setAvatarBackground(R.drawable.daltavia_shape_purple_ring).setAvatar(leftAvatarUrl).setGuardIcon(R.drawable.daltavia_icon_sweetheart);

            String rightAvatarUrl = CommonUtils.resizeUrl(sweetheartMessage.target == null ? "" : sweetheartMessage.target.avatar_url,
                    binding.rightAvatar.binding.imgAvatar.getLayoutParams().width, binding.rightAvatar.binding.imgAvatar.getLayoutParams().height);
            binding.rightAvatar.setAvatarBackground(R.drawable.daltavia_shape_purple_ring).setAvatar(rightAvatarUrl).setGuardIcon(R.drawable.daltavia_icon_sweetheart);

            String leftNickname = sweetheartMessage.member == null ? null : sweetheartMessage.member.nickname;
            String rightNickname = sweetheartMessage.target == null ? null : sweetheartMessage.target.nickname;
            if (TextUtils.isEmpty(leftNickname) || TextUtils.isEmpty(rightNickname)) {
                return;
            }
            if (leftNickname.length() > 4) {
                leftNickname = leftNickname.substring(0, 4).concat("...");
            }
            if (rightNickname.length() > 4) {
                rightNickname = rightNickname.substring(0, 4).concat("...");
            }
            String text = getContext().getString(R.string.sweetheart_effect_text, leftNickname, rightNickname);
            binding.nameText.setText(CommonUtils.fromHtml(text));

            // Drops the previous show's auto-stop timer and any remaining star steps, so an old
            // timer cannot cut the new show short.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            // The pool must be refilled on every show, since the star chain empties it. It holds
            // exactly seven stars, matching the count < 7 limit in startRandomStarAnimation.
            imageViewWithAnim.clear();
            imageViews.clear();
            imageViews.add(binding.topStar);
            imageViews.add(binding.leftStar1);
            imageViews.add(binding.leftStar2);
            imageViews.add(binding.leftStar3);
            imageViews.add(binding.rightStar1);
            imageViews.add(binding.rightStar2);
            imageViews.add(binding.bottomStar);

            startEnterAnimation();

            // 播放声音
            if (soundPlayer != null) {
                // A player left from an earlier show is stopped and released before it is
                // replaced.
                soundPlayer.stop();
                soundPlayer.release();
            }
            soundPlayer = MediaPlayer.create(getContext(), R.raw.new_sweetheart);
            soundPlayer.start();

            // Needed because stopEffect nulls the handler, and posting on null would throw.
            if (handler == null) {
                handler = new Handler();
            }
            // Auto-stops the whole effect 36000 ms after it starts.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopEffect();
                }
            }, 36000);
        }
    }

    /**
     * Does nothing for a null view, a non-positive id or a view already marked in viewMap. An
     * ImageView gets the image and a ViewGroup gets a background; any other view type is marked
     * unchanged.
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
     * Sets the decoration and star images, then scales the effect layer in.
     */
    private void startEnterAnimation() {
        setImage(binding.heartImg, R.drawable.daltavia_img_sweethearts_super_effect_heart);
        setImage(binding.rosesHeartImg, R.drawable.daltavia_img_sweethearts_super_effect_heart2);
        setImage(binding.cardBg, R.drawable.daltavia_img_sweethearts_super_effect_card);
        setImage(binding.textImg, R.drawable.daltavia_img_sweethearts_super_effect_text);
        setImage(binding.topStar, R.drawable.daltavia_img_effect_star);
        setImage(binding.leftStar1, R.drawable.daltavia_img_effect_star);
        setImage(binding.leftStar2, R.drawable.daltavia_img_effect_star);
        setImage(binding.leftStar3, R.drawable.daltavia_img_effect_star);
        setImage(binding.rightStar1, R.drawable.daltavia_img_effect_star);
        setImage(binding.rightStar2, R.drawable.daltavia_img_effect_star);
        setImage(binding.bottomStar, R.drawable.daltavia_img_effect_star);

        Animation scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.effect_scale_anim);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The layer becomes visible only when the scale begins.
                binding.effectLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starts the star chain at step 0 with no delay.
                startRandomStarAnimation(0, 0);
                Resources resources = getResources();
                Drawable[] drawables = new Drawable[resIds.length];
                for (int i = 0; i < resIds.length; i++) {
                    // On Lollipop and later, the theme-aware getDrawable overload is used; older
                    // versions use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        drawables[i] = resources.getDrawable(resIds[i], getContext().getTheme());
                    } else {
                        drawables[i] = resources.getDrawable(resIds[i]);
                    }
                }
                binding.flowerEffectView.showEffect(drawables, 5000, 40, 0.4f);
                binding.pinkFlowerEffectView.showEffect(null, 5000, 80, 0.8f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        binding.effectLayout.startAnimation(scaleAnimation);
    }

    /**
     * Each step runs on the handler, picks a random remaining star, starts a random rotation on
     * it, records it and posts the next step with a delay 100 ms longer. Because each post is
     * relative to the previous run, steps fire at about 0, 100, 300, 600, 1000, 1500 and 2100 ms.
     * The chain ends after seven steps, which is exactly when the pool is empty.
     */
    private void startRandomStarAnimation(final int count, final long delayMillis) {
        // A null handler means stopEffect has run, so the chain stops.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (count < 7) {
                        int index = random.nextInt(imageViews.size());
                        ImageView imageView = imageViews.remove(index);
                        imageView.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                animIds[random.nextInt(animIds.length)]));
                        imageViewWithAnim.add(imageView);
                        startRandomStarAnimation(count + 1, delayMillis + 100);
                    }
                }
            }, delayMillis);
        }
    }

    /**
     * imageViewWithAnim is not emptied here; showEffect clears it before the next run.
     */
    public void stopEffect() {
        for (ImageView imageView : imageViewWithAnim) {
            imageView.clearAnimation();
        }
        if (binding != null) {
            binding.effectLayout.clearAnimation();
            binding.effectLayout.setVisibility(INVISIBLE);
            binding.flowerEffectView.stopEffect();
            binding.pinkFlowerEffectView.stopEffect();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (soundPlayer != null) {
            soundPlayer.stop();
            soundPlayer.release();
            soundPlayer = null;
        }
    }
}
