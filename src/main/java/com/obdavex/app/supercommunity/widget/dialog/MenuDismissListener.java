/*
 * Installed by createPopupMenu; when the menu window closes, it sets ActionSheetHelper's shared
 * view, list, adapter and window fields to null.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.util.Log;
import android.widget.PopupWindow;

/**
 * 菜单dismiss监听
 */
final class MenuDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
        Log.i("popup", "popup 消失了");
        ActionSheetHelper.menuView = null;
        ActionSheetHelper.menuList = null;
        ActionSheetHelper.menuAdapter = null;
        ActionSheetHelper.popupWindow = null;
    }
}
