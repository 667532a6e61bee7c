/*
 * Hosts a layer of five star images inside this layout and animates or hides them on request. The
 * layout is inflated once in init and attached to fill the view. startEffect shows the star
 * container and starts one animation on each star, and stopEffect hides the container again.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import me.daltavia.R;
import me.daltavia.databinding.ViewSuperGift999StarBinding;

public class StarEffectView extends RelativeLayout {

    private ViewSuperGift999StarBinding binding;

    public StarEffectView(Context context) {
        super(context);
        init(context);
    }

    public StarEffectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StarEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StarEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflates with no parent and then adds the root with MATCH_PARENT in both directions, so
        // the layout fills this view. It uses getContext() and ignores the context argument.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_super_gift999_star, null, false);
        addView(binding.getRoot(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Three different animation resources are spread over the five stars (0 alone, 1–2 share one,
     * 3–4 share another). Calling this again restarts every animation.
     */
    public void startEffect() {
        binding.layoutStar.setVisibility(VISIBLE);

        binding.star0.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_car_star));
        binding.star1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_car_star3));
        binding.star2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_car_star3));
        binding.star3.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_car_star2));
        binding.star4.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_car_star2));
    }

    /**
     * Only hides the container; the animations started on the stars are not cleared here.
     */
    public void stopEffect() {
        binding.layoutStar.setVisibility(GONE);
    }
}
