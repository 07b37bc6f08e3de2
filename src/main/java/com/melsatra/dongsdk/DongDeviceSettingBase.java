/*
 * Wraps the native IMobSetup object. Outgoing setting and playback calls are forwarded directly,
 * and IMobSetup reports replies through the IMobSetupSink methods here. Most replies are copied
 * into a Message and posted to a static main-looper Handler, which unpacks them and calls the
 * matching DongDeviceSettingCallback method on the UI thread. Device info and the day, hour and
 * minute record lists are acknowledged without being forwarded. The sink and Handler are static,
 * so the most recently set callback serves every instance.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.jnisdk.IMobSetup;
import com.melsatra.jnisdk.IMobView;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoWifi;
import com.melsatra.jnisdk.MobClientSink;

import java.util.ArrayList;

class DongDeviceSettingBase implements MobClientSink.IMobSetupSink {
    /**
     * Static and shared, so a later constructor or setSink call redirects replies for all
     * instances; each sink-facing method returns -1 while it is null.
     */
    private static DongCallback.DongDeviceSettingCallback mSink = null;
    private IMobSetup mSetup;

    /**
     * what codes for the Handler switch; each must be unique, and a code with no matching case is
     * dropped silently.
     */
    private static final int SETUP_ERROR_WHAT = 0;
    private static final int WIFI_LIST_WHAT = 1;
    private static final int SET_PLATFORM_WIFI_WHAT = 2;
    private static final int FORGET_PLATFORM_WIFI_WHAT = 3;
    private static final int SET_AP_WHAT = 4;
    private static final int GET_BCHS_WHAT = 5;
    private static final int GET_AUDIO_QUALITY_WHAT = 6;
    private static final int GET_QUALITY_WHAT = 7;
    private static final int SET_REGISTER_INFO_WHAT = 8;
    private static final int GET_REGISTER_INFO_WHAT = 9;
    private static final int OPEN_DO_WHAT = 10;

    /**
     * Runs on the main looper so callbacks reach the app on the UI thread; mSink is checked again
     * at delivery because it may have become null after posting.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (mSink == null) {
                return;
            }
            switch (msg.what) {
                case SETUP_ERROR_WHAT: {
                    int setupCode = msg.arg1;
                    mSink.onSetupError(setupCode);
                    break;
                }
                case WIFI_LIST_WHAT: {
                    // The unchecked cast holds because onWifiList is the only poster of this code
                    // and always stores an ArrayList<InfoWifi> in obj.
                    ArrayList<InfoWifi> infoWifis = (ArrayList<InfoWifi>) msg.obj;
                    mSink.onWifiList(infoWifis);
                    break;
                }
                case SET_PLATFORM_WIFI_WHAT: {
                    int platformCode = msg.arg1;
                    mSink.onSetPlatformWifi(platformCode);
                    break;
                }
                case FORGET_PLATFORM_WIFI_WHAT: {
                    int forgetPlatformWifiCode = msg.arg1;
                    mSink.onForgetPlatformWifi(forgetPlatformWifiCode);
                    break;
                }
                case SET_AP_WHAT: {
                    int setAPCode = msg.arg1;
                    mSink.onSetAP(setAPCode);
                    break;
                }
                case GET_BCHS_WHAT: {
                    int brightness = msg.arg1;
                    mSink.onGetBCHS(brightness);
                    break;
                }
                case GET_AUDIO_QUALITY_WHAT: {
                    // The shorts were widened into int fields when posted, so narrowing back
                    // restores them exactly, sign included.
                    short audioQuality1 = (short) msg.arg1;
                    short audioQuality2 = (short) msg.arg2;
                    mSink.onGetAudioQuality(audioQuality1, audioQuality2);
                    break;
                }
                case GET_QUALITY_WHAT: {
                    int quality = msg.arg1;
                    mSink.onGetQuality(quality);
                    break;
                }
                case SET_REGISTER_INFO_WHAT: {
                    int setInfoCode = msg.arg1;
                    mSink.onSetRegisterInfo(setInfoCode);
                    break;
                }
                case GET_REGISTER_INFO_WHAT: {
                    String getInfoCode = (String) msg.obj;
                    mSink.onGetRegisterInfo(getInfoCode);
                    break;
                }
                case OPEN_DO_WHAT: {
                    int doCode = msg.arg1;
                    mSink.onOpenDoor(doCode);
                    break;
                }
            }
        }
    };

    /**
     * Registers itself as IMobSetup's sink over the given view, so replies can arrive as soon as
     * construction finishes.
     */
    DongDeviceSettingBase(IMobView mobView, DongCallback.DongDeviceSettingCallback sink) {
        mSink = sink;
        mSetup = new IMobSetup(mobView, this);
    }

    /**
     * Replaces the shared sink and registers with IMobSetup again.
     */
    void setSink(DongCallback.DongDeviceSettingCallback sink) {
        mSink = sink;
        mSetup.setSink(this);
    }

    public void destroy() {
        mSetup.destroy();
    }

    int getBCHS() {
        return mSetup.getBCHS();
    }

    int setBCHS(int brightness, int contrast, int hue, int saturation) {
        return mSetup.setBCHS(brightness, contrast, hue, saturation);
    }

    /**
     * The capitalised wrappers here and below map onto lower-case IMobSetup methods; arguments
     * pass through unchanged.
     */
    int SetDeviceAP(String SSID, String passwd) {
        return mSetup.setDeviceAP(SSID, passwd);
    }

    int getAudioQuality() {
        return mSetup.getAudioQuality();
    }

    int setAudioQuality(short audioQuality1, short audioQuality2) {
        return mSetup.setAudioQuality(audioQuality1, audioQuality2);
    }

    int realTimePlayWithChannelId(int channelId, int streamType) {
        return mSetup.realTimePlayWithChannelId(channelId, streamType);
    }

    int systemCommand(short mode, int value) {
        return mSetup.systemCommand(mode, value);
    }

    int playbackPlay(int channelId) {
        return mSetup.playbackPlay(channelId);
    }

    int getDayInfo() {
        return mSetup.getDayInfo();
    }

    int getHourInfo(int timeDate) {
        return mSetup.getHourInfo(timeDate);
    }

    int getMinuteInfo(int timeDate, int timeHour) {
        return mSetup.getMinuteInfo(timeDate, timeHour);
    }

    /**
     * channelId is passed through as given; DongDeviceSetting always supplies 0.
     */
    int getQuality(int channelId) {
        return mSetup.getQuality(channelId);
    }

    int setQuality(int channelId, int quality) {
        return mSetup.setQuality(channelId, quality);
    }

    int playSpeed(byte foward) {
        return mSetup.playSpeed(foward);
    }

    int seek(int time) {
        return mSetup.seek(time);
    }

    int pause() {
        return mSetup.pause();
    }

    int resume() {
        return mSetup.resume();
    }

    int SetPlatformWifi(String SSID, String passWifi, String platformId, String platformPwd) {
        return mSetup.setPlatformWifi(SSID, passWifi, platformId, platformPwd);
    }

    int ForgetPlatformWifi(String SSID, String passWifi, String platForm) {
        return mSetup.forgetPlatformWifi(SSID, passWifi, platForm);
    }

    int GetWifiList() {
        return mSetup.getWifiList();
    }

    int setDeviceName(String deviceName) {
        return mSetup.setDeviceName(deviceName);
    }

    int setPassword(String oldPassword, String newPassword) {
        return mSetup.setPassword(oldPassword, newPassword);
    }

    int getDeviceInfo() {
        return mSetup.getDeviceInfo();
    }

    int doControl(int type) {
        return mSetup.doControl(type);
    }

    int stop(int type) {
        return mSetup.stop(type);
    }

    int playMotion(int motionTime) {
        return mSetup.playMotion(motionTime);
    }

    int setRegisterInfo(String snapInfo) {
        return mSetup.setRegisterInfo(snapInfo);
    }


    int getRegisterInfo() {
        return mSetup.getRegisterInfo();
    }

    /**
     * Posts the AP status code in arg1 so the sink's onSetAP runs on the UI thread.
     */
    @Override
    public int onSetAP(IMobSetup setup, int setAPCode) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, SET_AP_WHAT);
        msg.arg1 = setAPCode;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onSetupError(IMobSetup setup, int setupCode) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, SETUP_ERROR_WHAT);
        msg.arg1 = setupCode;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Device info is received but not passed to the sink; the return value only reflects whether a
     * sink exists.
     */
    @Override
    public int onDeviceInfo(IMobSetup setup, InfoDevice infoDevice) {
        if (mSink == null) {
            return -1;
        }

        return 0;
    }

    /**
     * Posted as OPEN_DO_WHAT and delivered to the sink's onOpenDoor, the one case where the
     * callback name differs from this method's.
     */
    @Override
    public int onOpenDo(IMobSetup setup, int doCode) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, OPEN_DO_WHAT);
        msg.arg1 = doCode;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * The list reference itself goes into obj, so the sink gets the same ArrayList object the
     * native layer passed in.
     */
    @Override
    public int onWifiList(IMobSetup setup, ArrayList<InfoWifi> wifiList) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, WIFI_LIST_WHAT);
        msg.obj = wifiList;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Only brightness is posted; contrast, hue and saturation are received but not forwarded.
     */
    @Override
    public int onGetBCHS(IMobSetup setup, int brightness, int contrast, int hue, int saturation) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, GET_BCHS_WHAT);
        msg.arg1 = brightness;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onSetPlatformWifi(IMobSetup setup, int platformCode) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, SET_PLATFORM_WIFI_WHAT);
        msg.arg1 = platformCode;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onForgetPlatformWifi(IMobSetup setup, int forgetPlatformWifiCode) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, FORGET_PLATFORM_WIFI_WHAT);
        msg.arg1 = forgetPlatformWifiCode;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Both values fit in arg1 and arg2, so no Bundle is needed; for example, -3 widens to int -3,
     * and the handler's cast gives back -3.
     */
    @Override
    public int onGetAudioQuality(IMobSetup setup, short audioQuality1, short audioQuality2) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, GET_AUDIO_QUALITY_WHAT);
        msg.arg1 = audioQuality1;
        msg.arg2 = audioQuality2;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * The day, hour and minute record lists are accepted without reaching the sink; each of these
     * methods returns 0 when a sink is set.
     */
    @Override
    public int onGetDayInfo(IMobSetup setup, ArrayList<Integer> dayRecord) {
        if (mSink == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public int onGetHourInfo(IMobSetup setup, int timeDate, ArrayList<Byte> hourRecord) {
        if (mSink == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public int onGetMinuteInfo(IMobSetup setup, int timeHour, int timeDate, ArrayList<Byte> minuteRecord) {
        if (mSink == null) {
            return -1;
        }
        return 0;
    }

    /**
     * channelId is dropped, and the sink receives only the quality value in arg1.
     */
    @Override
    public int onGetQuality(IMobSetup setup, int channelId, int quality) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, GET_QUALITY_WHAT);
        msg.arg1 = quality;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onSetRegisterInfo(IMobSetup setup, int setInfoCode) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, SET_REGISTER_INFO_WHAT);
        msg.arg1 = setInfoCode;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * The string goes in obj because the arg fields hold only ints.
     */
    @Override
    public int onGetRegisterInfo(IMobSetup setup, String getInfoCode) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, GET_REGISTER_INFO_WHAT);
        msg.obj = getInfoCode;
        mHandler.sendMessage(msg);
        return 0;
    }
}
