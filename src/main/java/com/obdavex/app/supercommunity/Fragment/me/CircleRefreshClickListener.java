/*
 * Refreshes whichever list tab is showing when the refresh button is tapped, after a debounce
 * check and a "refreshing" toast.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * 功能：刷新按钮点击事件
 */
class CircleRefreshClickListener implements View.OnClickListener {

    final CircleMineFragment fragment;

    CircleRefreshClickListener(CircleMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (SystemUtil.isRepeatedClick()) {//防抖动
            return;
        }
        ToastUtil.showToast(fragment.getString(R.string.refreshing_title));
        // CircleTabClickListener keeps showingReal up to date, so the refresh follows the last tab
        // the user picked.
        if (fragment.showingReal) {
            fragment.refreshRealList();
        } else {
            fragment.refreshVirtualList();
        }
    }
}
