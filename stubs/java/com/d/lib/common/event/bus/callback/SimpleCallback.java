/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): SimpleCallback, told of
 * a result or a failure.
 */
package com.d.lib.common.event.bus.callback;

public interface SimpleCallback<T> {
    void onSuccess(T result);

    void onError(Throwable e);
}
