package com.d.lib.pulllayout;

import android.animation.ValueAnimator;

/**
 * Moves the layout's content as its offset animation runs.
 */
class OffsetAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    final PullRecyclerLayout layout;

    OffsetAnimUpdater(PullRecyclerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator is built with ofFloat, so the value is a Float.
        layout.setOffset((float) animation.getAnimatedValue());
    }
}
