package com.elvavik.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Gives the white-titled screens a white status bar with dark icons.
 */
public class StatusBarUtils {

    public static void initActivityStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor, and the window must draw the bar
        // background for the color to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            // OR keeps the flags already set on the decor view.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Without dark icons a white bar would hide them, so older systems keep a grey bar.
            window.setStatusBarColor(Color.GRAY);
        }
    }
}
