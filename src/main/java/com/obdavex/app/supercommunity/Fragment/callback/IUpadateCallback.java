package com.obdavex.app.supercommunity.Fragment.callback;

/**
 * Declares no methods.
 */
public interface IUpadateCallback {
}
