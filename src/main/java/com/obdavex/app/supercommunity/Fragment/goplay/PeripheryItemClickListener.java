/*
 * Receives row taps from PeripheryServiceFragment's list view; onItemClick has an empty body, so a
 * tap has no effect and its arguments are not read.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;
import android.widget.AdapterView;

class PeripheryItemClickListener implements AdapterView.OnItemClickListener {
    final PeripheryServiceFragment fragment;

    PeripheryItemClickListener(PeripheryServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
