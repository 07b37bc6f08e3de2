/*
 * Back handler for the search results screen: a click on the title bar's left text calls goBack on
 * the owning fragment, and clicks on any other view id fall through the switch with no effect.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class PeripherySearchResultBackClickListener implements View.OnClickListener {
    final PeripherySearchResultFragment resultFragment;

    PeripherySearchResultBackClickListener(PeripherySearchResultFragment fragment) {
        resultFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                resultFragment.goBack();
                break;
        }
    }
}
