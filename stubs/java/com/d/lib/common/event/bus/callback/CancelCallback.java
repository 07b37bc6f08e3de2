/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): CancelCallback, the base
 * class of progress callbacks.
 */
package com.d.lib.common.event.bus.callback;

public abstract class CancelCallback<T> implements ProgressCallback<T> {
}
