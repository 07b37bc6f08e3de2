/*
 * Handles the reply to ProfilePresenter.loadFacePermission, passing the result to
 * showFacePermission or toasting the error message.
 */
package com.obdavex.app.supercommunity.presenter.me;

import com.obdavex.app.supercommunity.model.entity.me.FaceHasPermWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FacePermissionCallback extends Callback2<FaceHasPermWrapper>{

    final ProfilePresenter presenter;

    FacePermissionCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(FaceHasPermWrapper dataBean) {
        if (presenter.getView() == null) return;
        presenter.getView().showFacePermission(dataBean);

    }

    @Override
    public void onError(String status, String msg) {
        // The toast itself needs no view, yet it is still skipped when getView() returns null.
        if (presenter.getView() == null) return;
        ToastUtil.showToast(msg);
    }
}
