/*
 * Last step of loadGuideStatus. It hides the view's empty state only when the response data
 * reports the master-user flag as 1, and shows it otherwise, including when data is missing.
 * Errors only toast.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.model.entity.community.CommunityMasterUserEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class MasterUserCallback extends Callback2<CommunityMasterUserEntityWrapper> {
    final CommunityPresenter presenter;

    MasterUserCallback(CommunityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CommunityMasterUserEntityWrapper entity) {
        if (presenter.getView() == null) {
            return;
        }
        // Any other flag value, such as 0, or null data leads to showEmpty.
        if (entity.getData() != null && entity.getData().getIsMasterUser() == 1) {
            presenter.getView().hideEmpty();
        } else {
            presenter.getView().showEmpty();
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (presenter.getView() == null) {
            return;
        }
        ToastUtil.showToast(msg);
    }
}
