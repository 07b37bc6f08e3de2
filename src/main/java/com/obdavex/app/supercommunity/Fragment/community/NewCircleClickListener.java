/*
 * Handles the search and publish buttons of the circle screen. Search opens the search screen
 * directly. Publish requires login, then loads circle data for the community id held by
 * CommunityState. Any other id is ignored.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.util.LoginHelper;

class NewCircleClickListener implements View.OnClickListener {

    final NewCircleFragment fragment;

    NewCircleClickListener(NewCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId != R.id.iv_public) {
            if (viewId == R.id.search_button) {
                CommonFragmentActivity.startWithType(this.fragment.getContext(), CommonFragmentActivity.TYPE_SEARCH);
            }
        } else {
            // A true return means login is still required, so no circle request is made.
            if (LoginHelper.requireLoginWithSource(this.fragment.getActivity(), LoginHelper.getSourceName() + this.fragment.fragmentName)) {
                return;
            }
            this.fragment.loadCircleData(CommunityState.getInstance().getCommunityId());
        }
    }
}
