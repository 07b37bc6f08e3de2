/*
 * Runs each second on the Timer thread and compares real elapsed time with tickCount seconds to
 * send, skip or double the refresh message. It stops the timer once no items are registered.
 */
package com.obdavex.app.supercommunity.util;

import android.util.Log;

import java.util.TimerTask;

class RefreshTask extends TimerTask {

    final RefreshTimer timer;

    RefreshTask(RefreshTimer timer) {
        this.timer = timer;
    }

    private long computeDrift() {
        if (timer.startTime == 0) return 0L;
        // Computed before tickCount is incremented, so it compares elapsed time with the ticks
        // already counted: start 10000, tickCount 5 and now 16200 give 1200 ms late.
        return System.currentTimeMillis() - timer.startTime - timer.tickCount * 1000;
    }

    private void initStartTime() {
        if (timer.startTime == 0L) timer.startTime = System.currentTimeMillis();
    }

    private void handleDrift() {
        // More than a second early skips this tick's message. More than a second late sends it
        // plus a compensating one. Either way the count restarts at 1 from now.
        if (timer.drift < -1000L) {
            Log.i("TimerUtil", "146 误差偏小1秒，忽略一次");
            timer.startTime = System.currentTimeMillis();
            timer.tickCount = 1;
            timer.drift = 0L;
        } else {
            timer.handler.sendEmptyMessage(0);

            if (timer.drift > 1000L) {
                Log.i("TimerUtil", "156 误差偏大1秒，补发一次");
                timer.startTime = System.currentTimeMillis();
                timer.tickCount = 1;
                timer.drift = 0L;
                timer.handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void run() {
        timer.drift = computeDrift();

        initStartTime();

        ++timer.tickCount;

        if (timer.fragmentTable == null || timer.fragmentTable.size() == 0)
            timer.reset();
        else
            handleDrift();
    }
}
