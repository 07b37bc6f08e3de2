/*
 * Starts an endless full turn of NewYearLayout's sunBackground, once every 4 seconds at constant
 * speed, around its center. The animator is kept in sunRotation.
 */
package com.obdavex.app.supercommunity.widget;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

class SpinAnimationStarter implements Runnable {
    final NewYearLayout layout;

    SpinAnimationStarter(NewYearLayout layout){this.layout = layout;}

    @Override
    public void run() {
        layout.sunRotation = ObjectAnimator.ofFloat(layout.sunBackground, "rotation",
                0f, 360f).setDuration(4000);
        // The pivot comes from the current size using integer halves (301 px gives 150), so the
        // view must already be laid out when this runs.
        layout.sunBackground.setPivotX(layout.sunBackground.getWidth()/2);
        layout.sunBackground.setPivotY(layout.sunBackground.getHeight()/2);
        layout.sunRotation.setInterpolator(new LinearInterpolator());
        layout.sunRotation.setRepeatCount(ObjectAnimator.INFINITE);
        layout.sunRotation.start();
    }
}
