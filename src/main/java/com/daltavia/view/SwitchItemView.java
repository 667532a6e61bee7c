/*
 * A settings row with optional top and bottom divider bars, large and small title texts and a
 * switch button, inflated into itself on construction. Each setter updates the bound views and
 * returns this, so calls can be chained. The binding is public, so callers can reach the switch
 * directly, for example to listen for changes.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewSwitchBinding;

public class SwitchItemView extends LinearLayout {

    public DaltaviaViewSwitchBinding binding;


    public SwitchItemView(Context context) {
        super(context);
        init();
    }

    public SwitchItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_switch, this, true);
    }

    /**
     * A positive value sets the top divider's height in pixels and shows it; zero or a negative
     * value hides it. The cast assumes the divider sits in a LinearLayout.
     */
    public SwitchItemView setUpDivide(int upDivide) {
        if (upDivide > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.upDivide.getLayoutParams();
            params.height = upDivide;
            binding.upDivide.setLayoutParams(params);
            binding.upDivide.setVisibility(VISIBLE);
        } else {
            binding.upDivide.setVisibility(GONE);
        }
        return this;
    }

    /**
     * Null hides the title, while an empty string keeps it visible with no text.
     */
    public SwitchItemView setLargeTitleText(CharSequence text) {
        binding.largeTitleText.setText(text == null ? "" : text);
        binding.largeTitleText.setVisibility(text == null ? GONE : VISIBLE);
        return this;
    }

    /**
     * Null hides the title, while an empty string keeps it visible with no text.
     */
    public SwitchItemView setSmallTitleText(CharSequence text) {
        binding.smallTitleText.setText(text == null ? "" : text);
        binding.smallTitleText.setVisibility(text == null ? GONE : VISIBLE);
        return this;
    }

    public SwitchItemView setSwitchButtonChecked(boolean checked) {
        binding.switchButton.setChecked(checked);

        return this;
    }

    /**
     * Works like setUpDivide, for the bottom divider.
     */
    public SwitchItemView setBottomDivide(int bottomDivide) {
        if (bottomDivide > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.bottomDivide.getLayoutParams();
            params.height = bottomDivide;
            binding.bottomDivide.setLayoutParams(params);
            binding.bottomDivide.setVisibility(VISIBLE);
        } else {
            binding.bottomDivide.setVisibility(GONE);
        }
        return this;
    }
}
