/*
 * Dispatches clicks on the circle result screen's title bar by view id: the edit view closes the
 * host activity, and the left text calls the fragment's goBack. Clicks on any other id do nothing.
 */
package com.obdavex.app.supercommunity.Fragment.search.circle;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;

class TitleBarClickListener2 implements View.OnClickListener {
    final CommunitySearchCircleResultFragment fragment;

    TitleBarClickListener2(CommunitySearchCircleResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.title_bar_edit:
                // Acts only when isRepeatedClick returns false, so a click it rejects does nothing.
                if (!SystemUtil.isRepeatedClick()) {
                    // This finishes the whole host activity rather than only leaving this
                    // fragment.
                    fragment.requireHostActivity().finish();
                }
                break;
            case R.id.title_bar_left_txt:
                fragment.goBack();
                break;
        }
    }
}
