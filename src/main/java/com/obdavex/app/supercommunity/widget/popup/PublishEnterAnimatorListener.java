/*
 * Sets the fixed states around the staggered publish entry. At start the panel sits
 * containerHeight down and hidden, with every item hidden. On end or cancel, the panel and every
 * item are put at Y 0 and made visible.
 */
package com.obdavex.app.supercommunity.widget.popup;

import android.animation.Animator;
import android.view.View;

class PublishEnterAnimatorListener implements Animator.AnimatorListener {
    final PublishPopup publishPopup;

    PublishEnterAnimatorListener(PublishPopup publishPopup) {
        this.publishPopup = publishPopup;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        publishPopup.rootContainer.setY(publishPopup.containerHeight);
        publishPopup.rootContainer.setVisibility(View.INVISIBLE);

        // Items stay hidden until the update listener reaches each one's slot and shows it.
        for(int i = 0; i < publishPopup.itemContainer.getChildCount(); i++) {
            View v = publishPopup.itemContainer.getChildAt(i);
            v.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        publishPopup.rootContainer.setY(0);
        publishPopup.rootContainer.setVisibility(View.VISIBLE);

        for(int i = 0; i < publishPopup.itemContainer.getChildCount(); i++) {
            View v = publishPopup.itemContainer.getChildAt(i);
            v.setY(0);
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancelling, as dismiss does mid-entry, snaps everything to its final layout, so the exit
        // slide starts from rest.
        publishPopup.rootContainer.setY(0);
        publishPopup.rootContainer.setVisibility(View.VISIBLE);

        for(int i = 0; i < publishPopup.itemContainer.getChildCount(); i++) {
            View v = publishPopup.itemContainer.getChildAt(i);
            v.setY(0);
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
