/*
 * Only onPageSelected acts: it passes the new position straight to SlideShowView.onPageSelected,
 * which keeps the carousel's state. Scroll progress and scroll-state changes are ignored.
 */
package com.obdavex.app.supercommunity.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the carousel's current page and dots in step with swipes.
 */
class SlidePageListener implements ViewPager.OnPageChangeListener {
    final SlideShowView slideShowView;

    SlidePageListener(SlideShowView slideShowView) {
        this.slideShowView = slideShowView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        slideShowView.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
