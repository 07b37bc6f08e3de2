/*
 * Receives the card-auth result for loadGuideStatus. Success moves on to the master-user check for
 * the same position, and failure shows the property certification dialog.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class CommunityChangeCallback extends Callback2<EntityWrapper> {
    final CommunityPresenter presenter;
    final int position;

    CommunityChangeCallback(CommunityPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onSuccess(EntityWrapper data) {
        if (presenter.getView() == null) {
            return;
        }
        // The position is carried into this callback so that the follow-up request asks about the
        // same item.
        presenter.loadMasterUser(position);
    }

    @Override
    public void onError(String code, String message) {
        if (presenter.getView() == null) {
            return;
        }
        presenter.showCertifyDialog();
    }
}
