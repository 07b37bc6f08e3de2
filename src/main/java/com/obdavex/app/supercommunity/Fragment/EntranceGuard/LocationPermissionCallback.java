/*
 * Continues the entrance page after the bluetooth and location permission request. A refusal shows
 * a tip that cannot be dismissed by back or outside touch, and its button finishes the activity. A
 * grant resolves which community and building to use and asks the presenter for devices.
 */
package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import android.app.Activity;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.widget.dialog.TipDialog;

/**
 * 蓝牙、定位权限申请后的回调：
 * <p>1. 若未同意，提示用户去系统设置开启权限</p>
 * <p>2. 若已同意，根据当前选中的小区拉取二维码</p>
 */
class LocationPermissionCallback extends PermissionCallback<Permission> {

    final EntranceGuardFragment fragment;
    final Activity activity;

    LocationPermissionCallback(EntranceGuardFragment fragment, Activity activity) {
        super();
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onNext(Permission permission) {
        if (!permission.granted) {
            TipDialog dialog = TipDialog.createTipDialogWithButton(this.activity, "提示",
                    "自在社区获取你的蓝牙、定位权限仅用于提供服务或改善服务体验，请在设置中开启相关权限",
                    "知道了", new FinishActivityClickListener(this));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return;
        }

        // Returns without fetching while the fragment reports its loading indicator as showing.
        if (this.fragment.isLoadingShowing()) {
            return;
        }

        // Without a community passed to the fragment, the ids saved by earlier QR loads are used,
        // with -1 meaning none was saved.
        if (!this.fragment.hasCommunityIdArgument()) {
            this.fragment.communityId = SharedPrefs.getInstance().getInt("community_id_local", -1);
            this.fragment.buildingId = SharedPrefs.getInstance().getInt("loudongs_id_local", -1);
        }

        // Fallbacks: community -1 uses CommunityState's id and building -1 becomes an empty
        // string, e.g. saved 12 and -1 give "12" and "".
        String communityParam = -1 != this.fragment.communityId
                ? Integer.toString(this.fragment.communityId)
                : CommunityState.getInstance().getCommunityId();
        String buildingParam = -1 != this.fragment.buildingId
                ? Integer.toString(this.fragment.buildingId)
                : "";
        this.fragment.presenter.fetchDevices(communityParam, buildingParam, true);
    }
}
