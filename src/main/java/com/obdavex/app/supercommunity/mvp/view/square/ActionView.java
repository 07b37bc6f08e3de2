/*
 * Callbacks a view implements to receive an action's result code and message, and its completion.
 */
package com.obdavex.app.supercommunity.mvp.view.square;

import com.d.lib.common.component.mvp.MvpBaseView;

public interface ActionView extends MvpBaseView {
    void showResult(int code, String msg);
    void onDone();
}
