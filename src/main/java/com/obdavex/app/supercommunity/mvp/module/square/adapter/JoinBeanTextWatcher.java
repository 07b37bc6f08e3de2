package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinItem;

/**
 * Copies what is typed into a sign-up field back into its bean, so the form is sent as typed.
 */
class JoinBeanTextWatcher implements TextWatcher {
    final OfflineEventJoinItemAdapter adapter;
    /**
     * Fixed for the life of the watcher; every edit goes to this one bean.
     */
    final OfflineActivityJoinItem.Bean bean;

    JoinBeanTextWatcher(OfflineEventJoinItemAdapter adapter, OfflineActivityJoinItem.Bean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit replaces the whole value with the full text, so a cleared field leaves an
        // empty string, not null.
        bean.value = s.toString();
    }
}
