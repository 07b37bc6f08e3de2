/*
 * Handles the reply to a load-more request for the favourite community list. On success it ends
 * the layout's load-more state and appends any returned entries. On error it marks the load-more
 * as failed.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.util.Log;

import com.obdavex.app.supercommunity.model.entity.me.MyFavorCommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class CommunityCollectionLoadCallback extends Callback2<MyFavorCommunityCardEntityWrapper> {
    final CommunityMeCollectionFragment fragment;

    CommunityCollectionLoadCallback(CommunityMeCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MyFavorCommunityCardEntityWrapper result) {
        Log.i(fragment.fragmentName, "246 requestCommunityListDataForLoad.sinceCid:0");
        // A null list counts as zero entries, so an empty page and a missing list are handled the
        // same way.
        int size = result.getData().getList() == null ? 0 : result.getData().getList().size();
        fragment.refreshLayout.loadMoreSuccess();
        // When nothing came back, the list and adapter are left as they were and no redraw is
        // requested.
        if (size != 0) {
            fragment.addItems(result.getData().getList(), false);
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(String code, String msg) {
        Log.i(fragment.fragmentName, "263 requestCommunityListDataForLoad.maxCid:" + fragment.lastCid);
        fragment.refreshLayout.loadMoreError();
    }
}
