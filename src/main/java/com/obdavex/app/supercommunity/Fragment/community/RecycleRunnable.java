package com.obdavex.app.supercommunity.Fragment.community;

import androidx.fragment.app.Fragment;

/**
 * A task of a fragment that does nothing once the fragment is no longer added, so a task kept
 * past the fragment's life never touches its views.
 */
abstract class RecycleRunnable implements Runnable {
    final Fragment owner;

    RecycleRunnable(Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Checked when the task runs, not when it is posted, so a task run after the fragment left
        // does nothing.
        if (owner.isAdded()) {
            doRun();
        }
    }

    public abstract void doRun();
}
