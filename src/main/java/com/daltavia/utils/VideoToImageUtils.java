/*
 * Produces a thumbnail for a video path or URL off the main thread and hands it to a listener.
 * getBitmap starts a local AsyncTask that grabs a frame with MediaMetadataRetriever and shrinks it
 * so its longer side is at most 512 pixels. The frame is delivered in onPostExecute; on any
 * failure the listener is simply not called.
 */
package com.daltavia.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import java.util.HashMap;

public class VideoToImageUtils {

    public interface AsyncTaskListener {
        void getBitmap(Bitmap bitmap);
    }

    // video_url is video url or video absolutely path
    public static void getBitmap(String video_url, final AsyncTaskListener listener) {

        class ThumbnailAsyncTask extends AsyncTask<String, String, Bitmap> {
            @Override
            protected Bitmap doInBackground(String... strings) {
                Bitmap bitmap = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // A leading "http" selects the remote overload with an empty header map; any
                    // other string is treated as a local file path.
                    if (strings[0].startsWith("http")) {
                        retriever.setDataSource(strings[0], new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(strings[0]);
                    }
                    // The time is in microseconds, so this asks for the frame near 1 ms. Retrieval
                    // errors are swallowed and leave bitmap null.
                    bitmap = retriever.getFrameAtTime(1000); //unit in microsecond

                } catch (IllegalArgumentException e1) {
                } catch (RuntimeException e1) {
                } finally {
                    try {
                        // Release runs in finally, so the retriever is freed whether or not a
                        // frame was obtained.
                        retriever.release();
                    } catch (RuntimeException | java.io.IOException ignored) {
                    }
                }

                //cap size
                if (bitmap == null){
                    return null;
                }
                int originWidth = bitmap.getWidth();
                int originHeight = bitmap.getHeight();
                int originSize = originWidth > originHeight ? originWidth : originHeight;
                int maxSize = 512;
                if (originSize > maxSize){
                    // The scale maps the longer side to 512 and keeps the aspect ratio. A
                    // 1920x1080 frame gives scale 0.2667 and a 512x288 result; frames whose longer
                    // side is 512 or less are returned unchanged.
                    float scale = maxSize / (1f *originSize);
                    int scaledWidth = Math.round(originWidth * scale);
                    int scaledHeight = Math.round(originHeight * scale);
                    return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null && listener != null) {
                    listener.getBitmap(bitmap);
                }

            }
        }


        new ThumbnailAsyncTask().execute(video_url);

    }
}
