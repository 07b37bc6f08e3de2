/*
 * Posted by createPopupMenu after the list is attached. Once the list has been laid out, a list
 * 200dp or taller is fixed at 200dp, and longer menus scroll inside it. It reads whichever
 * ActionSheetHelper.menuList is current when it runs.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.widget.LinearLayout;

import com.obdavex.app.supercommunity.util.DisplayUtils;

/**
 * 菜单高度调整
 */
final class MenuHeightLimiter implements Runnable {
    @Override
    public void run() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ActionSheetHelper.menuList.getLayoutParams();
        if (ActionSheetHelper.menuList.getHeight() >= DisplayUtils.dp2px(200)) {
            layoutParams.height = DisplayUtils.dp2px(200);
            ActionSheetHelper.menuList.setLayoutParams(layoutParams);
        }
    }
}
