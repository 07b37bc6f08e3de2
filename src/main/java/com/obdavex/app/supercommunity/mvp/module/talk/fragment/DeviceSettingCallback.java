/*
 * Shows a toast with the result of a door-open request made through DongSDKProxy; it is registered
 * and unregistered together with the device callback in CalledAoLiFragment.
 */
package com.obdavex.app.supercommunity.mvp.module.talk.fragment;

import com.d.lib.common.util.ToastUtils;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.obdavex.app.supercommunity.App;

class DeviceSettingCallback extends AbstractDongCallbackProxy.DongDeviceSettingCallbackImp {
    final CalledAoLiFragment fragment;

    DeviceSettingCallback(CalledAoLiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    // 远程打开门锁
    public int onOpenDoor(int result) {
        // A result of 0 counts as success; any other value counts as failure.
        boolean ret = (result == 0);
        ToastUtils.toast(App.getInstance(), ret ? "开门成功" : "开门失败");
        return 0;
    }
}
