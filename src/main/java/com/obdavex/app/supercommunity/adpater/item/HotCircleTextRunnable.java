/*
 * Checks the circle name's TextView line count and, at two or more lines, calls setMax(true) on
 * the adapter's owner; it never sets it back to false. getLineCount returns 0 before the TextView
 * has a layout, so the check only counts once the view has been laid out.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.util.Log;

import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;

class HotCircleTextRunnable implements Runnable {

    HotCircleTextRunnable(CommunityHotHorizontalItem.NearbySquareAdapter adapter, RecommendCircleEntityWrapper.RecommendCircleBean bean, CommunityHotHorizontalItem.NearbySquareViewHolder viewHolder) {
        this.adapter = adapter;
        this.bean = bean;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        //名称超过两行
        Log.i("tttv", "130 name:" + bean.getName() + " nl:" + viewHolder.name.getLineCount());
        if (viewHolder.name.getLineCount() >= 2) {
            adapter.owner.setMax(true);
        }
    }

    final CommunityHotHorizontalItem.NearbySquareAdapter adapter;
    final RecommendCircleEntityWrapper.RecommendCircleBean bean;
    final CommunityHotHorizontalItem.NearbySquareViewHolder viewHolder;
}
