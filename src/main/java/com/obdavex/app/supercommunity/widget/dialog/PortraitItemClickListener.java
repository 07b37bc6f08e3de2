/*
 * Handles a tap on one grid item: the dialog is dismissed first, then the item's string value is
 * passed to onPathSelected if a callback is registered.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

class PortraitItemClickListener implements View.OnClickListener {

    final PortraitSelectDialog.PortraitAdapter adapter;
    final String value;

    PortraitItemClickListener(PortraitSelectDialog.PortraitAdapter adapter, String value) {
        this.adapter = adapter;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
        if (adapter.dialog.callback != null) {
            adapter.dialog.callback.onPathSelected(value);
        }
    }
}
