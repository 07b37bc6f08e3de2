package com.obdavex.app.supercommunity.Fragment.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shared by the phone and both password fields of the reset page: after each edit the clear icons
 * follow the fields' contents.
 */
class ResetPasswordTextWatcher implements TextWatcher {
    final CommunityMeResetPasswordFragment fragment;

    ResetPasswordTextWatcher(CommunityMeResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // One instance serves all three fields, so every icon is refreshed whichever field
        // changed.
        fragment.updateClearIcons();
    }
}
