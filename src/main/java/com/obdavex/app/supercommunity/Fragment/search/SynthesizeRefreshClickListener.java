/*
 * Click listener that reruns the community search on the combined result fragment after showing a
 * refreshing toast.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class SynthesizeRefreshClickListener implements View.OnClickListener {
    final CommunitySearchResultSynthesizeFragment fragment;

    SynthesizeRefreshClickListener(final CommunitySearchResultSynthesizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns without refreshing whenever isRepeatedClick() reports true.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        // The toast is shown first and then searchCommunities runs. Unlike a pull refresh, page is
        // not reset to 1 here.
        ToastUtil.showToast(fragment.getString(R.string.refreshing_title));
        fragment.searchCommunities();
    }
}
