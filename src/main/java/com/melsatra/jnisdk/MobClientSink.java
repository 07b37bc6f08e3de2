package com.melsatra.jnisdk;

import java.util.ArrayList;

/**
 * 手机库的回调接口类，需要监听手机QAI相关登录、监控的RSP返回
 */
public interface MobClientSink
{
    /**
     * Implemented by the app; each method returns an int to the native caller.
     */
    interface IMobSetupSink
    {
        /**
         * wifi列表回调
         * 
         * @param wiFiList
         *            Wi-Fi列表
         */
        int onWifiList(IMobSetup iMobSetup, ArrayList<InfoWifi> wiFiList);

        /**
         * 获取设备码率信息回调
         * 
         * @param channel
         *            设备通道
         * @param qualityIndex
         *            码率等级
         */
        int onGetQuality(IMobSetup iMobSetup, int channel, int qualityIndex);

        /**
         * objType is passed through unchanged; no mapping to meaning is defined here.
         */
        int onSetupError(IMobSetup iMobSetup, int objType);

        /**
         * 设备信息回调
         * 
         * @param infoDev
         *            设备结构体
         */
        int onDeviceInfo(IMobSetup iMobSetup, InfoDevice infoDev);

        /**
         * 设置注册信息回调
         * 
         * @param result
         *            操作结果
         */
        int onSetRegisterInfo(IMobSetup iMobSetup, int result);

        /**
         * 获取注册信息回调
         * 
         * @param RegKey
         *            注册账户
         */
        int onGetRegisterInfo(IMobSetup iMobSetup, String RegKey);

        /**
         * 设备端设置WIFI回调
         * 
         * @param resultCode
         *            操作结果
         */
        int onSetAP(IMobSetup iMobSetup, int resultCode);

        /**
         * 打开DO回调
         */
        int onOpenDo(IMobSetup iMobSetup, int isTrue);

        /**
         * 获取分钟信息回调
         *
         * @param weekDay
         *            星期
         * @param hour
         *            小时
         * @param minutes
         *            分钟信息
         */
        int onGetMinuteInfo(IMobSetup iMobSetup, int weekDay, int hour, ArrayList<Byte> minutes);

        /**
         * 获取小时信息回调
         *
         * @param weekDay
         *            星期
         * @param hours
         *            小时信息
         */
        int onGetHourInfo(IMobSetup iMobSetup, int weekDay, ArrayList<Byte> hours);

        /**
         * 获取星期信息回调
         *
         * @param weekDay
         *            星期信息
         */
        int onGetDayInfo(IMobSetup iMobSetup, ArrayList<Integer> weekDay);

        /**
         * 云端添加成功后发送配置的wifi信息给设备
         * 
         * @param nResult
         *            操作结果
         */
        int onSetPlatformWifi(IMobSetup iMobSetup, int nResult);

        /**
         * 忘记平台添加的wifi信息
         * 
         * @param nResult
         *            操作结果
         */
        int onForgetPlatformWifi(IMobSetup iMobSetup, int nResult);

        /**
         * 图像亮度、对比度、色度、饱和度回调
         */
        int onGetBCHS(IMobSetup iMobSetup, int brightness, int contrast, int hue, int saturation);

        /**
         * 获取音频输入输出音量回调
         */
        int onGetAudioQuality(IMobSetup iMobSetup, short inputVol, short outoutVol);


    }
    /**
     * Callbacks for user-level operations such as login, device list and binding.
     */
    interface IMobUserSink
    {
        /**
         * 用户错误回调
         * 
         * @param errorCode
         *            返回错误码
         */
        int onUserError(IMobUser iMobUser, int errorCode);

        /**
         * 登录成功回调
         * 
         * @param userInfo
         *            用户信息
         */
        int onAuthenticate(IMobUser iMobUser, InfoUser userInfo);

        /**
         * 设备列表数据返回回调
         * 
         * @param devList
         *            设备列表数据
         */
        int onDeviceList(IMobUser iMobUser, ArrayList<InfoDevice> devList);
        
        
        /**
         * 连接成功回调
         */
        int onConnect(IMobUser iMobUser);
        
        /**
         * 删除绑定回调
         * 
         * @param nResult
         *            操作结果
         */
        int onDelDevice(IMobUser iMobUser, int nResult);
        
        /**
         * 添加设备用户回调
         * 
         * @param nOperate
         *            操作结果
         * @param dwDeviceID
         *            设备ID
         */
        int onAddDeviceUser(IMobUser iMobUser, int nOperate, int dwDeviceID);
        /**
         * 添加设备用户回调
         * 
         * @param dwDeviceID
         *            设备ID
         */
        int onAddDeviceUser2(IMobUser iMobUser, int dwDeviceID);

        /**
         * 室内机绑定设备回调
         * @param result
         *            操作结果
         */
        int onIndoorBindDevice(IMobUser iMobUser, int result);


        /**
         * 增加设备回调
         * 
         * @param result
         *            错误码
         * @param deviceId
         *            设备ID
         */
        int onAddDevice(IMobUser iMobUser, int result, String deviceId);
        
        /**
         * 列表信息更新回调
         */
        int onNewListInfo(IMobUser iMobUser);
        
        /**
         * 设置设备名称回调
         * 
         * @param ret
         *            操作结果
         */
        int onSetDeviceName(IMobUser iMobUser, int ret);

        /**
         * 告警设备列表回调
         * @param devices
         * 				设备列表
         */
        int onAlarm(IMobUser iMobUser, ArrayList<InfoDevice> devices);

        /**
         * 关闭告警设备列表回调
         * @param devices
         * 				设备列表
         */
        int onStopAlarm(IMobUser iMobUser, ArrayList<InfoDevice> devices);

        /**
         * 分组列表回调
         * @param list
         * 			分组列表
         */
        int onGroupList(IMobUser iMobUser, ArrayList<InfoGroup> list);

        int onGroupListEx(IMobUser iMobUser, ArrayList<InfoGroupEx> list);

        int onGetDeviceUserInfo(IMobUser iMobUser, ArrayList<InfoUser> result);
        /**
         * 命令查询回调
         * @param cmd
         * 			命令
         * @param result
         * 			返回数据
         */
        int onSdkTunnel(IMobUser iMobUser, int cmd, byte[] result);

        /**
         * 设置推送信息回调
         */
        int onSetPushInfo(IMobUser iMobUser);

        /**
         * 用户在多处登录回调
         * @param type
         * 				回调类型
         * @param message
         * 				回调信息
         */
        int onLoginOtherPlace(IMobUser iMobUser, int type, String message);

        /**
         * 开锁结果回调
         * @param result 操作结果
         */
        int onTunnelUnlock(IMobUser iMobUser, int result);

        /**
         * 获取图片/视频下载地址
         * @param result 操作结果
         * @param infoDownloadUrls 图片/视频下载地址列表
         */
         int onGetDownloadUrls(IMobUser iMobUser, int result, ArrayList<InfoDownloadUrl> infoDownloadUrls);

         /**
          * Status list for devices, given as InfoDeviceStatus entries.
          */
         int onDeviceStatusList(IMobUser iMobUser, ArrayList<InfoDeviceStatus> infoDeviceStatus);
    }
    
    /**
     * IMobView itself implements this interface and forwards each call to the sink passed in.
     */
    interface IMobViewSink
    {
        /**
         * 音频数据返回回调，根据需要，自行处理
         * 
         * @param mdAudio
         *            音频数据
         */
        int onAudioData(IMobView iMobView, InfoMediaData mdAudio);

        /**
         * 视频数据返回回调，一般需结合视频解码库使用
         * 
         * @param mdVideo
         *            视频数据
         */
        int onVideoData(IMobView iMobView, InfoMediaData mdVideo);

        /**
         * 视频流传输统计回调
         * 
         * @param upLinkSpeed
         *            上行速度
         * @param downLinkSpeed
         *            下行速度
         */
        int onTrafficStatistics(IMobView iMobView, float upLinkSpeed, float downLinkSpeed);

        /**
         * 是否P2P回调
         * 
         * @param stunorturn
         *            连接方式
         * @param infoDevConnect
         *            连接信息
         */
        int onConnect(IMobView iMobView, int stunorturn, InfoDevConnectSucc infoDevConnect);
        
        /**
         * Reports two connection records, one for the device and one for the reflex address.
         */
        int onConnectInfo(IMobView iMobView, InfoDeviceConnect infoDev, InfoDeviceConnect infoReflex);

        /**
         * 播放错误返回回调
         * 
         * @param errorCode
         *            错误码
         * @param description
         *            错误描述
         */
        int onPlayError(IMobView iMobView, int errorCode, String description);

        /**
         * 播放完成返回回调
         */
        int onPlaybackFinished(IMobView iMobView);

        /**
         * View错误返回回调
         * 
         * @param errorCode
         *            错误码
         */
        int onViewError(IMobView iMobView, int errorCode);

        /**
         * Differs from IMobUserSink.onAuthenticate: here it reports only an int result for the
         * view.
         */
        int onAuthenticate(IMobView iMobView, int result);
    }
    
    
    interface IMobRegisterSink
    {
    	/**
    	 * Callbacks for registration steps; each returns an int to the native caller.
    	 */
    	int onRegisterError(IMobRegister iMobRegister, int objType);
    	
    	int onSetSecret(IMobRegister iMobRegister,int result);
    	
    	int onSmsAuth(IMobRegister iMobRegister, int result);
    	
    	int onQueryUser(IMobRegister iMobRegister, int result);
    	
    }
}
