/*
 * Runs on whatever thread the subscribe scheduler chose, then sends the outcome as a
 * ResultDelivery to the observable's observe scheduler.
 */
package com.d.lib.taskscheduler.schedule;

import com.d.lib.taskscheduler.TaskScheduler;
import com.d.lib.taskscheduler.callback.Observer;

/**
 * Runs the observable's task and hands its result or failure to the observe scheduler.
 */
class TaskRunner<T> implements Runnable {
    final TaskObservable<T> observable;
    final Observer<T> observer;

    TaskRunner(TaskObservable<T> observable, Observer<T> observer) {
        this.observable = observable;
        this.observer = observer;
    }

    @Override
    public void run() {
        T result;
        try {
            result = observable.task.run();
        } catch (Throwable e) {
            deliver(null, e);
            return;
        }
        deliver(result, null);
    }

    private void deliver(T result, Throwable error) {
        // Without an observer the task still runs and its outcome is dropped.
        if (observer == null) {
            return;
        }
        TaskScheduler.executeOn(observable.observeScheduler, new ResultDelivery<>(observer, result, error));
    }
}
