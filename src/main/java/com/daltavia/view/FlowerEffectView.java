/*
 * Runs a falling-particle effect: a handler loop adds an image view with a random drawable every
 * rateMillis, animates it from just above the top edge to past the screen height, and returns it
 * to a pool when the fall ends. showEffect uses a plain fall, while showSetEffect adds an endless
 * sideways shake and small rotation. Both first call setParamsAndDrawble, which fills the
 * drawables and screen size that the loop reads. stopEffect cancels pending runs and removes all
 * children.
 */
package com.daltavia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.daltavia.R;

public class FlowerEffectView extends RelativeLayout {
    private RelativeLayout.LayoutParams layoutParams;
    private Random random = new Random();
    private Drawable[] drawables;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the view, so every
     * spawn and view change runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Taken from the display metrics, not this view's size, so particles span the whole screen.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Pool of views whose fall has ended; each spawn takes the oldest one before creating a new
     * view.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    //动画持续时间
    private long durationMillis = 3000;
    //鲜花出现频率，数值越小越多
    private long rateMillis = 80;
    //缩放比例
    private float sizeRatio = 0.8f;
    //默认的鲜花图片
    private int[] resIds = new int[]{R.drawable.daltavia_img_effect_flower1, R.drawable.daltavia_img_effect_flower2, R.drawable.daltavia_img_effect_flower3, R.drawable.daltavia_img_effect_flower4, R.drawable.daltavia_img_effect_flower5, R.drawable.daltavia_img_effect_flower6};
    private boolean transLeft = true;

    public FlowerEffectView(Context context) {
        super(context);
    }

    public FlowerEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 只显示单个动画
     *
     * @param drawables    显示动画效果的图片
     * @param duration     下飘的时间
     * @param produceSpeed 产生粒子（鲜花图片）的速度，毫秒
     * @param sizeRatio    资源图片缩放的比例
     */
    public void showEffect(Drawable[] drawables, long duration, long produceSpeed, float sizeRatio) {
        setParamsAndDrawble(drawables, duration, produceSpeed, sizeRatio);
        addViewAndStartAnimation();
    }

    /**
     * 设置动画参数和Drawable
     *
     * @param drawables    显示动画效果的图片
     * @param duration     下飘的时间
     * @param produceSpeed 产生粒子（鲜花图片）的速度，毫秒
     * @param sizeRatio    资源图片缩放的比例
     */
    public void setParamsAndDrawble(Drawable[] drawables, long duration, long produceSpeed, float sizeRatio) {
        // Null or empty input falls back to the six default flower drawables in resIds.
        if (drawables == null || drawables.length == 0) {
            this.drawables = new Drawable[resIds.length];
            for (int i = 0; i < resIds.length; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.drawables[i] = getResources().getDrawable(resIds[i], getContext().getTheme());
                } else {
                    this.drawables[i] = getResources().getDrawable(resIds[i]);
                }
            }
        } else {
            this.drawables = drawables;
        }

        // A value of zero or less keeps the current setting, which is the field default or the
        // last positive value passed.
        if (duration > 0) {
            durationMillis = duration;
        }
        if (produceSpeed > 0) {
            rateMillis = produceSpeed;
        }
        if (sizeRatio > 0) {
            this.sizeRatio = sizeRatio;
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * 显示动画集合，默认直线动画+摇摆动画+旋转动画
     *
     * @param drawables    显示动画效果的图片
     * @param duration     下飘的时间
     * @param produceSpeed 产生粒子（鲜花图片）的速度，毫秒
     * @param sizeRatio    资源图片缩放的比例
     */
    public void showSetEffect(Drawable[] drawables, long duration, long produceSpeed, float sizeRatio) {
        setParamsAndDrawble(drawables, duration, produceSpeed, sizeRatio);
        addViewAndStartAnimationSet();
    }

    /**
     * 停止动画
     */
    public void stopEffect() {
        // Passing null removes every pending runnable, which ends the loop because each run
        // reposts itself only while it executes.
        handler.removeCallbacksAndMessages(null);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.clearAnimation();
        }
        removeAllViews();
    }

    /**
     * 动画初始化
     */
    private void addViewAndStartAnimation() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = drawables[random.nextInt(drawables.length)];
                // Adding 0.5 before the cast rounds to the nearest pixel: a 47 px drawable at
                // ratio 0.8 gives 37.6 + 0.5 = 38.1, so 38.
                int imgWidth = (int) (drawable.getIntrinsicWidth() * sizeRatio + 0.5f);
                int imgHeight = (int) (drawable.getIntrinsicHeight() * sizeRatio + 0.5f);
                layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
                ImageView imageView;
                if (imageViews != null && imageViews.size() > 0) {
                    // A reused view is removed before being added again, because addView throws
                    // IllegalStateException for a view that already has a parent.
                    imageView = imageViews.remove(0);
                    removeView(imageView);
                } else {
                    imageView = new ImageView(getContext());
                }
                imageView.setImageDrawable(drawable);
                imageView.setLayoutParams(layoutParams);
                // Kept invisible until onAnimationStart so it does not flash at this layout's
                // top-left corner before the first frame.
                imageView.setVisibility(INVISIBLE);
                addView(imageView);

                TranslateAnimation translateAnimation = getTranslateAnimation(imgWidth, imgHeight);
                translateAnimation.setAnimationListener(new TranslateAnimationListener(imageView));
                imageView.startAnimation(translateAnimation);
                // Reposting keeps the loop going until stopEffect. With defaults, a 3000 ms fall
                // and a spawn every 80 ms keep about 3000 / 80 ≈ 38 particles in flight.
                handler.postDelayed(this, rateMillis);
            }
        }, 0);
    }

    /**
     * Same spawning steps as addViewAndStartAnimation, but each view runs the combined set from
     * getAnimationSet.
     */
    private void addViewAndStartAnimationSet() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = drawables[random.nextInt(drawables.length)];
                int imgWidth = (int) (drawable.getIntrinsicWidth() * sizeRatio + 0.5f);
                int imgHeight = (int) (drawable.getIntrinsicHeight() * sizeRatio + 0.5f);
                layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
                ImageView imageView;
                if (imageViews != null && imageViews.size() > 0) {
                    imageView = imageViews.remove(0);
                    removeView(imageView);
                } else {
                    imageView = new ImageView(getContext());
                }
                imageView.setImageDrawable(drawable);
                imageView.setLayoutParams(layoutParams);
                imageView.setVisibility(INVISIBLE);
                addView(imageView);

                AnimationSet animationSet = getAnimationSet(imgWidth, imgHeight);
                // The fall (first child) carries the listener, since the repeating children keep
                // the set itself from ending.
                animationSet.getAnimations().get(0).setAnimationListener(new TranslateAnimationListener(imageView));
                imageView.startAnimation(animationSet);
                handler.postDelayed(this, rateMillis);
            }
        }, 0);
    }

    /**
     * 移动下飘动画
     *
     * @param imgWidth  资源图片宽度
     * @param imgHeight 资源图片高度
     */
    private TranslateAnimation getTranslateAnimation(int imgWidth, int imgHeight) {
        float startX = 0;
        // The random x lies in [0, screenWidth - imgWidth). endX is where the fall starts and
        // startX where it ends, one image width away: with width 1080 and image 60, endX 500
        // drifts left to 440 when transLeft is true, while endX 30 is within one image width and
        // moves right to 90 instead.
        float endX = random.nextInt(screenWidth - imgWidth);
        if (!transLeft || endX <= imgWidth) {
            startX = endX + imgWidth;
        } else {
            startX = endX - imgWidth;
        }
        transLeft = !transLeft;
        // Y runs from one image height above the top to one past screenHeight, so the particle
        // enters and leaves out of view; deltas are relative to the child's top-left placement.
        TranslateAnimation translateAnimation = new TranslateAnimation(endX, startX, -imgHeight, screenHeight + imgHeight);
        translateAnimation.setDuration(durationMillis);
        return translateAnimation;
    }

    /**
     * 获取一个动画集合
     *
     * @param imgWidth  资源图片宽度
     * @param imgHeight 资源图片高度
     * @return 动画集合AnimtionSet
     */
    private AnimationSet getAnimationSet(int imgWidth, int imgHeight) {
        float startX = 0;
        float endX = random.nextInt(screenWidth - imgWidth);
        if (!transLeft || endX <= imgWidth) {
            startX = endX + imgWidth;
        } else {
            startX = endX - imgWidth;
        }

        transLeft = !transLeft;
        TranslateAnimation translateAnimation = new TranslateAnimation(endX, startX, -imgHeight, screenHeight + imgHeight);
        translateAnimation.setDuration(durationMillis);

        //组合动画设置
        AnimationSet animationSet = new AnimationSet(false);

        // nextInt(35) - 17 gives -17 to 17 px; the shake swings between two such offsets every
        // 2000 ms, reversing forever, on top of the fall.
        float shakeStartX = random.nextInt(35) - 17;
        float shakeEndX = random.nextInt(35) - 17;
        TranslateAnimation shakeAnimation = new TranslateAnimation(shakeStartX, shakeEndX, 0, 0);
        shakeAnimation.setDuration(2000);
        shakeAnimation.setRepeatCount(Animation.INFINITE);
        shakeAnimation.setRepeatMode(Animation.REVERSE);

        // nextInt(15) - 7 gives -7 to 7 degrees; this RotateAnimation constructor takes the pivot
        // in absolute pixels, 50 px from the image's left and top.
        float startFloat = random.nextInt(15) - 7;
        float endFloat = random.nextInt(15) - 7;
        RotateAnimation rotateAnimation = new RotateAnimation(startFloat, endFloat, 50, 50);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        //往动画集合添加动画
        animationSet.addAnimation(translateAnimation);
        // The fall was added first and must stay at index 0, since addViewAndStartAnimationSet
        // attaches the listener to that child.
        animationSet.addAnimation(shakeAnimation);
        animationSet.addAnimation(rotateAnimation);
        return animationSet;
    }

    /**
     * Ties one particle view to its fall: shows it when the fall begins and returns it to the pool
     * when the fall ends.
     */
    private class TranslateAnimationListener implements Animation.AnimationListener {
        private ImageView imageView;

        public TranslateAnimationListener(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            imageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // In a set this listens to the fall, and clearing it also stops the shake and
            // rotation that repeat without end.
            imageView.clearAnimation();
            imageView.setVisibility(INVISIBLE);
            // Back in the pool, the view stays attached but invisible until a later spawn removes
            // and re-adds it.
            imageViews.add(imageView);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }
}
