/*
 * Static checks and launchers for special URLs seen by the web views. They cover Alipay scheme
 * detection, dialing tel: links, opening a URL in another app and matching the close-command URL.
 */
package com.obdavex.app.supercommunity.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.d.lib.common.util.ToastUtils;
import com.obdavex.app.supercommunity.App;

public class UrlHelper {


    //判断是否支付宝链接
    public static boolean isAlipayScheme(String url) {
        // Null or empty input returns false before the prefix test.
        if(!TextUtils.isEmpty(url)){
            if(url.startsWith("alipays://platformapi/startapp")){
                return true;
            }
        }
        return false;
    }

    public static boolean dialTelephone(Context context, String uri) {
        if (uri.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean openExternalApp(Context context, String url){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
            return true;
        } catch (Throwable e){
            e.printStackTrace();
            ToastUtils.toast(App.getInstance(), "未检测到支付宝客户端，请安装后重试" );
        }
        return false;
    }

    //WebView Close 指令
    private static final String CLOSE_WEBVIEW = "rfzizai://closeWebview";
    public static boolean isCloseWebViewUrl(String url){
        // Matches exactly only. TextUtils.equals gives false for a null url rather than throwing.
        return  TextUtils.equals(CLOSE_WEBVIEW,url );
    }
}
