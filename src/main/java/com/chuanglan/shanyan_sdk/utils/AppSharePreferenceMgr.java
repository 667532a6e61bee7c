/*
 * Static helpers that read and write one private SharedPreferences file named by FILE_NAME. put
 * and get choose the typed accessor from the runtime type of the value or the default. Every write
 * goes through SharedPreferencesCompat, which uses apply when it can be found and invoked and
 * commit otherwise. putImage and getImage store a bitmap as a Base64 PNG string under an ordinary
 * key.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class AppSharePreferenceMgr {

    public static final String FILE_NAME = "share_data";

    /**
     * Types other than String, Integer, Boolean, Float and Long are stored as their toString text,
     * so they come back as strings; a null object throws at toString.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }


    /**
     * The type of defaultObject decides which getter runs, so a default of 0 reads an int and 0L
     * reads a long. A null default or any other type returns null. When the stored value has a
     * different type, SharedPreferences throws ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }


    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }


    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }


    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.getAll();
    }


    /**
     * Finds Editor.apply once by reflection, when the class is first used. apply writes
     * asynchronously, and commit blocks the calling thread until the write is done.
     */
    private static class SharedPreferencesCompat {
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            }
            // Reached when apply was not found or its invocation threw.
            editor.commit();
        }
    }

    /**
     * The image view must hold a BitmapDrawable or the cast throws. PNG is lossless, so the
     * quality value 80 has no effect. Flag 0 is Base64.DEFAULT, which may insert line breaks.
     */
    public static void putImage(Context context, String key, ImageView imageView) {
        Bitmap icon = ((BitmapDrawable)imageView.getDrawable()).getBitmap();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 80, baos);
        byte[] bytes = baos.toByteArray();
        String base64 = new String(Base64.encodeToString(bytes, 0));
        put(context, key, base64);
    }


    public static Bitmap getImage(Context context, String key, ImageView imageView) {
        Bitmap bitmap = null;
        // An empty-string default means a missing key yields null rather than an exception.
        String base64 = (String) get(context, key, "");
        if (!base64.equals("")) {
            byte[] bytes = Base64.decode(base64, 0);
            // decodeStream returns null when the bytes are not a decodable image.
            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
        }
        return bitmap;
    }


}
