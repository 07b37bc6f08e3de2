/*
 * Reacts to a checked radio button in a TabLayout by logging the id, updating the indicator,
 * moving the ViewPager, saving the tab's left offset and scrolling the strip to it; the checked id
 * serves as the child index.
 */
package com.obdavex.app.supercommunity.widget.tab;

import android.widget.RadioGroup;

import com.obdavex.app.supercommunity.util.LogUtil;

class TabLayoutCheckListener implements RadioGroup.OnCheckedChangeListener {
    final TabLayout layout;
    TabLayoutCheckListener(TabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        LogUtil.logDebugWithTag("cy--99", "chechedId:" + checkedId + "--object:" + layout.radioGroup.getChildAt(checkedId));
        // An id with no child at that index skips every step except the log line above.
        if (layout.radioGroup.getChildAt(checkedId) != null) {
            layout.updateIndicator (checkedId);
            layout.viewPager.setCurrentItem(checkedId);
            layout.indicatorOffset = layout.radioGroup.getChildAt(checkedId).getLeft();
            layout.scrollToTab(checkedId);
        }
    }
}
