/*
 * Handles taps on the fragment's community list. It logs the tapped position, marks that row as
 * selected in the fragment's adapter, then asks the adapter to redraw so the rows show the new
 * selection.
 */
package com.obdavex.app.supercommunity.Fragment.appWidget;

import android.view.View;
import android.widget.AdapterView;

import com.obdavex.app.supercommunity.util.LogUtils2;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final DefaultSettingFragment fragment;

    CityItemClickListener(DefaultSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils2.logDebugWithTag("onItemClick", "点击" + position);
        fragment.adapter.setSelectedPosition(position);
        fragment.adapter.notifyDataSetChanged();
    }
}
