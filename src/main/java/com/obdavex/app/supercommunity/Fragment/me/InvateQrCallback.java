/*
 * Shows the invite QR code for the returned string and keeps that string in the static
 * CommunityMeInvateFragment.shareTag for sharing. An error only toasts its message.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.model.entity.me.QREntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class InvateQrCallback extends Callback2<QREntityWrapper> {

    final CommunityMeInvateFragment fragment;

    InvateQrCallback(CommunityMeInvateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(QREntityWrapper entity) {
        if (entity != null) {
            String shareUrl = entity.getData();
            // A null entity or an empty string leaves both the QR view and shareTag unchanged.
            // shareTag is static, so it outlives this fragment instance.
            if (!TextUtils.isEmpty(shareUrl)) {
                fragment.qrView.showQrCode(shareUrl);
                //获取到分享参数，则赋值时传递给界面
                CommunityMeInvateFragment.shareTag=shareUrl;
            }
        }
    }

    @Override
    public void onError(String errCode, String errMsg) {
        ToastUtil.showToast(errMsg);
    }
}
