/*
 * Keeps a TabLayout in step with its ViewPager, reacting only to page selection. For a selected
 * page that has a tab button, it clicks that button, stores the position, and asks the current
 * fragment to load data when it is a CircleClassifyListFragment (reload if empty) or a search
 * synthesize fragment (refresh if empty). When the config holds a title for the page, it records
 * the tab id and position, calls the config listener and then the optional page listener with the
 * fragment. Otherwise it clears the tab id to "" and the position to -1. Scroll events and state
 * changes are ignored.
 */
package com.obdavex.app.supercommunity.widget.tab;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdavex.app.supercommunity.Fragment.circle.CircleClassifyListFragment;
import com.obdavex.app.supercommunity.Fragment.circle.piCircle.CircleFindFragment;
import com.obdavex.app.supercommunity.Fragment.circle.piCircle.CircleFollowFragment;
import com.obdavex.app.supercommunity.Fragment.circle.piCircle.CircleNearbyFragment;
import com.obdavex.app.supercommunity.Fragment.community.NewCircleFragment;
import com.obdavex.app.supercommunity.Fragment.mePi.PiContentListFragment;
import com.obdavex.app.supercommunity.Fragment.search.CommunitySearchResultSynthesizeFragment;
import com.obdavex.app.supercommunity.util.LogUtil;

class TabLayoutPageListener implements ViewPager.OnPageChangeListener {
    final TabLayout layout;
    TabLayoutPageListener(TabLayout layout) {
        this.layout = layout;
    }
    @Override
    public void onPageScrolled(int position, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.logDebugWithTag("cy--99", "position:" + position + "--num:" + layout.radioGroup.getChildCount());
        // Positions with no tab button skip the click, the fragment refresh and all callbacks.
        if (layout.radioGroup != null && layout.radioGroup.getChildCount() > position) {
            // 先同步标签选中状态
            layout.radioGroup.getChildAt(position).performClick();
            layout.setPosition(position);
            // 再执行回调
            Fragment currentFragment = layout.getCurrentFragment();
            if (currentFragment == null) return;
            // Both reload checks run independently, so a fragment matching both types would get
            // both calls.
            if (currentFragment instanceof CircleClassifyListFragment) {
                ((CircleClassifyListFragment) currentFragment).reloadIfEmpty();
            }
            if (currentFragment instanceof CommunitySearchResultSynthesizeFragment) {
                ((CommunitySearchResultSynthesizeFragment) currentFragment).refreshIfEmpty();
            }

            if (currentFragment instanceof PiContentListFragment) {
                PiContentListFragment f = (PiContentListFragment) currentFragment;
            }
            if (currentFragment instanceof CircleFollowFragment) {
                 new CircleFollowFragment();
            }
            if (currentFragment instanceof CircleFindFragment) {
                 new CircleFindFragment();
            }
            if (currentFragment instanceof NewCircleFragment) {
                 new CircleNearbyFragment();
            }

            // The listener gets the tab id first, then the title.
            if (layout.config != null && layout.config.getTabTitles().size() > position) {
                // The titles size guards the reads; tab ids must be at least as long as titles for
                // the same index.
                layout.setCurrentTabId(layout.config.getTabIds().get(position));
                layout.setCurrentPosition(position);
                layout.config.getListener().onTabChanged(layout.config.getTabIds().get(position), layout.config.getTabTitles().get(position));
                // The page listener is reached only on this branch, after the tab id and config
                // listener have been updated.
                if (layout.pageChangeListener != null) {
                    layout.pageChangeListener.onPageSelected(position, currentFragment);
                }
            } else {
                // An empty id and -1 mark that the page has no configured tab.
                layout.setCurrentTabId("");
                layout.setCurrentPosition(-1);
            }
        }
    }
}
