/*
 * Runs one payment: it is launched for result with a JSON string, reads pay_channel, and hands off
 * to the Alipay helper or the WeChat SDK, showing a progress dialog meanwhile. Every outcome that
 * is reported goes through finishWithResult, which returns an RfPay result string and a message to
 * the caller. Alipay results arrive through AliPayCallback. WeChat results arrive as a new intent
 * from WXPayEntryActivity, and a return to this screen during a WeChat payment is treated as
 * abnormal through onResume and AbnormalReturnTask.
 */
package com.obdavex.internet.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obdavex.internet.pay.log.PayLogger;
import com.obdavex.internet.pay.manager.alipay.AlipayHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {

    private JSONObject payData;
    private String payChannel;
    /**
     * Saved as true in every saved state so a recreated instance does not start the payment again.
     */
    private final String recycleKey = "isRecycle";
    private SafeProgressDialog progressDialog;
    private Handler handler = new Handler();
    /**
     * Becomes true on the first onResume; a later resume on the WeChat channel means the user came
     * back to this screen.
     */
    private boolean resumed = false;

    private boolean pending = false;

    protected static void startPayment(Activity activity, int requestCode, String data) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("data", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayLogger.logWithTag("tmp", "onCreate");

        // A restored instance returns here without parsing the data or starting a second payment.
        if (savedInstanceState != null && savedInstanceState.getBoolean(recycleKey, false)) {
            return;
        }

        String data = getIntent().getStringExtra("data");
        PayLogger.log("支付信息:" + data);
        try {
            // Malformed or missing data, a missing pay_channel, or any missing field that the
            // start methods read throws here and is turned into a fail result carrying the
            // exception message.
            payData = new JSONObject(data);
            payChannel = payData.getString("pay_channel");
            switch (payChannel) {
                case RfPay.CHANNEL_ALIPAY:
                    startAliPay();
                    break;
                case RfPay.CHANNEL_WEIXIN:
                    startWeChatPay();
                    break;

                default:
                    finishWithResult(RfPay.RESULT_FAIL, "暂不支持" + payChannel + "支付");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishWithResult(RfPay.RESULT_FAIL, e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayLogger.logWithTag("tmp", "onDestroy()");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PayLogger.logWithTag("tmp", "onNewIntent");
        // 微信（成功、失败、取消）
        if (intent.getBooleanExtra("isWXPayEntryActivity", false)) {
            finishWithResult(intent.getStringExtra("error_msg"), intent.getStringExtra("extra_msg"));
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PayLogger.logWithTag("tmp", "onPause");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        Log.d("tmp", "onResume");
        super.onResume();
        // Example: on WeChat, the first onResume only sets resumed; when the user returns from
        // WeChat, the second onResume posts AbnormalReturnTask, which finishes with the abnormal
        // result 100 ms later. Alipay payments never take this branch.
        if (RfPay.CHANNEL_WEIXIN.equals(payChannel) && resumed) {
            Log.d("tmppp", "用户取消");
            handler.postDelayed(new AbnormalReturnTask(this), 100L);
        } else {
            resumed = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putBoolean(recycleKey, true);
        super.onSaveInstanceState(outState);
    }

    /**
     * 开始支付宝支付
     *
     * @throws JSONException JSONException 构造异常
     */
    private void startAliPay() throws JSONException {
        progressDialog = SafeProgressDialog.createAndShow(this);
        // Only the sign field is sent to AlipayHelper.pay; AliPayCallback finishes this activity
        // with the mapped result.
        AlipayHelper.pay(this, payData.getString("sign"), new AliPayCallback(this));
    }


    /**
     * 开始微信支付
     */
    private void startWeChatPay() throws JSONException {
        String appId = payData.getString("app_id");
        String partnerId = payData.getString("partner_id");
        String prepayid = payData.getString("prepay_id");
        String packageStr = payData.getString("package_str");
        String noncestr = payData.getString("noncestr");
        String timestamp = payData.getString("timestamp");
        String sign = payData.getString("sign");
        String qqpackage = "com.tencent.mm";
        // Without the WeChat client the flow ends at once with the invalid result, before any
        // dialog is shown.
        if (!isPackageInstalled(getApplicationContext(), qqpackage)) {
            finishWithResult(RfPay.RESULT_INVALID, "没有安装微信客户端");
            return;
        }
        progressDialog = SafeProgressDialog.createAndShow(this);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), appId);
        msgApi.registerApp(appId);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putString("rfsdk_weixin_appid", appId);
        // commit writes synchronously, so WXPayEntryActivity can read this app id when the
        // response arrives.
        editor.commit();

        try {
            PayReq payRequest = new PayReq();
            payRequest.appId = appId;
            payRequest.partnerId = partnerId;
            payRequest.prepayId = prepayid;
            payRequest.nonceStr = noncestr;
            payRequest.timeStamp = timestamp;
            payRequest.packageValue = packageStr;
            payRequest.sign = sign;
            payRequest.extData = "app data";
            // The outcome comes back later through WXPayEntryActivity and onNewIntent, or through
            // onResume if the user returns without one.
            msgApi.sendReq(payRequest);
        } catch (Exception e) {

        }
    }

    private boolean isPackageInstalled(Context context, String pgName) {
        if (pgName == null || "".equals(pgName))
            return false;

        try {
            context.getPackageManager().getApplicationInfo(pgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void finishWithResult(String result, String msg) {
        Intent intent = new Intent();
        // setResult always uses RESULT_OK, so the caller reads the outcome from error_msg;
        // pay_channel is null if parsing failed before it was set.
        intent.putExtra("error_msg", result);
        intent.putExtra("extra_msg", msg);
        intent.putExtra("pay_channel", payChannel);
        PayLogger.logWithTag("tmp", "支付回调。pay_channel:" + payChannel + ",error_msg:" + result + ",extra_msg:" + msg);
        setResult(RESULT_OK, intent);
        PaymentActivity.this.finish();
    }
}
