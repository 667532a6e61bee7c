/*
 * Spawns a stream of star images that rise from the bottom centre of this layout, drifting
 * alternately left and right while fading. showEffect starts a handler loop that adds one
 * ImageView every 200 ms; each star animates for 3 s and is then removed. stopEffect cancels every
 * pending callback on the shared handler, clears running animations and removes all stars. The
 * star image is the drawable given to showEffect, or a random one of the two built-in drawables
 * when that is null.
 */
package com.daltavia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import me.daltavia.R;

public class GiftStarView extends RelativeLayout {

    /**
     * The two built-in star drawables; the first one's intrinsic size sets every star's size.
     */
    public Drawable[] drawables;
    private int dHeight;
    private int dWidth;
    private Drawable drawable;
    private int screenWidth;

    private Random random = new Random();
    /**
     * One handler holds both the spawn loop and the removal callbacks, so a single
     * removeCallbacksAndMessages(null) cancels both.
     */
    private Handler handler = new Handler();
    /**
     * One LayoutParams instance, centred at the bottom, is shared by every star ImageView.
     */
    private RelativeLayout.LayoutParams lp;
    private boolean transLeft = true;

    public GiftStarView(Context context) {
        super(context);
        init();
    }

    public GiftStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int[] resIds = new int[]{
                R.drawable.daltavia_img_gift18888_star1,
                R.drawable.daltavia_img_gift18888_star2
        };
        drawables = new Drawable[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            // The theme-aware getDrawable overload is used only on API 21 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawables[i] = getResources().getDrawable(resIds[i], getContext().getTheme());
            } else {
                drawables[i] = getResources().getDrawable(resIds[i]);
            }
        }
        // Stars are drawn at four fifths of the intrinsic size, for example 50 x 60 becomes 40 x
        // 48.
        dHeight = drawables[0].getIntrinsicHeight() * 4 / 5;
        dWidth = drawables[0].getIntrinsicWidth() * 4 / 5;

        lp = new RelativeLayout.LayoutParams(dWidth, dHeight);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    public void showEffect(Drawable drawable) {
        this.drawable = drawable;
        // Each call posts a new spawn loop, so calling it again without stopEffect runs a second
        // loop alongside the first.
        addViewAndStartAnimation();
    }

    public void stopEffect() {
        handler.removeCallbacksAndMessages(null);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }

    private void addViewAndStartAnimation() {
        // A zero delay places the first star on the next turn of the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final ImageView imageView = new ImageView(getContext());
                imageView.setImageDrawable(drawable != null ? drawable :
                        drawables[random.nextInt(drawables.length)]);
                imageView.setLayoutParams(lp);
                addView(imageView);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setInterpolator(new LinearInterpolator());
                animationSet.addAnimation(getTranslateAnimation());
                animationSet.addAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_star_alpha_anim));
                imageView.startAnimation(animationSet);
                // Each star is removed when its 3 s flight is over.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeView(imageView);
                    }
                }, 3000);
                // Re-posting itself gives one new star every 200 ms, so about 3000 / 200 = 15
                // stars are in flight at once.
                handler.postDelayed(this, 200);
            }
        }, 0);
    }

    private TranslateAnimation getTranslateAnimation() {
        // Random.nextInt throws on zero, so screenWidth must be positive; the offset lies in [0,
        // screenWidth).
        float x = random.nextInt(screenWidth);
        if (transLeft) {
            // Direction flips on every call: the first star drifts left, the next right, and so
            // on.
            x = -x;
        }
        transLeft = !transLeft;
        float y;
        // Before layout the height is zero, so the travel distance comes from the layout height
        // dimension minus the star bottom offset and the star height.
        if (getHeight() == 0) {
            y = getResources().getDimension(R.dimen.super_gift18888_layout_height)
                    - getResources().getDimension(R.dimen.super_gift18888_star_layout_bottom)
                    - dHeight;
        } else {
            // The star rises until its top meets the top edge: with an 800 px height and 48 px
            // star it moves up 752 px, hence the negative y.
            y = getHeight() - dHeight;
        }
        TranslateAnimation animation = new TranslateAnimation(0, x, 0, -y);
        animation.setDuration(3000);
        return animation;
    }
}
