package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;

/**
 * Opens the community page for the circle at a fixed adapter position; the position is captured at
 * construction, so the adapter's circle list must still hold that index when the click arrives.
 */
class RecommendCircleClickListener implements View.OnClickListener {
    final int position;

    final CommunityHotHorizontalItem.NearbySquareAdapter adapter;

    RecommendCircleClickListener(CommunityHotHorizontalItem.NearbySquareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CommunityActivity.startCommunity(
                adapter.owner.getContext(),
                adapter.data.get(position).getId());
    }
}
