/*
 * Applies a refreshed entrance QR code to the fragment. It renders the code and ad, updates the
 * bluetooth tip and saves the community and building ids. It starts a device fetch when bluetooth
 * is supported. A sourceType of 0 also restarts the refresh countdown and switches to the QR tab.
 * Failures show the message and gray out the code view.
 */
package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.community.CommunityQrCodeEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * 进门二维码刷新结果回调
 */
class QrCodeCallback extends Callback2<CommunityQrCodeEntityWrapper> {

    final EntranceGuardFragment fragment;

    /**
     * 0 marks a request that restarts the countdown and opens the QR tab; other values only
     * refresh the content.
     */
    final int sourceType;
    final int communityId;
    /**
     * Building id as a string for the device fetch, while loudongId is the value saved to
     * SharedPrefs.
     */
    final String loudongParam;
    final int loudongId;
    final String communityName;

    QrCodeCallback(EntranceGuardFragment fragment, int sourceType, int communityId,
                   String loudongParam, int loudongId, String communityName) {
        super();
        this.fragment = fragment;
        this.sourceType = sourceType;
        this.communityId = communityId;
        this.loudongParam = loudongParam;
        this.loudongId = loudongId;
        this.communityName = communityName;
    }

    @Override
    public void onSuccess(CommunityQrCodeEntityWrapper data) {
        if (this.fragment.isActivityFinishing()) {
            return;
        }
        // Nothing changes when the response has no data or empty content, so the previous code
        // stays on screen.
        if (null != data.getData()) {
            String content = data.getData().getContent();
            if (!TextUtils.isEmpty(content)) {
                // Calling cancel before start restarts the countdown from its full length.
                if (0 == this.sourceType && this.fragment.countDownTimer != null) {
                    this.fragment.countDownTimer.cancel();
                    this.fragment.countDownTimer.start();
                }

                if (data != null && data.getData() != null && data.getData().hasBlueTooth) {
                    this.fragment.presenter.fetchDevices("" + this.communityId, this.loudongParam);
                }
                SharedPrefs.getInstance().putInt("community_id_local", this.communityId);
                SharedPrefs.getInstance().putInt("loudongs_id_local", this.loudongId);

                this.fragment.qrCodeView.showQrCode(data.getData().isPic(), content, data.getData().isBlack);
                this.fragment.showAd(data.getData().getAd(), data.getData().ad2);
                this.fragment.updateBlueTipVisibility(data.getData().hasBlueTooth, data.getData().isBlack);

                if (0 == this.sourceType) {
                    this.fragment.switchBlueQrTab(true);
                }
                // The fragment's community name and id change only after a successful render, so
                // later refreshes reuse this community.
                this.fragment.communityName = this.communityName;
                this.fragment.communityId = this.communityId;
            }
        }
    }

    @Override
    public void onError(String code, String message) {
        if (this.fragment.isActivityFinishing()) {
            return;
        }
        ToastUtil.showToast(message);
        this.fragment.qrCodeView.setBackgroundColor(
                this.fragment.requireHostActivity().getResources().getColor(R.color.color_bg_gray));
    }
}
