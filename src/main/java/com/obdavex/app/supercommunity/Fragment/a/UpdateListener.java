/*
 * Callback contract with a single no-argument update hook for implementers.
 */
package com.obdavex.app.supercommunity.Fragment.a;

public interface UpdateListener {
    void update();
}
