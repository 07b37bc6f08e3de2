/*
 * Receives the city list requested by DefaultSettingFragment.locateCity and decides which city's
 * communities to load next. On success it stores the list in the fragment. If GPS is on, it asks
 * NearestCityFinder for the nearest city, shows its name and loads communities by that city's id.
 * If GPS is off, it shows the unable-to-locate label and loads communities for id "0". On error it
 * toasts the message and shows the nationwide label.
 */
package com.obdavex.app.supercommunity.Fragment.appWidget;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCityBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtils2;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.appwidget.NearestCityFinder;

class CityListCallback extends Callback2<WidgetCityBean> {
    final DefaultSettingFragment fragment;

    CityListCallback(DefaultSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(WidgetCityBean widgetCityBean) {
        // The response can arrive after the fragment is detached or its activity is finishing.
        // Touching views or calling getString then would fail, so the result is dropped.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (widgetCityBean != null) {
            // Reads index 1 only when the list holds at least two cities.
            if (widgetCityBean.getData() != null && widgetCityBean.getData().size() > 1) {
                LogUtils2.logDebugWithTag("TAG", "" + widgetCityBean.getData().get(1).getName());
            }
            // Stored even when null, because the location click handler later passes this list to
            // the city search screen.
            fragment.cityList = widgetCityBean.getData();
            // 判断是否被打开
            if (fragment.isGpsEnabled()) {
                // 已经打开
                NearestCityFinder finder = new NearestCityFinder();
                // An empty or missing list gives no nearest city; the label then stays as it was.
                WidgetCityBean.DataBean city = finder.updateAndFindNearest(fragment.cityList);

                if (city != null) {
                    fragment.cityText.setText(city.getName());
                    fragment.loadCommunities("" + city.getId());
                }
            } else {
                // 未打开
                fragment.cityText.setText(fragment.getString(R.string.unable_location));
                // Without location the community request is still made, using city id "0" rather
                // than being skipped.
                fragment.loadCommunities("0");
            }
        }
    }

    @Override
    public void onError(String code, String message) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        ToastUtil.showToast(message);
        // No community request is made on error, so the list keeps whatever it showed before.
        fragment.cityText.setText(fragment.getString(R.string.nationwide));

    }
}
