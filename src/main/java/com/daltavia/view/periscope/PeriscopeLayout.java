/*
 * Each addHeart call adds a new ImageView sized from the drawable. It drives the view with its own
 * ValueAnimator along a path through two random control points, evaluated by BezierEvaluator.
 * Position and fading alpha are set on every frame for 3000 ms. The view removes itself when its
 * animator ends. Calls made before the layout has a size are dropped.
 */
package com.daltavia.view.periscope;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Floats images up along random Bezier paths, fading them out, like live-room hearts.
 */
public class PeriscopeLayout extends RelativeLayout {
    private static final long DURATION = 3000;
    private final Random random = new Random();

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart(Drawable drawable) {
        addHeart(drawable, 1f, 0);
    }

    /**
     * type 0 starts at the bottom centre, type 1 at a random point along the bottom; scale sizes
     * the image against its own size.
     */
    public void addHeart(Drawable drawable, float scale, int type) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || drawable == null) {
            // Positions are drawn from width and height, so nothing can be placed before layout.
            return;
        }
        // A drawable without intrinsic size counts as 1 px. A 40 px image at scale 1.5 becomes 60
        // px.
        int w = (int) (Math.max(drawable.getIntrinsicWidth(), 1) * scale);
        int h = (int) (Math.max(drawable.getIntrinsicHeight(), 1) * scale);
        final ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(drawable);
        addView(imageView, new LayoutParams(w, h));

        // Math.max keeps nextInt's bound positive when the image is as wide as the layout. With
        // width 300 and w 60, type 1 picks 0..239 and other types use 120.
        float startX = type == 1 ? random.nextInt(Math.max(width - w, 1)) : (width - w) / 2f;
        PointF start = new PointF(startX, height - h);
        // End y is -h, so the image is fully above the top edge when it finishes.
        PointF end = new PointF(random.nextInt(Math.max(width - w, 1)), -h);
        // control1 lies in the lower half and control2 in the upper half. A height of 800 gives y
        // in 400..799 and 0..399 respectively.
        PointF control1 = new PointF(random.nextInt(Math.max(width, 1)), random.nextInt(Math.max(height / 2, 1)) + height / 2f);
        PointF control2 = new PointF(random.nextInt(Math.max(width, 1)), random.nextInt(Math.max(height / 2, 1)));

        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            PointF point = (PointF) animation.getAnimatedValue();
            imageView.setX(point.x);
            imageView.setY(point.y);
            // Alpha reaches 0 as the fraction reaches 1, just before onAnimationEnd removes the
            // view.
            imageView.setAlpha(1 - animation.getAnimatedFraction());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(imageView);
            }
        });
        animator.start();
    }
}
