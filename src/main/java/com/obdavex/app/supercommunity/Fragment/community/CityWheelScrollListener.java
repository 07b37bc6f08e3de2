/*
 * Saves the city wheel's settled position into the fragment's cityIndex when scrolling stops, so a
 * later confirm step can read it; scroll starts are ignored.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.util.Log;

import com.obdavex.app.supercommunity.widget.wheelview.WheelScrollListener;
import com.obdavex.app.supercommunity.widget.wheelview.WheelView;

class CityWheelScrollListener implements WheelScrollListener {

    final CommunityCommentFoundFragment fragment;

    CityWheelScrollListener(CommunityCommentFoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {}

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        Log.i("wheel", "341 onScrollingFinished:" + wheelView.getCurrentItem() + " wheel:" + wheelView.getId());
        // Only the final item reaches cityIndex, because positions passed during a fling are never
        // written here.
        fragment.cityIndex = wheelView.getCurrentItem();
    }
}
