package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ReloadClickListener implements View.OnClickListener {
    final PeripheryFragment owner;

    ReloadClickListener(PeripheryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        // The refreshing toast is shown before the reload starts. The click is dropped whenever
        // SystemUtil.isRepeatedClick() returns true.
        ToastUtil.showToast(owner.getString(R.string.refreshing_title));
        owner.loadList();
    }
}
