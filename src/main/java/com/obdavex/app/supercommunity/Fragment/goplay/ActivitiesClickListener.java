/*
 * Routes taps from ActivitiesFragment's title bar by view id: messages, search and the floor
 * title. Messages need a logged-in UserSession and search does not. The floor title first asks for
 * location permission and hands the result to ActivitiesPermissionCallback, which is given this
 * listener so it can reach the fragment.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LoginHelper;

class ActivitiesClickListener implements android.view.View.OnClickListener {
    final ActivitiesFragment fragment;


    ActivitiesClickListener(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_btn: {
                // A message tap without login opens login, passing the source name followed by the
                // fragment's name; otherwise it opens the message screen.
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginHelper.requireLoginWithSource(fragment.requireHostActivity(), LoginHelper.getSourceName() + fragment.fragmentName);
                } else {
                    CommonFragmentActivity.startWithType(fragment.getContext(), CommonFragmentActivity.TYPE_MESSAGE);
                }
                break;
            }
            case R.id.search_button: {
                // Search opens the search screen and does not require login.
                CommonFragmentActivity.startWithType(fragment.getContext(), CommonFragmentActivity.TYPE_SEARCH);
                break;
            }
            case R.id.title_bar_floor: {
                // getActivity() is passed here, where the message branch uses requireHostActivity.
                // ActivitiesPermissionCallback starts CommunityTabActivity from its onNext without
                // inspecting the Permission it receives.
                PermissionHelper.requestLocation(fragment.getActivity(), new ActivitiesPermissionCallback(this));
                break;
            }
            // Any other view id is ignored.
            default: {
            }
        }
    }

}
