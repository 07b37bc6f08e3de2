/*
 * A Glide target: when the bitmap arrives it is copied, blurred and set as the header view's
 * background drawable.
 */
package com.obdavex.app.supercommunity.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts the loaded picture, blurred, behind the community detail header; until it arrives, or if
 * it fails, the grey background stays.
 */
class BackgroundTarget extends CustomTarget<Bitmap> {
    private static final int BLUR_RADIUS = 25;
    final CommunityDetailHeaderView headerView;

    BackgroundTarget(CommunityDetailHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // blur with canReuseInBitmap true needs a mutable bitmap, so a mutable ARGB_8888 copy is
        // blurred in place and Glide's resource stays untouched.
        Bitmap copy = resource.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap blurred = BlurUtils.blur(copy, BLUR_RADIUS, true);
        headerView.setBackground(new BitmapDrawable(headerView.getResources(), blurred));
    }

    /**
     * Nothing to release: the background set earlier stays when Glide clears the load.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
