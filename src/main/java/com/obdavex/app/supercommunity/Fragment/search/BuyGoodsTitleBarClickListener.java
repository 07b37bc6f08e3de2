/*
 * Dispatches clicks on the buy-goods search title bar by view id: going back, focusing the edit
 * field, or running the search.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;

class BuyGoodsTitleBarClickListener implements View.OnClickListener {
    final CommunitySearchBuyGoodsFragment fragment;

    BuyGoodsTitleBarClickListener(final CommunitySearchBuyGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                fragment.goBack();
                break;
            case R.id.title_bar_edit:
                fragment.requestEditFocus();
                break;
            case R.id.title_bar_right_txt:
                // The search button does nothing while isRepeatedClick() reports true.
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                // An empty or null keyword falls back to the unfiltered first page, and any other
                // keyword runs a keyword search. TextUtils.isEmpty treats null and "" alike, so
                // both take the first branch.
                if (TextUtils.isEmpty(fragment.keyword)) {
                    fragment.loadFirstPage();
                } else {
                    fragment.onSearchClicked();
                }
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
