/*
 * Handles the response for the user's collected community cards. On success it replaces the
 * fragment's items, refreshes the adapter if one exists and ends the pull-to-refresh, then shows
 * either the list or the network empty view, depending on whether any items came back. On error it
 * hides the list and shows that empty view. Both paths end by dismissing the loading dialog with a
 * delay, so a dialog shown before the request closes however the request ends.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.me.MyFavorCommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog;

class CommunityMeCollectionCallback extends
    Callback2<MyFavorCommunityCardEntityWrapper> {

    final CommunityMeCollectionFragment fragment;

    CommunityMeCollectionCallback(CommunityMeCollectionFragment communityMeCollectionFragment) {
        fragment = communityMeCollectionFragment;
    }

    @Override
    public void onSuccess(MyFavorCommunityCardEntityWrapper data) {
        fragment.replaceItems(data.getData().getList(), true);
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.refreshLayout.refreshSuccess();
        // A null list and an empty list are treated the same: the refresh layout becomes invisible
        // but keeps its space, and the empty view takes its place.
        if (data.getData().getList() == null || data.getData().getList().size() == 0) {
            fragment.refreshLayout.setVisibility(View.INVISIBLE);
            if (TextUtils.equals("0", "0")) {
                fragment.showEmptyViewByNetwork();
            }
        } else {
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            fragment.hideEmptyViews();
        }
        LoadingDialog2.obtain(fragment.requireHostActivity()).dismissDelayed();
    }

    @Override
    public void onError(String code, String msg) {
        fragment.refreshLayout.refreshError();
        fragment.refreshLayout.setVisibility(View.INVISIBLE);
        fragment.showEmptyViewByNetwork();
        LoadingDialog2.obtain(fragment.requireHostActivity()).dismissDelayed();
    }
}
