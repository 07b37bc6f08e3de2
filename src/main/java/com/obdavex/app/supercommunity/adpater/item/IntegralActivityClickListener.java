/*
 * Opens an integral activity's msgUrl in ServiceWebActivity, launched from the activity on top of
 * ActivityStack, when the activities_item view is clicked.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;

class IntegralActivityClickListener implements View.OnClickListener {
    final IntegralActivitiesListItem item;

    IntegralActivityClickListener(IntegralActivitiesListItem item1) {
        item = item1;
    }

    @Override
    public void onClick(View v) {
        // The id check means a click on any other view this listener is attached to does nothing.
        if (v.getId() == R.id.activities_item) {
            // isEmpty covers both null and empty URLs, so neither starts a launch.
            if (TextUtils.isEmpty(item.msgUrl)) {
                return;
            }
            // msgUrl is read from the item at click time, not copied when the listener is built.
            ServiceWebActivity.launch(ActivityStack.getInstance().getCurrentActivity(), item.msgUrl);
        }
    }

}
