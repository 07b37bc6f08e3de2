/*
 * Receives account events from DongSDKProxy for a CalledAoLiFragment, which registers it in
 * showDeviceOnline and unregisters it in stop.
 */
package com.obdavex.app.supercommunity.mvp.module.talk.fragment;

import com.d.lib.common.util.ToastUtils;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DeviceInfo;
import com.obdavex.app.supercommunity.App;

import java.util.ArrayList;

class AccountCallback extends AbstractDongCallbackProxy.DongAccountCallbackImp {
    final CalledAoLiFragment fragment;

    AccountCallback(CalledAoLiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    /**
     * 设备呼叫
     */
    public int onCall(ArrayList<DeviceInfo> devices) {
        // Only the first device's name is toasted; a null or empty list shows nothing, and 0 is
        // returned either way.
        if (devices != null
                && devices.size() > 0) {
            DeviceInfo dev = devices.get(0);
            ToastUtils.toast(App.getInstance(), dev.deviceName + "发起呼叫");
        }
        return 0;
    }
}
