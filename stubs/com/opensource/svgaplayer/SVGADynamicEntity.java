// Stand-in for the SVGA player's SVGADynamicEntity (not served on Maven Central): bitmaps that replace layers, by key; URL images are not fetched here.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.HashMap;

public class SVGADynamicEntity {
    final HashMap<String, Bitmap> images = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }

    /**
     * Empty here; the real player downloads the image from the URL.
     */
    public void setDynamicImage(String url, String forKey) {
    }
}
