/*
 * Animates without a timer. Each onDraw may add a ring stamped with the current uptime, draws each
 * live ring from its age and requests another frame while running or while rings remain. Ring
 * radius grows, and alpha falls, linearly with age. start, stop and the attach and detach
 * callbacks only change the running flag, and stop also clears rings at once.
 */
package com.daltavia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rings that spread from the centre and fade out; a new ring starts every speed milliseconds.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in uptime milliseconds, added in order, so the oldest come first.
     */
    private final List<Long> waves = new ArrayList<>();
    private int color = Color.WHITE;
    private int speed = 1000;
    private boolean autoPlay = true;
    private boolean running;
    private long lastWave;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setSpeed(int speed) {
        // Clamped to at least 1 ms, so the ring life that onDraw divides by is never zero.
        this.speed = Math.max(1, speed);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        waves.clear();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only stops new rings; leftover rings stay in the list and are dropped by age on a later
        // draw.
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (running && now - lastWave >= speed) {
            waves.add(now);
            lastWave = now;
        }
        // Each ring lives three intervals, so about three rings show at once.
        long life = speed * 3L;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        Iterator<Long> it = waves.iterator();
        while (it.hasNext()) {
            // Example: with speed 1000 the life is 3000 ms, and a ring 1500 ms old has f = 0.5, so
            // its radius is half of maxRadius and its alpha half the colour's.
            float f = (now - it.next()) / (float) life;
            if (f >= 1) {
                it.remove();
                continue;
            }
            paint.setColor(color);
            // Scales the colour's own alpha rather than full opacity, so a half-transparent colour
            // starts at half and fades to zero.
            paint.setAlpha((int) (Color.alpha(color) * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * f, paint);
        }
        if (running || !waves.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
