/*
 * Opens the community screen for one recommended circle when its list row is tapped, using the row
 * view's context and the circle's id.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;

class CircleItemClickListener implements View.OnClickListener {

    final CircleVerticalListItem circleItem;
    final RecommendCircleEntityWrapper.RecommendCircleBean circleBean;

    CircleItemClickListener(CircleVerticalListItem circleItem, RecommendCircleEntityWrapper.RecommendCircleBean circleBean) {
        this.circleItem = circleItem;
        this.circleBean = circleBean;
    }

    @Override
    public void onClick(View v) {
        // The id is read at click time from the bean that was captured when the listener was
        // built.
        CommunityActivity.startCommunity(circleItem.getContext(), circleBean.getId());
    }
}
