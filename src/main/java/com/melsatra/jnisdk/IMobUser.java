/*
 * Wraps one native user object, created with no arguments and held as an int handle, and exposes
 * account, device-list, LAN-explore and push calls as methods that pass the handle and their
 * arguments to private native methods and return their int result. getListCache also turns a
 * native list-cache handle into the IMobListCache instance this object owns. The class implements
 * its own sink interface and forwards each on* callback to the current sink, or returns -1 when
 * none is set. destroy, also called from finalize, releases the native object once.
 */
package com.melsatra.jnisdk;

import com.melsatra.dongsdk.PushInfo;
import com.fenvoVel.util.LogUtils;

import java.util.ArrayList;

public class IMobUser implements MobClientSink.IMobUserSink{
    /**
     * A single cache wrapper, created in the constructor and reused by every getListCache call. It
     * only receives a handle when getListCache runs.
     */
    private IMobListCache mListCache;
    private MobClientSink.IMobUserSink mNativeSink ;
    /**
     * Package-private, so classes in the same package can read it. A value of 0 means no native
     * user object is held.
     */
    int mHandle =0;
    native private int nativeAddDevice(int handle,String serial,String user,String passwd);
    native private int nativeAddDeviceUser(int handle,String user,int nRight);
    native private int nativeAddDeviceUser2(int handle,String user,int nRight,String guest);
    native private int nativeCreateUser();
    native private int nativeDelDevice(int handle,int id,int uid);
    native private int nativeDestroyUser(int handle);
    native private int nativeDirectLogin(int handle,String server,int port);
    native private int nativeGetDeviceUserInfo(int handle,int did);
    native private int nativeGetDownloadUrls(int handle,int did);
    native private int nativeGetDownloadUrlsWithParams(int handle,int did,int year,int month);
    native private int nativeGetList(int handle);
    native private int nativeGetListCache(int handle);
    native private int nativeIndoorBindDevice(int handle,int id,String img);
    native private int nativeLanExploreFlush(int handle);
    native private int nativeLanExploreLogin(int handle,int timeout,String user,String passwd);
    native private int nativeLanExploreStart(int handle);
    native private int nativeLanExploreStop(int handle);
    native private int nativeLogin(
    		int handle,
    		String userName,
    		int loginType,
    		String passwd,
    		String server,
    		int port,
    		int nUserType,
    		int pushType,
    		int nAppType,
    		String mobileInfo);
    native private int nativeSdkTunnel(int handle,int type,byte[]data);
    native private int nativeSetDeviceName(int handle,int did,String serial);
    native private int nativeSetPushInfo(int handle,int nInfoType,int nPushType,int nAppType,int nLangType, String jasonInfo);
    /**
     * The cache and the sink are set before nativeCreateUser, so both exist once the handle does.
     * The handle is logged but not checked, so a result of 0 leaves a wrapper whose calls all pass
     * 0.
     */
    public  IMobUser(MobClientSink.IMobUserSink userSink){
        this.mListCache = new IMobListCache();
        this.mNativeSink = userSink;
        mHandle = nativeCreateUser();
        LogUtils.i("IMobUser.clazz--->>>construct mHandle:"+mHandle);
    }

    /**
     * The zero check and the reset to 0 make repeated calls do nothing, so an explicit destroy
     * followed by finalize releases the native object only once.
     */
    public void destroy(){
        if (mHandle != 0){
            nativeDestroyUser(mHandle);
            mHandle = 0;
        }
    }
    //取消使用NATIVE中的 对象完成是否删除
    @Override
    protected void finalize() {
        // Failures in the superclass finalizer are caught and printed, so destroy below still
        // runs.
        try{
            super.finalize();
        }catch (Throwable e){
            e.printStackTrace();
        }

        destroy();
    }

    /**
     * Each wrapper below returns the native result unchanged and none checks the handle, so calls
     * made after destroy pass 0.
     */
    public  int addDevice(String serial,String user,String passwd){
        return nativeAddDevice(mHandle ,serial,user,passwd);
    }

    public  int addDeviceUser(String user,int nRight){
        return nativeAddDeviceUser(mHandle ,user,nRight);
    }

    public  int addDeviceUser2(String user,int nRight,String guest){
        return nativeAddDeviceUser2(mHandle ,user,nRight,guest);
    }

    public int delDevice(int id,int uid){
        return nativeDelDevice(mHandle ,id,uid);
    }

    public int directLogin(String server,int port){
        return nativeDirectLogin(mHandle ,server,port);
    }

    public int getDeviceUserInfo(int did){
        return nativeGetDeviceUserInfo(mHandle , did);
    }

    public int  getDownloadUrls(int did){
        return nativeGetDownloadUrls(mHandle, did);
    }

    public int  getDownloadUrlsWithParams(int did,int year,int month){
        return nativeGetDownloadUrlsWithParams(mHandle ,did,year,month);
    }

    /**
     * The returned int is only the native call's result. It cannot carry the list, and
     * onDeviceList is the callback that takes an InfoDevice list.
     */
    public int  getDeviceListFromPlatform(){
        return nativeGetList(mHandle );
    }

    /**
     *  修改设备名字
     * @param deviceID 执行修改的设备ID
     * @param name 修改的设备名字
     * @return 返回码
     */
     public  int setDeviceName(int deviceID,String name){
         return  nativeSetDeviceName(mHandle,deviceID,name);
     }

    /**
     * Logging a null push still works, but reading its fields on the next line then throws
     * NullPointerException. The values push.dwUserID, push.pushOS, PushInfo.getLanguageType() and
     * push.token fill the last four native arguments in that order.
     */
    public  int setPushInfo(int nInfoType,InfoPush push){
        LogUtils.e("IMobUser.clazz--->>>setPushInfo nType:"+nInfoType+",push:"+push);
        return nativeSetPushInfo(mHandle,nInfoType,push.dwUserID,push.pushOS,PushInfo.getLanguageType(),push.token);
    }

    /**
     * Each call asks the native side for a cache handle and passes it to the same IMobListCache
     * through SetHandle. Because the same instance is returned every time, a reference kept from
     * an earlier call is that same object.
     */
    public IMobListCache getListCache(){
        int iMobListCHandle = nativeGetListCache(mHandle);
        mListCache.SetHandle(iMobListCHandle);
        return mListCache;
    }

    public  int indoorBindDevice(int id,String img){
        return nativeIndoorBindDevice(mHandle ,id,img);
    }

    public int lanExploreFlush(){
        return nativeLanExploreFlush(mHandle );
    }

    public int lanExploreLogin(int did,String user,String passwd){
        return nativeLanExploreLogin(mHandle ,did,user,passwd);
    }

    /**
     * No Java-side state records whether exploring has started, so flush or stop before start go
     * to the native side as is.
     */
    public int lanExploreStart(){
        return nativeLanExploreStart(mHandle );
    }

    public int lanExploreStop(){
        return nativeLanExploreStop(mHandle );
    }

    /**
     * The same InfoPush fields as in setPushInfo fill nUserType, pushType, nAppType and mobileInfo
     * in the order dwUserID, pushOS, language type, token. A null push throws NullPointerException
     * before the native call.
     */
    public int login(String userName,int loginType,String passwd,String server,int port,InfoPush push){
        return nativeLogin(
                mHandle ,
                userName,
                loginType,
                passwd,
                server,
                port,
                push.dwUserID,
                push.pushOS ,
                PushInfo.getLanguageType() ,
                push.token
        );
    }

    public int sdkTunnel(int type,byte[] data){
        return nativeSdkTunnel(mHandle ,type,data);
    }
    /**
     * Only later callbacks are affected, and null makes each on* method return -1.
     */
    public void setSink(MobClientSink.IMobUserSink userSink){
        mNativeSink = userSink;
    }


    /**
     * Each on* method below returns -1 when no sink is set and otherwise the sink's return value,
     * passing theUser on rather than substituting this.
     */
    @Override
    public int onAddDevice(IMobUser theUser, int nDeviceID, String strSerial){
        if (mNativeSink == null) {return  -1;}
        return  mNativeSink.onAddDevice(theUser,nDeviceID ,strSerial);
    }

    @Override
    public int onAddDeviceUser(IMobUser theUser, int nUserID, int nErrorCode){
         if (mNativeSink == null) {return  -1;}
            return  mNativeSink.onAddDeviceUser(theUser, nUserID, nErrorCode);
    }

    @Override
    public int onAddDeviceUser2(IMobUser theUser, int nErrorCode){
        if (mNativeSink == null) {return  -1;}
            return  mNativeSink.onAddDeviceUser2(theUser,nErrorCode);
    }

    @Override
    public int onAlarm(IMobUser theUser, ArrayList<InfoDevice> devList){
        if (mNativeSink == null) {return  -1;}
        return mNativeSink.onAlarm(theUser,devList);
    }

    @Override
    public int onAuthenticate(IMobUser theUser, InfoUser user){
        if (mNativeSink == null) {return  -1;}
        return  mNativeSink.onAuthenticate(theUser,user);
    }

    @Override
    public int onConnect(IMobUser theUser){
        if (mNativeSink == null) {return  -1;}
        return  mNativeSink.onConnect(theUser);
    }

    @Override
    public int onDelDevice(IMobUser theUser, int nErrorCode){
        if (mNativeSink == null) {return  -1;}
        return  mNativeSink.onDelDevice(theUser,nErrorCode);
    }

    @Override
    public int onDeviceList(IMobUser theUser, ArrayList<InfoDevice> devList){
        // The sink and list are logged before the null check, so a callback is logged even when it
        // is then dropped with -1. onDeviceStatusList does the same.
        LogUtils.i("IMobUser.clazz--->>>onDeviceList mNativeSink:"+mNativeSink+",list:"+devList);
        if (mNativeSink == null) {return  -1;}
            return  mNativeSink.onDeviceList(theUser,devList);
    }

    @Override
    public int onDeviceStatusList(IMobUser theUser, ArrayList<InfoDeviceStatus> alivelist){
        LogUtils.i("IMobUser.clazz--->>>onDeviceStatusList mNativeSink:"+mNativeSink+",list:"+alivelist);
        if (mNativeSink == null) {return  -1;}
            return  mNativeSink.onDeviceStatusList(theUser ,alivelist);
    }

    @Override
    public int onGetDeviceUserInfo(IMobUser theUser, ArrayList<InfoUser> user){
        if (mNativeSink == null) {return  -1;}
        return  mNativeSink.onGetDeviceUserInfo(theUser,user);
    }

    @Override
    public int onGetDownloadUrls(IMobUser theUser, int nErrorCode, ArrayList<InfoDownloadUrl> strlist){
        if (mNativeSink == null) {return  -1;};
        return  mNativeSink.onGetDownloadUrls(theUser,nErrorCode,strlist);
    }

    @Override
    public int onGroupList(IMobUser theUser, ArrayList<InfoGroup> groupList){
        if (mNativeSink == null) {return  -1;};
        return  mNativeSink.onGroupList(theUser,groupList);
    }

    @Override
    public int onGroupListEx(IMobUser theUser, ArrayList<InfoGroupEx> groupExList){
        if (mNativeSink == null) {return  -1;};
        return  mNativeSink.onGroupListEx(theUser,groupExList);
    }

    @Override
    public int onIndoorBindDevice(IMobUser theUser, int nErrorCode){
        if (mNativeSink == null) {return  -1;}
        return  mNativeSink.onIndoorBindDevice(theUser,nErrorCode);
    }

    @Override
    public int onLoginOtherPlace(IMobUser theUser, int nErrorCode,String ip){
        if (mNativeSink == null) {return  -1;}
        return  mNativeSink.onLoginOtherPlace(theUser,nErrorCode, ip);
    }

    @Override
    public int onNewListInfo(IMobUser theUser){
        if (mNativeSink == null) {return  -1;}
            return  mNativeSink.onNewListInfo( theUser);
    }

    @Override
    public int onSdkTunnel(IMobUser theUser, int errorCode,byte[] data){
        if (mNativeSink == null) {return  -1;}
        return  mNativeSink.onSdkTunnel(theUser,errorCode,data);
    }

    /**
     *  设置设备名称的返回值
     * @param theUser 当前的实例
     * @param nErrorCode 处理的结果
     * @return 回调的返回值，未设置回调时为 -1
     */
    @Override
    public int onSetDeviceName(IMobUser theUser, int nErrorCode){
        if (mNativeSink == null) {return  -1;}
        return  mNativeSink.onSetDeviceName(theUser,nErrorCode);
    }
    @Override
    public int onSetPushInfo(IMobUser theUser){
        if (mNativeSink == null) {return  -1;}
        return  mNativeSink.onSetPushInfo( theUser);
    }

    /**
     * onAlarm and onStopAlarm both carry an InfoDevice list and are forwarded the same way.
     */
    @Override
    public int onStopAlarm(IMobUser theUser, ArrayList<InfoDevice> devList){
        if (mNativeSink == null) {return  -1;}
        return  mNativeSink.onStopAlarm(theUser,devList);
    }

    @Override
    public int onTunnelUnlock(IMobUser theUser, int nErrorCode){
        if (mNativeSink == null) {return  -1;}
        return  mNativeSink.onTunnelUnlock(theUser,nErrorCode);
    }

    /**
     * errorCode is passed to the sink unchanged, with no handling of its own here.
     */
    @Override
    public int onUserError(IMobUser theUser, int errorCode){
        if (mNativeSink == null) {return  -1;}
        return  mNativeSink.onUserError(theUser,errorCode);
    }
}
