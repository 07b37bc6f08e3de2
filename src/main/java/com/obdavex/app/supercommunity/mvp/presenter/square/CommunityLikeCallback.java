package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityLikeRespModel;
import com.obdavex.app.supercommunity.network.Callback2;

/**
 * Forwards the community name search result to the view, tagged with the name searched for.
 */
class CommunityLikeCallback extends Callback2<CommunityLikeRespModel> {

    final UserCertPresenter presenter;
    final String queryName;

    CommunityLikeCallback(UserCertPresenter presenter, String queryName) {
        this.presenter = presenter;
        this.queryName = queryName;
    }

    @Override
    public void onSuccess(CommunityLikeRespModel result) {
        if (presenter.getView() == null) return;
        // Assumes a non-null result on success; a null result would throw here.
        presenter.getView().showLikes(queryName, result.data);
    }

    @Override
    public void onError(String code, String msg) {
        if (presenter.getView() == null) return;
        // Only the searched name is passed on; the code and message are dropped.
        presenter.getView().onLikeError(queryName);
    }
}
