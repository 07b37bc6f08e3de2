package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obdavex.app.supercommunity.R;

/**
 * Image listener of a service search row: an icon that fails to load shows the community
 * placeholder instead.
 */
class ServiceImageLoadingListener extends SimpleImageLoadingListener {
    final CommunityQueryServiceResultVerticalListItem item;

    ServiceImageLoadingListener(CommunityQueryServiceResultVerticalListItem item) {
        this.item = item;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The placeholder goes on the row's iconView field, not on the view argument the loader
        // passes in.
        item.iconView.setImageResource(R.drawable.ic_community_empty);
    }
}
