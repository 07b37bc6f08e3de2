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
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty box switches the screen out of results mode and hides the empty text without
        // sending a query. Any other text queries matching communities on every edit.
        String search = editable.toString();
        final boolean valid = !TextUtils.isEmpty(search);
        activity.updateViewsForMode(valid);
        if (!valid) {
            activity.emptyText.setVisibility(View.GONE);
            return;
        }
        activity.mPresenter.likeCommunity("", search);
    }
}
