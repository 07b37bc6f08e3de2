/*
 * Handles the service page's title bar. Back steps through web history before closing, the close
 * button always finishes, and the right icon opens the share popup menu.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.widget.dialog.ActionSheetHelper;

class ServiceWebClickListener implements View.OnClickListener {

    final ServiceWebActivity activity;

    ServiceWebClickListener(ServiceWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                } else {
                    activity.finish();
                }
                break;
            case R.id.closed_btn:
                activity.finish();
                break;
            case R.id.title_bar_right_icon_1: {
                // The popup is rebuilt on every tap from the current shareMenuItems, with
                // activity.itemClickListener receiving item taps, and is stored on the activity.
                activity.popupWindow = ActionSheetHelper.buildPopupMenu(activity.itemClickListener,
                        activity.shareMenuItems,
                        new ServiceDialogRefreshListener(this), 0);

                // len is the menu's total item height, so 3 items give 3 × ITEM_HEIGHT and a null
                // item list gives 0. The last argument is minus 10dp converted to pixels.
                int len = activity.shareMenuItems != null ? activity.shareMenuItems.size() * ActionSheetHelper.ITEM_HEIGHT : 0;
                activity.popupWindow.showAnchoredWithOffset(activity.popupWindow, activity.rightIcon, len, 0, -DisplayUtils.dp2px(10.0F));
                break;
            }
            default:
                break;
        }
    }
}
