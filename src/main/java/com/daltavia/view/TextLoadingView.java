/*
 * Shows a status text with an animated trail of dots that advances every 600 ms while the view is
 * visible. The overridden setVisibility starts and stops the loop on a Handler bound to the
 * creating thread. The two setVisibilityWith methods reset the text and colors and then show the
 * view. setLoadingText swaps the text, and the offline text freezes the animation.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.daltavia.utils.AppUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewTextLoadingBinding;

public class TextLoadingView extends RelativeLayout {

    public static final String LOADING_TEXT_DEFAULT = "连接中";
    public static final String LOADING_TEXT_OFFLINE = "嘉宾离线";

    private final long DELAYMILLIS = 600;
    private int loadingTimes = 0;
    private String loadingText = LOADING_TEXT_DEFAULT;

    private DaltaviaViewTextLoadingBinding binding;
    private Handler handler = new Handler();

    public TextLoadingView(Context context) {
        super(context);
        init();
    }

    public TextLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_text_loading, this, true);
        // Starts hidden, so the dot loop runs only after a caller shows the view.
        setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Removing first keeps a single loop running even when VISIBLE is set twice in a row.
            handler.removeCallbacks(loadingRunnable);
            handler.postDelayed(loadingRunnable, DELAYMILLIS);
        } else {
            handler.removeCallbacks(loadingRunnable);
        }
    }

    public void setVisibilityWithClearBg(){
        loadingText = LOADING_TEXT_DEFAULT;
        binding.loadingText.setText(loadingText);
        binding.bg.setBackgroundResource(R.drawable.mi_shape_transparent_bg);
        binding.loadingText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        setVisibility(VISIBLE);
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
        // The offline text stops the loop and is shown without dots. Other texts appear at the
        // next tick, but only if the loop is still running; after the offline text, another call
        // that sets VISIBLE is needed to restart it.
        if (LOADING_TEXT_OFFLINE.equals(loadingText)) {
            handler.removeCallbacks(loadingRunnable);
            binding.loadingText.setText(this.loadingText);
        }
    }

    public void setVisibilityWithTheme(){
        loadingText = LOADING_TEXT_DEFAULT;
        binding.loadingText.setText(loadingText);
        binding.loadingText.setTextColor(ContextCompat.getColor(getContext(), R.color.daltavia_bg_gray_color));
        setVisibility(VISIBLE);
    }

    private Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (getVisibility() == GONE || !AppUtils.contextExist(getContext())) {
                return;
            }
            // loadingTimes picks the dot count, padded with spaces to three characters so the text
            // width stays fixed. For example, loadingTimes 5 gives 5 % 4 = 1, which is one dot and
            // two spaces. The counter is never reset, so a new show continues from the last phase.
            if (loadingTimes % 4 == 0) {
                binding.loadingText.setText(loadingText + "   ");
            } else if (loadingTimes % 4 == 1) {
                binding.loadingText.setText(loadingText + ".  ");
            } else if (loadingTimes % 4 == 2) {
                binding.loadingText.setText(loadingText + ".. ");
            } else if (loadingTimes % 4 == 3) {
                binding.loadingText.setText(loadingText + "...");
            }
            loadingTimes++;

            handler.postDelayed(this, DELAYMILLIS);
        }
    };

}
