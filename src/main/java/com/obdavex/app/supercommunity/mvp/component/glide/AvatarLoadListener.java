/*
 * Switches an avatar between its image view and its text view when a Glide load ends: success
 * shows the image, and failure fills in the fallback and then shows the text.
 */
package com.obdavex.app.supercommunity.mvp.component.glide;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class AvatarLoadListener implements RequestListener<Drawable> {
    final String name;
    final ImageView imageView;
    final TextView textView;

    AvatarLoadListener(String name, ImageView imageView, TextView textView) {
        this.name = name;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
        // Returning false lets Glide go on to set the loaded drawable on the target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The fallback runs first, so the two visibility lines below have the final say over what
        // it set.
        AvatarLoader.showAvatarFallback(name, imageView, textView);
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        // Returning false lets Glide still hand the failure to the target, which applies any error
        // drawable from the request options.
        return false;
    }
}
