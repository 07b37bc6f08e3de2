/*
 * Returns true for every touch, so the view consumes all events. AdLayoutRunnable sets it on the
 * ad scroll area to stop scrolling when the content already fits.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
    final AdLayoutRunnable owner;

    TouchConsumeListener(AdLayoutRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //消费掉touch事件
        return true;
    }
}
