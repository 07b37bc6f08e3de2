/*
 * Handles the city search reply for WidgetSearchCityActivity: stores the returned cities on the
 * activity and shows its current city, or toasts the error message.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCityBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class WidgetCitySearchCallback extends Callback2<WidgetCityBean> {

    final WidgetSearchCityActivity activity;

    WidgetCitySearchCallback(WidgetSearchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(WidgetCityBean entityWrapper) {
        // A null body or a null list leaves the activity's cityList and display unchanged.
        if (entityWrapper != null && entityWrapper.getData() != null) {
            // Reads index 1 only when the list holds at least two cities.
            if (entityWrapper.getData().size() > 1) {
                LogUtil.logDebugWithTag("TAG",""+entityWrapper.getData().get(1).getName());
            }
            activity.cityList = entityWrapper.getData();
            activity.showCurrentCity(activity.currentCity);
        }
    }

    @Override
    public void onError(String code, String msg) {
        // Failure shows only the server message; cityList keeps its earlier value.
        ToastUtil.showToast(msg);
    }
}
