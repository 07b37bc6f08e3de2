package com.d.lib.taskscheduler.callback;

/**
 * Work run on the scheduler a TaskObservable subscribes on; the result, or what it throws, goes to
 * the Observer.
 */
public abstract class Task<T> {

    /**
     * What it throws is caught by TaskRunner and delivered to onError.
     */
    public abstract T run() throws Exception;
}
