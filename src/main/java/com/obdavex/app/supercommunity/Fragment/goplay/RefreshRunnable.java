/*
 * Runnable that, when run, calls showSearchEdit on the PeripherySearchFragment it holds.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

class RefreshRunnable implements Runnable {
    final PeripherySearchFragment owner;

    RefreshRunnable(PeripherySearchFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.showSearchEdit();
    }
}
