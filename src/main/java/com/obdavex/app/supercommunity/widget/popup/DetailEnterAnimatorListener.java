/*
 * Fixes the detail panel's states around the enter slide: it starts hidden, slideDistance below
 * its resting place, and ends visible at Y 0.
 */
package com.obdavex.app.supercommunity.widget.popup;

import android.animation.Animator;
import android.view.View;

class DetailEnterAnimatorListener implements Animator.AnimatorListener {
    final DetailPopup detailPopup;

    DetailEnterAnimatorListener(DetailPopup detailPopup) { this.detailPopup = detailPopup; }

    @Override
    public void onAnimationStart(Animator animation) {
        detailPopup.rootContainer.setY(detailPopup.slideDistance);
        detailPopup.rootContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        detailPopup.rootContainer.setY(0);
        detailPopup.rootContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Cancel leaves the same resting state as a normal finish, so a dismiss during entry starts
     * its exit slide from Y 0.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        detailPopup.rootContainer.setY(0);
        detailPopup.rootContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
