/*
 * Creates its views in the constructor rather than from XML, stacking a 48dp square,
 * centre-cropped icon over a centred wrap-content title. setView then fills both, loading the icon
 * through ImageDownloader with a fallback resource.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.common.CommonUtils;
import com.elvavik.utils.ImageDownloader;

/**
 * One entry of the home page's live tab row: an icon over its title.
 */
public class LiveClassifyTabView extends LinearLayout {

    private final ImageView icon;
    private final TextView title;

    public LiveClassifyTabView(Context context) {
        this(context, null);
    }

    public LiveClassifyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // dp2px scales 48dp to pixels for the screen, e.g. 144px at density 3; the same value is
        // used for width and height, so the icon is square.
        int size = CommonUtils.dp2px(context, 48);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(icon, size, size);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the default icon until the image at imageUrl has loaded.
     */
    public void setView(String imageUrl, int defaultIcon, String text) {
        ImageDownloader.getInstance().load(getContext(), icon, imageUrl, defaultIcon);
        title.setText(text);
    }
}
