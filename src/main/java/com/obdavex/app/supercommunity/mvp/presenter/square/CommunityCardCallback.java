/*
 * Receives the card detail requested by CardSharePresenter.loadCardDetail and shows it in the
 * presenter's view; on error it shows a toast and the notice-empty state.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommunityCardCallback extends Callback2<CommunityCommentCardEntityWrapper> {
    final CardSharePresenter presenter;

    CommunityCardCallback(CardSharePresenter cardSharePresenter) {
        this.presenter = cardSharePresenter;
    }

    @Override
    public void onSuccess(CommunityCommentCardEntityWrapper communityCommentCardEntityWrapper) {
        // A response that arrives after the view has detached is dropped, here and in onError.
        if (this.presenter.getView() == null) {
            return;
        }
        // A missing response or missing data still shows a card, a blank CardCommonEntityWrapper,
        // so the view is never handed null.
        if (communityCommentCardEntityWrapper == null || communityCommentCardEntityWrapper.getData() == null) {
            this.presenter.getView().showCard(new CardCommonEntityWrapper());
        } else {
            this.presenter.getView().showCard(this.presenter.toCardWrapper(communityCommentCardEntityWrapper.getData()));
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (this.presenter.getView() == null) {
            return;
        }
        // The server message is shown as is.
        ToastUtil.showToast(msg);
        this.presenter.getView().showNoticeEmpty();
    }
}
