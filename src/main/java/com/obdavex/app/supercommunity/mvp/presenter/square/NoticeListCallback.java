/*
 * Hands one page of notices requested by CardSharePresenter.loadNotices to the view.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.mvp.module.square.model.NoticeListRespModel;
import com.obdavex.app.supercommunity.network.Callback2;

import java.util.ArrayList;

class NoticeListCallback extends Callback2<NoticeListRespModel> {
    final CardSharePresenter presenter;

    NoticeListCallback(CardSharePresenter cardSharePresenter) {
        this.presenter = cardSharePresenter;
    }

    @Override
    public void onSuccess(NoticeListRespModel noticeListRespModel) {
        // Late responses are ignored once the view has detached.
        if (this.presenter.getView() == null) {
            return;
        }
        // A missing response, data or list at any level becomes an empty list, so the view always
        // receives a list.
        if (noticeListRespModel == null || noticeListRespModel.data == null || noticeListRespModel.data.list == null) {
            this.presenter.getView().showNotices(new ArrayList());
        } else {
            this.presenter.getView().showNotices(noticeListRespModel.data.list);
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (this.presenter.getView() == null) {
            return;
        }
        // On failure the notice-empty state is hidden and no message is shown.
        this.presenter.getView().hideNoticeEmpty();
    }
}
