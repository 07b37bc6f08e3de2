/*
 * View side of the guard-device flow, receiving loading, error and onSaved calls from its
 * presenter and callbacks.
 */
package com.obdavex.app.supercommunity.mvp.view.square;

import com.d.lib.common.component.mvp.MvpView;

public interface GuardDeviceView extends MvpView {

    void showError(String msg);
    void showLoading6();
    void hideLoading();

    void onSaved();
}
