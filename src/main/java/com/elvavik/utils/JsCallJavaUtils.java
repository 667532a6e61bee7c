package com.elvavik.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;

/**
 * What the web pages ask of the app through the JavaScript bridge.
 */
public class JsCallJavaUtils {

    /**
     * Opens the dialer with the number filled in.
     */
    public static void makePhoneCall(Context context, String phoneNum) {
        // ACTION_DIAL only fills in the number; the user still presses call, and no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // Needed because the context passed in may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Copies the text to send to the clipboard and opens a QQ chat with the number; without QQ
     * a toast says so.
     */
    public static void makeQQTempConversation(Context context, String qqNum, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Null content leaves the clipboard as it was.
        if (clipboard != null && content != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("qq", content));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum + "&version=1"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without an app for the mqqwpa scheme, startActivity would throw
        // ActivityNotFoundException. So the toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the province the page picked as the member's location.
     */
    public static void updateAndroidLocation(Context context, String province) {
        // Read, change one field, save: the member's other stored fields are kept.
        CurrentMember member = CurrentMember.mine(context);
        member.location = province;
        CurrentMember.saveMemberToPref(context, member);
    }
}
