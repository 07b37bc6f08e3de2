/*
 * Completes a password reset request. On success the new password is saved through the fragment, a
 * toast chosen by the stored resetPassword value is shown, the loading dialog is dismissed and the
 * activity is closed. On error only the message is toasted and the dialog dismissed, leaving the
 * page open.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

class ResetPasswordSubmitCallback extends Callback2<EntityWrapper> {
    final CommunityMeResetPasswordFragment fragment;
    /**
     * Kept so that saveUserInfo stores the same password that was submitted, and only once the
     * server has accepted it.
     */
    final String newPassword;

    ResetPasswordSubmitCallback(CommunityMeResetPasswordFragment fragment, String newPassword) {
        this.fragment = fragment;
        this.newPassword = newPassword;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        fragment.saveUserInfo(this.newPassword);
        // A resetPassword value of 1 or 0 picks one of two toast texts, with 0 also used when the
        // key is unset; any other value shows no toast.
        switch (SharedPrefs.getInstance().getInt("resetPassword", 0)) {
            case 1:
                ToastUtil.showToast("密码修改成功");
                break;
            case 0:
                ToastUtil.showToast("密码设置成功");
                break;
            default:
                break;
        }

        if (fragment.requireHostActivity() != null) {
            LoadingDialog2.obtain(fragment.requireHostActivity()).dismiss();
        }
        // closeActivity runs after the dialog is dismissed, so the dialog is closed before the
        // page goes away.
        fragment.closeActivity();
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
        if (fragment.requireHostActivity() != null) {
            LoadingDialog2.obtain(fragment.requireHostActivity()).dismiss();
        }
    }
}
