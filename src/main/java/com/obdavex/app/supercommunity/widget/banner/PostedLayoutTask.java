package com.obdavex.app.supercommunity.widget.banner;

import android.view.ViewGroup;

/**
 * Posted once the pager is laid out: its height follows its width times the banner's ratio. For
 * example, 1080 wide at ratio 0.4 gives 432.
 */
class PostedLayoutTask implements Runnable {
    final BannerConcerView bannerView;

    PostedLayoutTask(BannerConcerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = bannerView.viewPager.getLayoutParams();
        int width = bannerView.viewPager.getWidth();
        // Before layout the width is 0. The height is then left as it is, and this task does not
        // run again.
        if (params == null || width <= 0) {
            return;
        }
        // The result is rounded down. 1000 px at ratio 0.333 gives 333.
        params.height = (int) (width * bannerView.ratio);
        bannerView.viewPager.setLayoutParams(params);
    }
}
