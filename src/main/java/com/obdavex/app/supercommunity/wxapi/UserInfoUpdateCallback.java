/*
 * Handles the reply to a profile update made with the WeChat data. On success it writes the new
 * image URL into the user info and copies the image and nickname into the UserSession's user bean.
 * It then broadcasts the updated info on the default EventBus. On error it only shows the message.
 */
package com.obdavex.app.supercommunity.wxapi;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.wechat.UserFromCodeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import de.greenrobot.event.EventBus;

class UserInfoUpdateCallback extends Callback2<EntityWrapper> {
    final String imageUrl;
    final WxApiHelper owner;
    final UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfo;

    UserInfoUpdateCallback(WxApiHelper owner,
                           UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfo,
                           String imageUrl) {
        this.owner = owner;
        this.userInfo = userInfo;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        // The URL is written into userInfo first, so that both the session user and the posted
        // event carry the new image rather than the old one.
        userInfo.setImage_url(imageUrl);

        UserBean userBean = UserSession.getInstance().getUserBean();
        // With no user bean in the session, the session is left unchanged, but the update event is
        // still posted.
        if (userBean != null) {
            userBean.setPic(userInfo.getImage_url());
            userBean.setNickname(userInfo.getNickName());
            UserSession.getInstance().setUserBean(userBean);
        }

        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_WECHAT_INFO_UPDATE", userInfo));
    }

    @Override
    public void onError(String resultCode, String errorStr) {
        ToastUtil.showToast(errorStr);
    }
}
