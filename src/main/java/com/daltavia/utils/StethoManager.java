/*
 * Offers do-nothing hooks: init has no effect and genHttpInterceptor always returns null.
 */
package com.daltavia.utils;

import android.content.Context;

import okhttp3.Interceptor;

public class StethoManager {

    public static void init(Context context) {
    }

    public static Interceptor genHttpInterceptor() {
        return null;
    }
}
