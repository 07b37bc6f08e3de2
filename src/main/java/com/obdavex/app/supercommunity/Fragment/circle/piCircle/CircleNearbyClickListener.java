/*
 * Handles clicks on the nearby page. Each button first passes SystemUtil.isRepeatedClick. The
 * login button then sends the user through LoginHelper.requireLoginWithSource, with a source built
 * from getSourceName() plus the fragment's fragmentName. Any other id is ignored.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

/** 圈子附近动态页面点击回调 */
class CircleNearbyClickListener implements View.OnClickListener {

    final CircleNearbyFragment fragment;

    CircleNearbyClickListener(CircleNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_btn:
                // Each case gives up the click whenever SystemUtil.isRepeatedClick() reports true.
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                break;
            case R.id.login_btn:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                // Both results of requireLoginWithSource end the click: true returns, and false
                // reaches break.
                if (LoginHelper.requireLoginWithSource(fragment.getActivity(),
                        LoginHelper.getSourceName() + fragment.fragmentName)) {
                    return;
                }
                break;
            default:
                break;
        }
    }
}
