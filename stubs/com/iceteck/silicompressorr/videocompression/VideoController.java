// Stand-in for SiliCompressor's VideoController (not served on Maven Central).
package com.iceteck.silicompressorr.videocompression;

public class VideoController {
    public interface CompressProgressListener {
        void onProgress(float percent);
    }
}
