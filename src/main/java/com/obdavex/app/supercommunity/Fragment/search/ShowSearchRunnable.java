/*
 * Runnable that opens the search fragment's search input whenever it runs.
 */
package com.obdavex.app.supercommunity.Fragment.search;

class ShowSearchRunnable implements Runnable {
    final CommunitySearchFragment fragment;

    ShowSearchRunnable(final CommunitySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.openSearchInput();
    }
}
