/*
 * Forwards a tap on a tag's delete icon to the adapter's OnTagActionListener.onTagDeleted with
 * that tag, and does nothing while no listener is set.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.view.View;

import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityLikeModel;

class TagDeleteClickListener implements View.OnClickListener {

    private final CommunityTagAdapter adapter;
    private final CommunityLikeModel item;

    TagDeleteClickListener(CommunityTagAdapter adapter, CommunityLikeModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onTagDeleted(item);
        }
    }
}
