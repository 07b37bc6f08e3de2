package com.obdavex.app.supercommunity.widget;

/**
 * Drops the spring-back steps still queued once the layout is at rest.
 */
class TensileStopCallback implements TensileLayout.StopCallback {

    final TensileLayout tensileLayout;

    TensileStopCallback(TensileLayout tensileLayout) {
        this.tensileLayout = tensileLayout;
    }

    @Override
    public void onStop() {
        // Only code 0 is removed, the code the layout uses for every step.
        tensileLayout.handler.removeMessages(0);
    }
}
