/*
 * Item-click listener bound to a PeripheryFragment whose onItemClick has an empty body, so a click
 * on a list item triggers no action.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final PeripheryFragment owner;

    EmptyItemClickListener(PeripheryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
