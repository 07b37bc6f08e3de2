/*
 * Routes title bar clicks on the search result screen back to the fragment. The edit field and the
 * left text both call goBack, but the edit field first drops repeated clicks through
 * SystemUtil.isRepeatedClick. Any other view id does nothing.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;

class SearchResultClickListener implements View.OnClickListener {
    final CommunitySearchResultFragment fragment;

    SearchResultClickListener(CommunitySearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_edit:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                this.fragment.goBack();
                return;
            case R.id.title_bar_left_txt:
                this.fragment.goBack();
                return;
            default:
                return;
        }
    }
}
