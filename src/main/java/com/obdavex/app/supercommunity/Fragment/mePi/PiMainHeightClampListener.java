/*
 * Applies each animated height to a view's layout params and reapplies them, so the view is laid
 * out at the new size. The height is clamped from below so the view never gets shorter than the
 * screen minus the title bar and status bar.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.StatusBarUtils;

class PiMainHeightClampListener implements ValueAnimator.AnimatorUpdateListener {

    final PiMainActivity activity;
    final View view;

    PiMainHeightClampListener(PiMainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int height = (Integer)animator.getAnimatedValue();
        // never shrink below the screen height minus the 48dp title bar and the status bar
        int minHeight = SystemUtil.getScreenHeight() - DisplayUtils.dp2px(48.0F) - StatusBarUtils.getStatusBarHeight((Context) this.activity.getSelf());
        // Example: a 1920px screen with a 144px title bar (48dp at density 3) and a 72px status
        // bar gives a floor of 1704. An animated value of 1500 is therefore set as 1704, and 1800
        // passes through unchanged.
        if (height < minHeight) {
            height = minHeight;
        }

        LayoutParams layoutParams = this.view.getLayoutParams();
        layoutParams.height = height;
        this.view.setLayoutParams(layoutParams);
    }
}
