// Stand-in for GrowingIO's VdsAgent (not served on Maven Central): the auto-tracking hooks, which record nothing here.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.Map;

/**
 * Every hook here has an empty body, so no click, item, page, dialog or push event is recorded,
 * unlike GrowingIO's VdsAgent, whose instrumented hooks feed these events to its auto-tracking.
 */
public class VdsAgent {
    public static void onClick(Object listener, View view) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, View group, int checkedId) {
    }

    public static void onFocusChange(Object listener, View view, boolean hasFocus) {
    }

    public static void onMenuItemClick(Object listener, MenuItem item) {
    }

    public static void handleClickResult(Boolean handled) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showToast(Toast toast) {
    }

    public static void loadUrl(View webView, String url, Map<String, String> headers) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onNewIntent(Object owner, Intent intent) {
    }

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
    }

    public static void onPendingIntentGetActivityShortBefore(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void onPendingIntentGetActivityShortAfter(Context context, int requestCode, Intent intent, int flags, PendingIntent pendingIntent) {
    }
}
