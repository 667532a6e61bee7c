/*
 * Provides a title bar from a data-bound layout, with left and right image slots, several left
 * text lines, a middle title, a right text and a bottom divider. Every setter returns the bar so
 * calls can be chained. The public binding and getLeftImg expose the inner views for listeners.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewTitleBarBinding;

public class TitleBar extends RelativeLayout {

    public DaltaviaViewTitleBarBinding binding;

    public TitleBar(Context context) {
        super(context);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_title_bar, this, true);
    }

    /**
     * color is a color resource id resolved through ContextCompat, not a packed ARGB value.
     */
    public TitleBar setBarBackgroundColor(int color) {
        binding.titleLayout.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        return this;
    }

    /**
     * A resId of 0 keeps the current image but still makes the view visible.
     */
    public TitleBar setLeftImg(@DrawableRes int resId) {
        if (resId != 0) {
            binding.leftImg.setImageResource(resId);
        }
        binding.leftImg.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Follows the same rule for 0 as setLeftImg, but the caller picks the visibility, for example
     * GONE to hide the slot.
     */
    public TitleBar setLeftImgWithVisibility(@DrawableRes int resId, int visibility) {
        if (resId != 0) {
            binding.leftImg.setImageResource(resId);
        }
        binding.leftImg.setVisibility(visibility);
        return this;
    }

    /**
     * A null text hides the view, while an empty non-null text keeps it visible and blank. Each
     * text setter below follows this rule.
     */
    public TitleBar setLeftText(CharSequence text) {
        binding.leftText.setText(text == null ? "" : text);
        binding.leftText.setVisibility(text == null ? GONE : VISIBLE);
        return this;
    }

    public TitleBar setLeftMainTitleText(CharSequence text) {
        binding.leftMainTitleText.setText(text == null ? "" : text);
        binding.leftMainTitleText.setVisibility(text == null ? GONE : VISIBLE);
        return this;
    }

    public TitleBar setLeftMainTitleSecondText(CharSequence text) {
        binding.leftMainTitleSecondText.setText(text == null ? "" : text);
        binding.leftMainTitleSecondText.setVisibility(text == null ? GONE : VISIBLE);
        return this;
    }

    public TitleBar setLeftSubtitleText(CharSequence text) {
        binding.leftSubtitleText.setText(text == null ? "" : text);
        binding.leftSubtitleText.setVisibility(text == null ? GONE : VISIBLE);
        return this;
    }

    public TitleBar setMiddleTitle(CharSequence text) {
        binding.middleTitle.setText(text == null ? "" : text);
        binding.middleTitle.setVisibility(text == null ? GONE : VISIBLE);
        return this;
    }

    public TitleBar setRightText(CharSequence text) {
        binding.rightText.setText(text == null ? "" : text);
        binding.rightText.setVisibility(text == null ? GONE : VISIBLE);
        return this;
    }

    /**
     * Mirrors setLeftImg for the right slot, including the rule for a resId of 0.
     */
    public TitleBar setRightImg(@DrawableRes int resId) {
        if (resId != 0) {
            binding.rightImg.setImageResource(resId);
        }
        binding.rightImg.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setRightImgWithVisibility(@DrawableRes int resId, int visibility) {
        if (resId != 0) {
            binding.rightImg.setImageResource(resId);
        }
        binding.rightImg.setVisibility(visibility);
        return this;
    }

    public TitleBar setBottomDivideWithVisibility(int visibility){
        binding.bottomDivide.setVisibility(visibility);
        return this;
    }

    /**
     * Gives direct access to the left image view, for example to set a click listener on it.
     */
    public ImageView getLeftImg() {
        return binding.leftImg;
    }

}
