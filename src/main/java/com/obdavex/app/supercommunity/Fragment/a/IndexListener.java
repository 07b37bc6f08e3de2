/*
 * Callback contract carrying one int index to an implementer of onIndexChanged.
 */
package com.obdavex.app.supercommunity.Fragment.a;

public interface IndexListener {
    void onIndexChanged(int index);
}
