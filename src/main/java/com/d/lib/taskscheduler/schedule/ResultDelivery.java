/*
 * Posted on the observe scheduler, it hands one task outcome to the Observer.
 */
package com.d.lib.taskscheduler.schedule;

import com.d.lib.taskscheduler.callback.Observer;

/**
 * Calls onNext with the result, or onError with the failure.
 */
class ResultDelivery<T> implements Runnable {
    final Observer<T> observer;
    final T result;
    final Throwable error;

    ResultDelivery(Observer<T> observer, T result, Throwable error) {
        this.observer = observer;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        // Only the error picks the branch, so a task that returned null still reaches onNext with
        // null.
        if (error != null) {
            observer.onError(error);
        } else {
            observer.onNext(result);
        }
    }
}
