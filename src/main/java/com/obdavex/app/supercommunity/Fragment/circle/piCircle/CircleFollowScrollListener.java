/*
 * Sets the bottom padding of the follow page's user list when scrolling stops, leaving room under
 * the last row while changeBg is visible. Only the idle state is handled, and onScroll does
 * nothing.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.view.View;
import android.widget.AbsListView;

import com.obdavex.app.supercommunity.util.DisplayUtils;

/** 圈子关注页面列表滚动监听 */
class CircleFollowScrollListener implements AbsListView.OnScrollListener {

    final CircleFollowFragment fragment;

    CircleFollowScrollListener(CircleFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // At the last row with zero padding, 55 dp is added if changeBg is visible,
                // otherwise the padding stays 0 dp. Away from the last row, any non-zero padding
                // is reset to 0. Because padding is only set while it is 0, reaching the end twice
                // does not add to it.
                if (fragment.changePeopleList.getLastVisiblePosition() == (fragment.changePeopleList.getCount() - 1)) {
                    if (fragment.changePeopleList.getPaddingBottom() == 0) {
                        if (fragment.changeBg.getVisibility() == View.VISIBLE) {
                            fragment.changePeopleList.setPadding(0, 0, 0, DisplayUtils.dp2px(55.0F));
                        } else {
                            fragment.changePeopleList.setPadding(0, 0, 0, DisplayUtils.dp2px(0.0F));
                        }
                    }
                } else {
                    if (fragment.changePeopleList.getPaddingBottom() != 0) {
                        fragment.changePeopleList.setPadding(0, 0, 0, DisplayUtils.dp2px(0.0F));
                    }

                }
                break;

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
