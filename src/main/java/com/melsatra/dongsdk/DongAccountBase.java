/*
 * Connects an IMobUser session to an app-supplied DongAccountCallback. Request methods pass
 * straight to the IMobUser and return its error code. The IMobUser reports back through the
 * IMobUserSink methods here. Each of those checks for a registered callback, packs its arguments
 * into a Message with a distinct what code and posts it to a main-looper Handler. The Handler's
 * switch unpacks the message and calls the matching callback method on the main thread. The
 * callback and every result list are static, so all instances share them, and the latest
 * constructor or setSink call decides who receives events.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.jnisdk.IMobListCache;
import com.melsatra.jnisdk.IMobUser;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoDeviceStatus;
import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoGroup;
import com.melsatra.jnisdk.InfoGroupEx;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.MobClientSink;
import com.fenvoVel.util.LogUtils;

import java.util.ArrayList;

class DongAccountBase implements MobClientSink.IMobUserSink {
    /**
     * Created once per instance in the constructor with this object as its sink; every request
     * method and every list-cache read goes through it.
     */
    IMobUser mIMobUser;
    /**
     * Message codes are consecutive offsets 0 to 17 from this base; each must stay distinct and
     * have a matching case in mHandler, or the default branch drops its message.
     */
    private static final int CONNECT_WHAT = 0;// userCallback onConnect
    private static final int AUTHENTICATE_WHAT = CONNECT_WHAT+1;// userCallback onAuthenticate
    private static final int NEW_LIST_INFO_WHAT = CONNECT_WHAT+2;// userCallback onNewListInfo
    private static final int ALARM_WHAT = CONNECT_WHAT+3;// userCallback onAlarm
    private static final int STOP_ALARM_WHAT = CONNECT_WHAT+4;// userCallback onStopAlarm
    private static final int ADD_DEVICE_WHAT = CONNECT_WHAT+5;// userCallback onAddDevice
    private static final int DEL_DEVICE_WHAT = CONNECT_WHAT+6;// userCallback onDelDevice()
    private static final int SET_DEVICE_NAME_WHAT = CONNECT_WHAT+7;// userCallback onSetDeviceName
    private static final int GET_DEVICE_USER_INFO_WHAT = CONNECT_WHAT+8;// userCallback onGetDeviceUserInfo
    private static final int ADD_DEVICE_USER_WHAT = CONNECT_WHAT+9;// userCallback onAddDeviceUser
    private static final int ADD_DEVICE_USER2_WHAT = CONNECT_WHAT+10;// userCallback onAddDeviceUser2
    private static final int LOGIN_OTHER_PLACE_WHAT = CONNECT_WHAT+11;// userCallback onLoginOtherPlace
    private static final int SDK_TUNNEL_WHAT = CONNECT_WHAT+12;// userCallback onSdkTunnel
    private static final int GET_DOWNLOAD_URLS_WHAT = CONNECT_WHAT+13;// userCallback onGetDownloadUrls
    private static final int USER_ERROR_WHAT = CONNECT_WHAT+14;// userCallback onUserError
    private static final int TUNNEL_UNLOCK_WHAT = CONNECT_WHAT+15;// userCallback onTunnelUnlock
    private static final int INDOOR_BINDER_DEVICE_WHAT = CONNECT_WHAT+16;// userCallback onIndoorBindDevice
    private static final int DEVICE_STATU_WHAT = CONNECT_WHAT+17;// 设备状态变更

    /**
     * Static, so all instances share it; while it is null every sink method returns -1 without
     * posting, and the handler discards messages that are already queued.
     */
    private static DongCallback.DongAccountCallback mSink;
    /**
     * The static lists are reused: each is cleared and refilled in place, so a list handed out
     * earlier changes when the same event or cache read happens again.
     */
    private static ArrayList<DeviceInfo> mAlarmDeviceList
            = new ArrayList<DeviceInfo>();
    private static ArrayList<DeviceInfo> mStopAlarmDeviceList
            = new ArrayList<DeviceInfo>();
    private static ArrayList<DeviceInfo> mCacheDeviceList
            = new ArrayList<DeviceInfo>();
    private static ArrayList<InfoGroup> mCacheInfoGroup
            = new ArrayList<InfoGroup>();
    private static ArrayList<InfoGroupEx> mCacheInfoGroupEx
            = new ArrayList<InfoGroupEx>();
    /**
     * Bound to the main looper, so every DongAccountCallback method runs on the main thread
     * whatever thread calls the sink methods below; the callback return values are ignored.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // Checked again here because mSink can become null between posting and delivery;
            // messages that arrive then are dropped.
            if (null == mSink) {
                return;
            }
            switch (message.what) {
                case CONNECT_WHAT:
                    mSink.onConnect();
                    break;
                case AUTHENTICATE_WHAT:
                    InfoUser info = (InfoUser) message.obj;
                    mSink.onAuthenticate(info);
                    break;
                case NEW_LIST_INFO_WHAT:
                    mSink.onNewListInfo();
                    break;
                case ALARM_WHAT:
                    // Each InfoDevice is wrapped in a new DeviceInfo; an alarm listing three
                    // devices gives a three-entry mAlarmDeviceList that is passed to onCall.
                    ArrayList<InfoDevice> list = (ArrayList<InfoDevice>)message.obj;
                    mAlarmDeviceList.clear();
                    for (InfoDevice device : list) {
                        mAlarmDeviceList.add(new DeviceInfo(device));
                    }
                    LogUtils.e("DongAccountBase.clazz--->>>ALARM_WHAT onCall!!!");
                    mSink.onCall(mAlarmDeviceList);
                    break;

                // Same conversion as ALARM_WHAT but into the separate mStopAlarmDeviceList, so a
                // stop event leaves the list last given to onCall untouched.
                case STOP_ALARM_WHAT:
                    ArrayList<InfoDevice> alarmDeviceList = (ArrayList<InfoDevice>) message.obj;
                    mStopAlarmDeviceList.clear();
                    for (InfoDevice device : alarmDeviceList) {
                        mStopAlarmDeviceList.add(new DeviceInfo(device));
                    }
                    mSink.OnStopAlarm(mStopAlarmDeviceList);
                    break;

                // arg1 carries the error code and obj the device id string, both set by
                // onAddDevice.
                case ADD_DEVICE_WHAT:
                    int error = message.arg1;
                    String deviceId = (String) message.obj;
                    mSink.onAddDevice(error, deviceId);
                    break;

                case DEL_DEVICE_WHAT:
                    int err = message.arg1;
                    mSink.onDelDevice(err);
                    break;
                case SET_DEVICE_NAME_WHAT:
                    int param = message.arg1;
                    mSink.onSetDeviceName(param);
                    break;
                case GET_DEVICE_USER_INFO_WHAT:
                    ArrayList<InfoUser> users = (ArrayList<InfoUser>) message.obj;
                    mSink.onGetDeviceUserInfo(users);
                    break;
                // arg2 holds the value onAddDeviceUser received as mobDeviceId, and it reaches the
                // callback as its second argument.
                case ADD_DEVICE_USER_WHAT:
                    error = message.arg1;
                    int userID = message.arg2;
                    mSink.onAddDeviceUser(error, userID);
                    break;
                case ADD_DEVICE_USER2_WHAT:
                    err = message.arg1;
                    mSink.onAddDeviceUser2(err);
                    break;
                // obj holds the tips string from onLoginOtherPlace, read through the reused
                // deviceId variable; the error from that call is not carried over.
                case LOGIN_OTHER_PLACE_WHAT:
                    deviceId = (String) message.obj;
                    mSink.onLoginOtherPlace(deviceId);
                    break;
                // arg1 is the tunnel type from onSdkTunnel, and obj is the byte array, passed
                // through as it is.
                case SDK_TUNNEL_WHAT:
                    int channel = message.arg1;
                    byte[] tunnel = (byte[]) message.obj;
                    mSink.onSdkTunnel(channel, tunnel);
                    break;
                // arg1 here is the error code set by onGetDownloadUrls; it is read into the
                // channel variable and passed as the first callback argument.
                case GET_DOWNLOAD_URLS_WHAT:
                    channel = message.arg1;
                    ArrayList<InfoDownloadUrl> downloadUrls = (ArrayList<InfoDownloadUrl>) message.obj;
                    mSink.onGetDownloadUrls(channel, downloadUrls);
                    break;
                case USER_ERROR_WHAT:
                    error = message.arg1;
                    mSink.onUserError(error);
                    break;
                case TUNNEL_UNLOCK_WHAT:
                    error = message.arg1;
                    mSink.onTunnelUnlock(error);
                    break;
                case INDOOR_BINDER_DEVICE_WHAT:
                    error = message.arg1;
                    mSink.onIndoorBindDevice(error);
                    break;
                case DEVICE_STATU_WHAT:
                    ArrayList<InfoDeviceStatus> infoDeviceStatuses = (ArrayList<InfoDeviceStatus>) message.obj;
                    mSink.onDeviceStatusList(infoDeviceStatuses);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replaces the static callback for all instances, then creates the IMobUser that will call
     * back into this object.
     */
    DongAccountBase(DongCallback.DongAccountCallback sink) {
        mSink  = sink;
        mIMobUser = new IMobUser(this);
    }

    /**
     * All the cache readers below get the list cache through this accessor each time instead of
     * keeping a reference to it.
     */
    private IMobListCache getListCache() {
        return mIMobUser.getListCache();
    }

    /**
     * 直接登录(无需登录验证)
     *
     * @param username 用户名(手机号或邮箱)
     * @param type     用户名类型
     * @return 错误码
     */
    public int directLogin(String username, int type) {
        // Like the other request methods, it returns the IMobUser error code unchanged; results
        // that come back later reach the app through the sink methods and the handler.
        return mIMobUser.directLogin(username, type);
    }

    /**
     * 登录
     *
     * @param username 用户名(手机号或邮箱)
     * @param type     用户名类型
     * @param password 密码
     * @param captcha  验证码
     * @param count    重试次数
     * @param iMobPush push接口
     * @return 错误码 ==0成功;<br>
     * !=0错误;<br>
     */
    public int login(String username, int type, String password,
                     String captcha, int count, String iMobPush) {
        // The push string is wrapped in a PushInfo built with 0 as its first argument, and only
        // that object's InfoPush field is passed to the IMobUser login.
        PushInfo pushInfo = new PushInfo(0, iMobPush);
        return mIMobUser.login(username, type, password, captcha, count, pushInfo.mInfoPush);
    }

    /**
     * 设置用户的状态，推送信息
     *
     * @param status    用户状态
     * @param pushInfo  推送信息
     * @return 错误码 ==0成功;<br>
     * !=0错误;<br>
     */
    int setPushInfo(int status, InfoPush pushInfo) {
        return mIMobUser.setPushInfo(status, pushInfo);
    }

    /**
     * 获取设备列表
     *
     * @return 始终为0
     */
    int getDeviceListFromPlatform() {
        // The IMobUser result is discarded, so callers always get 0 whatever happens to the
        // request.
        mIMobUser.getDeviceListFromPlatform();
        return 0;
    }

    /**
     * 添加设备
     * @param serialid  设备序列号
     * @param username userName
     * @param password userPass
     * @return 错误码 ==0成功;<br>
     * !=0错误;<br>
     */
    int addDevice(String serialid,String username, String password) {
        return mIMobUser.addDevice(serialid, username, password);
    }

    /**
     * 删除设备
     * @param deviceID 设备ID
     * @param cid  cid
     * @return 错误码 ==0成功;<br>
     * !=0错误;<br>
     */
    int delDevice(int deviceID, int cid) {
        return mIMobUser.delDevice(deviceID, cid);
    }

    /**
     * 设置设备名字
     *
     * @param deviceID 设备ID
     * @param name  新设备名字
     * @return 错误码 ==0成功;<br>
     * !=0错误;<br>
     */
    int setDeviceName(int deviceID, String name) {
        return mIMobUser.setDeviceName(deviceID, name);
    }

    /**
     * 获取设备的用户信息
     *
     * @param deviceID 设备ID
     * @return 错误码 ==0成功;<br>
     * !=0错误;<br>
     */
    int getDeviceUserInfo(int deviceID) {
        return mIMobUser.getDeviceUserInfo(deviceID);
    }

    /**
     * 添加设备用户
     *
     * @param deviceID 设备ID
     * @param userID   用户id
     * @return 错误码==0成功；
     * !=0错误；
     */
    int addDeviceUser(String deviceID, int userID) {
        return mIMobUser.addDeviceUser(deviceID, userID);
    }

    /**
     * 添加一个设备用户，通过用户名
     *
     * @param deviceID   设备ID
     * @param userID 用户id
     * @param userName   用户名
     * @return 错误码==0成功；
     * !=0错误；
     */
    int addDeviceUser2(String deviceID, int userID, String userName) {
        return mIMobUser.addDeviceUser2(deviceID, userID, userName);
    }

    /**
     * 透传信息；消息接收：onSdkTunnel
     *
     * @param tunnelType 网络通道
     * @param tunnel     传输的数据
     * @return 0 成功；！= 0 错误；
     */
    int sdkTunnel(int tunnelType, final byte[] tunnel) {
        return mIMobUser.sdkTunnel(tunnelType, tunnel);
    }

    /**
     * 获取录像-天
     *
     * @param channel 通道
     * @return 错误码 ==0成功；<br>
     * !=0错误；<br>
     */
    int getDownloadUrls(int channel) {
        return mIMobUser.getDownloadUrls(channel);
    }

    /**
     * 获取录像-天
     *
     * @param channel   通道
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 错误码 ==0成功;<br>
     * !=0错误;<br>
     */
    int getDownloadUrlsWithParams(int channel, int startTime, int endTime) {
        return mIMobUser.getDownloadUrlsWithParams(channel, startTime, endTime);
    }

    /**
     * 局域网扫描，发现设备
     *
     * @return 错误码 0成功
     */
    int lanExploreStart() {
        return mIMobUser.lanExploreStart();
    }

    /**
     * 局域网扫描,连接设备
     *
     * @return 错误码 0成功
     */
    int lanExploreFlush() {
        return mIMobUser.lanExploreFlush();
    }
    /**
     * 局域网扫描,登录设备
     *
     * @return 错误码 0成功
     */
    int lanExploreLogin(int deviceKey,String userName, String userPass) {
        return mIMobUser.lanExploreLogin(deviceKey, userName, userPass);
    }
    /**
     * 局域网扫描终止
     *
     * @return 错误码 0成功
     */
    int lanExploreStop() {
        return mIMobUser.lanExploreStop();
    }

    /**
     * 绑定设备
     * @return 错误码 0成功
     */
    public int indoorBindDevice(int userID,String deviceId){
        return mIMobUser.indoorBindDevice(userID, deviceId);
    }

    /**
     * Uses order 0, flag 0 and no update, the same defaults as getDeviceListFromCache; the list
     * returned is the shared mCacheInfoGroup, which either overload refills on each call.
     */
    ArrayList<InfoGroup> getInfoGroupFromCache() {
        mCacheInfoGroup.clear();
        ArrayList<InfoGroup> list = getListCache().getGroupListFromCache(0, 0, false);
        for(InfoGroup group : list) {
            mCacheInfoGroup.add(group);
        }
        return mCacheInfoGroup;
    }
    /**
     * Copies the IMobListCache result element by element into mCacheInfoGroup and returns that
     * shared list, not the new list from the cache.
     */
    ArrayList<InfoGroup> getInfoGroupFromCache(int order, int flag, boolean update) {
        mCacheInfoGroup.clear();
        ArrayList<InfoGroup> list = getListCache().getGroupListFromCache(order, flag, update);
        for(InfoGroup group : list) {
            mCacheInfoGroup.add(group);
        }
        return mCacheInfoGroup;
    }
    /**
     * Same copy-into-a-shared-list pattern, using mCacheInfoGroupEx; block, begin and SN go
     * straight to getGroupListExFromCache.
     */
    ArrayList<InfoGroupEx> getInfoGroupExFromCache(int block, int begin, boolean SN) {
        mCacheInfoGroupEx.clear();
        ArrayList<InfoGroupEx> list = getListCache().getGroupListExFromCache(block, begin, SN);
        for(InfoGroupEx group : list) {
            mCacheInfoGroupEx.add(group);
        }
        return mCacheInfoGroupEx;
    }

    /**
     * Unlike the group readers, this wraps each InfoDevice in a new DeviceInfo, so callers get
     * wrappers and not cache objects; the shared mCacheDeviceList is refilled on each call.
     */
    ArrayList<DeviceInfo> getDeviceListFromCache() {
        mCacheDeviceList.clear();
        ArrayList<InfoDevice> list = getListCache().getDeviceListFromCache(0, 0, false);
        for(InfoDevice device : list) {
            mCacheDeviceList.add(new DeviceInfo(device));
        }
        return mCacheDeviceList;
    }

    /**
     * Swaps the static callback for all instances and registers this object again as the IMobUser
     * sink.
     */
    void setSink(DongCallback.DongAccountCallback sink) {
        mSink = sink;
        mIMobUser.setSink(this);
    }

    public void destroy() {
        mIMobUser.destroy();
    }

    /**
     * Calls destroy when the object is garbage collected, after the superclass finalizer; an
     * exception from super.finalize is printed and does not stop destroy from running.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        destroy();
    }

    /**
     * Each posting sink method has this shape: with no callback it returns -1; otherwise it takes
     * a pooled Message for the handler, sends it and returns 0 at once without waiting for
     * delivery.
     */
    @Override
    public int onConnect(IMobUser iMobUser) {
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, CONNECT_WHAT);
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onAuthenticate(IMobUser iMobUser, InfoUser infoUser) {
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, AUTHENTICATE_WHAT);
        message.obj = infoUser;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onNewListInfo(IMobUser iMobUser) {
        LogUtils.i("DongAccountBase.clazz--->>>onNewListInfo mSink："+mSink);
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, NEW_LIST_INFO_WHAT);
        mHandler.sendMessage(message);
        return 0;
    }

    /**
     * Group and device list pushes are only acknowledged: the method returns 0 with a callback and
     * -1 without one, and the list is not passed on.
     */
    @Override
    public int onGroupList(IMobUser iMobUser, ArrayList<InfoGroup> arrayList) {
        if (null == mSink) {
            return -1;
        }
        return 0;
    }

    @Override
    public int onDeviceList(IMobUser iMobUser, ArrayList<InfoDevice> arrayList) {
        if (null == mSink) {
            return -1;
            }
        return 0;
    }

    /**
     * The list passed in is posted as it is; the conversion to DeviceInfo happens later, on the
     * main thread, in the handler.
     */
    @Override
    public int onAlarm(IMobUser iMobUser, ArrayList<InfoDevice> arrayList) {
        LogUtils.i("DongAccountBase.clazz--->>>onAlarm mSink:"+mSink);
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, ALARM_WHAT);
        message.obj = arrayList;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onStopAlarm(IMobUser iMobUser, ArrayList<InfoDevice> arrayList) {
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, STOP_ALARM_WHAT);
        message.obj = arrayList;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onAddDevice(IMobUser iMobUser, int error, String deviceId) {
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, ADD_DEVICE_WHAT);
        message.arg1 = error;
        message.obj = deviceId;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onDelDevice(IMobUser iMobUser, int error) {
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, DEL_DEVICE_WHAT);
        message.arg1 = error;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onSetDeviceName(IMobUser iMobUser, int error) {
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, SET_DEVICE_NAME_WHAT);
        message.arg1 = error;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onGetDeviceUserInfo(IMobUser iMobUser, ArrayList<InfoUser> arrayList) {
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, GET_DEVICE_USER_INFO_WHAT);
        message.obj = arrayList;
        mHandler.sendMessage(message);
        return 0;
    }

    /**
     * mobDeviceId travels in arg2, and the handler reads it back as userID for onAddDeviceUser.
     */
    @Override
    public int onAddDeviceUser(IMobUser iMobUser, int error, int mobDeviceId) {
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, ADD_DEVICE_USER_WHAT);
        message.arg1 = error;
        message.arg2 = mobDeviceId;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onAddDeviceUser2(IMobUser iMobUser, int error) {
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, ADD_DEVICE_USER2_WHAT);
        message.arg1 = error;
        mHandler.sendMessage(message);
        return 0;
    }

    /**
     * Only acknowledged, as with onGroupList; nothing is posted.
     */
    @Override
    public int onSetPushInfo(IMobUser iMobUser) {
        if (null == mSink) {
            return -1;
        }
        return 0;
    }

    @Override
    public int onLoginOtherPlace(IMobUser iMobUser, int error, String tips) {
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, LOGIN_OTHER_PLACE_WHAT);
        message.obj = tips;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onSdkTunnel(IMobUser iMobUser, int type, byte[] data) {
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, SDK_TUNNEL_WHAT);
        message.arg1 = type;
        message.obj = data;
        mHandler.sendMessage(message);
        return 0;
    }

    /**
     * error goes in arg1 alongside the list, so the handler can pass both to onGetDownloadUrls.
     */
    @Override
    public int onGetDownloadUrls(IMobUser iMobUser, int error,
                                 ArrayList<InfoDownloadUrl> arrayList) {
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, GET_DOWNLOAD_URLS_WHAT);
        message.arg1 = error;
        message.obj = arrayList;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onUserError(IMobUser iMobUser, int error) {
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, USER_ERROR_WHAT);
        message.arg1 = error;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onTunnelUnlock(IMobUser iMobUser, int error) {
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, TUNNEL_UNLOCK_WHAT);
        message.arg1 = error;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onIndoorBindDevice(IMobUser iMobUser, int error) {
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, INDOOR_BINDER_DEVICE_WHAT);
        message.arg1 = error;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onDeviceStatusList(IMobUser iMobUser, ArrayList<InfoDeviceStatus> arrayList) {
        LogUtils.i("DongAccountBase.clazz--->>>onDeviceStatusList mSink："+mSink);
        if (null == mSink) {
            return -1;
        }
        Message message = Message.obtain(mHandler, DEVICE_STATU_WHAT);
        message.obj = arrayList;
        mHandler.sendMessage(message);
        return 0;
    }

    /**
     * Only acknowledged, like onGroupList; the extended group list is not forwarded.
     */
    @Override
    public int onGroupListEx(IMobUser iMobUser, ArrayList<InfoGroupEx> arrayList) {
        if (null == mSink) {
            return -1;
        }
        return 0;
    }

}
