package com.daltavia.view.periscope;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Animates a PointF along a cubic Bezier curve. The start and end come from the animator, and the
 * two control points are fixed at construction.
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {
    /**
     * Two control points for the Bezier curve
     */
    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // Cubic Bernstein weights: (1-t)³, 3(1-t)²t, 3(1-t)t² and t³, which always sum to 1. For
        // example, at t = 0.5 the weights are 0.125, 0.375, 0.375 and 0.125.
        float timeLeft = 1.0f - t;
        PointF point = new PointF();
        // Start point of Bezier curve is startValue, end point is endValue, factor changes with time
        point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                + 3 * timeLeft * timeLeft * t * (pointF1.x)
                + 3 * timeLeft * t * t * (pointF2.x)
                + t * t * t * (endValue.x);

        // y uses the same weights as x, so t = 0 returns the start point and t = 1 returns the end
        // point.
        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                + 3 * timeLeft * timeLeft * t * (pointF1.y)
                + 3 * timeLeft * t * t * (pointF2.y)
                + t * t * t * (endValue.y);
        return point;
    }
}
