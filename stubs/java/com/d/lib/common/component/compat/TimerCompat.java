/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): TimerCompat, a timer
 * that runs its tasks on the main thread and, unlike java.util.Timer, can be used again after
 * cancel().
 */
package com.d.lib.common.component.compat;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TimerCompat {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<TimerTaskCompat> mTasks = new ArrayList<>();

    public void schedule(TimerTaskCompat task, long delay) {
        mTasks.add(task);
        mHandler.postDelayed(task, delay);
    }

    /**
     * Drops every task not yet run.
     */
    public void cancel() {
        for (TimerTaskCompat task : mTasks) {
            mHandler.removeCallbacks(task);
        }
        mTasks.clear();
    }
}
