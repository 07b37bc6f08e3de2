/*
 * Receives callbacks from the WeChat app and dispatches them by result code and request type. The
 * SDK instance from WxApiProvider parses each incoming intent, both at creation and on a new
 * intent, and calls back onReq or onResp. A successful auth hands the returned code to
 * loginWithCode, which asks the server for the matching user through UserFromCodeCallback. Share
 * results are forwarded to BindEventBus only when the transaction matches the current share. Mini
 * program results go to UnionPayBus if it is running and otherwise onto the default EventBus,
 * after which the activity finishes.
 */
package com.obdavex.app.supercommunity.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.event.bus.UnionPayBus;
import com.obdavex.app.supercommunity.mvp.event.bus.BindEventBus;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.permission.WxApiProvider;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiProvider.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest intent in case it is read later; the
        // new intent is then handed to the SDK just as in onCreate.
        setIntent(intent);
        WxApiProvider.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i(TAG,"baseReq:"+baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i(TAG, "38 baseResp:" + baseResp);
        Log.i(TAG, "error_code:---->" + baseResp.errCode);
        // errorStr is only set and logged; it never leaves this method.
        String errorStr = "";
        int type = baseResp.getType();
        // type: 1 = 授权登录, 2 = 分享消息, 19 = 拉起小程序
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK: // 发送成功
                if (type == 1) {
                    String code = ((SendAuth.Resp) baseResp).code; // 获取code
                    // The auth code itself is not written to the log, only whether it is null.
                    Log.i(TAG, "code:------>" + (code == null ? "null" : "<hidden>"));
                    loginWithCode(code);
                } else if (type == 2) { // 分享成功回调功
                    String transaction = ((SendMessageToWX.Resp) baseResp).transaction;
                    // Share results are matched by transaction, so a reply for a share other than
                    // the one BindEventBus is tracking is ignored.
                    if (BindEventBus.getInstance().isCurrent(new BindEventBus.ShareEvent(transaction))) {
                        BindEventBus.getInstance().notifySuccess();
                    }
                } else if (type == 19) {// 当微信小程序支付成功回调
                    String transaction = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
                    if (UnionPayBus.getInstance().isRunning()) {
                        UnionPayBus.getInstance().handleResult(transaction);
                    } else {
                        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_WECHAT_MINIAPP_FINISH", transaction));
                    }
                    // Only the mini program branch finishes the activity here, and the isFinishing
                    // check avoids calling finish a second time.
                    if (!isFinishing())
                        finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://发送取消
                if (type == 1) {
                    errorStr = "微信登录取消了";
                } else if (type == 2) {// 分享取消功能
                    String transaction = ((SendMessageToWX.Resp) baseResp).transaction;
                    if (BindEventBus.getInstance().isCurrent(new BindEventBus.ShareEvent(transaction))) {
                        BindEventBus.getInstance().notifyCancel();
                    }
                }
                Log.i(TAG, errorStr);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED: //拒绝授权
                errorStr = "拒绝授权微信登录";
                Log.i(TAG, errorStr);
                // For login, an auth denial is only logged; for a share, it is treated like a
                // cancel.
                if (type == 2) {// 分享取消功能
                    String transaction = ((SendMessageToWX.Resp) baseResp).transaction;
                    if (BindEventBus.getInstance().isCurrent(new BindEventBus.ShareEvent(transaction))) {
                        BindEventBus.getInstance().notifyCancel();
                    }
                }
                break;
        }
    }

    /**
     * 微信授权登录
     *
     * @param code WX code码
     */
    public void loginWithCode(String code) {
        // The request runs with the session's current access token and this activity, and
        // UserFromCodeCallback handles its reply.
        String accessToken = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().getUserFromCode(accessToken, code, "1", "1", new UserFromCodeCallback(this), this);
    }
}
