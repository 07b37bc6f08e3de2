/*
 * Cancels the current account. It shows a loading dialog and sends the access token with a user
 * code built from the session phone, leaving BindCallback to close the dialog and report the
 * result.
 */
package com.obdavex.app.supercommunity.presenter.me;

import android.content.Context;
import android.text.TextUtils;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.mvp.view.me.MeSettingView;

public class DeviceBindPresenter extends MvpBasePresenter<MeSettingView> {

    public DeviceBindPresenter(Context context) {
        super(context);
    }

    public void cancelAccount() {
        if (getView() != null) {
            getView().showLoadingDialog();
        }

        String token = UserSession.getInstance().getAccessToken();
        String userCode = SystemUtil.md5Of("Phone" + UserSession.getInstance().getPhone2());
        // The code is md5Of applied to "Phone" plus getPhone2(), lowercased; an empty or null
        // result is sent as an empty string.
        if (!TextUtils.isEmpty(userCode)) {
            userCode = userCode.toLowerCase();
        } else {
            userCode = "";
        }
        CommunityApi.getInstance().cancelAccount(token, userCode, new BindCallback(this), "");

    }
}
