package com.obdavex.app.supercommunity.widget;

/**
 * Rolls the switcher to its next item and, while it runs, schedules the next roll.
 */
class AdvertSwitchTask implements Runnable {
    final AdvertSwitcher switcher;

    AdvertSwitchTask(AdvertSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void run() {
        // stop clears running, so a task already queued ends here instead of posting itself again.
        if (!switcher.running) {
            return;
        }
        switcher.showNext();
        // Each roll posts the next one, so it keeps rolling until stopped.
        switcher.postDelayed(this, AdvertSwitcher.SWITCH_INTERVAL);
    }
}
