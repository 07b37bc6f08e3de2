/*
 * Responds to a tap on a content list row by logging the tapped position under the fragment's
 * name. No item data is read and no screen is opened here.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class PiContentListItemClickListener implements AdapterView.OnItemClickListener {

    final PiContentListFragment fragment;

    PiContentListItemClickListener(PiContentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(this.fragment.fragmentName, "132 position:" + position);
        this.fragment.refreshLayout.getListView().canScrollVertically(-1);

    }
}
