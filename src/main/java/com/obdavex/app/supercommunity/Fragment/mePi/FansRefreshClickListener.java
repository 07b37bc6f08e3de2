package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Retry from the empty view: shows a "refreshing" toast and requests the first page again when
 * SystemUtil.isRepeatedClick() returns false.
 */
class FansRefreshClickListener implements View.OnClickListener {
    final PiMainFansFragment fragment;

    FansRefreshClickListener(PiMainFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        ToastUtil.showToast(fragment.getString(R.string.refreshing_title));
        fragment.refreshPage();
    }
}
