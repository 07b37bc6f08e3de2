/*
 * Routes a scanned QR string to an action. checkQr sends codes carrying the custom prefix to
 * openQr(String), which turns their URL parameters into a QrParamObject for decodeClientAppQr to
 * open a community or card screen; any other code goes through sendUrl to the server, whose answer
 * openQr(CommunityQrCode2EntityWrapper) dispatches by type. A type 3 answer feeds its param back
 * into the local parser, so both paths can reach the same screens.
 */
package com.obdavex.app.supercommunity.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdavex.app.supercommunity.Fragment.service.CommunityServiceHelper;
import com.obdavex.app.supercommunity.analytics.AnalyticsProvider;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.QrParamObject;
import com.obdavex.app.supercommunity.model.entity.community.CommunityQrCode2EntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

public class QrUtil {
    private Context context;
    private Activity activity;

    /**
     * The same Activity serves as the Context for starting screens and as the host passed to the
     * request and web launches.
     */
    public QrUtil(Activity activity) {
        this.context = activity;
        this.activity = activity;
    }

    public void checkQr(String mCode) {

        Log.d("QrUtil", "mCode:" + mCode);
        String mPrefix = "rfzizai://";
        // Codes without the prefix, including ordinary web links, are resolved by the server
        // rather than on the device.
        if (!UrlUtil.isPrefixExist(mCode, mPrefix)) {
            sendUrl(mCode);

        } else {
            openQr(mCode);
        }

    }

    /**
     解析 rfzizai:// 开头的二维码，参数含 id、action、type
     */
    private void openQr(String mCode) {
        QrParamObject param = null;
        // UrlUtil turns the parameters after the prefix into a JSON object string, which fastjson
        // maps onto QrParamObject's fields.
        String json = UrlUtil.getUrlParamToJson(mCode, "rfzizai://");
        boolean isReturn = false;
        try {
            param = JSON.parseObject(json, QrParamObject.class);
        } catch (Exception e) {
            Log.i("QrUtil", "Gson 解释异常!");
            // A parse error ends here with a toast, so decodeClientAppQr is not reached after a
            // failed parse.
            isReturn = true;
        }
        if (isReturn) {
            ToastUtil.showToast("不支持该二维码!");
            return;
        } else {
            Log.d("QrUtil", "param:" + param.toString());
            decodeClientAppQr(param);
        }
    }

    private void sendUrl(String content) {
        String access_token = DataManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(access_token)) {
            // A missing token is sent as an empty string, so the lookup still runs for signed-out
            // users.
            access_token = "";
        }
        ModelManager.getInstance().getRequestProvider().getQRCodeInfo(
                access_token, content, new OnResponseListener<CommunityQrCode2EntityWrapper>() {
                    @Override
                    public void onResponse(CommunityQrCode2EntityWrapper response) {
                        // Only status 200 is acted on; other statuses show no message.
                        if (response.getStatus() == 200 && response != null) {
                            openQr(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(String content, String errorStr) {
                        ToastUtil.showToast(errorStr);
                    }
                }, activity);
    }

    /**

     @param response 0表示不支持；1表示用ToastUtil提示param；2则是打开新页面，param字段是一条url链接；3则是封装了其他的二维码，需要客户端重新解析一次param；
     4则把param交给CommunityServiceHelper.requestServiceBean处理
     */
    private void openQr(CommunityQrCode2EntityWrapper response) {
        if (response == null || response.getData() == null) return;
        int type = response.getData().getType();
        String url = response.getData().getParam();
        Log.i("QrUtil", "104 url:" + url);
        // Types other than 0 to 4 fall through the switch and do nothing.
        switch (type) {
            case 0:
                ToastUtil.showToast("不支持该二维码!");
                break;
            case 1:
                if (!TextUtils.isEmpty(url)) {
                    ToastUtil.showToast(url);
                } else {
                    Log.i("QrUtil", "url:" + url);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(url)) {
                    ServiceWebActivity.launch(activity, url);
                }
                break;
            case 3:
                // The param is parsed directly as a prefixed code, without the prefix check that
                // checkQr makes.
                openQr(url);
                break;
            case 4:
                CommunityServiceHelper.requestServiceBean(activity, "", url, "");
                break;
        }

    }

    /**
     * Acts only when type is "open_page" and action is "community" or "card"; any other
     * combination is ignored silently. Each match records an analytics event with the id before
     * starting its screen.
     */
    private void decodeClientAppQr(QrParamObject param) {
        if (param != null) {
            if ("open_page".equals(param.getType())) {
                if ("community".equals(param.getAction())) {
                    if(context != null){
                        AnalyticsProvider.getInstance().addEvent("1308", "" + param.getId());
                        CommunityActivity.startCommunity(context, param.getId());
                    }
                } else if ("card".equals(param.getAction())) {
                    if(context != null){
                        AnalyticsProvider.getInstance().addEvent("1305", "" + param.getId());
                        CommunityCommentActivity.startWithSource(context, param.getId(), (byte)7, null);
                    }
                }
            }
        }
    }


}
