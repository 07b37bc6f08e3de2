package com.d.lib.taskscheduler.schedule;

import com.d.lib.taskscheduler.TaskScheduler;
import com.d.lib.taskscheduler.callback.Observer;
import com.d.lib.taskscheduler.callback.Task;

/**
 * A task with the scheduler it runs on and the scheduler its result is delivered on; subscribe
 * starts it.
 */
public class TaskObservable<T> {
    final Task<T> task;
    /**
     * Both default to the subscribing thread, so without subscribeOn the task runs inside
     * subscribe.
     */
    int subscribeScheduler = Schedulers.DEFAULT_THREAD;
    int observeScheduler = Schedulers.DEFAULT_THREAD;

    public TaskObservable(Task<T> task) {
        this.task = task;
    }

    public TaskObservable<T> subscribeOn(int scheduler) {
        this.subscribeScheduler = scheduler;
        return this;
    }

    public TaskObservable<T> observeOn(int scheduler) {
        this.observeScheduler = scheduler;
        return this;
    }

    public void subscribe(Observer<T> observer) {
        // The task runs once per call; the observe scheduler is read only when the result is
        // ready.
        TaskScheduler.executeOn(subscribeScheduler, new TaskRunner<>(this, observer));
    }
}
