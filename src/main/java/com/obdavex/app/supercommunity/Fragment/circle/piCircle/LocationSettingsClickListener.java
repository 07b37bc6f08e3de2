/*
 * Opens the system location settings from the nearby page's location dialog. Only when
 * locationDialog exists and is showing is it dismissed and the ACTION_LOCATION_SOURCE_SETTINGS
 * screen started, so a click while no dialog is showing does nothing.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** 圈子附近动态页面打开设置界面点击回调 */
class LocationSettingsClickListener implements View.OnClickListener {

    final CircleNearbyFragment fragment;

    LocationSettingsClickListener(CircleNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.locationDialog != null && fragment.locationDialog.isShowing()) {
            fragment.locationDialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            fragment.startActivity(intent);
        }
    }
}
