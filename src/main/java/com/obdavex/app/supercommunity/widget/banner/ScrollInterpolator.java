package com.obdavex.app.supercommunity.widget.banner;

import android.view.animation.Interpolator;

/**
 * Eases the automatic scroll of the banner out: fast at first, slowing into the next card.
 */
class ScrollInterpolator implements Interpolator {
    final InfiniteSlideView.ScrollHandler handler;

    ScrollInterpolator(InfiniteSlideView.ScrollHandler handler) {
        this.handler = handler;
    }

    @Override
    public float getInterpolation(float input) {
        // Quadratic ease-out: 0 at the start, 1 at the end, and 0.75 of the way at half time.
        float remaining = 1.0f - input;
        return 1.0f - remaining * remaining;
    }
}
