/*
 * Tracks the guide ViewPager's selected page for its activity. Of the three page callbacks, only
 * onPageSelected does any work.
 */
package com.obdavex.app.supercommunity.client;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdavex.app.supercommunity.Fragment.square.Guide5Fragment;

/**
 * {@link Guide5Activity}的内部类
 */
class Guide5PageChangeListener implements ViewPager.OnPageChangeListener {
    final Guide5Activity activity;

    Guide5PageChangeListener(Guide5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int pos) {
        // The page is recorded before the fragment lookup, so it is kept even when no current
        // fragment is found.
        activity.setPage(pos);
        Fragment fragment = activity.getCurrentFragment();
        if (fragment == null) {
            return;
        }
        // Dots and lastPosition change only when the current page is a Guide5Fragment; for
        // example, selecting page 2 moves the dots to 2 and sets lastPosition to 2.
        if (fragment instanceof Guide5Fragment) {
            Guide5Fragment fragmentTemp = (Guide5Fragment) fragment;
            activity.updateDots(pos);
            activity.lastPosition = pos;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
