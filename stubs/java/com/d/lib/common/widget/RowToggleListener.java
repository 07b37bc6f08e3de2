/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): passes a RowLayout's
 * switch changes to its toggle listener.
 */
package com.d.lib.common.widget;

import android.widget.CompoundButton;

class RowToggleListener implements CompoundButton.OnCheckedChangeListener {
    final RowLayout row;

    RowToggleListener(RowLayout row) {
        this.row = row;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        row.onToggle(isChecked);
    }
}
