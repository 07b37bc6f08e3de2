/*
 * Dismisses the popup when the animator it is attached to ends, so the window stays on screen for
 * the whole animation.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.PopupWindow;

import com.obdavex.app.supercommunity.util.LogUtil;

final class PopupFadeOutListener extends AnimatorListenerAdapter {
    final PopupWindow window;

    PopupFadeOutListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so a cancelled animation still closes
        // the window.
        super.onAnimationEnd(animation);
        LogUtil.logDebugWithTag("cy",":动画结束");
        if (window != null) {
            window.dismiss();
        }
    }
}
