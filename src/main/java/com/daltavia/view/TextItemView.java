/*
 * Provides a single settings-style row from a data-bound layout, with a left label, an optional
 * text beside an arrow, a right text, and dividers above and below. Callers set everything in one
 * setTextAndTheme call, and the public binding lets them reach the inner views directly.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.elvavik.notification.utils.TextUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemViewTextBinding;

public class TextItemView extends LinearLayout {

    public enum ItemType {
        RIGHT_ARROW,
        PLAIN_TEXT
    }

    public DaltaviaItemViewTextBinding binding;

    public TextItemView(Context context) {
        super(context);
        init();
    }

    public TextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_view_text, this, true);
    }

    public void setTextAndTheme(ItemType itemType, CharSequence leftText,
                                CharSequence arrowLeftText, CharSequence rightText,
                                int upDivideHeight, int bottomDivideHeight) {
        // Only PLAIN_TEXT changes visibility, and RIGHT_ARROW keeps whatever is showing. An item
        // once switched to PLAIN_TEXT therefore does not get its arrow back from a later call.
        switch (itemType) {
            case PLAIN_TEXT:
                binding.rightArrow.setVisibility(GONE);
                binding.arrowLeftText.setVisibility(GONE);
                binding.rightText.setVisibility(VISIBLE);
                break;
            default:
                break;
        }

        // Null or empty texts become an empty string, so each call always overwrites the previous
        // text.
        binding.leftText.setText(TextUtils.isEmpty(leftText) ? "" : leftText);
        binding.arrowLeftText.setText(TextUtils.isEmpty(arrowLeftText) ? "" : arrowLeftText);
        binding.rightText.setText(TextUtils.isEmpty(rightText) ? "" : rightText);

        // Heights are in pixels, and zero or a negative value hides the divider. The cast requires
        // the divider's parent in the inflated layout to be a LinearLayout.
        if (upDivideHeight > 0) {
            LinearLayout.LayoutParams upDivideParams = (LinearLayout.LayoutParams) binding.upDivide.getLayoutParams();
            upDivideParams.height = upDivideHeight;
            binding.upDivide.setLayoutParams(upDivideParams);
            binding.upDivide.setVisibility(VISIBLE);
        } else {
            binding.upDivide.setVisibility(GONE);
        }

        if (bottomDivideHeight > 0) {
            LinearLayout.LayoutParams bottomDivideParams = (LinearLayout.LayoutParams) binding.bottomDivide.getLayoutParams();
            bottomDivideParams.height = bottomDivideHeight;
            binding.bottomDivide.setLayoutParams(bottomDivideParams);
            binding.bottomDivide.setVisibility(VISIBLE);
        } else {
            binding.bottomDivide.setVisibility(GONE);
        }
    }

}
