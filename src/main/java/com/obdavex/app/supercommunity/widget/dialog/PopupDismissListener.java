package com.obdavex.app.supercommunity.widget.dialog;

import android.util.Log;
import android.widget.PopupWindow;

/**
 * Clears the static state in ActionSheetHelper when the popup closes. The adapter is cleared only
 * after onRefresh, so the listener can still read it.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ActionSheetHelper.PopupMenuRefreshListener listener;

    PopupDismissListener(ActionSheetHelper.PopupMenuRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        Log.i("popup", "popup 消失了");
        ActionSheetHelper.popupWindow = null;
        ActionSheetHelper.menuList = null;
        ActionSheetHelper.menuView = null;
        listener.onRefresh();
        ActionSheetHelper.menuAdapter = null;
    }
}
