/*
 * Opens the door on a shake, but only while the activity is alive, the bluetooth content is
 * visible and no loading indicator is showing.
 */
package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import android.view.View;

import com.obdavex.app.supercommunity.ble.DoorOpenState;
import com.obdavex.app.supercommunity.util.ShakeDetector;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * 摇一摇开门：
 * <p>1. 页面可见</p>
 * <p>2. 处于蓝牙开门展示状态</p>
 * <p>3. 不处于加载中</p>
 */
class ShakeOpenListener implements ShakeDetector.OnShakeListener {

    final EntranceGuardFragment fragment;

    ShakeOpenListener(EntranceGuardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShake() {
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return;
        }
        if (this.fragment.blueContentLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        if (this.fragment.isLoadingShowing()) {
            return;
        }

        // An already opened door just gets a toast; otherwise ShakeDetector.vibrate(500L) gives
        // feedback before openDoor is called.
        if (DoorOpenState.isDoorOpened()) {
            ToastUtil.showToast("开门已成功，无需重复操作");
        } else {
            ShakeDetector.vibrate(500L);
            this.fragment.openDoor();
        }
    }
}
