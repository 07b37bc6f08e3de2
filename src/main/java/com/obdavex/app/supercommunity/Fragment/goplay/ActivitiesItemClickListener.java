/*
 * Receives row taps from ActivitiesFragment's list; onItemClick has an empty body, so a tap
 * changes nothing and its position and id are not read.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;
import android.widget.AdapterView;

class ActivitiesItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitiesFragment fragment;

    ActivitiesItemClickListener(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
