/*
 * Receives the user's push group list requested by PushTagSyncer and applies any tags in it. When
 * the list holds at least one tag, it goes through PushManager2.applyTagGroup and each tag is then
 * logged. Errors are only logged, and device tags stay unchanged.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.pushGroup.UserPushGroupBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;

class UserPushGroupCallback extends Callback2<UserPushGroupBean> {

    final PushTagSyncer owner;

    UserPushGroupCallback(PushTagSyncer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(UserPushGroupBean userPushGroupBean) {
        LogUtil.logDebugWithTag("cy_36", "成功");
        // A null data object, a null list or an empty list skips any tag change, so the device
        // keeps its current tags.
        if (userPushGroupBean.getData() != null && userPushGroupBean.getData().getTagList() != null &&
                userPushGroupBean.getData().getTagList().size() != 0) {
            // applyTagGroup only starts the tag chain; the delete and add finish later in the SDK
            // callbacks.
            PushManager2.applyTagGroup(App.getInstance(), userPushGroupBean);
            for (int i = 0; i < userPushGroupBean.getData().getTagList().size(); i++) {
                LogUtil.logDebugWithTag("cy_36", "tag:" + userPushGroupBean.getData().getTagList().get(i).getTag());
            }
        }
    }

    @Override
    public void onError(String errorCode, String errorStr) {
        LogUtil.logDebugWithTag("cy_36", "errorStr: " + errorStr);
    }
}
