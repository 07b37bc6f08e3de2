package com.obdavex.app.supercommunity.Fragment.goplay;

class HeightAdjustTask implements Runnable {
    final PeripheryServiceFragment fragment;
    final int position;

    HeightAdjustTask(PeripheryServiceFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // Reads the current height when the task runs, then adds the offset. Calling it twice adds
        // the offset twice.
        fragment.listHeight = fragment.squareListLayout.getHeight();
        fragment.squareListLayout.getLayoutParams().height = fragment.listHeight + position;
    }

}
