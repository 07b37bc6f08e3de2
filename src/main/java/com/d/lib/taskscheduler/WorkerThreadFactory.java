package com.d.lib.taskscheduler;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the scheduler's threads and makes them daemons, so they never keep the process alive.
 */
class WorkerThreadFactory implements ThreadFactory {
    final String prefix;
    final AtomicInteger count = new AtomicInteger();

    WorkerThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Numbered from 1 per factory, e.g. TaskScheduler-io-1, then TaskScheduler-io-2; the
        // atomic count keeps names unique when threads are made at the same time.
        Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
