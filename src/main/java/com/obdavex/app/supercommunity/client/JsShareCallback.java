/*
 * Sends the result of an H5 share back to the web page. It calls the JavaScript function named
 * callbackName on the activity's UI thread, passing code, channel type and info.
 */
package com.obdavex.app.supercommunity.client;

import android.text.TextUtils;

import com.example.umshare.toH5.OnShareH5Listener;

class JsShareCallback extends OnShareH5Listener {
    final  ServiceWebActivity.JavaScriptinterface jsInterface;
    final  String callbackName;
    JsShareCallback(ServiceWebActivity.JavaScriptinterface scriptinterface, String callbackName){
        this.jsInterface = scriptinterface;
        this.callbackName = callbackName;
    }

    @Override
    public void onShareSGResponse(String result) {

    }

    @Override
    public void onShareH5ResponseState(String channelType, String code, String info) {
        // With code "null", channel "a" and info "ok", this builds (null,'a','ok') so the script
        // receives a real null. Any other code, such as "200", is quoted as ('200','a','ok').
        if (TextUtils.equals(code, "null")){
            code = "("+code+",'"+channelType+"','"+info+"')";
        }else {
            code = "('"+code+"','"+channelType+"','"+info+"')";
        }
        jsInterface.activity.runJsOnUiThread(callbackName,code);
    }
}
