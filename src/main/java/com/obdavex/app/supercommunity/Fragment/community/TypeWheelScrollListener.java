/*
 * Stores the type wheel's settled position into the fragment's categoryIndex when scrolling
 * finishes; scroll starts are ignored.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.util.Log;

import com.obdavex.app.supercommunity.widget.wheelview.WheelScrollListener;
import com.obdavex.app.supercommunity.widget.wheelview.WheelView;

class TypeWheelScrollListener implements WheelScrollListener {

    final CommunityCommentFoundFragment fragment;

    TypeWheelScrollListener(CommunityCommentFoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {}

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        Log.i("wheel", "379 onScrollingFinished:" + wheelView.getCurrentItem() + " wheel:" + wheelView.getId());
        // Only the final item reaches categoryIndex. CommunityPostLoadCallback also resets this
        // index to 0 when a new post list arrives.
        fragment.categoryIndex = wheelView.getCurrentItem();
    }
}
