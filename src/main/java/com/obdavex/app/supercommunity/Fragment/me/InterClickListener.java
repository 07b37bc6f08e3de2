/*
 * Dispatches taps on the points screen by view id: the tab switches, a login button, the bonus
 * terms page and back. The record tab needs a logged-in session; without one it starts login
 * tagged with the fragment's name instead of switching.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.WebActivity;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LoginHelper;

class InterClickListener implements View.OnClickListener {

    final CommunityMeInterFragment fragment;

    InterClickListener(CommunityMeInterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.inter_happy_layout://切换拿补贴积分显示
                fragment.switchTab(false);
                break;
            case R.id.inter_record_layout://切换积分记录显示，未登录时先登录
                if (!UserSession.getInstance().isLoggedIn()) {
                    // The source tag is a fixed points label followed by fragmentName, and the tab
                    // is not switched on this tap.
                    LoginHelper.requireLoginWithSource(fragment.getActivity(), "获取积分"+fragment.fragmentName);
                    return;
                }
                fragment.switchTab(true);
                break;
            case R.id.no_login_btn://去登录
                // This source starts with LoginHelper.getSourceName() instead of the fixed label.
                // The tap ends here whether or not login is required.
                String source = LoginHelper.getSourceName() + fragment.fragmentName;
                if(LoginHelper.requireLoginWithSource(fragment.getActivity(),source)){
                    return;
                }
                break;
            case R.id.title_bar_right_txt:
                WebActivity.start(fragment.getContext(), "http://api.community.example/multiple-h5/legal/bonus_terms.html");
                break;
            case R.id.title_bar_left_txt:
                fragment.goBack();
                break;
        }
    }
}
