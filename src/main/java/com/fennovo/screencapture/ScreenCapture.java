/*
 * Renders an activity's decor view into a full-size ARGB_8888 bitmap, writes it as a PNG to the
 * app's cache directory, and reports the result through OnCaptureListener. capture runs
 * synchronously on the calling thread and calls exactly one of onScreenCaptureSuccess or
 * onScreenCaptureFailed. The recording callbacks in the interface are never invoked by this class.
 */
package com.fennovo.screencapture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Captures an activity's window into a PNG in the cache folder.
 */
public class ScreenCapture {
    private final Activity activity;

    public interface OnCaptureListener {
        void onScreenCaptureSuccess(Bitmap bitmap, String savePath);

        void onScreenCaptureFailed(String errorMsg);

        void onScreenRecordStart();

        void onScreenRecordSuccess(String savePath);

        void onScreenRecordFailed(String errorMsg);

        void onScreenRecordStop();
    }

    public ScreenCapture(Activity activity) {
        this.activity = activity;
    }

    public void capture(OnCaptureListener listener) {
        View view = activity.getWindow().getDecorView();
        // A window that has not been laid out has zero size, and createBitmap would throw, so the
        // failure callback is called first.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            listener.onScreenCaptureFailed("window not laid out");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The millisecond timestamp keeps successive captures from overwriting one another.
        File file = new File(activity.getCacheDir(), "screen_capture_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null on.
            listener.onScreenCaptureFailed(String.valueOf(e.getMessage()));
            return;
        }
        // The bitmap is passed on still in memory and is not recycled here.
        listener.onScreenCaptureSuccess(bitmap, file.getAbsolutePath());
    }
}
