/*
 * Each frame interpolates the angle, turns a Camera by it, moves the view along z and copies the
 * result into the frame's matrix. camera exists only after initialize, which the animation
 * framework calls before drawing frames, and relese drops it again.
 */
package com.daltavia.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D flip of a view about an axis through (centerX, centerY), moving it depthZ away along the way:
 * towards depthZ when reverse is true, back from it otherwise.
 */
public class CustomRotateAnimation extends Animation {

    public static final int ROTATE_Y_AXIS = 1;

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final int axis;
    private final boolean reverse;
    private Camera camera;

    public CustomRotateAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                                 float depthZ, int axis, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.axis = axis;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle is linear in time: from 0 to 90 degrees at time 0.5 this gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        // With depthZ 300 at time 0.25, reverse gives z 75; otherwise it gives 225.
        camera.translate(0.0f, 0.0f, reverse ? depthZ * interpolatedTime : depthZ * (1.0f - interpolatedTime));
        // Any axis value other than ROTATE_Y_AXIS turns the view about X.
        if (axis == ROTATE_Y_AXIS) {
            camera.rotateY(degrees);
        } else {
            camera.rotateX(degrees);
        }
        camera.getMatrix(matrix);
        // restore undoes this frame's turns, so they do not add up from one frame to the next.
        camera.restore();
        // The camera turns about the origin; moving the center there first and back afterwards
        // makes the view turn about (centerX, centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    public void relese() {
        camera = null;
    }
}
