/*
 * Glide target whose results are gathered on ServiceWebActivity: each loaded bitmap goes through
 * addBitmap, each failure raises failedImageCount, and both paths then compare the tally with
 * imageUrls.
 */
package com.obdavex.app.supercommunity.client;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Downscales each loaded image, and once every URL has produced a bitmap or failed, sends the list
 * of loaded images to the page.
 */
class ServiceWebBitmapTarget extends SimpleTarget<Bitmap> {
    final ServiceWebActivity activity;
    final String callbackKey;


    ServiceWebBitmapTarget(ServiceWebActivity activity, String callbackKey) {
        this.activity = activity;
        this.callbackKey = callbackKey;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Integer division gives whole megabytes, and the floored square root becomes the divisor
        // for each side, so the pixel area shrinks by about that factor. A 16 MB bitmap gives 16,
        // then 4, and a quarter-width, quarter-height thumbnail. Anything under 1 MB gives 0, then
        // 1, so the thumbnail keeps the original size.
        int proportion = bitmap.getByteCount() / (1024 * 1024);
        double sqrt = proportion > 0 ? Math.sqrt(proportion) : 1;
        int compression = (int) Math.floor(sqrt);
        Log.i(activity.TAG, "968 getByteCount:" + bitmap.getByteCount() + " proportion:" + proportion + " sqrt:" + sqrt + " compression:" + compression);
        if (compression > 0) {
            Bitmap thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / compression, bitmap.getHeight() / compression, 100);
            activity.addBitmap(thumbBitmap);
        } else {
            activity.addBitmap(bitmap);
        }
        sendWhenAllAnswered();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        activity.failedImageCount++;
        sendWhenAllAnswered();
    }

    private void sendWhenAllAnswered() {
        if (activity.imageBase64List != null && activity.imageUrls != null) {
            // Completion is detected by count, the failed loads counted with the loaded ones.
            if (activity.imageBase64List.size() + activity.failedImageCount == activity.imageUrls.size()) {
                activity.sendImageList(callbackKey);
            }
        }
    }
}
