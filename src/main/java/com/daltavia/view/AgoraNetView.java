/*
 * A text view that shows a network-quality label looked up from AgoraManager.NET_QUALITY by an
 * integer quality, and keeps that integer for getNetQuality.
 */
package com.daltavia.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.daltavia.utils.AgoraManager;

/**
 * 用于展示声网的网络质量
 */
public class AgoraNetView extends AppCompatTextView {

    private int quality = 0;

    public AgoraNetView(Context context) {
        super(context);
    }

    public AgoraNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the larger of the two values; for example, tx 2 and rx 4 gives 4.
     */
    public void onNetQuality(int txQuality, int rxQuality) {
        setQuality(rxQuality < txQuality ? txQuality : rxQuality);
    }

    public void setQuality(int quality) {
        this.quality = quality;
        String value = AgoraManager.NET_QUALITY.get(quality);
        setText(value);
    }

    public int getNetQuality() {
        return quality;
    }

}
