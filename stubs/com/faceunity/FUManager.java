// Stand-in for FaceUnity's FUManager (not served on Maven Central): there is no beauty engine or beauty camera here; items load as nothing and the camera is not opened.
package com.faceunity;

import android.app.Activity;
import android.content.Context;

public class FUManager {
    private static FUManager instance;

    public static synchronized FUManager getInstance(Context context) {
        if (instance == null) instance = new FUManager();
        return instance;
    }

    public String loadItems() {
        return "0";
    }

    public void destroyItems() {
    }

    public void takePhotoOrRecordVideo(Activity activity, int requestCode, boolean isVideo) {
    }
}
