/*
 * Records the aspect ratio of the loaded banner bitmap on the item, and leaves Glide's own
 * handling of the result unchanged.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class NearbyBannerImageListener implements RequestListener<Bitmap>{
    final NearbyBannerItem bannerItem;

    NearbyBannerImageListener(NearbyBannerItem item) {
        this.bannerItem = item;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide go on with its normal failure handling, and ratio keeps its
        // old value.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        if (resource != null) {
            double bitmapW = resource.getWidth();
            double bitmapH = resource.getHeight();
            // A zero width or height is skipped, so ratio keeps its old value instead of becoming
            // infinite or NaN. A 1080 by 540 bitmap gives 540 / 1080 = 0.5.
            if (bitmapW != 0 && bitmapH != 0) {
                bannerItem.ratio = bitmapH / bitmapW;
            }
        }
        return false;
    }
}
