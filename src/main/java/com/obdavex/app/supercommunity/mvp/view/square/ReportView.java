/*
 * A report view receives either an error message or success.
 */
package com.obdavex.app.supercommunity.mvp.view.square;

import com.d.lib.common.component.mvp.MvpBaseView;

public interface ReportView extends MvpBaseView {
    void showError(String msg);
    void showSuccess();
}
