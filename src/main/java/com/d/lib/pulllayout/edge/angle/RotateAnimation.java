/*
 * Spins a view through one full turn at a constant rate over 800 ms, about a fixed pivot given in
 * pixels of the view's own coordinates.
 */
package com.d.lib.pulllayout.edge.angle;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * One full turn about a pivot in the view's own coordinates, clockwise or counter-clockwise.
 */
public class RotateAnimation extends Animation {
    private static final long DURATION = 800;

    private final float mPivotX;
    private final float mPivotY;
    private final boolean mClockwise;

    public RotateAnimation(float pivotX, float pivotY, boolean clockwise) {
        mPivotX = pivotX;
        mPivotY = pivotY;
        mClockwise = clockwise;
        setDuration(DURATION);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = 360f * interpolatedTime;
        // For example, a quarter of the way through, the view stands at 90 degrees, or at -90 when
        // counter-clockwise.
        t.getMatrix().setRotate(mClockwise ? degrees : -degrees, mPivotX, mPivotY);
    }
}
