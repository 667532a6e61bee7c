// Stand-in for SiliCompressor (not served on Maven Central): does not re-encode; copies the video into the destination folder, reporting progress, and returns the copy's path.
package com.iceteck.silicompressorr;

import android.content.Context;

import com.iceteck.silicompressorr.videocompression.VideoController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SiliCompressor {
    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /**
     * The width, height and bitrate are ignored and the file is copied byte for byte, unlike
     * SiliCompressor, which transcodes the video to a smaller file.
     */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate,
                                VideoController.CompressProgressListener listener) throws IOException {
        File source = new File(videoFilePath);
        File dir = new File(destinationDir);
        dir.mkdirs();
        File out = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        long total = Math.max(source.length(), 1);
        long done = 0;
        try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) != -1; ) {
                os.write(buf, 0, n);
                done += n;
                if (listener != null) listener.onProgress(done * 100f / total);
            }
        }
        return out.getAbsolutePath();
    }
}
