// Stand-in for the one-key login SDK's SpUtils (not served on Maven Central): the SDK's SharedPreferences.
package com.sdk.base.framework.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sdk_base", Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
