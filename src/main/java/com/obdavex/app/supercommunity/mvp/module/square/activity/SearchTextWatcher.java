/*
 * Reacts to every edit of the community search box. The activity switches its views according to
 * whether the box has text, and a non-empty query is sent to the presenter.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final CommunitySearchActivity activity;

    SearchTextWatcher(CommunitySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String search = editable.toString();
        final boolean valid = !TextUtils.isEmpty(search);
        activity.updateViewsForMode(valid);
        // Clearing the box hides the empty-result text and skips the search, so no request is made
        // for an empty query.
        if (!valid) {
            activity.emptyText.setVisibility(View.GONE);
            return;
        }
        activity.mPresenter.searchCommunities("", search);
    }
}
