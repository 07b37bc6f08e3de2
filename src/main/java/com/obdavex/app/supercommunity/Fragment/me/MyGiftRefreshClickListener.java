package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Retry button on the gift list's empty view.
 */
class MyGiftRefreshClickListener implements View.OnClickListener {
    final MyGiftListFragment fragment;

    MyGiftRefreshClickListener(MyGiftListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This returns early when isRepeatedClick is true, so the toast and reload run only when it
        // returns false.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        ToastUtil.showToast(fragment.getString(R.string.refreshing_title));
        fragment.loadGiftList();
    }
}
