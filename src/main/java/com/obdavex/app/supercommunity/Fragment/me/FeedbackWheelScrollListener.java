/*
 * Stores the wheel's current item index in the feedback fragment's selectedTypeIndex each time
 * scrolling finishes. The confirm listener reads that index later, so a scroll that has not
 * finished leaves the earlier index in place.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.util.Log;

import com.obdavex.app.supercommunity.widget.wheelview.WheelScrollListener;
import com.obdavex.app.supercommunity.widget.wheelview.WheelView;

class FeedbackWheelScrollListener implements WheelScrollListener {
    final FeedbackFragment fragment;

    FeedbackWheelScrollListener(FeedbackFragment f) {
        fragment = f;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // 等待滚动结束
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The index is read only after the wheel has settled.
        int current = wheel.getCurrentItem();
        Log.i("wheel", "379 onScrollingFinished:" + current + " wheel:" + wheel.getId());
        // 滚动结束，记录当前位置索引
        fragment.selectedTypeIndex = current;
    }
}
