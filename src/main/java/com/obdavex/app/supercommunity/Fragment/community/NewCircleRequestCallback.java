/*
 * Reacts to the circle request: success opens the share dialog and failure shows the server
 * message. Both are skipped once the fragment's view is gone, so a destroyed screen gets no dialog
 * or toast.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class NewCircleRequestCallback extends Callback2<EntityWrapper> {

    final NewCircleFragment fragment;

    NewCircleRequestCallback(NewCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        if (fragment.getView() == null) {
            return;
        }
        fragment.showShareDialog();
    }

    @Override
    public void onError(String code, String message) {
        if (fragment.getView() == null) {
            return;
        }
        ToastUtil.showToast(message);
    }
}
