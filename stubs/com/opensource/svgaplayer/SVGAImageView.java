// Stand-in for the SVGA player's SVGAImageView (not served on Maven Central): steps through the drawable's frames at its fps for the set loops (0 = endless) and reports steps, repeats and the finish to the callback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private int frame;
    private int loop;
    private final Runnable step = this::step;

    public SVGAImageView(Context context) {
        super(context);
    }

    /**
     * Reads no XML attributes, so a source, auto-play or loop count set in layout is ignored here,
     * unlike the library's view.
     */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    private SVGADrawable drawable() {
        return getDrawable() instanceof SVGADrawable ? (SVGADrawable) getDrawable() : null;
    }

    public void startAnimation() {
        SVGADrawable d = drawable();
        if (d == null) return;
        removeCallbacks(step);
        d.cleared = false;
        frame = 0;
        loop = 0;
        postDelayed(step, 1000L / d.videoItem.fps);
    }

    private void step() {
        SVGADrawable d = drawable();
        if (d == null) return;
        SVGAVideoEntity movie = d.videoItem;
        frame++;
        if (callback != null) callback.onStep(frame, (double) (frame + 1) / movie.frames);
        if (frame >= movie.frames - 1) {
            loop++;
            if (loops > 0 && loop >= loops) {
                stopAnimation(clearsAfterStop);
                if (callback != null) callback.onFinished();
                return;
            }
            frame = 0;
            if (callback != null) callback.onRepeat();
        }
        invalidate();
        postDelayed(step, 1000L / movie.fps);
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(step);
        SVGADrawable d = drawable();
        if (d != null && clear) {
            d.cleared = true;
            invalidate();
        }
    }
}
