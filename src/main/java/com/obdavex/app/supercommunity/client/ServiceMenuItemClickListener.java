/*
 * Handles taps in the service page's popup menu by position, then closes the popup.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;
import android.widget.AdapterView;

import com.obdavex.app.supercommunity.legal.ItemData;

class ServiceMenuItemClickListener implements AdapterView.OnItemClickListener {

    final ServiceWebActivity activity;

    ServiceMenuItemClickListener(ServiceWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 submit an evaluation for the service with the values "1" and "2".
        // Position 2 opens CommonFragmentActivity with type 34, passing the service id as title
        // and the community id as description.
        switch (position) {
            case 0:
                activity.submitEvaluation(activity.serviceId, "1");
                break;
            case 1:
                activity.submitEvaluation(activity.serviceId, "2");
                break;
            case 2: {
                ItemData data = new ItemData();
                data.setTitle(activity.serviceId);
                data.setDescription(activity.communityId);
                CommonFragmentActivity.startWithData(activity.getSelf(), (short) 34, data);
                break;
            }
            default:
                break;
        }
        // This runs after the switch, so the popup closes for every position, including unknown
        // ones.
        activity.dismissPopup();
    }
}
