/*
 * Resizes an image inside a LinearLayout parent from the container's current width. It gives a
 * useful size only once the container has been measured; a width of 0 gives a 0 by 0 image.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

class ItemImageSizeRunnable implements Runnable {

    final LifeCommodityClassifyVerticalItem item;
    final ImageView image;
    final ViewGroup container;

    ItemImageSizeRunnable(LifeCommodityClassifyVerticalItem item, ImageView image, ViewGroup container) {
        this.item = item;
        this.image = image;
        this.container = container;
    }

    @Override
    public void run() {
        // half the container's width, height kept at a fixed aspect ratio
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
        // The float division and int cast truncate, so an odd width of 401 px gives 200.
        lp.width = (int) (container.getWidth() / 2.f);
        // Example: a container 400 px wide gives width 200 and height (int)(200 × 0.5362319) =
        // (int)107.246 = 107.
        lp.height = (int) ((float)lp.width * 0.5362319F);
        image.setLayoutParams(lp);
    }
}
