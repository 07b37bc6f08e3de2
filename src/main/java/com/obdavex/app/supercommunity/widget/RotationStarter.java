/*
 * Starts an endless 3-second sway of NewYearLayout's lion view at constant speed, rotating through
 * 0, 1, 3, 5, 3, 1, 0 degrees. The animator is kept in lionRotation.
 */
package com.obdavex.app.supercommunity.widget;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

class RotationStarter implements Runnable {
    final NewYearLayout layout;
    final int index;

    RotationStarter(NewYearLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void run() {
        layout.lionRotation = ObjectAnimator.ofFloat(layout.lion, "rotation",
                0, 1, 3, 5, 3, 1, 0);//需要旋转的控件，以及资源属性，此处为rotation
        // The pivot X is index × 0.12 px; for example, index 100 gives 12 px. The pivot Y uses the
        // current height, so the view must already be laid out when this runs.
        layout.lion.setPivotX(index * 0.12f);// 旋转中心
        layout.lion.setPivotY(layout.lion.getHeight() * 0.85f);// 旋转中心
        layout.lionRotation.setInterpolator(new LinearInterpolator());//匀速
        layout.lionRotation.setRepeatCount(ObjectAnimator.INFINITE);//无限循环
        layout.lionRotation.setDuration(3000).start();
    }
}
