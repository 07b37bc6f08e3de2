/*
 * Resizes an image to a quarter of its container's width, with a height 1.0666667 times that
 * width. It runs as a Runnable, so the container width it reads is the width at the moment it
 * runs.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

class ImageSquareRunnable implements Runnable {

    final CommodityClassifyLifeVerticalItem listItem;
    final ImageView imageView;
    final ViewGroup container;

    ImageSquareRunnable(CommodityClassifyLifeVerticalItem listItem, ImageView imageView, ViewGroup container) {
        this.listItem = listItem;
        this.imageView = imageView;
        this.container = container;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Example: a 1000 px container gives a width of 250 px and a height of (int)(250 ×
        // 1.0666667) = 266 px.
        layoutParams.width = (int) (container.getWidth() / 4f);
        layoutParams.height = (int) ((float) layoutParams.width * 1.0666667f);
        Log.i("cccA", "ratio:" + 1.0666667f + "  layoutParams.height:" + layoutParams.height + " layoutParams.weight:" + layoutParams.weight);
        imageView.setLayoutParams(layoutParams);
    }
}
