/*
 * Receives each non-null value through onNext, or a failure through onError.
 */
package com.d.lib.taskscheduler.callback;

import androidx.annotation.NonNull;

public interface Observer<T> {

    void onNext(@NonNull T t);

    void onError(Throwable e);
}
