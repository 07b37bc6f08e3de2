package com.d.lib.taskscheduler;

import android.os.Handler;
import android.os.Looper;

import com.d.lib.taskscheduler.callback.Task;
import com.d.lib.taskscheduler.schedule.Schedulers;
import com.d.lib.taskscheduler.schedule.TaskObservable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background pool or on the main thread, and builds task observables.
 */
public final class TaskScheduler {
    /**
     * A cached pool makes threads as needed, with no cap, and reuses idle ones; the factory makes
     * them daemons.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool(new WorkerThreadFactory("TaskScheduler-io"));
    private static volatile Handler sMainHandler;

    private TaskScheduler() {
    }

    public static <T> TaskObservable<T> create(Task<T> task) {
        return new TaskObservable<>(task);
    }

    /**
     * Made on first use with double-checked locking; volatile makes the finished handler visible
     * to every thread.
     */
    static Handler mainHandler() {
        if (sMainHandler == null) {
            synchronized (TaskScheduler.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    static boolean isMainThread() {
        // True only on the thread that runs the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void executeMain(Runnable runnable) {
        // On the main thread the runnable has run before this returns; elsewhere it runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    public static void postMain(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs after the current message.
        mainHandler().post(runnable);
    }

    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        mainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Runs on the background pool.
     */
    public static void executeTask(Runnable runnable) {
        IO.execute(runnable);
    }

    /**
     * Runs the runnable on one of the {@link Schedulers}.
     */
    public static void executeOn(int scheduler, Runnable runnable) {
        switch (scheduler) {
            case Schedulers.MAIN_THREAD:
                executeMain(runnable);
                break;
            case Schedulers.IO:
                executeTask(runnable);
                break;
            // Any other value, DEFAULT_THREAD included, runs on the calling thread.
            default:
                runnable.run();
                break;
        }
    }
}
