package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityLikeRespModel;
import com.obdavex.app.supercommunity.network.Callback2;

/**
 * Forwards the like query result to the view, tagged with the community it was made for.
 */
class CommunityLikeCallback extends Callback2<CommunityLikeRespModel> {

    final UserCertPresenter presenter;
    final String communityId;

    CommunityLikeCallback(UserCertPresenter presenter, String communityId) {
        this.presenter = presenter;
        this.communityId = communityId;
    }

    @Override
    public void onSuccess(CommunityLikeRespModel result) {
        if (presenter.getView() == null) return;
        // Assumes a non-null result on success; a null result would throw here.
        presenter.getView().showLikes(communityId, result.data);
    }

    @Override
    public void onError(String code, String msg) {
        if (presenter.getView() == null) return;
        // Only the community id is passed on; the code and message are dropped.
        presenter.getView().onLikeError(communityId);
    }
}
