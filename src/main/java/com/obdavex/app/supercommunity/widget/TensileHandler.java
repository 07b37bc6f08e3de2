/*
 * Performs one spring-back step of a TensileLayout for each message, on the looper of the thread
 * that created the handler.
 */
package com.obdavex.app.supercommunity.widget;

import android.os.Handler;
import android.os.Message;

class TensileHandler extends Handler {

    final TensileLayout tensileLayout;

    TensileHandler(final TensileLayout tensileLayout) {
        this.tensileLayout = tensileLayout;
    }

    @Override
    public void handleMessage(Message msg) {
        // The step grows with the pull: 8 when offset is 0, 8 + 5·tan(π/4) = 13 at half the
        // measured height, and only 3 at minus half the height.
        tensileLayout.step = (float) (8 + 5 * Math.tan(Math.PI / 2 / tensileLayout.getMeasuredHeight() *
                tensileLayout.offset));

        // While released, offset moves toward 0 by one step and snaps to 0 once it is within a
        // step. onStop fires when offset is already 0 or reaches 0, and requestLayout runs on
        // every message.
        if (!tensileLayout.pressed) {
            if (tensileLayout.offset > tensileLayout.step) {
                tensileLayout.offset -= tensileLayout.step;
            } else if (tensileLayout.offset > 0) {
                tensileLayout.offset = 0;
            } else if (tensileLayout.offset < 0 && Math.abs(tensileLayout.offset) > tensileLayout.step) {
                tensileLayout.offset += tensileLayout.step;
            } else if (tensileLayout.offset < 0 && Math.abs(tensileLayout.offset) < tensileLayout.step) {
                tensileLayout.offset = 0;
            } else {
                tensileLayout.stopCallback.onStop();
            }
        }

        if ((tensileLayout.offset == 0) && !tensileLayout.pressed) {
            tensileLayout.stopCallback.onStop();
        }

        tensileLayout.requestLayout();
    }
}
