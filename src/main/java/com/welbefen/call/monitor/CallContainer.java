/*
 * Gives the monitor client the layout it fills with views and a way to close the screen that holds
 * it.
 */
package com.welbefen.call.monitor;

import android.widget.RelativeLayout;

public interface CallContainer {
    RelativeLayout getContainer();
    void close();
}
