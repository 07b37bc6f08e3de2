/*
 * Glide target that receives the decoded poster bitmap for MessageDetailsInfoFragment. It resizes
 * the poster area to the bitmap's pixel width and height, then shows the bitmap in posterView.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class PosterBitmapTarget extends SimpleTarget<Bitmap> {

    final MessageDetailsInfoFragment fragment;

    PosterBitmapTarget(MessageDetailsInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(
            Bitmap resource,
            Transition<? super Bitmap> transition
    ) {
        // A null bitmap returns early, so neither the poster size nor the image changes.
        if (resource == null) return;

        // 按图片尺寸调整显示区域
        fragment.resizePoster(resource.getWidth(), resource.getHeight());
        fragment.posterView.setImageBitmap(resource);
    }
}
