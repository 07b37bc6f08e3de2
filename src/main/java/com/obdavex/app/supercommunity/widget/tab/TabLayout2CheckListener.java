/*
 * Reacts to a checked radio button in a TabLayout2 by updating the indicator, animating it to the
 * tab over 800 ms with an overshoot, moving the ViewPager to the same index, saving the tab's left
 * offset and scrolling the strip; the checked id is used as the child index.
 */
package com.obdavex.app.supercommunity.widget.tab;

import android.view.animation.OvershootInterpolator;
import android.widget.RadioGroup;

class TabLayout2CheckListener implements RadioGroup.OnCheckedChangeListener {
    final TabLayout2 layout;
    TabLayout2CheckListener(TabLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Ids that match no child position give null and skip every step.
        if (layout.radioGroup.getChildAt(checkedId) != null) {
            layout.updateIndicator(checkedId);
            layout.animateIndicator(layout.calcIndicatorX(checkedId), 800, new OvershootInterpolator());
            layout.viewPager.setCurrentItem(checkedId);
            layout.indicatorOffset = layout.radioGroup.getChildAt(checkedId).getLeft();
            layout.scrollToTab(checkedId);
        }
    }
}
