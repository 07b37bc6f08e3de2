/*
 * Sizes an image to a quarter of a container's width with a 15:16 width-to-height ratio. The
 * container's width is read when the runnable runs, and the image's existing LinearLayout params
 * are edited and reapplied.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

class ImageSizeRunnable implements Runnable {
    ImageSizeRunnable(CommodityClassifyLifeZiZaiGoodChangeItem item, ImageView imageView, ViewGroup viewGroup) {
        this.item = item;
        this.imageView = imageView;
        this.viewGroup = viewGroup;
    }

    @Override
    public void run() {
        // The cast assumes the image sits in a LinearLayout; another parent would throw
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = (int) (viewGroup.getWidth() / 4f);
        // For a 600px container, the width is 600/4 = 150 and the height is 150*16/15 = 160. A
        // container that is not yet laid out has width 0, which gives a 0x0 image.
        layoutParams.height = (int) (layoutParams.width * 16f / 15f);
        double ratio = 1.0666667;
        Log.i("cccA","ratio:"+ratio+"  layoutParams.height:"+layoutParams.height+" layoutParams.weight:"+layoutParams.weight);
        imageView.setLayoutParams(layoutParams);
    }

    final CommodityClassifyLifeZiZaiGoodChangeItem item;
    final ImageView imageView;
    final ViewGroup viewGroup;
}
