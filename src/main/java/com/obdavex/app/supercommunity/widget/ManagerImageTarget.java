/*
 * Glide target for the QR code image that drives the owner's loading animation: it starts the
 * animation when a load begins, and on arrival stops it and shows the image.
 */
package com.obdavex.app.supercommunity.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

class ManagerImageTarget extends ImageViewTarget<Drawable> {
    final ManagerCardDialog owner;

    ManagerImageTarget(ManagerCardDialog owner, ImageView view) {
        super(view);
        this.owner = owner;
    }

    /**
     * Left empty so the base class doesn't set the loaded drawable itself. onResourceReady below
     * sets it after stopping the animation.
     */
    @Override
    protected void setResource(@Nullable Drawable resource) {
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        super.onResourceReady(resource, transition);
        owner.stopLoadingAnimation();
        // Sets the drawable directly, because the empty setResource means the superclass call
        // above doesn't.
        owner.qrCodeView.setImageDrawable(resource);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        owner.startLoadingAnimation();
    }
}
