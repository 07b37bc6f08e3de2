/*
 * Watches an SDK account session on behalf of one CallPresenter and reports when a chosen device
 * shows up. CallPresenter.loginDongAccount builds it with the device ID and registers it before
 * logging in. Each later list-update event scans the SDK's cached device list for a matching
 * dwDeviceID, and the first hit calls showDeviceOnline on the presenter's view when a view is
 * attached.
 */
package com.obdavex.app.supercommunity.livecall.presenter;

import android.util.Log;

import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.jnisdk.InfoUser;

class CallAccountCallback extends AbstractDongCallbackProxy.DongAccountCallbackImp {
    final int deviceId;
    final CallPresenter presenter;

    /**
     * Cleared on the first match, so later list updates skip both the scan and the notice;
     * volatile makes the change visible to whichever thread delivers the next event.
     */
    private volatile boolean waitingForDevice = true;

    CallAccountCallback(CallPresenter presenter, int deviceId) {
        this.presenter = presenter;
        this.deviceId = deviceId;
    }

    @Override
    public int onAuthenticate(InfoUser tInfo) {
        Log.i("dsiner", "onAuthenticate()-> tInfo: " + tInfo);
        return 0;
    }

    @Override
    public int onNewListInfo() {
        if (waitingForDevice && isDeviceInList()) {
            waitingForDevice = false;
            notifyViewReady();
        }
        return super.onNewListInfo();
    }

    private boolean isDeviceInList() {
        Log.i("dsiner", "onNewListInfo:" + DongSDKProxy.requestGetDeviceListFromCache().size());
        for (DeviceInfo info : DongSDKProxy.requestGetDeviceListFromCache()) {
            if (deviceId == info.dwDeviceID) {
                return true;
            }
        }
        return false;
    }

    private void notifyViewReady() {
        if (presenter.getView() == null) {
            return;
        }
        presenter.getView().showDeviceOnline();
    }

    @Override
    public int onUserError(int nErrNo) {
        Log.i("TAG", "onUserError()->nErrNo:" + nErrNo);
        return 0;
    }
}
