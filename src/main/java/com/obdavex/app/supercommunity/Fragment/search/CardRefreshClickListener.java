/*
 * Click listener that reloads the card list on the card result fragment, showing a refreshing
 * toast first.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CardRefreshClickListener implements View.OnClickListener {
    final CommunitySearchResultCardFragment fragment;

    CardRefreshClickListener(final CommunitySearchResultCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns without refreshing whenever isRepeatedClick() reports true.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        // The toast is shown only for clicks that pass the repeated-click check, so rapid taps
        // produce neither a second toast nor a second request.
        ToastUtil.showToast(fragment.getString(R.string.refreshing_title));
        fragment.requestCardList();
    }
}
