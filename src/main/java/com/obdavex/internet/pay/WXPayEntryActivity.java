/*
 * Receives the WeChat SDK's response intents, turns a pay response into one of the RfPay result
 * strings plus a message, and relays both to PaymentActivity. It builds its API object from the
 * app id that PaymentActivity stores in default shared preferences before sending the request, so
 * that value must be written first.
 */
package com.obdavex.internet.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obdavex.internet.pay.log.PayLogger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // An empty app id is used if no payment has stored one yet.
        String appId = sharedPrefs.getString("rfsdk_weixin_appid", "");
        wxApi = WXAPIFactory.createWXAPI(this, appId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent keeps getIntent in step with the latest response.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        super.onNewIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored, and nothing is forwarded for them.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        String msg = resp.errStr;
        PayLogger.log("微信回调。errCode:" + resp.errCode + ",errStr:" + msg);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK: // 成功
                if (msg == null) {
                    msg = "支付成功";
                }
                forwardToPaymentActivity(RfPay.RESULT_SUCCESS, msg);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: // 取消
                forwardToPaymentActivity(RfPay.RESULT_CANCEL, "用户取消");
                break;
            default: // 错误
                if (msg == null) {
                    msg = "错误。可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。";
                }
                forwardToPaymentActivity(RfPay.RESULT_FAIL, msg);
                break;
        }
    }

    private void forwardToPaymentActivity(String errorMsg, String extraMsg) {
        // The isWXPayEntryActivity extra is what PaymentActivity.onNewIntent checks before taking
        // error_msg as its result; CLEAR_TOP clears activities above an existing PaymentActivity
        // instance.
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("isWXPayEntryActivity", true);
        intent.putExtra("error_msg", errorMsg);
        intent.putExtra("extra_msg", extraMsg);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
