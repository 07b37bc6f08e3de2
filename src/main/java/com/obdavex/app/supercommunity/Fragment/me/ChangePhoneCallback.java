package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.model.entity.basis.ChangePhoneWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ChangePhoneCallback extends Callback2<ChangePhoneWrapper> {

    final ChangePhoneFragment fragment;

    ChangePhoneCallback(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ChangePhoneWrapper entity) {
        // Locks the code input so a finished change cannot be sent again.
        fragment.codeInput.setEnabled(false);
        ToastUtil.showToast("更换成功，请重新登录");
        // Despite its name, requestVerifyCode sends the logout request; its callback ends the
        // session and opens login, as the toast says.
        fragment.requestVerifyCode();
    }

    @Override
    public void onError(String errCode, String errMsg) {
        ToastUtil.showToast(errMsg);
        // On failure the input is reset so a new code can be entered.
        fragment.codeInput.reset(fragment.requireHostActivity());
    }
}
