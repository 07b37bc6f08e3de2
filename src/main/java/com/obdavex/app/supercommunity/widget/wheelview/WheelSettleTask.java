package com.obdavex.app.supercommunity.widget.wheelview;

/**
 * Checks after a short delay whether the wheel has stopped moving; if it has, the wheel settles,
 * otherwise the check runs again.
 */
class WheelSettleTask implements Runnable {
    static final long CHECK_DELAY = 50;

    final WheelView wheel;
    final int lastScrollY;

    WheelSettleTask(WheelView wheel, int lastScrollY) {
        this.wheel = wheel;
        this.lastScrollY = lastScrollY;
    }

    @Override
    public void run() {
        // Unchanged over one 50 ms delay counts as stopped; a fling still moving posts a new check
        // from its newer position.
        if (wheel.getScrollY() == lastScrollY) {
            wheel.settle();
        } else {
            wheel.postDelayed(new WheelSettleTask(wheel, wheel.getScrollY()), CHECK_DELAY);
        }
    }
}
