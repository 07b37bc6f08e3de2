/*
 * Static facade that keeps one ordinary account, one LAN-binding account, one register object and,
 * per device ID, a DongDevice and a DongDeviceSetting, and forwards each request to the matching
 * one. The usual order is: init the account or register object, register the callbacks, log in,
 * call createDongDeviceAndSetting for each device, then use the request methods with that device's
 * ID. Requests that need a missing object return DONG_INSTANCE_ERROR, or an empty list where a
 * list is expected. loginOut destroys the accounts, the register object and every device pair, and
 * empties both maps; the device and setting callback fields are left set.
 */
package com.melsatra.dongsdk;

import android.annotation.SuppressLint;
import android.view.SurfaceView;

import com.melsatra.jnisdk.InfoGroup;
import com.melsatra.jnisdk.InfoGroupEx;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.viewsdk.SDOperation;
import com.fenvoVel.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统一管理 DONG SDK模块，引用这个类进行于DONG SDK模块的交换
 */
public class DongSDKProxy {

    /**
     * Sentinel returned by the int request methods when the object they would delegate to is null
     * or has no entry in a map; methods that do not return the SDK's own result give 0 on success
     * instead.
     */
    private static final int DONG_INSTANCE_ERROR = -1000;
    /**
     * Ordinary account; created by initDongAccount, destroyed and nulled by loginOut, and handed
     * to every DongDevice built in createDongDeviceAndSetting.
     */
    private static DongAccount mDongAccount = null;
    /**
     * LAN-binding account; any of the login methods drops it through clearDongAccountLan before
     * logging in the ordinary account.
     */
    private static DongAccount mDongAccountLan = null;//二次开发局域网
    /**
     * Last callback given to initDongAccount or registerAccountCallback; unRegisterAccountCallback
     * compares its argument to this by reference.
     */
    private static DongCallback.DongAccountCallback mDongAccountCallback = null;//普通登录回调
    /**
     * Same role as mDongAccountCallback but for the LAN account, compared by reference in
     * unRegisterAccountLanCallback.
     */
    private static DongCallback.DongAccountCallback mDongAccountLanCallback = null; //局域网绑定账号回调
    /**
     * Must be non-null, together with mDongDeviceSettingCallback, for createDongDeviceAndSetting
     * to build anything; it is given to each new DongDevice.
     */
    private static DongCallback.DongDeviceCallback mDongDeviceCallback = null;//操作回调
    /**
     * Given to each new DongDeviceSetting; cleared only by unRegisterDongDeviceSettingCallback.
     */
    private static DongCallback.DongDeviceSettingCallback mDongDeviceSettingCallback = null;//设备设置回调
    /**
     * Target of the register-style requests; they return DONG_INSTANCE_ERROR while this is null.
     */
    private static DongRegister mDongRegister = null;//注册
    /**
     * Compared by reference in unRegisterDongRegisterCallback.
     */
    private static DongCallback.DongRegisterCallback mDongRegisterCallback = null;//注册回调

    //设备播放
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, DongDevice> mMapDevicePlay = new HashMap<Integer, DongDevice>();
    //设备播放器setting
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, DongDeviceSetting> mMapDeviceSetting = new HashMap<Integer, DongDeviceSetting>();

    /**
     * 实时
     */
    public static final int PLAY_TYPE_VIDEO = 0x02;

    /**
     * 实时
     */
    public static final int PLAY_TYPE_AUDIO = 0x01;

    /**
     * 语音对讲
     */
    public static final int PLAY_TYPE_AUDIO_USER = 0x04;

    /**
     * All members are static, so no instance is ever needed.
     */
    private DongSDKProxy() {

    }

    /**
     * 1.初始化普通登录
     */
    public static void initDongAccount(DongCallback.DongAccountCallback callback) {
        // The callback is stored as well as passed to the constructor so a later
        // unRegisterAccountCallback with the same reference can detach it.
        mDongAccountCallback = callback;

        // The old account is destroyed before its reference is overwritten on the next line, after
        // which nothing here would point to it any more.
        if (mDongAccount != null) {
            mDongAccount.destroy();
        }
        mDongAccount = new DongAccount(callback);
    }

    /**
     * 1.1初始化局域网绑定登录
     */
    public static void initDongAccountLan(DongCallback.DongAccountCallback callback) {
        // Same steps as initDongAccount, applied to the LAN account and its callback field.
        mDongAccountLanCallback = callback;
        if (mDongAccountLan != null) {
            mDongAccountLan.destroy();
        }
        mDongAccountLan = new DongAccount(callback);
    }

    /**
     * 1.2初始化注册
     */
    public static void intDongRegister(DongCallback.DongRegisterCallback callback) {
        // Unlike the two account init methods, an existing register object is not destroyed here;
        // its reference is simply replaced.
        mDongRegisterCallback = callback;
        mDongRegister = new DongRegister(callback);
    }

    /**
     * 2.1销毁账号
     */
    public static void loginOut() {
        // Tear-down order is account, LAN account, register object, then every device and every
        // setting; each is nulled or removed so that the init-complete checks report false and
        // request methods return DONG_INSTANCE_ERROR afterwards.
        if (mDongAccount != null) {
            mDongAccount.destroy();
            mDongAccount = null;
        }
        if (mDongAccountLan != null) {
            mDongAccountLan.destroy();
            mDongAccountLan = null;
        }
        if (mDongRegister != null) {
            mDongRegister.destroy();
            mDongRegister = null;
        }

        // Null map values are skipped, and each device is destroyed before the map is emptied.
        for (Map.Entry<Integer, DongDevice> entry : mMapDevicePlay.entrySet()) {
            DongDevice dongDevice = entry.getValue();
            if (dongDevice == null) {
                continue;
            }
            dongDevice.destroy();
        }
        // Emptying the map lets createDongDeviceAndSetting add the same device IDs again after the
        // next login.
        mMapDevicePlay.clear();

        for (Map.Entry<Integer, DongDeviceSetting> entry : mMapDeviceSetting.entrySet()) {
            DongDeviceSetting deviceSetting = entry.getValue();
            if (deviceSetting == null) {
                continue;
            }
            deviceSetting.destroy();
        }
        // mDongDeviceCallback and mDongDeviceSettingCallback are not reset here, so devices
        // created after the next login reuse the callbacks already registered.
        mMapDeviceSetting.clear();
        LogUtils.i("DongSDKProxy.clazz--->>>loginOut ....");
    }

    /**
     * 2.2局域网绑定账号销毁
     */
    public static void requestLanLoginOut() {
        // Tears down only the LAN account; the ordinary account and the device maps stay as they
        // are.
        if (mDongAccountLan != null) {
            mDongAccountLan.destroy();
            mDongAccountLan = null;
        }
    }

    /**
     * 3.1 注册account普通登录回调
     */
    public static void registerAccountCallback(AbstractDongCallbackProxy.DongAccountCallbackImp callback) {
        // If initDongAccount has not run yet, the call is ignored and the callback is not even
        // stored, so init must come first.
        if (mDongAccount != null) {
            mDongAccountCallback = callback;
            mDongAccount.setSink(callback);
        }
    }

    /**
     * 3.11注册 account 局域网回调
     */
    public static void registerAccountLanCallback(AbstractDongCallbackProxy.DongAccountCallbackImp callback) {
        // Ignored unless initDongAccountLan has already created the LAN account.
        if (mDongAccountLan != null) {
            mDongAccountLanCallback = callback;
            mDongAccountLan.setSink(callback);
        }
    }

    /**
     * 3.2注册 device回调
     */
    public static void registerDongDeviceCallback(AbstractDongCallbackProxy.DongDeviceCallbackImp callback) {
        // The first registration wins; later ones are ignored until unRegisterDongDeviceCallback
        // clears the field.
        if (mDongDeviceCallback != null) {
            return;
        }
        // Only stored; devices already in mMapDevicePlay are not given it, only those built later
        // in createDongDeviceAndSetting.
        mDongDeviceCallback = callback;
    }

    /**
     * 3.3注册 setting回调
     */
    public static void registerDongDeviceSettingCallback(AbstractDongCallbackProxy.DongDeviceSettingCallbackImp callback) {
        // First registration wins, as for the device callback; it reaches only settings created
        // afterwards.
        if (mDongDeviceSettingCallback != null) {
            return;
        }
        mDongDeviceSettingCallback = callback;
    }

    /**
     * 3.4 注册 register 回调
     */
    public static void registerDongRegisterCallback(AbstractDongCallbackProxy.DongRegisterCallbackImp callback) {
        // Ignored while no register object exists, so intDongRegister must come first.
        if (mDongRegister != null) {
            mDongRegisterCallback = callback;
            mDongRegister.setSink(callback);
        }
    }

    /**
     * 4.1反注册普通回调
     */
    public static void unRegisterAccountCallback(AbstractDongCallbackProxy.DongAccountCallbackImp callback) {
        if (mDongAccount != null) {
            // The sink is detached only when the argument is the same object as the stored
            // callback; the field itself keeps the reference.
            if (mDongAccountCallback == callback) {
                mDongAccount.setSink(null);
            }
        }
    }

    /**
     * 4.11反注册局域网回调
     */
    public static void unRegisterAccountLanCallback(AbstractDongCallbackProxy.DongAccountCallbackImp callback) {
        if (mDongAccountLan != null) {
            if (mDongAccountLanCallback == callback) {
                mDongAccountLan.setSink(null);
            }
        }
    }

    /**
     * 4.2反注册 device 回调
     */
    public static void unRegisterDongDeviceCallback(AbstractDongCallbackProxy.DongDeviceCallbackImp callback) {
        // The argument is not checked: the field is cleared and the sink of every device in the
        // map is detached. With the field null, createDongDeviceAndSetting creates nothing until a
        // callback is registered again.
        mDongDeviceCallback = null;
        for (Map.Entry<Integer, DongDevice> entry : mMapDevicePlay.entrySet()) {
            DongDevice dongDevice = entry.getValue();
            if (dongDevice == null) {
                continue;
            }
            dongDevice.setSink(null);
        }
    }

    /**
     * 4.3反注册 setting 回调
     */
    public static void unRegisterDongDeviceSettingCallback(AbstractDongCallbackProxy.DongDeviceSettingCallbackImp callback) {
        // Same as the device case: the argument is ignored and every setting in the map loses its
        // sink.
        mDongDeviceSettingCallback = null;
        for (Map.Entry<Integer, DongDeviceSetting> entry : mMapDeviceSetting.entrySet()) {
            DongDeviceSetting deviceSetting = entry.getValue();
            if (deviceSetting == null) {
                continue;
            }
            deviceSetting.setSink(null);
        }
    }

    /**
     * 4.4反注册 register 回调
     */
    public static void unRegisterDongRegisterCallback(AbstractDongCallbackProxy.DongRegisterCallbackImp callback) {
        if (mDongRegister != null) {
            // Reference check as in unRegisterAccountCallback; the stored callback field is not
            // cleared.
            if (mDongRegisterCallback == callback) {
                mDongRegister.setSink(null);
            }
        }
    }

    /**
     * 5.1 直接使用ip和端口登录
     *
     * @param ip   ip地址
     * @param port 端口
     */
    public static int directLogin(String ip, int port) {
        // Any LAN account is dropped first through clearDongAccountLan, which nulls it without
        // calling destroy. mDongAccount is not null-checked here, so initDongAccount must already
        // have run or this throws NullPointerException.
        if (mDongAccountLan != null) {
            clearDongAccountLan();
            LogUtils.i("DongSDKProxy.class->directLogin()->set DongAccountLan is null");
        }
        LogUtils.i("DongSDKProxy.class->directLogin");
        return mDongAccount.directLogin(ip, port);
    }

    /**
     * 6.1登录普通用户
     */
    public static int login(String username, String password) {
        if (mDongAccountLan != null) {
            clearDongAccountLan();
            LogUtils.i("DongSDKProxy.class->login()->set DongAccountLan is null");
        }
        LogUtils.i("DongSDKProxy.class->login");
        // The literal "cid" is passed as the third argument; the same precondition on mDongAccount
        // holds as in directLogin.
        return mDongAccount.login(username, password, "cid");
    }

    /**
     * 6.2室内机登录
     */
    public static int indoorLogin(String username, String password, int port) {
        if (mDongAccountLan != null) {
            clearDongAccountLan();
            LogUtils.i("DongSDKProxy.clazz--->>>login .... set DongAccountLan is null");
        }
        LogUtils.i("DongSDKProxy.clazz--->>>login ....");
        // Same LAN drop and precondition as login, with "cid" and the given port passed to
        // indoorLogin.
        return mDongAccount.indoorLogin(username, password, "cid", port);
    }

    /**
     * 清除绑定用户缓存
     */
    public static void clearDongAccountLan() {
        // Only the reference is dropped; destroy is not called, unlike requestLanLoginOut.
        mDongAccountLan = null;
    }

    /**
     * 是否初始化成功 DongAccount
     */
    public static boolean initCompleteDongAccount() {
        // True means only that the reference is non-null; it says nothing about whether a login
        // succeeded.
        if (mDongAccount != null) {
            return true;
        }
        return false;
    }

    /**
     * 是否初始化成功 DongAccountLan
     */
    public static boolean initCompleteDongAccountLan() {
        if (mDongAccountLan != null) {
            return true;
        }
        return false;
    }

    /**
     * 是否初始化成功 DongRegister
     */
    public static boolean initCompleteDongRegister() {
        if (mDongRegister != null) {
            return true;
        }
        return false;
    }

    /**
     * 6.3 使用ip和用户名登录
     */
    public static int loginByIpAndName(String ip, int port, String username, String password) {
        if (mDongAccountLan != null) {
            LogUtils.i("DongSDKProxy.clazz->loginByIpAndName()->set DongAccountLan is null");
            clearDongAccountLan();
        }
        LogUtils.i("DongSDKProxy.class->loginByIpAndName");
        // Same LAN drop and same mDongAccount precondition as the other login methods.
        return mDongAccount.loginByIpAndName(ip, port, username, password);
    }

    /**
     * 1.2.1查询用户
     */
    public static int requestQueryUser(String userName) {
        // The register requests return the register object's own result, or DONG_INSTANCE_ERROR
        // when intDongRegister has not run or loginOut has cleared it.
        if (mDongRegister == null) return DONG_INSTANCE_ERROR;
        return mDongRegister.queryUser(userName);
    }

    /**
     * 1.2.3设置密码
     */
    public static int requestSetSecret(String userName, String code) {
        if (mDongRegister == null) return DONG_INSTANCE_ERROR;
        return mDongRegister.setSecret(userName, code);
    }

    /**
     * 1.2.4发验证码
     */
    public static int requestSmsAuth(String phone, String TypeAndTimeOut) {
        if (mDongRegister == null) return DONG_INSTANCE_ERROR;
        return mDongRegister.smsAuth(phone, TypeAndTimeOut);
    }

    /**
     * 2.1开始播放 requestStart
     */
    public static int requestStartPlayDevice(int playerSessionId, SurfaceView surfaceView, DeviceInfo deviceInfo, boolean isSurfaceViewCreated) {
        // The key is the dwDeviceID used in createDongDeviceAndSetting. This re-applies the
        // surface and device info to an existing device and returns 0 whatever initDeviceConfig
        // does.
        DongDevice dongDevice = mMapDevicePlay.get(playerSessionId);
        if (dongDevice == null) return DONG_INSTANCE_ERROR;
        dongDevice.initDeviceConfig(surfaceView, deviceInfo, isSurfaceViewCreated);
        return 0;
    }


    /**
     * 2.2 停止操作
     */
    public static int requestStop(int playerSessionId, int defaultPort) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        // Returns the setting's own stop result, so callers can tell a failed stop from a missing
        // session (-1000).
        return deviceSetting.stop(defaultPort);
    }

    /**
     * 2.3结束播放流程 requestStop
     */
    public static void requestStopDeice(int playerSessionId) {
        // The stop is sent before anything is removed, because requestStop finds the setting
        // through the map and would return -1000 once the entry is gone; the value 7 is passed as
        // the port.
        requestStop(playerSessionId, 7);

        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        // With no setting for this ID the method returns before looking at mMapDevicePlay, so a
        // device without a matching setting stays in its map.
        if (deviceSetting == null) return;

        // The setting is removed and destroyed before the device it was built around.
        mMapDeviceSetting.remove(playerSessionId);
        deviceSetting.destroy();

        DongDevice dongDevice = mMapDevicePlay.get(playerSessionId);
        if (dongDevice == null) return;

        mMapDevicePlay.remove(playerSessionId);
        // The device is stopped before it is destroyed, and only after it has been taken out of
        // the map.
        dongDevice.stopDevice();

        dongDevice.destroy();
    }

    /***
     * 2.3.1拍照
     */
    public static String requestTakePicture(int playerSessionId, String path, DeviceInfo deviceInfo) {
        // There is no null check on dongDevice or deviceInfo; the NullPointerException that either
        // would cause is caught below and the method returns null.
        DongDevice dongDevice = mMapDevicePlay.get(playerSessionId);
        try {
            // getBitmap(false) here, against getBitmap(true) in requestTakeOnePicture; the string
            // from SDOperation.captureAccess is logged and returned.
            String access = SDOperation.captureAccess(path, deviceInfo.deviceSerialNO, dongDevice.getBitmap(false));
            LogUtils.i("DongSDKProxy.clazz--->>> requestTakePicture access:" + access);
            return access;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 2.3.2单张拍照
     */
    public static String requestTakeOnePicture(int playerSessionId, String path, DeviceInfo deviceInfo) {
        DongDevice dongDevice = mMapDevicePlay.get(playerSessionId);
        try {
            // Same lookup and exception handling as requestTakePicture, but with getBitmap(true)
            // and captureOnePicture.
            return SDOperation.captureOnePicture(path, deviceInfo.deviceSerialNO, dongDevice.getBitmap(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 2.4 打开录像
     */
    public static int requestOpenRecord(int playerSessionId) {
        // Like the other device-side requests, this returns 0 once the device is found; the device
        // call itself reports no result here.
        DongDevice dongDevice = mMapDevicePlay.get(playerSessionId);
        if (dongDevice == null) return DONG_INSTANCE_ERROR;
        dongDevice.openRecord();
        return 0;
    }

    /**
     * 2.5 关闭录像
     */
    public static int requestCloseRecord(int playerSessionId) {
        DongDevice dongDevice = mMapDevicePlay.get(playerSessionId);
        if (dongDevice == null) return DONG_INSTANCE_ERROR;
        dongDevice.closeRecord();
        return 0;
    }

    /**
     * 2.6 打开手机喇叭
     */
    public static int requestOpenPhoneSound(int playerSessionId) {
        DongDevice dongDevice = mMapDevicePlay.get(playerSessionId);
        if (dongDevice == null) return DONG_INSTANCE_ERROR;
        dongDevice.openPhoneSound();
        return 0;
    }

    /**
     * 2.7 关闭手机喇叭
     */
    public static int requestClosePhoneSound(int playerSessionId) {
        DongDevice dongDevice = mMapDevicePlay.get(playerSessionId);
        if (dongDevice == null) return DONG_INSTANCE_ERROR;
        dongDevice.closePhoneSound();
        return 0;
    }

    /**
     * 2.8 打开手机MIC相关
     */
    public static int requestOpenPhoneMic(int playerSessionId) {
        DongDevice dongDevice = mMapDevicePlay.get(playerSessionId);
        if (dongDevice == null) return DONG_INSTANCE_ERROR;
        dongDevice.openPhoneMic();
        return 0;
    }

    /**
     * 2.9 关闭手机MIC相关
     */
    public static int requestClosePhoneMic(int playerSessionId) {
        DongDevice dongDevice = mMapDevicePlay.get(playerSessionId);
        if (dongDevice == null) return DONG_INSTANCE_ERROR;
        dongDevice.closePhoneMic();
        return 0;
    }

    /**
     * 2.10 释放声音
     */
    public static int requestReleaseAudio(int playerSessionId) {
        DongDevice dongDevice = mMapDevicePlay.get(playerSessionId);
        if (dongDevice == null) return DONG_INSTANCE_ERROR;
        dongDevice.releaseAudio();
        return 0;
    }


    /**
     * 3.1 设置设备的名称
     */
    public static int requestSetDevName(int playerSessionId, String deviceName) {
        // The setting-side requests return the setting's own result, and DONG_INSTANCE_ERROR when
        // no session exists for the ID.
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.setDeviceName(deviceName);
    }

    /**
     * 3.2 wifi 使用平台wifi带参数
     */
    public static int requestSetPlatformWifi(int playerSessionId, String ssid, String password, String wifiType, String bSSID) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.setPlatformWifi(ssid, password, wifiType, bSSID);
    }

    /**
     * 3.2.1忘记 wifi
     */
    public static int requestForgetPlatformWifi(int playerSessionId, String wifiType, String ssid, String bSSID) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.forgetPlatformWifi(wifiType, ssid, bSSID);
    }

    /**
     * 3.3 重置密码
     */
    public static int requestSetPassword(int playerSessionId, String newPassword, String confirm) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.setPassword(newPassword, confirm);
    }

    /**
     * 3.4 系统设置命令
     */
    public static int requestSystemCommand(int playerSessionId, short powerValue, int type) {
        // powerValue and type are passed through unchanged.
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.systemCommand(powerValue, type);
    }

    /**
     * 3.5 扫描wifi列表
     */
    public static int requestGetWifiList(int playerSessionId) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.getWifiList();
    }


    /**
     * 3.6 获取设备音频
     */
    public static int requestGetAudioQuality(int playerSessionId) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.getAudioQuality();
    }

    /**
     * 3.7 设置设备音频
     */
    public static int requestSetAudioQuality(int playerSessionId, short sampleRate, short unit) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.setAudioQuality(sampleRate, unit);
    }

    /**
     * 3.8 获取设备 质量分辨率
     */
    public static int requestGetQuality(int playerSessionId) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.getQuality();
    }

    /**
     * 3.9 设置设备 质量分辨率
     */
    public static int requestSetQuality(int playerSessionId, int quality) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.setQuality(quality);
    }

    /***
     * 3.11设备解锁
     */
    public static int requestUnlock(int playerSessionId) {
        // Goes through the account rather than the device maps, so it works without a play session
        // but needs an account; the ID is passed as given and 0 is returned.
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        mDongAccount.unlock(playerSessionId);
        return 0;
    }


    /***
     * 3.12设备随机解锁
     */
    public static int requestUnlockRandom(int playerSessionId, short type) {
        // Same path as requestUnlock, with the extra type argument.
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        mDongAccount.unlockRandom(playerSessionId, type);
        return 0;
    }

    /***
     * 3.13 获取BCHS值
     */
    public static int requestGetBCHS(int playerSessionId) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.getBCHS();
    }

    /***
     * 3.14 设置BCHS值
     */
    public static int requestSetBCHS(int playerSessionId, int BCHSValue) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.setBCHS(BCHSValue);
    }

    /**
     * 3.15 设置设备AP
     */
    public static int requestSetDeviceAP(int playerSessionId, String ssid, String password) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.setDeviceAP(ssid, password);
    }

    /**
     * 3.16 获取设备注册信息
     */
    public static int requestGetRegisterInfo(int playerSessionId) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.getRegisterInfo();
    }

    /**
     * 3.17 设置设备注册信息
     */
    public static int requestSetRegisterInfo(int playerSessionId, String registerInfo) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.setRegisterInfo(registerInfo);
    }


    /**
     * 4.1 增加设备到设备列表
     */
    public static int requestAddDevice(String serial, String tokenJson) {
        // Ordinary-account device requests return the account's result, or -1000 before init or
        // after loginOut.
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.addDevice(serial, tokenJson);
    }

    /**
     * 4.2 局域网绑定账号绑定设备
     */
    public static int requestLanAddDevice(String serial, String tokenJson) {
        if (mDongAccountLan == null) return DONG_INSTANCE_ERROR;
        return mDongAccountLan.addDevice(serial, tokenJson);
    }

    /**
     * 4.3 授权
     */
    public static int requestAuthorize(String users, int type) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.authorize(users, type);
    }

    /**
     * 4.4 获取设备列表缓存设备(不是局域网)
     */
    public static ArrayList<DeviceInfo> requestGetDeviceListFromCache() {
        // A new empty list, not null, is returned when there is no account, so callers can iterate
        // without a null check.
        if (mDongAccount == null) return new ArrayList<DeviceInfo>();
        return mDongAccount.getDeviceListFromCache();
    }


    /**
     * 4.5 删除设备
     */
    public static int requestDeleteDevice(int deviceId, int type) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.deleteDevice(deviceId, type);
    }

    /**
     * 4.6 局域网绑定支持：设备列表接口
     */
    public static int requestLanDeviceListFromPlatform() {
        if (mDongAccountLan == null) return DONG_INSTANCE_ERROR;
        return mDongAccountLan.getDeviceListFromPlatform();
    }

    /**
     * 4.7获取设备列表
     */
    public static int requestGetDeviceListFromPlatform() {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.getDeviceListFromPlatform();
    }

    /**
     * 4.8获取局域网缓存设备列表
     */
    public static ArrayList<DeviceInfo> requestLanGetDeviceListFromCache() {
        // Same empty-list fallback as the non-LAN cache request, keyed on the LAN account.
        if (mDongAccountLan == null) return new ArrayList<DeviceInfo>();
        return mDongAccountLan.getDeviceListFromCache();
    }

    /**
     * 5.1获取远程流，
     * int nChannelID 通道ID
     */
    @Deprecated
    public static int requestRealTimePlay(int playerSessionId, int nChannelID) {
        // Fixes the stream type at 0; requestRealtimePlayWithChannelId lets the caller choose it.
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.realTimePlayWithChannelId(nChannelID, 0);
    }

    /**
     * 5.2获取远程流，
     * int nChannelID 通道ID
     * int nStreamType 码流类型
     */
    public static int requestRealtimePlayWithChannelId(int playerSessionId, int nChannelID, int nStreamType) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.realTimePlayWithChannelId(nChannelID, nStreamType);
    }

    /**
     * 6.1 上报通知状态
     */
    public static int requestReportNotifyStatus(int nDeviceID, short nChannelID, int bResult) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        // Returns 0 whatever reportNotifyStatus does; only a missing account gives -1000.
        mDongAccount.reportNotifyStatus(nDeviceID, nChannelID, bResult);
        return 0;
    }

    /**
     * 7.SDK通道
     */
    public static int requestSdkTunnel(int dwDeviceID, byte[] message) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        // The byte array is passed through unchanged, and the account's return value is returned.
        return mDongAccount.sdkTunnel(dwDeviceID, message);
    }

    /*
     * 8.TF卡录像数据操作，
     * int nDate        日期
     * int nHour        小时
     * */
    public static int requestGetDayInfo(int playerSessionId) {
        // The TF card queries go from no argument (days), to a date (hours), to a date and hour
        // (minutes).
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.getDayInfo();
    }

    public static int requestGetHourInfo(int playerSessionId, int nDate) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.getHourInfo(nDate);
    }

    public static int requestGetMinuteInfo(int playerSessionId, int nDate, int nHour) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.getMinuteInfo(nDate, nHour);
    }

    /**
     * The speed is passed as a single byte to the setting.
     */
    public static int playSpeed(int playerSessionId, byte nSpeed) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.playSpeed(nSpeed);
    }

    public static int requestPlayMotion(int playerSessionId, int nDate) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.playMotion(nDate);
    }

    public static int requestPlaybackPlay(int playerSessionId, int nDate) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.playbackPlay(nDate);
    }

    public static int requestSeek(int playerSessionId, int time) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.seek(time);
    }

    public static int requestPause(int playerSessionId) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.pause();
    }

    public static int requestResume(int playerSessionId) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) return DONG_INSTANCE_ERROR;
        return deviceSetting.resume();
    }


    /**
     * 开启 关闭 继电器
     */
    public static int requestDOControl(int playerSessionId, int nType) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return deviceSetting.doControl(nType);
    }

    public static int requestDOControl(int playerSessionId) {
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(playerSessionId);
        if (deviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // This overload always sends type 1 to doControl.
        return deviceSetting.doControl(1);
    }

    /**
     * 消息推送
     */
    public static int requestSetPushInfo(int playerSessionId, List<InfoPush> pushInfoList) {
        // The account reference is logged before the null check, so the log shows null when no
        // account exists.
        LogUtils.i("DongSDKProxy.clazz--->>>requestSetPushInfo mDongAccount:" + mDongAccount);
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongAccount.setPushInfo(playerSessionId, pushInfoList);
        return 0;
    }

    public static int requestSetPushInfo(int playerSessionId, int type, String token) {
        LogUtils.i("DongSDKProxy.clazz--->>>requestSetPushInfo mDongAccount:" + mDongAccount);
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Returns 0 once the account exists, whatever setPushInfo does.
        mDongAccount.setPushInfo(playerSessionId, type, token);
        return 0;
    }

    /**
     * 消息推送读取
     */
    public static ArrayList<InfoGroup> requestGetInfoGroupFromCache(int playerSessionId, int count, boolean bReverse) {
        // Returns an empty list without an account, as the other cache reads do.
        if (mDongAccount == null) {
            return new ArrayList<InfoGroup>();
        }
        return mDongAccount.getInfoGroupFromCache(playerSessionId, count, bReverse);
    }

    /**
     * 消息推送读取
     */
    public static ArrayList<InfoGroup> requestGetInfoGroupFromCache() {
        if (mDongAccount == null) {
            return new ArrayList<InfoGroup>();
        }
        return mDongAccount.getInfoGroupFromCache();
    }

    /**
     * 消息推送读取 N 条，带参数
     */
    public static ArrayList<InfoGroupEx> requestGetInfoGroupExFromCache(int playerSessionId, int count, boolean bReverse) {
        if (mDongAccount == null) {
            return new ArrayList<InfoGroupEx>();
        }
        return mDongAccount.getInfoGroupExFromCache(playerSessionId, count, bReverse);
    }

    /**
     * 绑定云
     */
    public static int requestIndoorBindDevice(int deviceId, String cloudName) {
        // Like the other account requests: the account's result, or -1000 when there is no
        // account.
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.indoorBindDevice(deviceId, cloudName);
    }

    /**
     * 设备授权列表
     */
    public static int requestGetDeviceAuthorizeAccounts(int deviceId) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.getDeviceAuthorizeAccounts(deviceId);
    }

    /**
     * 授权给自己
     */
    public static int requestAuthorizeMyself(String userName, int deviceId, String deviceName) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.authorizeMyself(userName, deviceId, deviceName);
    }

    /**
     * 获取录像/抓拍/报警记录拼装链接的参数
     */
    public static int requestGetDownloadUrls(int deviceId) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.getDownloadUrls(deviceId);
    }

    /**
     * 获取录像/抓拍/报警记录拼装链接的参数(带参数)
     */
    public static int requestGetDownloadUrlsWithParams(int deviceId, int startTime, int endTime) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.getDownloadUrlsWithParams(deviceId, startTime, endTime);
    }

    /**
     * SDK 局域网刷新
     */
    public static int requestLanFlush() {
        // The LAN scan and flush requests need initDongAccountLan, and any login method drops that
        // account.
        if (mDongAccountLan == null) return DONG_INSTANCE_ERROR;
        return mDongAccountLan.lanFlush();
    }

    /**
     * SDK 开始搜索
     */
    public static int requestLanStartScan() {
        if (mDongAccountLan == null) return DONG_INSTANCE_ERROR;
        return mDongAccountLan.lanStartScan();
    }

    /**
     * SDK 停止搜索
     */
    public static int requestLanStopScan() {
        if (mDongAccountLan == null) return DONG_INSTANCE_ERROR;
        return mDongAccountLan.lanStopScan();
    }

    /**
     * Passes the device ID and credentials to the LAN account, so it is subject to the same
     * LAN-account requirement.
     */
    public static int requestLanExploreLogin(int deviceId, String user, String password) {
        if (mDongAccountLan == null) return DONG_INSTANCE_ERROR;
        return mDongAccountLan.lanExploreLogin(deviceId, user, password);
    }

    /**
     * 获取 视频宽
     */
    public static int requestGetVideoWidth(int playerSessionId) {
        // Returns -1000 when there is no session, a value a caller must not read as a width.
        DongDevice dongDevice = mMapDevicePlay.get(playerSessionId);
        if (dongDevice == null) return DONG_INSTANCE_ERROR;
        return dongDevice.getVideoWidth();
    }

    /**
     * 获取视频高
     */
    public static int requestGetVideoHeight(int playerSessionId) {
        DongDevice dongDevice = mMapDevicePlay.get(playerSessionId);
        if (dongDevice == null) return DONG_INSTANCE_ERROR;
        return dongDevice.getVideoHeight();
    }

    /**
     * 创建 DongDevice,DongDeviceSetting 对象
     */
    public static void createDongDeviceAndSetting(DeviceInfo info, SurfaceView surfaceView, boolean isSurfaceViewCreated) {
        // Both the device and setting callbacks must be registered; otherwise the call does
        // nothing and reports nothing.
        if (mDongDeviceCallback != null && mDongDeviceSettingCallback != null) {
            // A duplicate device ID returns at once and keeps the existing pair, so the new
            // surface is not applied; requestStartPlayDevice re-applies a surface to an existing
            // device.
            if (mMapDevicePlay.containsKey(info.dwDeviceID)) {
                return;
            }
            // The device receives mDongAccount as it is now, which is null if initDongAccount has
            // not run or loginOut has cleared it.
            DongDevice dongDevice = new DongDevice(mDongAccount, mDongDeviceCallback);
            dongDevice.initDeviceConfig(surfaceView, info, isSurfaceViewCreated);
            // The setting is built on the device just created, so the two map entries for an ID
            // share that device.
            DongDeviceSetting deviceSetting = new DongDeviceSetting(dongDevice, mDongDeviceSettingCallback);

            // Both maps use info.dwDeviceID as the key, and every later request takes it as
            // playerSessionId. For example, a device with dwDeviceID 12 is recorded through
            // requestOpenRecord(12) and torn down through requestStopDeice(12).
            mMapDevicePlay.put(info.dwDeviceID, dongDevice);
            mMapDeviceSetting.put(info.dwDeviceID, deviceSetting);
        }
    }

}
