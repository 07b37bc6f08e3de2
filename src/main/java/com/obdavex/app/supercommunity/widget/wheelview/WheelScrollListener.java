package com.obdavex.app.supercommunity.widget.wheelview;

/**
 * Told when a wheel starts turning and when it has come to rest on an item.
 */
public interface WheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    /**
     * Called after the current item is already updated, while the snap animation may still run.
     */
    void onScrollingFinished(WheelView wheel);
}
