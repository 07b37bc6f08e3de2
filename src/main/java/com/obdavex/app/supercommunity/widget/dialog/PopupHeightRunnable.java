/*
 * Caps ActionSheetHelper.menuList at 200dp. It reads the list's laid-out height, so it gives a
 * real value only after layout. A list of 200dp or more is set to exactly 200dp, and a shorter
 * list keeps its height.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.widget.LinearLayout;

import com.obdavex.app.supercommunity.util.DisplayUtils;

final class PopupHeightRunnable implements Runnable {
    @Override
    public void run() {
        // The cast requires menuList's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ActionSheetHelper.menuList.getLayoutParams();
        int height = ActionSheetHelper.menuList.getHeight();
        if (height >= DisplayUtils.dp2px(200)) {
            params.height = DisplayUtils.dp2px(200);
            ActionSheetHelper.menuList.setLayoutParams(params);
        }
    }
}
