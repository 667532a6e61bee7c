package com.fennovo.screencapture;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * lacksPermission returns true when the permission is NOT granted, so callers must request the
 * permission on a true result.
 */
public class AndroidUtil {
    public static boolean lacksPermission(Context context,String permission){
        return  ContextCompat.checkSelfPermission(context,permission)
                !=
                PackageManager.PERMISSION_GRANTED;
    }

}
