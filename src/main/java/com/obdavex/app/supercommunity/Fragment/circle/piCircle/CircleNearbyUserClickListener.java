/*
 * Handles clicks on the nearby-user page. The change button reloads the user list unless
 * SystemUtil reports a repeated click, and the title bar's left text finishes the host activity.
 * Other ids are ignored.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;

/** 获取附近动态用户页面点击事件 */
class CircleNearbyUserClickListener implements View.OnClickListener {

    final CircleNearbyUserFragment fragment;

    CircleNearbyUserClickListener(CircleNearbyUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_btn: {
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                // A click dropped by the isRepeatedClick check never reloads users.
                fragment.loadNearbyUsers();
            }
            break;
            case R.id.title_bar_left_txt:
                // This button has no repeated-click check, so every tap calls finish.
                fragment.requireHostActivity().finish();
                break;
            default:
                break;
        }
    }
}
