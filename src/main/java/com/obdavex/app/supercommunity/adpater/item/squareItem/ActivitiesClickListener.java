/*
 * Click listener that posts an EventBusObject carrying EVENT_STATE_HOME_TAB_CONTENT_CHANGE and the
 * value 6 on the default EventBus; onClick does not read the activities item it holds.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;

class ActivitiesClickListener implements View.OnClickListener {
    final ItemSquareActivities activities;

    ActivitiesClickListener(ItemSquareActivities activities) {
        this.activities = activities;
    }

    @Override
    public void onClick(View v) {
        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_CONTENT_CHANGE", 6));
    }
}
