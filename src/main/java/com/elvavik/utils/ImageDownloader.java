/*
 * Every request builds a cache key from the url, mode and radius (plus the view size for RESIZE)
 * and records it as that view's pending key. A key already held in memory is shown at once;
 * otherwise the placeholder is shown and the pool runs file(), decode() and shape(). The result is
 * stored in memory and posted to the main thread, which sets it only if the view still waits for
 * that key. loadToBitmap and downLoadCaches reuse decode() and file() without a view. The single
 * instance shares its client, pool and caches with every caller.
 */
package com.elvavik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads pictures from the web (kept in the cache folder) or from local paths into image views,
 * optionally cut round, with rounded corners, blurred or cropped to the view, and keeps decoded
 * bitmaps in memory. Until a picture arrives the view shows the placeholder.
 */
public class ImageDownloader {
    /**
     * The mode values become part of the cache key, so they must stay distinct or two shapes of
     * one picture would share an entry.
     */
    private static final int PLAIN = 0, CIRCLE = 1, CORNER = 2, BLUR = 3, RESIZE = 4;
    private static final ImageDownloader instance = new ImageDownloader();

    private final OkHttpClient client = new OkHttpClient();
    /**
     * At most three downloads or decodes run at once and the rest queue. Daemon threads do not
     * keep the JVM alive on their own.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "ImageDownloader");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * The budget is one eighth of the maximum heap in bytes, because sizeOf counts each bitmap's
     * byte size. For example, a 256 MB heap allows 32 MB, and one 1080x1080 ARGB_8888 bitmap
     * counts 4,665,600 bytes of that.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * No sizeOf override here, so the limit counts entries: at most 20 frames are kept, whatever
     * their size. show() never reads or writes this cache.
     */
    private final LruCache<String, Bitmap> cupidVideoFrames = new LruCache<>(20);
    // The picture each view waits for, so a recycled view never shows an older request.
    private final Map<ImageView, String> pending = new WeakHashMap<>();

    public static ImageDownloader getInstance() {
        return instance;
    }

    /**
     * A placeholder of 0 clears the view while the picture loads.
     */
    public void load(Context context, ImageView view, String url) {
        show(context, view, url, 0, PLAIN, 0);
    }

    public void load(Context context, ImageView view, String url, int placeholder) {
        show(context, view, url, placeholder, PLAIN, 0);
    }

    /**
     * A fragment that is not attached gives a null context, and show() then returns without
     * touching the view.
     */
    public void load(Fragment fragment, ImageView view, String url, int placeholder) {
        show(fragment.getContext(), view, url, placeholder, PLAIN, 0);
    }

    public void loadCirCle(ImageView view, String url, int placeholder) {
        show(view.getContext(), view, url, placeholder, CIRCLE, 0);
    }

    public void loadCirCle(Context context, ImageView view, String url, int placeholder) {
        show(context, view, url, placeholder, CIRCLE, 0);
    }

    public void loadCirCle(Fragment fragment, ImageView view, String url, int placeholder) {
        show(fragment.getContext(), view, url, placeholder, CIRCLE, 0);
    }

    /**
     * radius is in pixels.
     */
    public void loadWithCorner(Context context, ImageView view, String url, int radius) {
        // CORNER always passes placeholder 0, so the view is cleared rather than given a
        // placeholder.
        show(context, view, url, 0, CORNER, radius);
    }

    public void loadWithBlur(Context context, ImageView view, String url, int placeholder) {
        show(context, view, url, placeholder, BLUR, 0);
    }

    /**
     * Crops the picture to the view's size once the view is laid out.
     */
    public void loadWithResize(Context context, ImageView view, String url, int placeholder) {
        show(context, view, url, placeholder, RESIZE, 0);
        // A height of 0 means the first request is keyed and shaped without a height, so RESIZE
        // returns the picture uncropped.
        if (view != null && view.getHeight() == 0) {
            // Not laid out yet: loaded again at the laid-out size, unless the view was given
            // another picture meanwhile.
            String key = pending.get(view);
            // The posted check runs later on the main thread. If the height is still 0 then,
            // nothing more happens.
            view.post(() -> {
                // The second show() puts a new key carrying the real size, for example
                // url#4#0#1080x600 in place of url#4#0#1080x0. The first result is still cached
                // but is no longer shown.
                if (view.getHeight() > 0 && key != null && key.equals(pending.get(view))) {
                    show(context, view, url, placeholder, RESIZE, 0);
                }
            });
        }
    }

    /**
     * Hands the decoded picture to the target on the main thread; nothing is called when it fails.
     */
    public void loadToBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        // The application context is captured so the queued task does not keep the caller's
        // activity reachable.
        Context app = context.getApplicationContext();
        executor.execute(() -> {
            // This path decodes at screen width and does no shaping or memory caching.
            Bitmap bitmap = decode(app, url, PrefUtils.getScreenWidth(app));
            if (bitmap != null) {
                main.post(() -> target.onResourceReady(bitmap, null));
            }
        });
    }

    /**
     * Fetches a picture into the cache folder ahead of its first showing.
     */
    public void downLoadCaches(Context context, String url) {
        Context app = context.getApplicationContext();
        executor.execute(() -> {
            // For a local path file() only resolves the name and downloads nothing. A failed
            // download is only logged.
            try {
                file(app, url);
            } catch (IOException e) {
                Logger.w("ImageDownloader", "downLoadCaches :: " + url + " :: " + e.getMessage());
            }
        });
    }

    public Bitmap getCupidVideoBitmapCache(String url) {
        return cupidVideoFrames.get(url);
    }

    public void saveCupidVideoBitmapCache(String url, Bitmap bitmap) {
        cupidVideoFrames.put(url, bitmap);
    }

    private void show(Context context, ImageView view, String url, int placeholder, int mode, int radius) {
        if (context == null || view == null) {
            return;
        }
        // A view that is not laid out is decoded for the screen width, and its height stays 0,
        // which shape() reads as unknown.
        int width = view.getWidth() > 0 ? view.getWidth() : PrefUtils.getScreenWidth(context);
        int height = view.getHeight();
        String key = url + "#" + mode + "#" + radius + (mode == RESIZE ? "#" + width + "x" + height : "");
        // The key is recorded before the cache lookup, so even a cache hit replaces an older
        // pending request, and that request's late result is then dropped.
        pending.put(view, key);
        Bitmap cached = memory.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // The view is reset in both branches so a reused view never keeps showing its previous
        // picture while this one loads.
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        } else {
            view.setImageDrawable(null);
        }
        // An empty url or the literal text null stops after the placeholder, with nothing queued.
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            return;
        }
        Context app = context.getApplicationContext();
        executor.execute(() -> {
            Bitmap bitmap = decode(app, url, width);
            if (bitmap == null) {
                return;
            }
            Bitmap shaped = shape(bitmap, mode, radius, width, height);
            // The shaped bitmap is cached under the mode-specific key, so a later hit needs no
            // reshaping.
            memory.put(key, shaped);
            main.post(() -> {
                // This compare runs on the main thread, after any newer show() on the same view
                // has replaced the key.
                if (key.equals(pending.get(view))) {
                    view.setImageBitmap(shaped);
                }
            });
        });
    }

    /**
     * The local file of a picture: a web picture is downloaded into the cache folder first.
     */
    private File file(Context context, String url) throws IOException {
        if (!url.startsWith("http")) {
            return new File(url.startsWith("file://") ? url.substring(7) : url);
        }
        // An existing cached file is returned as is, without any expiry check.
        File file = new File(context.getCacheDir(), "images/" + MD5.encrypt(url));
        if (file.exists()) {
            return file;
        }
        file.getParentFile().mkdirs();
        // Downloading into a temporary .part file in the same folder and then renaming it means a
        // half-written download never sits under the final name. Two concurrent fetches of one url
        // each write their own temporary file.
        File part = File.createTempFile(file.getName(), ".part", file.getParentFile());
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A failed status or a missing body throws before anything is written, and the finally
            // block removes the empty temporary file.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot keep " + file);
            }
        } finally {
            // After a successful rename the temporary file no longer exists, so this delete only
            // has an effect when the download or the rename failed.
            part.delete();
        }
        return file;
    }

    /**
     * Decodes the picture, halving its size while it stays at least twice the wanted width.
     */
    private Bitmap decode(Context context, String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            String path = file(context, url).getPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and
            // allocates no pixels. An undecodable file leaves outWidth at -1, so the loop does not
            // run and the second decode returns null.
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // For outWidth 4000 and width 1080: 4000/2 = 2000 ≥ 1080, so the sample size becomes
            // 2. Then 4000/4 = 1000 < 1080 stops the loop, and the picture is decoded 2000 pixels
            // wide.
            while (options.outWidth / (options.inSampleSize * 2) >= width) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            Logger.w("ImageDownloader", "decode :: " + url + " :: " + e.getMessage());
            return null;
        }
    }

    private static Bitmap shape(Bitmap src, int mode, int radius, int width, int height) {
        int w = src.getWidth(), h = src.getHeight();
        switch (mode) {
            case CIRCLE: {
                int size = Math.min(w, h);
                Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Matrix matrix = new Matrix();
                // The circle crops the centred square. For a 300x200 picture, size is 200 and the
                // shader shifts the source by -50,0, so the middle 200 columns fill the circle.
                matrix.setTranslate(-(w - size) / 2f, -(h - size) / 2f);
                new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, shader(src, matrix));
                return out;
            }
            case CORNER: {
                Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                // The radius applies in pixels of the decoded, possibly subsampled, bitmap, not of
                // the view.
                new Canvas(out).drawRoundRect(new RectF(0, 0, w, h), radius, radius, shader(src, null));
                return out;
            }
            case BLUR: {
                // Shrinking to a sixteenth and growing back with filtering smears the detail away.
                Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, w / 16), Math.max(1, h / 16), true);
                // Math.max keeps each side at least 1 pixel for pictures narrower or shorter than
                // 16 pixels.
                return Bitmap.createScaledBitmap(small, w, h, true);
            }
            case RESIZE:
                // extractThumbnail scales and centre-crops to exactly width x height. Without a
                // known height the picture is returned unchanged.
                return height > 0 ? ThumbnailUtils.extractThumbnail(src, width, height) : src;
            default:
                return src;
        }
    }

    private static Paint shader(Bitmap src, Matrix matrix) {
        // CLAMP repeats the edge pixels beyond the source bounds, and the optional matrix
        // positions the source inside the output.
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (matrix != null) {
            shader.setLocalMatrix(matrix);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        return paint;
    }
}
