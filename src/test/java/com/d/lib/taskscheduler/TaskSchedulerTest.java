/*
 * Runs TaskScheduler chains that execute a task on Schedulers.io() and deliver its outcome through
 * Schedulers.mainThread(). The tests then check which thread ran the task, which thread received
 * the outcome, and whether it came through onNext or onError. RecordingObserver captures the
 * outcome, and awaitDelivery polls it while idling Robolectric's main looper, so that a delivery
 * posted there gets run. A third test checks that postMainDelayed holds its runnable for exactly
 * its delay.
 */
package com.d.lib.taskscheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.d.lib.taskscheduler.callback.Observer;
import com.d.lib.taskscheduler.callback.Task;
import com.d.lib.taskscheduler.schedule.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

    /**
     * Returns the thread it runs on, which lets the test tell where the task executed.
     */
    static class ThreadTask extends Task<Thread> {
        @Override
        public Thread run() {
            return Thread.currentThread();
        }
    }

    static class FailingTask extends Task<String> {
        @Override
        public String run() throws Exception {
            throw new IOException("disk full");
        }
    }

    static class RecordingObserver<T> implements Observer<T> {
        /**
         * Volatile because one thread writes these while awaitDelivery polls them from the test
         * thread; done is written last, so a reader that sees it true also sees the values written
         * before it.
         */
        volatile T result;
        volatile Throwable error;
        volatile Thread deliveredOn;
        volatile boolean done;

        @Override
        public void onNext(@NonNull T t) {
            result = t;
            deliveredOn = Thread.currentThread();
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            deliveredOn = Thread.currentThread();
            done = true;
        }
    }

    /**
     * Lets the background pool finish and the main looper run what it posted.
     */
    private static void awaitDelivery(RecordingObserver<?> observer) throws InterruptedException {
        // Polls every 10 ms for up to five seconds, idling the main looper each time so that a
        // delivery posted there can run.
        long end = System.currentTimeMillis() + 5000;
        while (!observer.done && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("nothing was delivered", observer.done);
    }

    @Test
    public void taskRunsInBackgroundAndResultArrivesOnMainThread() throws InterruptedException {
        RecordingObserver<Thread> observer = new RecordingObserver<>();

        TaskScheduler.create(new ThreadTask())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .subscribe(observer);
        awaitDelivery(observer);

        Thread mainThread = Looper.getMainLooper().getThread();
        // result is the pool thread that ran the task, and deliveredOn must be the main looper's
        // thread.
        assertNotSame(mainThread, observer.result);
        assertSame(mainThread, observer.deliveredOn);
        assertNull(observer.error);
    }

    @Test
    public void failureOfTheTaskGoesToOnError() throws InterruptedException {
        RecordingObserver<String> observer = new RecordingObserver<>();

        TaskScheduler.create(new FailingTask())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .subscribe(observer);
        awaitDelivery(observer);

        // The checked exception thrown by run reaches onError with its type and message unchanged,
        // and onNext is never called.
        assertTrue(observer.error instanceof IOException);
        assertEquals("disk full", observer.error.getMessage());
        assertNull(observer.result);
    }

    @Test
    public void delayedPostWaitsForItsDelay() {
        boolean[] ran = new boolean[1];
        TaskScheduler.postMainDelayed(new FlagRunnable(ran), 200L);

        // After 199 ms the runnable must still be waiting; one more millisecond, 200 in all, runs
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(199, TimeUnit.MILLISECONDS);
        assertFalse(ran[0]);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertTrue(ran[0]);
    }

    static class FlagRunnable implements Runnable {
        /**
         * A one-element array, so the test can see the flag that run sets.
         */
        final boolean[] flag;

        FlagRunnable(boolean[] flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            flag[0] = true;
        }
    }
}
