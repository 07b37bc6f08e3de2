/*
 * Drives the profile screen: each method takes the access token from UserSession and starts one
 * CommunityApi request whose callback reports back to this presenter's view. Profile edits take
 * two routes. updateProfile shows a loading dialog and chains a save and a refresh through
 * ProfileSaveCallback and ProfileRefreshCallback. uploadAvatar uploads a file and then calls
 * updateBasicInfo with the returned URL.
 */
package com.obdavex.app.supercommunity.presenter.me;

import android.content.Context;
import android.text.TextUtils;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.mvp.view.me.MeInfoView;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.io.File;

public class ProfilePresenter extends MvpBasePresenter<MeInfoView> {

    public ProfilePresenter(Context context) {
        super(context);
    }

    public void loadFacePermission() {

        String token = UserSession.getInstance().getAccessToken();
        // This presenter is passed as the last request argument here, as in loadSetInfo and
        // logout, where the other calls pass an empty string.
        CommunityApi.getInstance().hasFacePerm(token,  new FacePermissionCallback(this), this);
    }

    public void loadUserInfo() {

        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) return;
        CommunityApi.getInstance().getMyUserInfo(token, new UserInfoCallback(this), "");

    }

    public void loadSetInfo() {

        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) return;
        // SetInfoCallback shows the result only when its status is 200 and shows the empty state
        // when the request fails.
        CommunityApi.getInstance().hasInitPasswd(token, new SetInfoCallback(this), this);
    }

    public void logout() {

        String token = UserSession.getInstance().getAccessToken();
        // LogoutCallback calls UserSession.logout on success and on failure, so the user is logged
        // out locally either way.
        CommunityApi.getInstance().logout(token, new LogoutCallback(this), this);
    }


    public void loadDefaultHeadImages() {

        CommunityApi.getInstance().getAllDefaultHeadImg(new CommunityListCallback(this), "");
    }

    public void updateProfile(String nickName, String emailStr, String headUrl) {

        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) return;
        // These checks run before the loading dialog opens, so their returns leave none open.
        if (!TextUtils.isEmpty(emailStr) && !SystemUtil.isEmail(emailStr)) {
            ToastUtil.showToastRes(R.string.community_login_email_no_inconformity);
            return;
        }
        // The email is checked first, so with both fields invalid only the email toast appears; an
        // empty email is accepted.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToastRes(R.string.community_login_edit_name_no_edit);
            return;
        }
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        // The callback keeps the token, so the refresh after saving uses the same token.
        CommunityApi.getInstance().editProfileDefault(token, nickName, "", headUrl, emailStr, "", new ProfileSaveCallback(this, token), "");
    }

    public void uploadAvatar(File avatarFile) {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) return;
        // UploadAvatarCallback sends the returned URL through updateBasicInfo with the session's
        // current nickname and email.
        CommunityApi.getInstance().uploadImg(token, null, "uploadFile", avatarFile, new UploadAvatarCallback(this), "");
    }

    /**
     * Runs the same checks as updateProfile but opens no loading dialog. On success
     * BasicInfoCallback reloads the profile through loadUserInfo instead of the token-bound
     * refresh.
     */
    public void updateBasicInfo(String nickName, String emailStr, String headUrl) {
        //调用修改个人信息的API借口
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) return;
        if (!TextUtils.isEmpty(emailStr) && !SystemUtil.isEmail(emailStr)) {
            //邮箱格式不符合
            ToastUtil.showToastRes(R.string.community_login_email_no_inconformity);
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            //昵称不能为空
            ToastUtil.showToastRes(R.string.community_login_edit_name_no_edit);
            return;
        }
        CommunityApi.getInstance().editProfileDefault(token, nickName, "", headUrl, emailStr, "", new BasicInfoCallback(this), "");
    }


    public void loadFaceStatus() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) return;
        CommunityApi.getInstance().getFaceStatus(token, new FaceStatusCallback(this), "");
    }

}
