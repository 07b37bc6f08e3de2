package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;

/**
 * Opens the community page for the circle at a fixed adapter position; the position is captured at
 * construction, so the holder's circle list must still hold that index when the click arrives.
 */
class RecommendCircleClickListener implements View.OnClickListener {
    final int position;

    final CommunityHotHorizontalItem.NearbySquareAdapter holder;

    RecommendCircleClickListener(CommunityHotHorizontalItem.NearbySquareAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CommunityActivity.startCommunity(
                holder.owner.getContext(),
                holder.data.get(position).getId());
    }
}
