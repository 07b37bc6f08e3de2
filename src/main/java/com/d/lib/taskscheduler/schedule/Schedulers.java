package com.d.lib.taskscheduler.schedule;

/**
 * Where a task runs or its result is delivered.
 */
public final class Schedulers {
    /**
     * The thread that subscribes.
     */
    public static final int DEFAULT_THREAD = 0;
    /**
     * TaskScheduler.executeOn switches on these values; any other value runs on the calling
     * thread.
     */
    public static final int IO = 2;
    public static final int MAIN_THREAD = 3;

    private Schedulers() {
    }

    public static int io() {
        return IO;
    }

    public static int mainThread() {
        return MAIN_THREAD;
    }
}
