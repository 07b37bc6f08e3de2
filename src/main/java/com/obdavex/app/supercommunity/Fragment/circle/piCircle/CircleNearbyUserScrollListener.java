/*
 * Sets the bottom padding of the nearby-user list when scrolling stops, leaving 55 dp under the
 * last row while the change button is visible. Only SCROLL_STATE_IDLE is handled, and onScroll
 * does nothing.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.view.View;
import android.widget.AbsListView;

import com.obdavex.app.supercommunity.util.DisplayUtils;

/** 获取附近动态用户页面滚动监听 */
class CircleNearbyUserScrollListener implements AbsListView.OnScrollListener {

    final CircleNearbyUserFragment fragment;

    CircleNearbyUserScrollListener(CircleNearbyUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // At the last row, padding is set only while it is 0: 55 dp if changeButton is
                // visible, otherwise 0 dp. Away from the last row, any padding is reset to 0 dp.
                // On this page changeButton decides, where the follow page checks changeBg.
                if (fragment.userList.getLastVisiblePosition() == (fragment.userList.getCount() - 1)) {
                    if (fragment.userList.getPaddingBottom() == 0) {
                        if (fragment.changeButton.getVisibility() == View.VISIBLE) {
                            fragment.userList.setPadding(0, 0, 0, DisplayUtils.dp2px(55.0F));
                        } else {
                            fragment.userList.setPadding(0, 0, 0, DisplayUtils.dp2px(0.0F));
                        }
                    }
                } else {
                    if (fragment.userList.getPaddingBottom() != 0) {
                        fragment.userList.setPadding(0, 0, 0, DisplayUtils.dp2px(0.0F));
                    }

                }
                break;

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
