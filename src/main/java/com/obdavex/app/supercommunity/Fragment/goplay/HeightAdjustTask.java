/*
 * Lengthens PeripheryServiceFragment's list by offset: run reads the list's current height into
 * listHeight and sets its layout height to that sum, e.g. 1000 px plus 150 gives 1150 px.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

class HeightAdjustTask implements Runnable {
    final PeripheryServiceFragment fragment;
    final int offset;

    HeightAdjustTask(PeripheryServiceFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void run() {
        fragment.listHeight = fragment.squareListLayout.getHeight();
        fragment.squareListLayout.getLayoutParams().height = fragment.listHeight + offset;
    }

}
