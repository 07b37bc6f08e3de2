/*
 * Routes taps on the entrance-code page to the fragment by view id. The actions are bluetooth
 * opening, QR refresh, title-bar back, settings and community picker, the ad link, and the door
 * service. Each action reads the fragment's community and building fields at tap time, so it uses
 * whatever values the fragment holds at that moment.
 */
package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.analytics.Analytics;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.ble.DoorOpenState;
import com.obdavex.app.supercommunity.mvp.module.me.activity.AutoEntranceGuardActivity;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.FlagPopup;

/**
 * 进门码页面按钮点击事件统一响应：
 * <p>1. 蓝牙开门</p>
 * <p>2. 刷新二维码</p>
 * <p>3. 广告点击</p>
 */
class EntranceClickListener implements View.OnClickListener {

    final EntranceGuardFragment fragment;

    EntranceClickListener(EntranceGuardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.blue_icon:
                // A door already marked open only gets a toast, so a repeated tap sends no new
                // open request.
                if (DoorOpenState.isDoorOpened()) {
                    ToastUtil.showToast("开门已成功，无需重复操作");
                } else {
                    this.fragment.openDoor();
                }
                break;
            case R.id.give_acode:
                this.fragment.startDoorService(this.fragment.communityName, this.fragment.communityId);
                break;
            case R.id.title_bar_left_txt:
                // Back finishes the host activity, then resets brightness through
                // setScreenBrightness with -1 and closes the singleton community popup.
                if (this.fragment.requireHostActivity() != null) {
                    this.fragment.requireHostActivity().finish();
                }
                this.fragment.setScreenBrightness(this.fragment.requireHostActivity(), -1);
                FlagPopup.getInstance().dismiss();
                break;
            case R.id.title_bar_right_txt:
                AutoEntranceGuardActivity.start(this.fragment.getActivity(), AutoEntranceGuardActivity.TYPE_SOURCE);
                break;
            case R.id.title_bar_title_txt:
                // The singleton community popup is anchored to titleLayout.
                FlagPopup.getInstance().showAt(this.fragment.titleLayout);
                break;
            case R.id.entrance_qrcode:
            case R.id.refresh_qr:
                // Tapping the code or the refresh button re-requests it for the current community
                // and building, passing 1 as the last argument, as the refresh timer does.
                this.fragment.openDoorRemote(this.fragment.communityId, this.fragment.buildingId,
                        this.fragment.communityName, 1);
                break;
            case R.id.entrance_only_ad:
            case R.id.entrance_only_ad_img:
                // Ad taps do nothing without an ad URL; otherwise the web page opens and a click
                // event carrying the ad's activity id is reported and uploaded right away.
                if (!TextUtils.isEmpty(this.fragment.adUrl)) {
                    ServiceWebActivity.launch(this.fragment.requireHostActivity(), this.fragment.adUrl);
                    Analytics.getInstance().reportClickEventWithParams("", "menjin__menjinAD",
                            Analytics.buildAdParams(this.fragment.adActId));
                    Analytics.getInstance().upload();
                }
                break;
        }
    }
}
