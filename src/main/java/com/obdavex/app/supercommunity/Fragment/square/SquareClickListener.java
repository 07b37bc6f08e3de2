package com.obdavex.app.supercommunity.Fragment.square;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LoginHelper;

/**
 * ClickListener for SquareFragment top bar buttons
 */
class SquareClickListener implements View.OnClickListener {
    final SquareFragment fragment;

    SquareClickListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.search_button:
                CommonFragmentActivity.startWithTypeAndId(fragment.getContext(), CommonFragmentActivity.TYPE_SEARCH, fragment.communityId);
                return;
            case R.id.message_btn:
                // The message screen needs a login. Without one, login is requested with the
                // source name plus the fragment's name, and the message screen is not
                // opened.
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginHelper.requireLoginWithSource(fragment.requireHostActivity(), LoginHelper.getSourceName() + fragment.fragmentName);
                    return;
                }
                CommonFragmentActivity.startWithType(fragment.getContext(), CommonFragmentActivity.TYPE_MESSAGE);
                return;
            case R.id.title_bar_floor:
                // The community tab opens only from the location permission callback, never
                // directly from this click.
                PermissionHelper.requestLocation(fragment.getActivity(), new OpenCommunityTabCallback(this));
                return;
        }
    }
}
