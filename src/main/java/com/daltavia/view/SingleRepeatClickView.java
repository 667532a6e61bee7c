/*
 * Lays out, in code, a centred icon and a small white count label pinned to the top right.
 * showRepeatClick adds to a running total and shows it. Each call also restarts a main-looper
 * timer that, HIDE_MILLIS after the last call, clears the total and hides the label. setView only
 * swaps the icon, resizes it and wires taps to the listener, so counting is driven entirely by the
 * caller.
 */
package com.daltavia.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.interfaces.NoDoubleClickListener;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;

/**
 * Gift icon button that counts repeated sends: each showRepeatClick adds to a "x N" badge, which
 * resets once no send comes for a while.
 */
public class SingleRepeatClickView extends RelativeLayout {
    /**
     * Quiet time after the last showRepeatClick before the total drops back to zero.
     */
    private static final long HIDE_MILLIS = 3000;
    private final ImageView imageView;
    private final TextView countText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Running total since the badge last reset; hideRunnable sets it back to zero.
     */
    private int counts;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            counts = 0;
            countText.setVisibility(GONE);
        }
    };

    public SingleRepeatClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setId(R.id.repeatClickImage);
        imageView.setImageResource(R.drawable.icon_rose);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.addRule(CENTER_IN_PARENT);
        addView(imageView, imageParams);
        countText = new TextView(context);
        countText.setTextColor(Color.WHITE);
        countText.setTextSize(12);
        countText.setVisibility(GONE);
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.addRule(ALIGN_PARENT_TOP);
        countParams.addRule(ALIGN_PARENT_RIGHT);
        addView(countText, countParams);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * An empty iconUrl keeps the current icon; a sizeDp of 0 keeps the icon's own size.
     */
    public void setView(String iconUrl, int sizeDp, RepeatClickListener listener) {
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageDownloader.getInstance().load(getContext(), imageView, iconUrl, 0);
        }
        if (sizeDp > 0) {
            // Converts dp to pixels, e.g. 48 dp at density 2.0 gives 96 px; the cast drops any
            // fraction.
            int size = (int) (sizeDp * getResources().getDisplayMetrics().density);
            // These are the layout params set in the constructor, so the new width and height edit
            // them in place and requestLayout applies them.
            imageView.getLayoutParams().width = size;
            imageView.getLayoutParams().height = size;
            imageView.requestLayout();
        }
        // Each call replaces the icon's earlier click listener; with a null listener, taps do
        // nothing.
        imageView.setOnClickListener(new NoDoubleClickListener(300) {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.onRepeatClick();
                }
            }
        });
    }

    public void showRepeatClick(int giftCounts) {
        // Zero or negative counts are ignored, so they neither show the badge nor extend its
        // timer.
        if (giftCounts <= 0) {
            return;
        }
        counts += giftCounts;
        countText.setText("x" + counts);
        countText.setVisibility(VISIBLE);
        countText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_anim_singlerose_count));
        // Cancelling the pending reset before reposting keeps a single timer, so the total
        // survives while sends arrive less than 3 s apart. For example, sends of 1, 2 and 1 in
        // quick succession show x1, x3 and x4, and the total resets 3 s after the last one.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_MILLIS);
    }

    public interface RepeatClickListener {
        void onRepeatClick();
    }
}
