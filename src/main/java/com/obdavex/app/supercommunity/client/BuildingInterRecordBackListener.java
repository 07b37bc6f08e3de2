/*
 * Closes the building inter-record screen when the title bar's left text is tapped; clicks from
 * any other view that reach this listener are ignored.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class BuildingInterRecordBackListener implements View.OnClickListener {

    final BuildingInterRecordActivity activity;

    BuildingInterRecordBackListener(BuildingInterRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_txt) {
            activity.finish();
        }
    }
}
