// Stand-in for the one-key login SDK's OneKeyLoginManager (not served on Maven Central): no carrier authentication here, so every login start answers that one-key login is not available and callers fall back.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;

public class OneKeyLoginManager {
    public static final int CODE_NOT_AVAILABLE = 1020;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OneKeyLoginListener listener;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void set(Context context, String appId, String appKey) {
    }

    public void setCTCCImgLogo(int resId) {
    }

    public void setCMCCImgLogo(String name) {
    }

    public void setCUCCImgLogo(int resId) {
    }

    public void setShowHelpBtn(boolean show) {
    }

    public void setShowOtherBtn(boolean show) {
    }

    public void init() {
    }

    public void PreInitiaStart() {
    }

    public void setOneKeyLoginListener(int timeout, OneKeyLoginListener listener) {
        this.listener = listener;
    }

    public void LoginStart() {
        final OneKeyLoginListener l = listener;
        if (l != null) {
            handler.post(() -> l.getPhoneCode(CODE_NOT_AVAILABLE, "one-key login is not available on this device"));
        }
    }
}
