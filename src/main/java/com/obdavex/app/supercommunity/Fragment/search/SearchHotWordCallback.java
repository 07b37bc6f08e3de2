/*
 * Receives the hot-word list from the server and hands it to the fragment for display. Errors are
 * ignored, so nothing changes on screen.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.query.SearchHotWordEntityWrapper;

class SearchHotWordCallback extends Callback2<SearchHotWordEntityWrapper> {
    final CommunitySearchFragment fragment;

    SearchHotWordCallback(final CommunitySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SearchHotWordEntityWrapper hotWordEntityWrapper) {
        // A null wrapper shows nothing; otherwise getData() must return a non-null value.
        if (hotWordEntityWrapper != null) {
            fragment.showHotWords(hotWordEntityWrapper.getData().getList());
        }
    }

    @Override
    public void onError(String code, String msg) {
    }
}
