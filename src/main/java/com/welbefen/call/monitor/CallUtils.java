/*
 * Static entry points that forward to KeepAliveService to start a call in one of three ways. One
 * more forwards to the util CallUtils to turn debug mode on or off with an address.
 */
package com.welbefen.call.monitor;

import android.content.Context;

import com.welbefen.call.service.KeepAliveService;

import java.util.Map;

public class CallUtils {
    public static final String TAG = "AjbDoorBell";

    public static void startService(Context context, String type) {
        // The same type string is passed as both string arguments.
        KeepAliveService.startCallFromPush(context, type, type);
    }

    public static void updateCallState(Context context, boolean isOpen, String debugAddres) {
        // Fully qualified because this class has the same simple name, CallUtils.
        com.welbefen.call.util.CallUtils.enableDebugMode(context, isOpen, debugAddres);
    }

    public static void launchService(Context context, String externalKey, String nvrIp) {
        KeepAliveService.startCallWithHouse(context, externalKey, nvrIp);
    }

    public static void launchServiceWithParams(Context context, Map<String, String> params) {
        KeepAliveService.startCallFromMap(context, params);
    }
}
