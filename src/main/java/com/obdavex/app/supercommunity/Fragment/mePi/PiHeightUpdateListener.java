/*
 * Animator update listener that applies each animated integer value as the height of one view,
 * clamped from below. The floor is the screen height minus 48dp, the fragment's headerHeight and
 * the status-bar height, so the view never gets shorter than the space left below those bars.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.StatusBarUtils;

class PiHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PiMainAllFragment fragment;
    final View view;

    PiHeightUpdateListener(PiMainAllFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        int height = SystemUtil.getScreenHeight()
                - DisplayUtils.dp2px(48)
                - fragment.headerHeight - StatusBarUtils.getStatusBarHeight((Context) fragment.requireHostActivity());
        // Example: screen 2000 px, 48dp = 144 px and headerHeight 186 px at density 3, status bar
        // 72 px gives a floor of 1598, so an animated 1500 is raised to 1598.
        if (value < height) {
            value = height;
        }
        view.getLayoutParams().height = value;
        // Needed so the changed LayoutParams height takes effect on the next layout pass.
        view.requestLayout();
    }
}
