/*
 * Save handler for a CommunityMeInformationFragment that closes the confirm dialog, checks the
 * nickname and email it was created with, and sends them to the presenter with the user's current
 * picture.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.UserBean;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog;

class ProfileSaveClickListener implements View.OnClickListener {
    /**
     * The values are fixed when the listener is built, so edits made after that are not seen on
     * click.
     */
    ProfileSaveClickListener(CommunityMeInformationFragment fragment, ConfirmDialog[] dialog, String nickname, String env, UserBean user) {
        this.fragment = fragment;
        this.dialogs = dialog;
        this.nickname = nickname;
        this.email = env;
        this.user = user;
    }

    final CommunityMeInformationFragment fragment;
    final ConfirmDialog[] dialogs;
    final String nickname;
    final String email;
    final UserBean user;

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes even when the checks below stop the save.
        if (dialogs[0] != null && dialogs[0].isShowing()) {
            dialogs[0].dismiss();
        }
        // 检测昵称是否输入
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToastRes(R.string.community_login_edit_name_no_edit);
            return;
        }
        // 检测email是否正确
        if (!TextUtils.isEmpty(email) && !SystemUtil.isEmail(email)) {
            ToastUtil.showToastRes(R.string.community_login_email_no_inconformity);
            return;
        }
        // 保存到网
        fragment.presenter.updateProfile(nickname, email, user.getPic());
    }
}
