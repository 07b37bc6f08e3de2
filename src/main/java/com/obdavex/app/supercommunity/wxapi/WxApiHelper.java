/*
 * Wraps the WeChat Open SDK for the app. Each outgoing action, whether OAuth login, opening a mini
 * program, or sharing a web page or mini-program card, is built as an SDK request object and
 * handed to WxApiProvider.WXApiHandler.sendReq. Entry points that need WeChat first look for the
 * com.tencent.mm package and otherwise show a toast. Account work goes through CommunityApi with
 * the access token from UserSession: binding union and open IDs, querying the latest binding,
 * unbinding, and downloading the WeChat avatar so it and the nickname can be pushed to the server.
 * Results come back through callback classes that receive this helper together with ResultCallback
 * or EventCallback.
 */
package com.obdavex.app.supercommunity.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.obdavex.app.utils.FileUtils;
import com.obdavex.app.download2.DownloadCallback;
import com.obdavex.app.download2.DownloadManager;
import com.obdavex.app.download3.DownloadTask;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.EnvHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.permission.WxApiProvider;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.wechat.UserFromCodeEntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/**
 * 微信相关操作辅助类
 */
public class WxApiHelper {

    private final boolean enabled = false;


    /**
     * Keeps no per-instance state and does not store the context, so a fresh instance, like the
     * one built in openFaceRecognition, behaves the same as any other.
     */
    public WxApiHelper(Context context) {

    }

    /**
     * 进入小程序人脸识别页面
     */
    public static void openFaceRecognition() {
        String miniId;
        // type starts at 0, the release build, and only changes for the two environments checked
        // below.
        int type = 0;
        // Environment types 0 and 1 select miniprogramType 2 and the second ID; any other
        // environment keeps type 0 and uses the first ID.
        int env = EnvHelper.getEnvType(App.getInstance());
        // 环境类型为0或1时打开体验版小程序
        if (0 == env || 1 == env) {
            type = 2;
            miniId = "YOUR_MINI_PROGRAM_ID_2";
        } else {
            miniId = "YOUR_MINI_PROGRAM_ID_1";
        }
        String token = UserSession.getInstance().getAccessToken();
        String path = "subPackages/faceRecognition/faceRecognition?fromApp=1";
        // The token is appended only when non-empty. With token abc the path ends
        // fromApp=1&&accessToken=abc&&sourceType=1, and without a token it ends
        // fromApp=1&&sourceType=1.
        path = path + (!TextUtils.isEmpty(token) ? ("&&accessToken=" + token) : "");
        path += "&&sourceType=1";
        // Checked before building a helper, so no request is sent when WeChat is missing.
        if (isWeChatInstalled()) {
            new WxApiHelper(App.getInstance()).launchMiniProgramWithType(miniId, path, type);
        } else {
            ToastUtil.showToast("微信未安装");
        }
    }

    /**
     * sendWxLogin方法，获取微信授权信息
     */
    private void sendWxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo requests profile authorization, and WeChat echoes the state string back
        // with its auth response so the reply can be matched to this request.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        WxApiProvider.WXApiHandler.sendReq(req);
    }

    /**
     * 判断微信是否安装
     *
     * @return 已安装返回true
     */
    public static boolean isWeChatInstalled() {
        // Flags 0 loads no extra package details. The loop only compares package names, and a null
        // list or no match returns false.
        List<PackageInfo> packages = App.getInstance().getPackageManager().getInstalledPackages(0);
        if (null != packages) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 微信授权登录
     */
    public void loginByWeChat() {
        if (isWeChatInstalled()) {
            sendWxLogin();
        } else {
            ToastUtil.showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * 解除微信绑定
     */
    public void unbindWechat(String openId) {
        // Delegates to the private variant, which reads the current session token itself.
        unbindWechatWithToken(openId);
    }

    /**
     * 微信相关操作结果回调
     */
    public interface ResultCallback {
        void onSuccess(String openId);

        /**
         * bindUnionId calls this with the same message it toasts when the profile is null.
         */
        void onFailure(String msg);
    }


    public void launchMiniProgramIfInstalled(String miniId, String path) {
        if (isWeChatInstalled()) {
            launchMiniProgram(miniId, path);
        } else {
            ToastUtil.showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * 生成唯一事务ID
     *
     * @param tag 事务标签
     * @return 唯一事务ID
     */
    public static String generateTransactionId(String tag) {
        // A null or empty tag yields only the current millisecond count; otherwise the tag is
        // prefixed, as in miniProgram followed by that count. Two calls with the same tag in the
        // same millisecond return the same ID.
        if (TextUtils.isEmpty(tag)) return String.valueOf(System.currentTimeMillis());
        return tag + System.currentTimeMillis();
    }

    /**
     * 将普通的bitmap转为jpg
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap, boolean isClear) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality 65 trades detail for size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 65, outputStream);
        // A true isClear hands the bitmap's ownership to this method, so callers must not use it
        // afterwards. The recycle comes after compress because a recycled bitmap can no longer be
        // encoded.
        if (isClear) {
            bitmap.recycle();
        }
        // The encoded bytes are copied out before the stream is closed.
        byte[] bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }


    /**
     * 更新昵称和头像文件
     *
     * @param accessToken  访问令牌
     * @param userInfoBean 微信用户信息
     * @param newFilePath  头像文件路径
     */
    final void bindNickname(String accessToken, UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfoBean, String newFilePath) {
        // The nickname comes from the WeChat profile and newFilePath is forwarded unchanged.
        // UserInfoUpdateCallback receives this helper, the profile and the path.
        CommunityApi.getInstance().updateUserInfo(accessToken, userInfoBean.getNickName(), newFilePath, new UserInfoUpdateCallback(this, userInfoBean, newFilePath), this);

    }


    /**
     * 用当前用户的token解除微信绑定
     *
     * @param openId
     */
    private void unbindWechatWithToken(String openId) {
        String accessToken = UserSession.getInstance().getAccessToken();

        // Uses whatever token the session holds at call time. UnbindCallback receives this helper
        // and handles the response.
        CommunityApi.getInstance().unbindThirdAccount(accessToken, openId, new UnbindCallback(this), null);
    }

    /**
     * 微信重置密码
     *
     * @param isThirdPartyQueryApi
     * @param unionid
     */
    public void openResetPassword(boolean isThirdPartyQueryApi, boolean unionid) {

        // Acts only when the third-party query was used and unionid is false; every other
        // combination does nothing.
        if (isThirdPartyQueryApi && !unionid) {

            ItemData itemData = new ItemData();
            // Stores 2 under the resetPassword key before the page is opened.
            SharedPrefs.getInstance().putInt("resetPassword", 2);
            itemData.setEnabled(true);
            Activity Activity = ActivityStack.getInstance().getCurrentActivity();
            if (null != Activity) {
                // The page opens only when an activity is on the stack; otherwise the preference
                // is still written but nothing is shown.
                CommonFragmentActivity.startWithData(Activity, (short) 2, itemData);
            }
        }
    }

    /**
     * 处理用户登录成功后的操作
     *
     * @param userInfo 用户信息
     */
    public void handleUserLogin(UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfo, ResultCallback resultCallback) {
        // A null profile returns silently here, so bindUnionId's null branch, with its toast and
        // onFailure, is never reached from this entry point.
        if (null == userInfo) return;
        bindUnionId(UserSession.getInstance().getAccessToken(), userInfo, resultCallback);
    }

    /**
     * 跳转至微信小程序
     *
     * @param miniId 小程序ID
     * @param path   跳转路径
     */
    public void launchMiniProgram(String miniId, String path) {
        // Type 0 opens the release build.
        launchMiniProgramWithType(miniId, path, 0);
    }

    /**
     * 跳转至微信小程序
     *
     * @param miniId 小程序ID
     * @param path   跳转路径
     * @param type   小程序版本 0-正式版，1-开发版，2-体验版
     */
    public void launchMiniProgramWithType(String miniId, String path, int type) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniId;
        // An empty or null path leaves req.path at the request's default instead of setting it.
        if (!TextUtils.isEmpty(path)) req.path = path;
        req.miniprogramType = type;
        // The path goes through maskAccessToken, so the token value is replaced before it reaches
        // the debug log.
        LogUtil.logDebugWithTag("cy--161", "miniId:" + miniId + "--path:" + maskAccessToken(path) + "--type:" + type);
        WxApiProvider.WXApiHandler.sendReq(req);

    }

    /**
     * 跳转至微信小程序
     *
     * @param miniId 小程序ID
     * @param path   跳转路径
     * @param type   小程序版本 0-正式版，1-开发版，2-体验版
     */
    public void launchMiniProgramWithTransaction(String miniId, String path, int type, String transaction) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniId;
        if (!TextUtils.isEmpty(path)) req.path = path;
        req.miniprogramType = type;
        // Unlike launchMiniProgramWithType, this sets transaction so WeChat's response can be
        // matched to the caller's ID, such as one from generateTransactionId.
        req.transaction = transaction;
        LogUtil.logDebugWithTag("cy--161", "miniId:" + miniId + "--path:" + maskAccessToken(path) + "--type:" + type);
        WxApiProvider.WXApiHandler.sendReq(req);

    }

    /**
     * 日志中隐藏路径里的accessToken
     */
    private static String maskAccessToken(String path) {
        if (path == null) return null;
        // Replaces everything after accessToken= up to the next & or the end, so
        // accessToken=abc&&sourceType=1 becomes accessToken=***&&sourceType=1.
        return path.replaceAll("accessToken=[^&]*", "accessToken=***");
    }

    /**
     * 分享小程序至会话
     *
     * @param miniId     小程序ID
     * @param path       跳转路径
     * @param title      标题
     * @param thumbData  缩略图
     * @param webUrl     兼容低版本的网页链接
     * @param versionEnv 小程序版本
     */
    @Deprecated
    public void shareMiniProgram(String miniId, String path, String title, String thumbData, String webUrl, int versionEnv) {
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = webUrl;
        miniProgramObject.miniprogramType = versionEnv;
        miniProgramObject.userName = miniId;
        miniProgramObject.path = path;
        WXMediaMessage mediaMessage = new WXMediaMessage(miniProgramObject);
        mediaMessage.title = title;
        mediaMessage.description = "小程序消息Desc";
        if (!TextUtils.isEmpty(thumbData)) mediaMessage.thumbData = thumbData.getBytes();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each share gets a fresh transaction ID prefixed with miniProgram and goes to a chat
        // session.
        req.transaction = generateTransactionId("miniProgram");
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        WxApiProvider.WXApiHandler.sendReq(req);
    }

    /**
     * 分享
     *
     * @param shareUrl    链接路径
     * @param title       标题
     * @param content     内容
     * @param imgPath     缩略图数据
     * @param transaction 事务标识
     */

    public void shareWebpage(String title, String content, String imgPath, String shareUrl, String transaction) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = content;
        if (!TextUtils.isEmpty(imgPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            // A file that cannot be decoded leaves thumbData unset, and the share goes out without
            // a thumbnail.
            if (bitmap != null) {
                // createScaledBitmap can return the source object itself, so the source is
                // recycled only when a new bitmap was made. The 150x150 thumbnail is then recycled
                // by bitmapToJpegBytes after encoding.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                if (thumbBmp != bitmap) bitmap.recycle();
                mediaMessage.thumbData = bitmapToJpegBytes(thumbBmp, true);
            }
        } else {
            // 没有缩略图时使用应用图标
            Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.ic_launcher);
            int THUMB_SIZE = 150;
            // Uses the same 150-pixel square as the file branch.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            bitmap.recycle();
            mediaMessage.thumbData = bitmapToJpegBytes(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = mediaMessage;
        // Always shares to a chat session, passing the caller's transaction ID through unchanged.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        WxApiProvider.WXApiHandler.sendReq(req);
    }

    /**
     * 绑定unionid
     *
     * @param accessToken
     * @param userInfo
     * @param resultCallback
     */
    private void bindUnionId(String accessToken, UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfo, ResultCallback resultCallback) {
        if (null == userInfo) {
            ToastUtil.showToast("数据异常");
            if (null != resultCallback) resultCallback.onFailure("数据异常");
            return;
        }
        // The union ID, open ID and the two fixed "1" values are sent with the given token.
        // BindThirdAccountCallback receives this helper, resultCallback and the profile.
        CommunityApi.getInstance().bindThirdAccount(
                accessToken, userInfo.getUnionId(),
                userInfo.getOpenId(), "1",
                "1", new BindThirdAccountCallback(this, resultCallback, userInfo),
                null
        );
    }

    public void queryBindStatus(boolean isAutoLogin, EventCallback callback) {
        String accessToken = UserSession.getInstance().getAccessToken();
        // The query uses the current session token and the fixed type "1". LatestBindCallback
        // holds this helper, the caller's callback and isAutoLogin.
        CommunityApi.getInstance().queryLatestBind(accessToken, "1", new LatestBindCallback(this, callback, isAutoLogin), null);
    }

    /**
     * 获取头像并上传至服务器
     *
     * @param userInfoBean 微信用户信息
     */
    public void downloadHeadImage(UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfoBean) {
        downloadHeadImageTo(UserSession.getInstance().getAccessToken(), userInfoBean);
    }

    /**
     * 下载微信绑定成功后的头像图片
     *
     * @param accessToken  访问令牌
     * @param userInfoBean
     */
    private void downloadHeadImageTo(String accessToken, UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfoBean) {
        // Saves into the app's external Pictures directory under image_ plus the user's phone
        // number, so each user always gets the same file name.
        String saveDir = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        String fileName = "image_" + UserSession.getInstance().getUserBean().getPhone();
        //删除原来的图片
        FileUtils.deleteDirectory(new File(saveDir));
        // The boolean flags are passed as given. ImageUploadListener receives this helper, the
        // token and the profile.
        DownloadTask downloadTask = DownloadManager.getInstance().createDownloadRequest(userInfoBean.getHeadImgUrl(), fileName, saveDir, false, true, false, new DownloadCallback(
                new ImageUploadListener(this, accessToken, userInfoBean)
        ));
        DownloadManager.getInstance().startDownload(App.getInstance(), downloadTask);
    }

    /**
     * 保存上传
     *
     * @param accessToken
     * @param newFilePath
     */
    void uploadAvatarFile(String accessToken, UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfoBean, String newFilePath) {
        // An empty token stops here without uploading or notifying anyone.
        if (TextUtils.isEmpty(accessToken)) return;
        //请求上传头像
        File avatarFile = new File(newFilePath);
        // The upload is sent under the name uploadFile. BindUploadCallback gets this helper, the
        // token and the profile, which are the same inputs bindNickname takes apart from the path.
        CommunityApi.getInstance().uploadFile(accessToken, null, "uploadFile", avatarFile,
                new BindUploadCallback(this, accessToken, userInfoBean), this);
    }

    /**
     * queryBindStatus reports through this interface by handing it to LatestBindCallback.
     */
    public interface EventCallback {
        void onEvent(EventBusObject eventBusObject);

        void onError(String error);
    }
}
