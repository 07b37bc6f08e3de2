/*
 * Attached to each points-mall row's image load. On failure it sets the placeholder on the row's
 * own image view rather than on the view the loader passes in.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obdavex.app.supercommunity.R;

/**
 * A points-mall image that fails to load shows the fixed placeholder instead.
 */
class ShoppingImageLoadingListener extends SimpleImageLoadingListener {

    final CommunityIntegralShoppingItem item;

    ShoppingImageLoadingListener(CommunityIntegralShoppingItem item) {
        this.item = item;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Other load outcomes keep SimpleImageLoadingListener's default no-op behaviour.
        item.imageView.setImageResource(R.drawable.jd_e_10);
    }
}
