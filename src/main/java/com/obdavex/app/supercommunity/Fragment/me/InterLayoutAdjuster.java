/*
 * Sizes contentFrame to run from its on-screen top to the activity's bottom, 10dp taller than that
 * and 20dp narrower than the activity. It pins the frame centred below firstTabLayout.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdavex.app.supercommunity.util.DisplayUtils;

class InterLayoutAdjuster implements Runnable {

    final CommunityMeInterFragment fragment;

    InterLayoutAdjuster(CommunityMeInterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int[] location=new int[2];
        fragment.contentFrame.getLocationOnScreen(location);
        float y = location[1];
        // The screen position is valid only after layout. With 10dp at 30 px, an activity height
        // of 2000 and a top of 600 give 1430, and a width of 1080 gives 1020.
        int height = DisplayUtils.getActivityHeight(fragment.requireHostActivity()) - (int) y + DisplayUtils.dp2px(10.0F);
        int width = DisplayUtils.getActivityWidth(fragment.requireHostActivity()) - DisplayUtils.dp2px(20.0F);
        // The new params replace the old ones, so any previous margins are dropped and the three
        // constraints have to be set again.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, height);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToBottom = fragment.firstTabLayout.getId();
        fragment.contentFrame.setLayoutParams(layoutParams);
    }
}
