package com.obdavex.app.supercommunity.widget.banner;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.R;

/**
 * Loads a card's image from its URL once the card is attached and sized.
 */
class ImageLoadTask implements Runnable {
    final CardAdapter adapter;
    final CardAdapter.ViewHolder holder;
    final BannerItem item;

    ImageLoadTask(CardAdapter adapter, CardAdapter.ViewHolder holder, BannerItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void run() {
        // The placeholder shows until the image arrives. With no error image set, it also stays if
        // the load fails.
        Glide.with(holder.imageView.getContext())
                .load(item.getImageUrl())
                .placeholder(R.drawable.ic_community_empty)
                .into(holder.imageView);
    }
}
