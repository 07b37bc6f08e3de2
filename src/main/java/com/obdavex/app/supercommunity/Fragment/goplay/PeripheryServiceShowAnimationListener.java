/*
 * Animation listener for showing the search layout: it makes the layout VISIBLE when the animation
 * starts, because an animation on an invisible view is not drawn; the end and repeat callbacks do
 * nothing.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;
import android.view.animation.Animation;

class PeripheryServiceShowAnimationListener implements Animation.AnimationListener {
    final PeripheryServiceFragment serviceFragment;

    PeripheryServiceShowAnimationListener(PeripheryServiceFragment fragment) {
        serviceFragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        serviceFragment.searchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
