/*
 * Handles a tap on a permission row. The battery-optimization entry asks the system to exempt the
 * app, and every other entry opens the app's settings page.
 */
package com.obdavex.app.supercommunity.mvp.module.me.adapter;

import android.view.View;

import com.obdavex.app.supercommunity.devicesupport.BatteryOptimizationHelper;
import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.obdavex.app.supercommunity.mvp.module.me.model.PermissionSettingModel;

class PermissionClickListener implements View.OnClickListener {

    final PermissionSettingAdapter adapter;
    final PermissionSettingModel model;

    PermissionClickListener(PermissionSettingAdapter adapter, PermissionSettingModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (PermissionHelper.batteryOptimization == model.permissions) {
            // Nothing happens when the row is already granted or the system already reports the
            // app as ignoring battery optimization, so the request is not shown again needlessly.
            if (!model.granted
                    && !BatteryOptimizationHelper.isIgnoringBatteryOptimization(adapter.mContext)) {
                BatteryOptimizationHelper.requestIgnoreBatteryOptimization(adapter.mContext);
            }
        } else {
            PermissionSettingAdapter.openAppSettings(adapter.mContext);
        }
    }
}
