package com.obdavex.app.supercommunity.Fragment.query;

import com.obdavex.app.supercommunity.model.entity.query.SearchHotWordEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

/**
 * Shows the hot words the server answers; an error leaves the hot-word area as it was.
 */
class SearchHistoryCallback extends Callback2<SearchHotWordEntityWrapper> {
    final CommunitySearchFragment fragment;

    SearchHistoryCallback(CommunitySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SearchHotWordEntityWrapper wrapper) {
        // A missing wrapper or data is skipped, so such an answer leaves the shown hot words
        // unchanged.
        if (wrapper != null && wrapper.getData() != null) {
            fragment.showHotWords(wrapper.getData().getList());
        }
    }

    @Override
    public void onError(String code, String msg) {
    }
}
