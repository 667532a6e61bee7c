/*
 * A RelativeLayout that inflates its layout into itself and shows one of two areas, chosen by
 * ViewType. DURATION_RANGE shows the range text. LIVE_REMAIN and REWARD share the remaining-area
 * text, differing only in text color and icon visibility. Both right-hand texts are updated for
 * every type.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.elvavik.notification.utils.TextUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewLiveDetailBinding;

/**
 * 恋爱房-“距离上次直播”和“本场奖励”界面
 */

public class LiveDurationDetailView extends RelativeLayout {
    /**
     * Created in init by both constructors and attached to this view, so it is never null after
     * construction.
     */
    private DaltaviaViewLiveDetailBinding binding;

    public LiveDurationDetailView(Context context) {
        super(context);
        init();
    }

    public LiveDurationDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated views become children of this layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_live_detail, this, true);
    }


    public enum ViewType {
        DURATION_RANGE, LIVE_REMAIN, REWARD
    }

    /**
     * Only the chosen area's text changes. Switching types leaves the old text in the now-hidden
     * area. Null or empty right texts are shown as empty strings.
     */
    public void setTextAndTheme(ViewType viewType, CharSequence leftText, CharSequence rightText1, CharSequence rightText2) {
        switch (viewType) {
            case DURATION_RANGE:
                binding.durationRange.setText(leftText);
                binding.liveRemain.setVisibility(GONE);
                binding.durationRange.setVisibility(VISIBLE);
                break;
            case LIVE_REMAIN:
                binding.liveRemainText.setText(leftText);
                binding.liveRemainText.setTextColor(ContextCompat.getColor(getContext(), R.color.daltavia_text_light_red_color));
                binding.durationRange.setVisibility(GONE);
                // LIVE_REMAIN hides the icon and REWARD shows it, so calling one type after the
                // other resets the icon's visibility.
                binding.liveRemainIcon.setVisibility(GONE);
                binding.liveRemain.setVisibility(VISIBLE);
                break;
            case REWARD:
                binding.liveRemainText.setText(leftText);
                binding.liveRemainText.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_green_color2));
                binding.durationRange.setVisibility(GONE);
                binding.liveRemainIcon.setVisibility(VISIBLE);
                binding.liveRemain.setVisibility(VISIBLE);
                break;
            default:
                break;
        }

        binding.rightText1.setText(TextUtils.isEmpty(rightText1) ? "" : rightText1);
        binding.rightText2.setText(TextUtils.isEmpty(rightText2) ? "" : rightText2);
    }
}
