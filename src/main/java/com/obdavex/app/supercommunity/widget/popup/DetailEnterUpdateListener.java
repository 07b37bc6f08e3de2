/*
 * Moves the detail panel on each frame of the enter animation, whose value runs 1 to 0, so Y falls
 * from slideDistance to 0; at value 0.5 with slideDistance 1710 px, Y is 855 px.
 */
package com.obdavex.app.supercommunity.widget.popup;

import android.animation.ValueAnimator;
import android.view.View;

class DetailEnterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DetailPopup detailPopup;

    DetailEnterUpdateListener(DetailPopup detailPopup) { this.detailPopup = detailPopup; }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        detailPopup.rootContainer.setVisibility(View.VISIBLE);
        detailPopup.rootContainer.setY(detailPopup.slideDistance * value);
    }
}
