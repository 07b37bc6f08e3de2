/*
 * Keeps a TabLayout2 in step with its ViewPager. On each selected page it clicks the matching
 * radio button and stores the position, then tells the current fragment about the new index
 * through a type-specific method: status for MyTicketListFragment, sort index for
 * MyGiftListFragment, sort for the activities-time and collection fragments. After that it records
 * the tab id and position and calls the config listener when the config has a title at that index,
 * or clears them to "" and -1 otherwise. Scroll events are ignored.
 */
package com.obdavex.app.supercommunity.widget.tab;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdavex.app.supercommunity.Fragment.me.CommunityMeActivitiesTimeFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeCollectionFragment;
import com.obdavex.app.supercommunity.Fragment.me.MyGiftListFragment;
import com.obdavex.app.supercommunity.Fragment.me.MyTicketListFragment;

class TabLayout2PageListener implements ViewPager.OnPageChangeListener {
    final TabLayout2 layout;
    TabLayout2PageListener(TabLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions beyond the tab buttons, or a missing radio group, skip the whole update.
        if (layout.radioGroup != null && layout.radioGroup.getChildCount() > position) {
            // 先同步标签选中状态
            layout.radioGroup.getChildAt(position).performClick();
            layout.setPosition(position);
            // 再执行回调
            Fragment currentFragment = layout.getCurrentFragment();
            if (currentFragment == null) return;
            // Only the first matching type is notified, and the page index itself is passed as the
            // status or sort value, so page order must match the values those fragments expect.
            if (currentFragment instanceof MyTicketListFragment) {
                ((MyTicketListFragment) currentFragment).onStatusChanged(position);
            } else if (currentFragment instanceof MyGiftListFragment) {
                ((MyGiftListFragment) currentFragment).onSortIndexChanged(position);
            } else if (currentFragment instanceof CommunityMeActivitiesTimeFragment) {
                ((CommunityMeActivitiesTimeFragment) currentFragment).onSortChanged(position);
            }else if (currentFragment instanceof CommunityMeCollectionFragment) {
                ((CommunityMeCollectionFragment) currentFragment).onSortChanged(position);
            }

            // Only the titles list is checked against the position; tab ids must be at least as
            // long.
            if (layout.config != null && layout.config.getTabTitles().size() > position) {
                layout.setCurrentTabId(layout.config.getTabIds().get(position));
                layout.setCurrentPosition(position);
                // The listener receives the tab title first and the tab id second.
                layout.config.getListener().onTabSelected(layout.config.getTabTitles().get(position), layout.config.getTabIds().get(position));
            } else {
                // An empty id and -1 mark that no configured tab matches the page.
                layout.setCurrentTabId("");
                layout.setCurrentPosition(-1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
