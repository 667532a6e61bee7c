/*
 * Base for screens that need a camera and microphone permission result and screen capture.
 * onCreate creates the ScreenCapture on Lollipop and later only. onRequestPermissionsResult folds
 * the grant results for the app's permission request code into one boolean and hands it to the
 * subclass through setPermissionResult.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.elvavik.common.CommonDefine;
import com.fennovo.screencapture.ScreenCapture;

/**
 * Base for the screens that run an Agora channel: hands the camera and microphone permission
 * result (request 200) to the screen and captures the screen for reports.
 */
public abstract class AgoraBaseActivity extends Activity {
    /**
     * Stays null below Lollipop.
     */
    public ScreenCapture screenCapture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            screenCapture = new ScreenCapture(this);
        }
    }

    public void screenCapture(ScreenCapture.OnCaptureListener listener) {
        // Needs API 21 or later, since only there is the field set in onCreate.
        screenCapture.capture(listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_PERMISSION && grantResults.length > 0) {
            // Starts true and ANDs in each result, so one denied permission makes the whole result
            // false; an empty result array never reaches setPermissionResult.
            boolean granted = true;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            setPermissionResult(granted);
        }
    }

    protected abstract void setPermissionResult(boolean isPermission);
}
