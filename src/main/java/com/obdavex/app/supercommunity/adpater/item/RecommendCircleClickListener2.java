/*
 * Opens the community screen for a recommended circle when clicked, using the circle's id and the
 * list item's context.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;

class RecommendCircleClickListener2 implements View.OnClickListener {
    final CommunityNearbyVerticalListItem item;
    final RecommendCircleEntityWrapper.RecommendCircleBean circle;

    RecommendCircleClickListener2(CommunityNearbyVerticalListItem communityNearbyVerticalListItem, RecommendCircleEntityWrapper.RecommendCircleBean recommendCircleBean) {
        this.item = communityNearbyVerticalListItem;
        this.circle = recommendCircleBean;
    }

    @Override
    public void onClick(View view) {
        // Both values are fixed at construction, so each circle view needs its own listener
        // instance.
        CommunityActivity.startCommunity(this.item.getContext(), this.circle.getId());
    }
}
