/*
 * Handles the server reply to a registration request started by RegisterActivity, which supplies
 * the phone and nickname at construction.
 */
package com.obdavex.app.supercommunity.client;

import android.widget.Toast;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.contacts.LoginUserInfo;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.Callback2;

// 注册回调
class RegisterCallback extends Callback2<EntityWrapper> {

    final String                      nickname;
    final String                      phone;
    final RegisterActivity            activity;

    RegisterCallback(final RegisterActivity activity,
                                final String phone, final String nickname) {
        this.activity = activity;
        this.phone = phone;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(final EntityWrapper entityWrapper) {

        // Dismissed first on both paths, so the progress dialog never outlives the request.
        activity.progressDialog.dismiss();

        // 保存信息
        final LoginUserInfo info = new LoginUserInfo();
        info.setPhone(phone);
        info.setNickname(nickname);
        // Saves the phone and nickname as the login user and adds the nickname to the stored user
        // list.
        CommunityState.saveLoginUserInfo(info);
        CommunityState.addUserToList(nickname);

        // 结果
        activity.resultCode = 200;
        activity.finishWithResult();

        Toast.makeText(activity.context,
                activity.getString(R.string.register_success), Toast.LENGTH_LONG)
                .show();

    }

    @Override
    public void onError(String code, String msg) {

        activity.progressDialog.dismiss();

        // Shows the server's message as given and leaves the screen open.
        Toast.makeText(activity.context, msg, Toast.LENGTH_LONG).show();

    }
}
