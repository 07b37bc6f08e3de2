/*
 * Slides the publish panel down as the value goes from 0 to 1, with Y = containerHeight × value;
 * for a 600 px panel, 0.5 puts it at 300 px.
 */
package com.obdavex.app.supercommunity.widget.popup;

import android.animation.ValueAnimator;
import android.view.View;

class PublishExitUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PublishPopup publishPopup;

    PublishExitUpdateListener(PublishPopup publishPopup) {
        this.publishPopup = publishPopup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        publishPopup.rootContainer.setVisibility(View.VISIBLE);
        publishPopup.rootContainer.setY(publishPopup.containerHeight * value);
    }
}
