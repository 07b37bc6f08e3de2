/*
 * Passes the notice URL fetched for loadNoticeUrl to the view, logging it first even when the view
 * has detached.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.d.lib.common.util.log.ULog;
import com.obdavex.app.supercommunity.util.StringCallback;

class NoticeUrlCallback extends StringCallback {
    final CardSharePresenter2 presenter;

    NoticeUrlCallback(CardSharePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String result) {
        ULog.d("devlog", "TO_CARD_NOTICE_URL: " + result);
        if (presenter.getView() == null) {
            return;
        }
        presenter.getView().showMessage(result);
    }
}
