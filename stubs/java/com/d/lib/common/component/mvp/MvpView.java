/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): MvpView, the mark of a
 * view that a presenter can attach to.
 */
package com.d.lib.common.component.mvp;

public interface MvpView {
}
