/*
 * Handles a tap on one city row by reporting the city's id, as text, and the city's name to the
 * adapter's city listener.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCityBean;

class WidgetCityClickListener implements android.view.View.OnClickListener {

    final WidgetCityAdapter adapter;
    final WidgetCityBean.DataBean bean;

    WidgetCityClickListener(WidgetCityAdapter adapter, WidgetCityBean.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // A null adapter listener makes this call throw.
        adapter.listener.onCitySelected("" + bean.getId(), bean.getName());
    }
}
