/*
 * Keeps the signed-in session and the current user's profile in one shared object, backed by
 * SharedPreferencesUserUtil as fastjson strings. Each getter returns the cached field and, only
 * when that is null, parses the stored string, so a value saved in an earlier run comes back on
 * first access. Each setter updates the field first and then storage, and null clears both.
 * setMeInfo also fills userInfo, hands the profile to CommunityState, posts an EventBus change
 * event and binds the push alias. clearData removes the alias, drops the session and announces the
 * exit.
 */
package com.obdavex.app.supercommunity.common;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdavex.app.supercommunity.http.HttpManager;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.push.PushHelper;
import com.obdavex.app.supercommunity.sharedpreferences.SharedPreferencesUserUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import de.greenrobot.event.EventBus;

public class DataManager {
    private static DataManager dataManager;
    private LoginEntityWrapper.LoginEntity loginEntity;
    private MeEntityWrapper meInfo;
    private MeEntityWrapper.DataBean.UserBean userInfo;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static DataManager getInstance() {
        if (dataManager == null) {
            dataManager = new DataManager();
        }
        return dataManager;
    }


    /**
     * A missing or empty stored string leaves the field null, and isLogin then reports false. A
     * parsed value is cached, so storage is read at most once per process unless a setter runs.
     */
    public LoginEntityWrapper.LoginEntity getLoginEntity() {
        if (loginEntity == null) {
            String json = SharedPreferencesUserUtil.getInstance().get("key_login_entity");
            if (!TextUtils.isEmpty(json)) {
                loginEntity = JSON.parseObject(json, LoginEntityWrapper.LoginEntity.class);
            }
        }
        return loginEntity;
    }

    /**
     * Both tokens are also stored under their own keys, because getAccessToken reads
     * key_accessToken directly instead of the parsed entity. Null writes empty strings to all
     * three keys, which the getters treat as absent. Exceptions are caught and ignored, so the
     * field can hold a value that storage does not.
     */
    public void setLoginEntity(LoginEntityWrapper.LoginEntity loginEntity) {
        this.loginEntity = loginEntity;
        try {
            if (loginEntity == null) {
                SharedPreferencesUserUtil.getInstance().put("key_login_entity", "");
                SharedPreferencesUserUtil.getInstance().put("key_accessToken", "");
                SharedPreferencesUserUtil.getInstance().put("key_refreshToken", "");
            } else {
                SharedPreferencesUserUtil.getInstance().put("key_accessToken", loginEntity.getAccess_token());
                SharedPreferencesUserUtil.getInstance().put("key_refreshToken", loginEntity.getRefresh_token());
                SharedPreferencesUserUtil.getInstance().put("key_login_entity", JSON.toJSONString(loginEntity));
            }
        } catch (Exception e) {
        }
    }

    public boolean isLogin() {
        return getLoginEntity() != null;
    }

    public void logout() {
        if (isLogin()) {
            //登出逻辑
            cleanLoginData();
        }
    }

    /* 登出*/
    public void cleanLoginData() {
        if (isLogin()) {
            HttpManager.getInstance().setCookie("");
        }
    }

    /**
     * Uses the same lazy load as getLoginEntity, under KEY_USER_INFO.
     */
    public MeEntityWrapper.DataBean.UserBean getUserInfo() {
        if (userInfo == null) {
            String json = SharedPreferencesUserUtil.getInstance().get("KEY_USER_INFO");
            if (!TextUtils.isEmpty(json)) {
                userInfo = JSON.parseObject(json, MeEntityWrapper.DataBean.UserBean.class);
            }
        }
        return userInfo;
    }

    public void setUserInfo(MeEntityWrapper.DataBean.UserBean userInfo) {
        this.userInfo = userInfo;
        try {
            if (userInfo == null) {
                SharedPreferencesUserUtil.getInstance().put("KEY_USER_INFO", "");
            } else {
                SharedPreferencesUserUtil.getInstance().put("KEY_USER_INFO", JSON.toJSONString(userInfo));
            }
        } catch (Exception e) {
        }
    }

    public MeEntityWrapper getMeInfo() {
        if (meInfo == null) {
            String json = SharedPreferencesUserUtil.getInstance().get("KEY_USER");
            if (!TextUtils.isEmpty(json)) {
                meInfo = JSON.parseObject(json, MeEntityWrapper.class);
            }
        }
        return meInfo;
    }


    /**
     * userInfo is set first so getUserInfo matches the new profile. CommunityState receives the
     * data part before the change event is posted, so listeners that read it see the update. The
     * push alias is the user id as a decimal string and is added only while logged in. KEY_USER is
     * written last, so if an earlier step throws, storage keeps the old profile while the field
     * holds the new one. The null path clears KEY_USER and userInfo but posts no event.
     */
    public void setMeInfo(final MeEntityWrapper meInfo) {
        this.meInfo = meInfo;
        try {
            if (meInfo == null) {
                SharedPreferencesUserUtil.getInstance().put("KEY_USER", "");
                setUserInfo(null);
            } else {
                setUserInfo(meInfo.getData().getUser());
                String info = JSON.toJSONString(meInfo.getData());
                CommunityState.getInstance().saveUserInfoWeb(info);
                Log.i("ssss", "115 ---setMeInfo_info:" + info);
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_USER_INFO_CHANGE"));
                if (DataManager.getInstance().isLogin()) {
                    Log.i("PushAgent", "user:" + meInfo.getData().getUser().getId());
                    PushAgent.getInstance(ModelManager.getInstance().getAppContext()).addAlias(String.valueOf(meInfo.getData().getUser().getId()), "rfzizai", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            Log.i("PushAgent", "b:" + isSuccess + " s:" + message);
                        }
                    });
                }
                SharedPreferencesUserUtil.getInstance().put("KEY_USER", JSON.toJSONString(meInfo));
            }
        } catch (Exception e) {
        }
    }

    /* *
    *  获取当前accessToken*/
    public String getAccessToken() {
        // Returns "" when no login entity exists. Otherwise it returns whatever setLoginEntity
        // last stored under key_accessToken.
        String access_token = "";
        if (DataManager.getInstance().isLogin()) {
            access_token = SharedPreferencesUserUtil.getInstance().get("key_accessToken");
        }
        return access_token;
    }

    /**
     * The user id is read and the alias removed before setMeInfo(null) runs, because that call
     * clears userInfo and the id would no longer be available. The exit event is posted last, so
     * listeners already see a signed-out state.
     */
    public void clearData() {
        if (DataManager.getInstance().getUserInfo() != null) {
            String id = String.valueOf(DataManager.getInstance().getUserInfo().getId());
            PushHelper.resetMemberTag(ModelManager.getInstance().getAppContext());
            //退出登录
            Log.i("PushAgent", "onExit_user:" + id);
            PushAgent.getInstance(ModelManager.getInstance().getAppContext()).removeAlias(id, "rfzizai", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    Log.i("PushAgent", "onExit_b:" + isSuccess + " s:" + message);
                }
            });
        }
        DataManager.getInstance().setLoginEntity(null);
        DataManager.getInstance().setMeInfo(null);
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_USER_EXIT"));
    }

}
