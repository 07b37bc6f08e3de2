/*
 * Retry handler for the periphery service list: it ignores repeated clicks, toasts the refreshing
 * text and reloads using the fragment's current community, category, sort type and page index,
 * asking for 20 items.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class PeripheryServiceRefreshClickListener implements View.OnClickListener {
    final PeripheryServiceFragment serviceFragment;

    PeripheryServiceRefreshClickListener(PeripheryServiceFragment fragment) {
        serviceFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (SystemUtil.isRepeatedClick())
            return;

        ToastUtil.showToast(serviceFragment.getString(R.string.refreshing_title));
        // pageIndex is passed unchanged, so the retry reloads the page the fragment is on rather
        // than the first page.
        serviceFragment.loadPeripheryList(serviceFragment.communityId,
                serviceFragment.categoryType,
                serviceFragment.sortType,
                serviceFragment.pageIndex,
                20);
    }
}
