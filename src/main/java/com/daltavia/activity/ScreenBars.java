package com.daltavia.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.daltavia.view.TitleBar;

import me.daltavia.R;

/**
 * The bar on top of a screen: its title, and a back button that closes the screen.
 */
final class ScreenBars {

    private ScreenBars() {
    }

    /** The screen's TitleBar (R.id.titleBar). */
    static TitleBar titleBar(Activity activity, String title) {
        // The layout must contain R.id.titleBar, or the calls below throw a NullPointerException.
        TitleBar titleBar = activity.findViewById(R.id.titleBar);
        titleBar.setLeftImg(0).setLeftMainTitleText(title);
        titleBar.getLeftImg().setOnClickListener(v -> activity.finish());
        return titleBar;
    }

    /** The screen's navigation bar (daltavia_item_navi). */
    static void naviBar(Activity activity, String title) {
        // Both ids must be in the current layout, or the overload below fails on a null view.
        naviBar(activity, activity.findViewById(R.id.daltavia_navi_title), activity.findViewById(R.id.daltavia_navi_left_img), title);
    }

    /** A navigation bar of these title and back views, whose back starts hidden. */
    static void naviBar(Activity activity, TextView titleView, View back, String title) {
        titleView.setText(title);
        // Back is made visible here, so layouts may keep it hidden.
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> activity.finish());
    }
}
