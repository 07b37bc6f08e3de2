/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): ProgressCallback, a
 * callback of a job that can also be cancelled.
 */
package com.d.lib.common.event.bus.callback;

public interface ProgressCallback<T> extends SimpleCallback<T> {
    void onCancel();
}
