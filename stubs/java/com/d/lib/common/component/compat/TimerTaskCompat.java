/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): TimerTaskCompat, work a
 * TimerCompat runs on the main thread.
 */
package com.d.lib.common.component.compat;

public abstract class TimerTaskCompat implements Runnable {
}
