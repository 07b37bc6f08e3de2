/*
 * Animation listener for hiding the search layout: it turns the layout INVISIBLE as soon as the
 * animation starts, so the layout keeps its space; the end and repeat callbacks do nothing.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;
import android.view.animation.Animation;

class PeripheryServiceHideAnimationListener implements Animation.AnimationListener {
    final PeripheryServiceFragment serviceFragment;

    PeripheryServiceHideAnimationListener(PeripheryServiceFragment fragment) {
        serviceFragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        serviceFragment.searchLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
