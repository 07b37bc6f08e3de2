/*
 * Click listener with an empty onClick. IntegralMixedAdapter sets it on activity rows so taps on
 * them have no effect.
 */
package com.obdavex.app.supercommunity.adpater;

import android.view.View;

/**
 * 空操作的点击监听
 */
class NoOpSettingClickListener implements View.OnClickListener {
    final IntegralMixedAdapter adapter;


    NoOpSettingClickListener(IntegralMixedAdapter preadapter) {
        adapter = preadapter;
    }

    @Override
    public void onClick(View view) {

    }
}
