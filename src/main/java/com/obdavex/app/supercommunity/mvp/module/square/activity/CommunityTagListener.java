/*
 * Drives the search-history tags: tapping one copies its name into the search box, and deleting
 * one removes it from the stored history and refreshes the history list.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.mvp.module.square.adapter.CommunityTagAdapter;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityLikeModel;

class CommunityTagListener implements CommunityTagAdapter.OnTagActionListener {
    final CommunitySearchActivity activity;

    CommunityTagListener(CommunitySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClicked(CommunityLikeModel model) {
        if (model != null && !TextUtils.isEmpty(model.communityName)) {
            activity.searchEdit.setText(model.communityName);
            // Puts the cursor at the end of the copied name so typing continues after it.
            activity.searchEdit.setSelection(activity.searchEdit.getText().toString().length());
        }
    }

    @Override
    public void onTagDeleted(CommunityLikeModel model) {
        // Remove, save, then reload the adapter from getLikes, so the list shows exactly what was
        // persisted.
        activity.searchHistory.removeLike(model);
        activity.searchHistory.save();
        activity.historyAdapter.setDatas(activity.searchHistory.getLikes());
        activity.historyAdapter.notifyDataSetChanged();
    }
}
