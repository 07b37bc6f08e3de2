/*
 * Handles a tap on one of MainActivity's bottom tabs. It restores the previously selected tab's
 * normal icon, sets this tab's selected icon and switches the TabHost. It shows the centre image
 * layout only for index 2. The activity's titleText and tabIcon fields remember the last selected
 * tab between clicks.
 */
package com.obdavex.app.supercommunity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class TabClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int index;
    final TextView tabView;
    final ImageView tabIcon;

    TabClickListener(MainActivity activity, int index, TextView tabView, ImageView tabIcon) {
        this.activity = activity;
        this.index = index;
        this.tabView = tabView;
        this.tabIcon = tabIcon;
    }
    @Override
    public void onClick(View v) {

        Log.i("getTabItemView", "349 index:" + index);
        if (activity.titleText != null) {
            activity.titleText.setTextColor(activity.getResources().getColor(R.color.color_black));
        }
        activity.titleText = tabView;
        activity.titleText.setTextColor(activity.getResources().getColor(R.color.color_black));
        if (activity.tabIcon != null) {
            // Each tab icon's tag must hold its index as an Integer, or this cast fails. The index
            // picks the icon from normalIcons.
            int lastindex = (int) activity.tabIcon.getTag();
            activity.tabIcon.setImageResource(activity.normalIcons[lastindex]);
        }
        activity.tabIcon = tabIcon;
        activity.tabIcon.setImageResource(activity.selectedIcons[index]);
        activity.tabHost.setCurrentTab(index);
        activity.tabImage.setImageResource(activity.selectedIcons[index]);
        // Index 2 is the centre tab. For the other tabs, INVISIBLE hides the layout but keeps its
        // space.
        if (index == 2) {
            /**
             * 启动中间的按钮
             */
            activity.tabImageLayout.setClipChildren(false);
            activity.tabImageLayout.setVisibility(View.VISIBLE);
        } else {
            activity.tabImageLayout.setVisibility(View.INVISIBLE);
        }
    }
}
