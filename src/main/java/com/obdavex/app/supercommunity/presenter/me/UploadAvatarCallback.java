/*
 * Handles the avatar upload from ProfilePresenter.uploadAvatar by sending the returned URL into
 * updateBasicInfo as the new head image.
 */
package com.obdavex.app.supercommunity.presenter.me;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.UploadEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class UploadAvatarCallback extends Callback2<UploadEntityWrapper>{

    final ProfilePresenter presenter;

    UploadAvatarCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(UploadEntityWrapper dataBean) {
            //上传图片成功后

            String url = dataBean.getData();

            UserBean userBean = UserSession.getInstance().getUserBean();
            // With no UserBean in the session, the uploaded URL is dropped and the profile stays
            // as it was.
            if (userBean == null) {
                return;
            }

            // The session's nickname and email are resent with the new URL, so updateBasicInfo's
            // checks apply to them: an empty nickname stops the save.
            presenter.updateBasicInfo(userBean.getNickname(), userBean.getEmail(), url);
    }

    @Override
    public void onError(String status, String msg) {

            //上传图片失败
            ToastUtil.showToast(presenter.mContext.getString(R.string.me_information_setting_upload_pic_fail));
    }
}
