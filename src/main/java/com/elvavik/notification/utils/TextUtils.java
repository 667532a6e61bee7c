/*
 * Text helpers: an emptiness test that also treats the literal text "null" as empty, and
 * HTML-to-text conversion that uses the flag-based Html.fromHtml on Android N and later and the
 * older overload below that. The Context variant passes an ImageGetter so inline images can
 * resolve to app drawables.
 */
package com.elvavik.notification.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;

import me.daltavia.R;

public class TextUtils {

    /**
     * "null" in any case with surrounding spaces, such as " NULL ", counts as empty;
     * whitespace-only text such as "  " does not.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0 || ("null".equals(str.toString().toLowerCase().trim()));
    }

    public static boolean isEmpty(Object str) {
        if (str == null) {
            return true;
        } else {
            // toString() yields a String, which binds to the CharSequence overload, so this does
            // not call itself again.
            return isEmpty(str.toString());
        }
    }

    public static CharSequence fromHtml(String str){
        CharSequence charSequence;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            charSequence = Html.fromHtml(str , Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_MODE_COMPACT);
        }else {
            charSequence = Html.fromHtml(str);
        }
        return charSequence;
    }

    public static CharSequence fromHtml(Context context, String str){
        CharSequence charSequence;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            charSequence = Html.fromHtml(str , Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_MODE_COMPACT , new ImageGetter(context) , null);
        }else {
            charSequence = Html.fromHtml(str ,  new ImageGetter(context) , null);
        }
        return charSequence;
    }

    private static class ImageGetter implements Html.ImageGetter {

        private Context context;

        public ImageGetter (Context context){
            this.context = context;
        }

        /**
         * Only the source "icon_rose.png" is resolved and every other source returns null; the
         * bounds come from the two dimension resources and must be set, since a drawable's bounds
         * start empty and it would otherwise take no space.
         */
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable;
            if ("icon_rose.png".equals(source)){
                drawable = context.getResources().getDrawable(R.drawable.icon_html_rose);
                int width = context.getResources().getDimensionPixelSize(R.dimen.html_icon_width);
                int height = context.getResources().getDimensionPixelSize(R.dimen.html_icon_height);
                drawable.setBounds(0 , 0 , width , height);
            }else {
                drawable = null;
            }

            return drawable;
        }
    }
}
