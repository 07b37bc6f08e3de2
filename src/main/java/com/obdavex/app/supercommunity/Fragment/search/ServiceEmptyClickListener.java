/*
 * Click listener tied to the service result fragment; its onClick is empty, so clicks on its view
 * have no effect.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

class ServiceEmptyClickListener implements View.OnClickListener {
    final CommunitySearchResultServiceFragment fragment;

    ServiceEmptyClickListener(CommunitySearchResultServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
