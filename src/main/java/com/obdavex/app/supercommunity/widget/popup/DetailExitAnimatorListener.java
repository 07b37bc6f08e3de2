/*
 * Brackets the detail exit slide: it starts from Y 0, and when it finishes it closes the window
 * through superDismiss, bypassing the animated dismiss override, then puts the panel back at Y 0.
 */
package com.obdavex.app.supercommunity.widget.popup;

import android.animation.Animator;

class DetailExitAnimatorListener implements Animator.AnimatorListener {
    final DetailPopup detailPopup;

    DetailExitAnimatorListener(DetailPopup detailPopup) {
        this.detailPopup = detailPopup;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        detailPopup.rootContainer.setY(0);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        detailPopup.superDismiss();
        detailPopup.rootContainer.setY(0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        detailPopup.rootContainer.setY(0);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
