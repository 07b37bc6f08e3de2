/*
 * Opens the community screen for one followed-community entry, using the item's context and the
 * bound ListBean's id. Both are captured at construction, so a rebound row needs a new listener.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.model.entity.community.CommunityAttentiveListEntityWrapper;

class CommunityItemClickListener implements View.OnClickListener {
    CommunityItemClickListener(CommunityAttentionVerticalListItem item, CommunityAttentiveListEntityWrapper.DataBean.ListBean list) {
        this.item = item;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        CommunityActivity.startCommunity(item.getContext(), list.getId());
    }

    final CommunityAttentionVerticalListItem item;
    final CommunityAttentiveListEntityWrapper.DataBean.ListBean list;
}
