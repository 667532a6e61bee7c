// Stand-in for Umeng's MobclickAgent (not served on Maven Central): page and event hooks that send nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Every hook in this stub is empty, whereas Umeng records and reports these pages and events.
 */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
    }
}
