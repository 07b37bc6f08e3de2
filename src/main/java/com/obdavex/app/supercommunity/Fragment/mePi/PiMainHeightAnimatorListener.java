package com.obdavex.app.supercommunity.Fragment.mePi;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

/**
 * Copies each animated value into the view's layout height.
 */
class PiMainHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final PiMainActivity activity;
    final View view;

    PiMainHeightAnimatorListener(PiMainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int height = (Integer)animator.getAnimatedValue();
        LayoutParams layoutParams = this.view.getLayoutParams();
        // The LayoutParams height is set and the params are reapplied, so the view
        // requests a layout pass with the new size.
        layoutParams.height = height;
        this.view.setLayoutParams(layoutParams);
    }
}
