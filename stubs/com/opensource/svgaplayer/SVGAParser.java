// Stand-in for the SVGA player's SVGAParser (not served on Maven Central): reads an SVGA file (zlib protobuf, or zip with movie.binary / movie.spec) from an asset, stream or URL on a worker thread and answers onComplete with its size, fps and frames, or onError, on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.io.ByteArrayInputStream;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public void parse(final String assetsName, ParseCompletion callback) {
        run(() -> context.getAssets().open(assetsName), true, callback);
    }

    /**
     * The cacheKey is ignored, so nothing is cached and each call decodes the stream again, where
     * the library caches the movie by that key.
     */
    public void parse(final InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        run(() -> inputStream, closeInputStream, callback);
    }

    /**
     * Opens the URL on each call with no download cache, so the same file is fetched again every
     * time, unlike the library, which caches downloads.
     */
    public void parse(final URL url, ParseCompletion callback) {
        run(url::openStream, true, callback);
    }

    private void run(final Source source, final boolean close, final ParseCompletion callback) {
        EXECUTOR.execute(() -> {
            SVGAVideoEntity entity = null;
            try {
                InputStream in = source.open();
                try {
                    entity = decode(readAll(in));
                } finally {
                    if (close) in.close();
                }
            } catch (Exception ignored) {
            }
            final SVGAVideoEntity result = entity;
            MAIN.post(() -> {
                if (result != null) callback.onComplete(result);
                else callback.onError();
            });
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static SVGAVideoEntity decode(byte[] data) throws Exception {
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    // Whichever of movie.binary and movie.spec comes first in the archive is used,
                    // while the library takes movie.binary whenever the archive holds it.
                    if (e.getName().equals("movie.binary")) return movie(readAll(zip));
                    if (e.getName().equals("movie.spec")) {
                        JSONObject movie = new JSONObject(new String(readAll(zip), "UTF-8")).getJSONObject("movie");
                        JSONObject box = movie.getJSONObject("viewBox");
                        return valid(new SVGAVideoEntity((float) box.getDouble("width"), (float) box.getDouble("height"),
                                movie.getInt("fps"), movie.getInt("frames")));
                    }
                }
            }
            return null;
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
            out.write(buf, 0, n);
        }
        inflater.end();
        return movie(out.toByteArray());
    }

    private static SVGAVideoEntity valid(SVGAVideoEntity e) {
        return e.fps > 0 && e.frames > 0 ? e : null;
    }

    private static SVGAVideoEntity movie(byte[] b) {
        int[] pos = {0};
        while (pos[0] < b.length) {
            long key = varint(b, pos);
            if ((key >>> 3) == 2 && (key & 7) == 2) {
                int end = (int) varint(b, pos) + pos[0];
                float w = 0, h = 0;
                int fps = 0, frames = 0;
                while (pos[0] < end) {
                    long k = varint(b, pos);
                    int field = (int) (k >>> 3);
                    if ((k & 7) == 5) {
                        float f = Float.intBitsToFloat((b[pos[0]] & 0xff) | (b[pos[0] + 1] & 0xff) << 8
                                | (b[pos[0] + 2] & 0xff) << 16 | (b[pos[0] + 3] & 0xff) << 24);
                        pos[0] += 4;
                        if (field == 1) w = f;
                        else if (field == 2) h = f;
                    } else if ((k & 7) == 0) {
                        int v = (int) varint(b, pos);
                        if (field == 3) fps = v;
                        else if (field == 4) frames = v;
                    } else {
                        skip(b, pos, k);
                    }
                }
                return valid(new SVGAVideoEntity(w, h, fps, frames));
            }
            skip(b, pos, key);
        }
        return null;
    }

    private static long varint(byte[] b, int[] pos) {
        long v = 0;
        for (int shift = 0; ; shift += 7) {
            byte x = b[pos[0]++];
            v |= (long) (x & 0x7f) << shift;
            if (x >= 0) return v;
        }
    }

    private static void skip(byte[] b, int[] pos, long key) {
        switch ((int) (key & 7)) {
            case 0: varint(b, pos); break;
            case 1: pos[0] += 8; break;
            case 2: pos[0] += (int) varint(b, pos); break;
            case 5: pos[0] += 4; break;
            default: throw new IllegalArgumentException("bad wire type");
        }
    }
}
