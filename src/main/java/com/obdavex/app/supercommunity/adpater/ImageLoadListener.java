/*
 * Glide listener for the icon on an action row. On failure it puts the default integral drawable
 * into the holder's icon view itself. On success it lets Glide show the image normally.
 */
package com.obdavex.app.supercommunity.adpater;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obdavex.app.supercommunity.R;

class ImageLoadListener implements RequestListener<Drawable> {
    final IntegralActionAdapter adapter;
    final IntegralActionAdapter.ChildViewHolder holder;

    ImageLoadListener(IntegralActionAdapter adapter, IntegralActionAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.iconView.setImageResource(R.drawable.ic_integer_default);
        // Returning true tells Glide the failure is already handled, so Glide does not apply its
        // own error handling on the target over the default drawable set just above.
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide put the loaded drawable into the target as usual.
        return false;
    }
}
