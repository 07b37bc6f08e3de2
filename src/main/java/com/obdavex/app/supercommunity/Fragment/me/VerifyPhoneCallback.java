/*
 * Handles the current phone check. A non-empty token locks the code input and opens
 * ChangePhoneActivity with that token in the "verifyMobileToken" extra. An error toasts the
 * message and resets the input.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.content.Intent;
import android.text.TextUtils;

import com.obdavex.app.supercommunity.client.ChangePhoneActivity;
import com.obdavex.app.supercommunity.model.entity.basis.VerifyPhoneWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class VerifyPhoneCallback extends Callback2<VerifyPhoneWrapper> {

    final ChangePhoneFragment fragment;

    VerifyPhoneCallback(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(VerifyPhoneWrapper entity) {
        // An empty or null token does nothing and leaves the input enabled for another try.
        if (!TextUtils.isEmpty(entity.data)) {
            fragment.codeInput.setEnabled(false);
            Intent intent = new Intent(fragment.requireHostActivity(), ChangePhoneActivity.class);
            intent.putExtra("verifyMobileToken", entity.data);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onError(String errCode, String errMsg) {
        ToastUtil.showToast(errMsg);
        fragment.codeInput.reset(fragment.requireHostActivity());
    }
}
