/*
 * Counts down and, when finished, re-requests the QR code through openDoorRemote with the
 * fragment's current community, building and name, passing 1 as the last argument.
 */
package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import android.os.CountDownTimer;

/**
 * 二维码刷新计时：倒计时结束后重新拉取二维码
 */
class QrRefreshTimer extends CountDownTimer {

    final EntranceGuardFragment fragment;

    QrRefreshTimer(EntranceGuardFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    /**
     * No per-tick work; only the finish matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.fragment.openDoorRemote(
                this.fragment.communityId,
                this.fragment.buildingId,
                this.fragment.communityName,
                1);
    }
}
