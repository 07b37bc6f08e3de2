/*
 * Holds the login tokens, user profile and "me" data in a lazily created singleton and mirrors
 * each one into shared preferences as JSON. Each getter returns the object in memory or, when that
 * is null, parses it back from its preference key, so state survives process restarts. Each setter
 * updates memory and preferences together and stores an empty string for null. Login state comes
 * only from a non-empty access token. logout and setMeEntity also update CommunityState, post
 * EventBus events and touch push registration.
 */
package com.obdavex.app.supercommunity.mvp.data.data;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.push.PushManager2;
import com.obdavex.app.supercommunity.network.HttpManager;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;

/**
 * 用户实体
 */
public class UserSession {

    private static volatile UserSession instance;
    private LoginBean loginBean;
    private UserBean userBean;
    private MeEntityWrapper meEntity;

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null)
                    instance = new UserSession();
            }
        }
        return instance;
    }

    public void setLoginBean(@Nullable LoginBean loginBean) {
        this.loginBean = loginBean;
        // The field is assigned before the write, so if serialization throws, the bean in memory
        // stays set while the stored copy keeps its earlier value.
        try {
            if (loginBean == null)
                SharedPrefs.getInstance().putString("key_login_entity", "");
            else
                SharedPrefs.getInstance().putString("key_login_entity", JSON.toJSONString(loginBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logout() {
        // Tags are cleared and the alias is deleted only when a user profile is available, because
        // the alias is built from the user id.
        if (getUserBean() != null) {
            UserBean user = getUserBean();
            String userId = String.valueOf(user.getId());

            PushManager2.clearTags(App.getInstance());
            //友盟删除别名
            Log.d("PushAgent", "onExit_user:" + userId);
            PushAgent pushAgent = PushAgent.getInstance(App.getInstance());
            pushAgent.deleteAlias(userId, "rfzizai", new PushAliasCallback(UserSession.this));
        }
        SharedPrefs.getInstance().putInt("KEY_GUIDE_COMMUNITY_LAST_USER", -1);

        // Clearing the login bean makes isLoggedIn false before the exit event below is posted.
        setLoginBean(null);
        SharedPrefs.getInstance().putInt("KEY_LOGOUT_FLAG", 0);

        setMeEntity(null);

        CommunityState.getInstance().setSelectedIndex(0);

        // Posted after the session state has been reset, so subscribers see the logged-out values.
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_USER_EXIT"));

        LoginHelper.clearLoginSource();
    }

    @NonNull
    public String getAccessToken() {
        // A null bean and a null or empty token both yield "", so callers never get null.
        String access_token = getLoginBean() != null ? getLoginBean().access_token : "";
        return TextUtils.isEmpty(access_token) ? "" : access_token;
    }

    @Nullable
    public LoginBean getLoginBean() {
        // Reloads only when the field is null. An empty stored string leaves it null, so a session
        // cleared with setLoginBean(null) is not revived here.
        if (loginBean == null) {
            String json = SharedPrefs.getInstance().getString("key_login_entity");
            if (!TextUtils.isEmpty(json))
                loginBean = JSON.parseObject(json, LoginBean.class);
        }
        return loginBean;
    }

    @NonNull
    public String getPhone2() {
        String phone = isLoggedIn() && getUserBean() != null ? getUserBean().getPhone() : "";
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    @NonNull
    public String getRefreshToken() {
        String refresh_token = getLoginBean() != null ? getLoginBean().refresh_token : "";
        return TextUtils.isEmpty(refresh_token) ? "" : refresh_token;
    }

    @Nullable
    public UserBean getUserBean() {
        if (userBean == null) {
            String json = SharedPrefs.getInstance().getString("KEY_USER_INFO");
            if (!TextUtils.isEmpty(json))
                userBean = JSON.parseObject(json, UserBean.class);
        }
        return userBean;
    }

    public int getUserId() {
        // 0 means no user. It is returned when there is no access token or no stored profile.
        return isLoggedIn() && getUserBean() != null ? getUserBean().getId() : 0;
    }

    @Nullable
    public MeEntityWrapper getMeEntity() {
        if (meEntity == null) {
            String json = SharedPrefs.getInstance().getString("KEY_USER");
            if (!TextUtils.isEmpty(json))
                meEntity = JSON.parseObject(json, MeEntityWrapper.class);
        }
        return meEntity;
    }

    public boolean isLoggedIn() {
        // Depends only on the token, not on whether a profile or me entity is stored.
        return !TextUtils.isEmpty(getAccessToken());
    }

    // The callers below use shorter names for the token, the login state and the user.
    @NonNull
    public String getToken() {
        return getAccessToken();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    @Nullable
    public UserBean getUser() {
        return getUserBean();
    }

    @Nullable
    public UserBean getUserInfo() {
        return getUserBean();
    }

    // The POI search sends the access token as its sign.
    @NonNull
    public String getCitySign() {
        return getAccessToken();
    }

    public void clearIfLoggedIn() {
        // Acts only when a token exists. It resets the HTTP client's token but not the stored
        // login bean, so isLoggedIn still reports true afterwards.
        if (!isLoggedIn()) return;

        clearUserSettings();
    }

    public void setUserBean(@Nullable UserBean userBean) {
        this.userBean = userBean;
        try {
            if (userBean == null)
                SharedPrefs.getInstance().putString("KEY_USER_INFO", "");
            else
                SharedPrefs.getInstance().putString("KEY_USER_INFO", JSON.toJSONString(userBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMeEntity(@Nullable MeEntityWrapper meEntity) {
        this.meEntity = meEntity;
        try {
            if (meEntity == null)
                SharedPrefs.getInstance().putString("KEY_USER", "");
            else {
                // A non-null entity sets the logout flag to -1, while logout stores 0.
                SharedPrefs.getInstance().putInt("KEY_LOGOUT_FLAG", -1);
                // Replaces the stored user profile with the one inside the entity, so getUserBean
                // and getUserId follow the newest data.
                setUserBean(meEntity.getData().getUser());

                String userWeb = JSON.toJSONString(meEntity.getData());
                Log.d("UserInfo",userWeb );
                CommunityState.getInstance().saveUserInfoWeb(userWeb);
                // The field already holds the new entity here, so a subscriber calling getMeEntity
                // gets it even though KEY_USER is written only after this post.
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_USER_INFO_CHANGE"));

                // The push alias is registered only when an access token exists.
                if (isLoggedIn()) {
                    PushManager2.addUserAlias();
                }
                SharedPrefs.getInstance().putString("KEY_USER", JSON.toJSONString(meEntity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearUserSettings() {
        // Only the HTTP client's token is reset. Stored login and user data are left untouched.
        HttpManager.getInstance().setToken("");
    }
}
