/*
 * Receives the formatted countdown text each time MonitorClient's countdown starts or ticks.
 */
package com.welbefen.call.monitor;

public interface MessageListener {
    void onResult(String str);
}
