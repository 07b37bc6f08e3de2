/*
 * Resizes the banner so its height equals its current width times the view's aspectRatio; for
 * example, width 1080 and ratio 0.5 give height 540. getWidth is 0 before layout, which would give
 * a height of 0.
 */
package com.obdavex.app.supercommunity.widget;

import android.widget.RelativeLayout;

class SlideShowResizer implements Runnable {
    final SlideShowView slideShowView;

    SlideShowResizer(SlideShowView slideShowView) {
        this.slideShowView = slideShowView;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slideShowView.bannerView.getLayoutParams();
        params.width = slideShowView.bannerView.getWidth();
        params.height = (int) (params.width * slideShowView.aspectRatio);
        slideShowView.bannerView.setLayoutParams(params);
    }
}
