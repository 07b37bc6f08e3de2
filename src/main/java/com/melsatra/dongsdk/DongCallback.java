package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoDeviceStatus;
import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.InfoWifi;

import java.util.ArrayList;

/**
 * DONG SDK回调类
 */
public interface DongCallback {

    /**
     * 平台回调函数
     *
     * 平台回调集合，所有平台相关的回调在此
     */
    interface DongAccountCallback {

        /**
         * 与平台建立连接
         *
         * @return 错误码
         */
        int onConnect();

        /**
         * 平台认证结果
         *
         * @param user 认证信息
         * @return 错误码
         */
        int onAuthenticate(InfoUser user);

        /**
         * 平台响铃
         *
         * @param deviceList 响铃的设备列表
         * @return 错误码
         */
        int onCall(ArrayList<DeviceInfo> deviceList);

        /**
         * 停止平台响铃
         *
         * @param deviceList 停止响铃的设备列表
         * @return 错误码
         */
        int OnStopAlarm(ArrayList<DeviceInfo> deviceList);

        /**
         * 添加设备的回调
         *
         * @param error 错误码
         * @param deviceId 设备id
         * @return 错误码
         */
        int onAddDevice(int error, String deviceId);

        /**
         * 删除设备
         *
         * @param error 错误码
         * @return 错误码
         */
        int onDelDevice(int error);

        /**
         * 设置设备名称回调
         *
         * @param error 错误码
         * @return 错误码
         */
        int onSetDeviceName(int error);

        /**
         * 获取到查看设备用户后的回调
         *
         * @param users 用户列表
         * @return 错误码
         */
        int onGetDeviceUserInfo(ArrayList<InfoUser> users);

        /**
         * 添加设备用户后的回调
         *
         * @param error 错误码
         * @param UID UID
         * @return 错误码
         */
        int onAddDeviceUser(int error, int UID);

        /**
         * 添加设备用户后的回调
         *
         * @param error 错误码
         * @return 错误码
         */
        int onAddDeviceUser2(int error);

        /**
         * 账号安全检测提示
         *
         * @param tips 提示内容
         * @return 错误码
         */
        int onLoginOtherPlace(String tips);

        /**
         * 平台透传数据到SDK回调
         *
         * @param error 错误码
         * @param data 透传数据
         * @return 错误码
         */
        int onSdkTunnel(int error, byte[] data);

        /**
         * 获取下载地址回调
         *
         * @param error 错误码
         * @param downloadUrls 下载地址数组
         * @return 错误码
         */
        int onGetDownloadUrls(int error, ArrayList<InfoDownloadUrl> downloadUrls);

        /**
         * 无法连接设备或者用户登陆错误的回调
         *
         * @param error 错误码
         * @return 错误码
         */
        int onUserError(int error);

        /**
         * 平台穿透解锁的回调
         *
         * @param error 错误码
         * @return 错误码
         */
        int onTunnelUnlock(int error);

        /**
         * 绑定设备结果的回调
         *
         * @param error 错误码
         * @return 错误码
         */
        int onIndoorBindDevice(int error);

        /**
         * 监听设备列表状态变更
         *
         * @param infoDeviceStatuss 设备列表
         * @return 错误码
         */
        int onDeviceStatusList(ArrayList<InfoDeviceStatus> infoDeviceStatuss);

        /**
         * 有新的设备列表信息了
         *
         * @return 错误码
         */
        int onNewListInfo();

    }

    /**
     * 设备回调函数
     * 
     * 设备回调集合，所有设备相关的回调在此
     * 
     * @see DongDevice#setSink(DongDeviceCallback)
     */
    interface DongDeviceCallback {

        /**
         * 与设备已经连接
         * 
         * @param message 连接信息
         * @return 错误码
         * @see #onAuthenticate(int)
         */
        int onConnect(int message);

        /**
         * 设备认证通知
         *
         * @param message 认证信息
         * @return 错误码
         */
        int onAuthenticate(int message);

        /**
         * 视频播放成功
         *
         * @return 错误码
         */
        int onVideoSuccess();

        /**
         * 查看过程中无法连接设备的回调
         *
         * @param message 错误码
         * @return 错误码
         */
        int onViewError(int message);

        /**
         * 播放异常回调
         *
         * @param error 错误码
         * @param warning 警告
         * @return 错误码
         */
        int onPlayError(int error, String warning);

        /**
         * 统计流量
         *
         * @param platformDown 第一个流量值
         * @param p2pUp 第二个流量值
         * @return 错误码
         */
        int onTrafficStatistics(float platformDown, float p2pUp);
    }

    /**
     * 设备配置回调
     */
    interface DongDeviceSettingCallback {

        /**
         * WiFi列表
         * 
         * @param wifiInfos wifi信息列表
         * @return 错误码
         */
        int onWifiList(ArrayList<InfoWifi> wifiInfos);

        /**
         * 配置失败
         * 
         * @param message 错误码
         * @return 错误码
         */
        int onSetupError(int message);

        /**
         * 配置热点
         * 
         * @param error 错误码
         * @return 错误码
         */
        int onSetAP(int error);

        /**
         * 平台设置WiFi
         * 
         * @param message 错误码
         * @return 错误码
         */
        int onSetPlatformWifi(int message);

        /**
         * 获取亮度、对比度、饱和度
         * 
         * @param message 错误码
         * @return 错误码
         */
        int onGetBCHS(int message);

        /**
         * 获取音频的质量和音量大小
         * 
         * @param audioQuality 音频质量
         * @param audioVolumn 音频音量
         * @return 错误码
         */
        int onGetAudioQuality(short audioQuality, short audioVolumn);

        /**
         * 获取视频质量
         *
         * @param message 错误码
         * @return 错误码
         */
        int onGetQuality(int message);

        /**
         * 获取设备注册信息
         * 
         * @param registerInfo 注册信息
         * @return 错误码
         */
        int onGetRegisterInfo(String registerInfo);

        /**
         * 设置注册信息
         * 
         * @param message 错误码
         * @return 错误码
         */
        int onSetRegisterInfo(int message);

        /**
         * 忘记WiFi
         * 
         * @param message 错误码
         * @return 错误码
         */
        int onForgetPlatformWifi(int message);

        /**
         * 开锁回调
         * 
         * @param message 错误码
         * @return 错误码
         */
        int onOpenDoor(int message);
    }

    /**
     * 注册回调
     */
    interface DongRegisterCallback {

        /**
         * 注册错误
         * 
         * @param message 错误码
         * @return 错误码
         */
        int onRegisterError(int message);

        /**
         * 帐户查询
         * 
         * @param message 错误码
         * @return 错误码
         */
        int onQueryUser(int message);

        /**
         * 短信验证
         * 
         * @param message 错误码
         * @return 错误码
         */
        int onSmsAuth(int message);

        /**
         * 设置用户密码
         * 
         * @param message 错误码
         * @return 错误码
         */
        int onSetSecret(int message);

    }
}
