package com.elvavik.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.StrictMode;
import android.util.TypedValue;

import java.io.File;

/**
 * Installed apps, APK install and theme attributes.
 */
public class PackageUtils {

    public static boolean installed(Context context, String packageName) {
        try {
            // Flags 0 only ask whether the package exists; NameNotFoundException means it does
            // not.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the system installer for a downloaded APK.
     */
    public static void install(Context context, File file) {
        // As the photo screens do, file URIs are allowed by resetting the VM policy.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The value of a theme attribute, e.g. a color in data.
     */
    public static TypedValue getThemeAttrResource(Context context, int attr) {
        TypedValue value = new TypedValue();
        // true follows references to the final value. For an unknown attribute the value stays
        // TYPE_NULL.
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }
}
