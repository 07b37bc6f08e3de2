/*
 * Scrolls the city list to the first city whose pinyin begins with the letter touched on the side
 * bar.
 */
package com.obdavex.app.supercommunity.client;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCityBean;
import com.obdavex.app.supercommunity.widget.sort.SideBar;

import java.util.List;

class CitySideBarListener implements SideBar.SideBarTouchListener {

    final WidgetSearchCityActivity activity;

    CitySideBarListener(WidgetSearchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(int positions, String key) {
        List<WidgetCityBean.DataBean> datas = activity.cityAdapter.getDatas();
        // Linear scan in adapter order: the first match wins and ends the loop, and if no city
        // matches, the list stays where it is.
        for (int i = 0; i < datas.size(); i++) {
            WidgetCityBean.DataBean dataBean = datas.get(i);
            String pinyin = dataBean.getPinyin();
            // Null or empty pinyin yields an empty letter, which can only equal an empty key; the
            // comparison is case-sensitive, so pinyin Beijing matches key B.
            String letter = TextUtils.isEmpty(pinyin) ? "" : pinyin.length() > 0 ? (pinyin.charAt(0) + "") : "";
            if (TextUtils.equals(letter, key)) {
                activity.cityListView.setSelection(i);
                break;
            }
        }
    }
}
