/*
 * Opens the web page of the activity currently shown in the rotating headline when its text is
 * tapped. It uses activityOffset, which the animator listener keeps in step with the visible
 * title. Taps that come too quickly are dropped.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.util.FastClickUtils;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.util.SystemUtil;

class LifeEventADClickListener implements View.OnClickListener {

    final LifeEventADListItem item;

    LifeEventADClickListener(LifeEventADListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.life_service_ad_word:
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                // The size check stops an offset that is larger than the list, for example after
                // the list shrinks, from indexing past the end; nothing opens then.
                if (item.activities.size() > item.activityOffset) {
                    ServiceWebActivity.launch(item.context, item.activities.get(item.activityOffset).getLink());
                }
                break;
        }
    }
}
