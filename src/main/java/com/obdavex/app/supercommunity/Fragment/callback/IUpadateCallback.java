package com.obdavex.app.supercommunity.Fragment.callback;

/**
 * Asks its owner to redraw from the data it holds.
 */
public interface IUpadateCallback {
    void doUpadate();
}
