/*
 * Drives the detail exit slide: the value runs 0 to 1, so Y grows from 0 to slideDistance; for
 * example, 0.25 of 1710 px puts the panel at 427.5 px.
 */
package com.obdavex.app.supercommunity.widget.popup;

import android.animation.ValueAnimator;
import android.view.View;

class DetailExitUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DetailPopup detailPopup;

    DetailExitUpdateListener(DetailPopup detailPopup) { this.detailPopup = detailPopup; }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        detailPopup.rootContainer.setVisibility(View.VISIBLE);
        detailPopup.rootContainer.setY(detailPopup.slideDistance * value);
    }
}
