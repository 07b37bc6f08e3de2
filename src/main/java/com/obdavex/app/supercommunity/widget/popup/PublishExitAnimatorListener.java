/*
 * Brackets the publish exit slide: it begins from Y 0, and when it finishes it closes the window
 * through superDismiss, skipping the animated dismiss override, then resets the panel to Y 0.
 */
package com.obdavex.app.supercommunity.widget.popup;

import android.animation.Animator;

class PublishExitAnimatorListener implements Animator.AnimatorListener {
    final PublishPopup publishPopup;

    PublishExitAnimatorListener(PublishPopup publishPopup) {
        this.publishPopup = publishPopup;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        publishPopup.rootContainer.setY(0);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        publishPopup.superDismiss();
        publishPopup.rootContainer.setY(0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        publishPopup.rootContainer.setY(0);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
