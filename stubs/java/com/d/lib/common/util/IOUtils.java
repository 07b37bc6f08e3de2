/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): IOUtils.
 */
package com.d.lib.common.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {

    private IOUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing to do: the stream is being dropped.
        }
    }
}
