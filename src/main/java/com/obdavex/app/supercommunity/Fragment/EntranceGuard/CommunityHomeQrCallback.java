package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import com.d.lib.common.util.NetworkUtils;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.community.CommunityHomeQRCodeEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * 小区二维码加载的回调
 */
class CommunityHomeQrCallback extends Callback2<CommunityHomeQRCodeEntityWrapper> {

    final EntranceGuardFragment fragment;

    CommunityHomeQrCallback(EntranceGuardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityHomeQRCodeEntityWrapper data) {
        this.fragment.handleQrCodeResult(data);
    }

    @Override
    public void onError(String code, String message) {
        // Once the activity is finishing, skip the toast and state change.
        if (this.fragment.isActivityFinishing()) {
            return;
        }
        ToastUtil.showToast(message);
        // The empty-wifi state is used when there is no network and the no-community state for
        // other errors, so the two failures show different screens.
        this.fragment.switchState(!NetworkUtils.isConnected(App.getInstance()) ? this.fragment.stateEmptyWifi : EntranceGuardFragment.STATE_NO_COMMUNITY);
    }
}
