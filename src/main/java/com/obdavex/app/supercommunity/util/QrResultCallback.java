/*
 * Receives the server's answer to a QR lookup for one QrCodeHandler. A non-null reply with status
 * 200 is passed to dispatchQrResult, other replies are dropped without notice, and a request error
 * shows the error message as a toast.
 */
package com.obdavex.app.supercommunity.util;

import com.obdavex.app.supercommunity.model.entity.community.CommunityQrCode2EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class QrResultCallback extends Callback2<CommunityQrCode2EntityWrapper> {
    final QrCodeHandler owner;

    QrResultCallback(QrCodeHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CommunityQrCode2EntityWrapper response) {
        if (response != null && response.getStatus() == 200) {
            owner.dispatchQrResult(response);
        }
    }

    @Override
    public void onError(String code, String message) {
        ToastUtil.showToast(message);
    }
}
