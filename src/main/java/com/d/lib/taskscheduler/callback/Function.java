/*
 * Converts one non-null input into a result, and may throw any exception.
 */
package com.d.lib.taskscheduler.callback;

import androidx.annotation.NonNull;

public interface Function<T, R> {

    R apply(@NonNull T t) throws Exception;
}
