/*
 * Routes clicks from the follow page's buttons to the owning CircleFollowFragment. One button
 * requests the tab feed and another requests the follow feed. A third sends the user through
 * LoginHelper.requireLoginWithSource, with a source built from LoginHelper.getSourceName() plus
 * the fragment's fragmentName. The fragment passed in is kept for the listener's life and reached
 * only through its package-visible members.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

/** 圈子关注页面点击事件 */
class CircleFollowClickListener implements View.OnClickListener {

    final CircleFollowFragment fragment;

    CircleFollowClickListener(CircleFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each button gives up the whole click whenever SystemUtil.isRepeatedClick() reports true,
        // so nothing after that check runs.
        switch (v.getId()) {
            case R.id.change_btn: {
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                fragment.requestTabFeed();
            }
            break;
            case R.id.login_btn: {
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                // If requireLoginWithSource returns true the click ends here; if it returns false
                // it falls through to break, so in both cases nothing more happens in this
                // listener.
                if (LoginHelper.requireLoginWithSource(fragment.getActivity(),
                        LoginHelper.getSourceName() + fragment.fragmentName)) {
                    return;
                }
            }
            break;
            case R.id.success_btn: {
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                fragment.requestFollowFeed();
            }
            break;
            // Views with any other id are ignored.
            default:
                break;
        }
    }
}
