/*
 * Serves as both the update and the lifecycle listener of one ValueAnimator that runs a fraction.
 * On each frame it interpolates linearly between the start and end offsets and passes the point to
 * the owner. Only a run that ends without a cancel calls onNestedAnimEnd.
 */
package com.d.lib.pulllayout.edge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Moves the edge view's pulled content from the start to the end offset as the animation runs.
 */
class NestedAnimUpdater extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    final EdgeView owner;
    final int startX;
    final int startY;
    final int endX;
    final int endY;
    private boolean canceled;

    NestedAnimUpdater(EdgeView owner, int startX, int startY, int endX, int endY) {
        this.owner = owner;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must animate float values. For example, start (0, 0), end (0, 120) and
        // fraction 0.25 give (0, 30).
        float fraction = (float) animation.getAnimatedValue();
        owner.onNestedAnimStep(startX + (endX - startX) * fraction, startY + (endY - startY) * fraction);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so this flag keeps a
        // canceled run from reaching onNestedAnimEnd. Once set, it stays set.
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!canceled) {
            owner.onNestedAnimEnd();
        }
    }
}
