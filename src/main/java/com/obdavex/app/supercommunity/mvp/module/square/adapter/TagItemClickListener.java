/*
 * Forwards a tap on a tag row to OnTagActionListener.onTagClicked with that tag; with no listener
 * set, the tap is ignored.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.view.View;

import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityLikeModel;

class TagItemClickListener implements View.OnClickListener {

    private final CommunityTagAdapter adapter;
    private final CommunityLikeModel item;

    TagItemClickListener(CommunityTagAdapter adapter, CommunityLikeModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onTagClicked(item);
        }
    }
}
