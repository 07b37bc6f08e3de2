/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): MvpBaseView, a view that
 * shows a blocking loading dialog while its presenter works.
 */
package com.d.lib.common.component.mvp;

public interface MvpBaseView extends MvpView {
    void showLoadingDialog();

    void dismissLoadingDialog();
}
