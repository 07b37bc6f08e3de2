/*
 * Click handler for one row that toggles that row's CheckedModel.
 */
package com.obdavex.app.supercommunity.mvp.module.me.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.obdavex.app.supercommunity.mvp.module.me.model.CheckedModel;

class CheckedToggleListener implements View.OnClickListener {

    final AutoEntranceGuardAdapter adapter;
    final CheckedModel model;
    final CheckBox checkBox;

    CheckedToggleListener(AutoEntranceGuardAdapter adapter, CheckedModel model, CheckBox checkBox) {
        this.adapter = adapter;
        this.model = model;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The model is flipped first and the checkbox is set from it, so the ticked state the user
        // sees matches what getSelected reads.
        model.isChecked = !model.isChecked;
        checkBox.setChecked(model.isChecked);
    }
}
