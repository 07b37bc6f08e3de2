/*
 * Supplies the refresh listener that ServiceWebClickListener passes to
 * ActionSheetHelper.buildPopupMenu; refresh events cause no action here.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.widget.dialog.ActionSheetHelper;

class ServiceDialogRefreshListener implements ActionSheetHelper.PopupMenuRefreshListener {

    final ServiceWebClickListener clickListener;

    ServiceDialogRefreshListener(ServiceWebClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRefresh() {
    }
}
