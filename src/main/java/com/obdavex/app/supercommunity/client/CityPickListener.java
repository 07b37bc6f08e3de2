/*
 * Returns the city picked in the search list to the screen that opened WidgetSearchCityActivity,
 * then closes it.
 */
package com.obdavex.app.supercommunity.client;

import android.app.Activity;
import android.content.Intent;

import com.obdavex.app.supercommunity.mvp.module.square.adapter.WidgetCityAdapter;

class CityPickListener implements WidgetCityAdapter.OnCityClickListener {
    final WidgetSearchCityActivity activity;

    CityPickListener(WidgetSearchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(String cityId, String cityName) {
        // The Intent is used as result data, not started; setResult runs before finish so the
        // opener receives RESULT_OK together with cityId and cityName.
        Intent intent = new Intent(activity.mActivity, WidgetSearchCityActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
