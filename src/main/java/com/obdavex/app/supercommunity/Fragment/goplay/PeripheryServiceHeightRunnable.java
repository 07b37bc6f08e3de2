/*
 * Resizes the periphery list container: reads its current height into the fragment's listHeight
 * and sets the layout height to that minus offset, so 1200 px with an offset of 150 gives 1050.
 * Before the view is laid out, getHeight() returns 0, which would make the height negative.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

class PeripheryServiceHeightRunnable implements Runnable {
    final PeripheryServiceFragment serviceFragment;
    final int offset;

    PeripheryServiceHeightRunnable(PeripheryServiceFragment fragment, int offset) {
        serviceFragment = fragment;
        this.offset = offset;
    }

    @Override
    public void run() {
        serviceFragment.listHeight = serviceFragment.squareListLayout.getHeight();
        serviceFragment.squareListLayout.getLayoutParams().height = serviceFragment.listHeight - offset;
    }
}
