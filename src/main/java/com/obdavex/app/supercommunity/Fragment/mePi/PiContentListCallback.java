/*
 * Handles the reply to a request sent from the content list. Each branch acts only while the
 * fragment still has a view, so a reply that arrives after the view is destroyed changes nothing.
 * Success calls showLoadingDialog, and an error shows the server's message as a toast.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class PiContentListCallback extends Callback2<EntityWrapper> {

    final PiContentListFragment fragment;

    PiContentListCallback(PiContentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        if (this.fragment.getView() != null) {
            this.fragment.showLoadingDialog();
        }
    }

    @Override
    public void onError(String code, String message) {
        if (this.fragment.getView() != null) {
            ToastUtil.showToast(message);
        }

    }
}
