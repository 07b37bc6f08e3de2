/*
 * Runs a device call through DongSDKProxy, with video drawn into a SurfaceView added to videoArea.
 * init reads login details and a device id from the activity's intent and asks CallPresenter to
 * log in. When showDeviceOnline is called it picks the DeviceInfo, registers the callbacks and
 * starts live video through startPlay. answer opens microphone and sound, while hangUp and stop
 * tear the stream down through stopPlay. Within this class every request keyed by the device id
 * runs only after deviceInfo has been checked non-null.
 */
package com.obdavex.app.supercommunity.mvp.module.talk.fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.call.CallDispatcher;
import com.obdavex.app.supercommunity.call.CallNotifier;
import com.obdavex.app.supercommunity.call.CallRingtonePlayer;
import com.obdavex.app.supercommunity.call.CalledAudioManager;
import com.obdavex.app.supercommunity.livecall.presenter.CallBasePresenter;
import com.obdavex.app.supercommunity.livecall.presenter.CallPresenter;

import java.util.ArrayList;

public class CalledAoLiFragment extends CalledLoadingFragment {
    public static final boolean DEBUG = false;

    static final String TAG = CalledAoLiFragment.class.getSimpleName();

    /**
     * Extra keys read in init from the hosting activity's intent.
     */
    public static final String EXTRA_IS_ACTIVE = "EXTRA_IS_ACTIVE";
    public static final String EXTRA_USER_NAME = "EXTRA_USER_NAME";
    public static final String EXTRA_PWD = "EXTRA_PWD";
    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";

    /**
     * All three are created together in initCallbacks, so they are null until showDeviceOnline
     * runs.
     */
    private AbstractDongCallbackProxy.DongAccountCallbackImp accountCallback;
    private AbstractDongCallbackProxy.DongDeviceCallbackImp deviceCallback;
    private AbstractDongCallbackProxy.DongDeviceSettingCallbackImp deviceSettingCallback;

    SurfaceView surfaceView;
    DeviceInfo deviceInfo;
    /**
     * DeviceCallback sets this to false at the first traffic report with a positive video width,
     * so the surface is resized and shown only once.
     */
    boolean firstFrame = true;

    /**
     * When true the device comes from DongConfiguration.mDeviceInfo; when false it is looked up by
     * deviceId in the SDK's cached list, and the ringtone plays.
     */
    private boolean isActive;
    private String userName;
    private String password;
    private int deviceId;

    private CalledAudioManager callPlayer;

    private void initCallbacks() {
        accountCallback = new AccountCallback(this);
        deviceSettingCallback = new DeviceSettingCallback(this);
        deviceCallback = new DeviceCallback(this);
    }

    /**
     * Layout params are read only after addView, which gives the view the container's default
     * params; the surface then fills videoArea until SurfaceResizeTask sets its aspect-fitted
     * size.
     */
    private void addSurfaceView() {
        surfaceView = new SurfaceView(mActivity);
        videoArea.addView(surfaceView);

        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        surfaceView.setLayoutParams(params);
    }

    /**
     * Device and setting callbacks are registered before the device and stream are created, so
     * DeviceCallback gets the stream's events from the start. This channel request passes 2, while
     * answer passes 5 for the same device.
     */
    private void startPlay() {
        // 注册(设置)回调
        DongSDKProxy.registerDongDeviceCallback(deviceCallback);
        DongSDKProxy.registerDongDeviceSettingCallback(deviceSettingCallback);
        // 添加一个设备和设置设备
        DongSDKProxy.createDongDeviceAndSetting(deviceInfo, surfaceView, false);
        // 执行接收一路实时视频
        DongSDKProxy.requestRealtimePlayWithChannelId(deviceInfo.dwDeviceID, 2, 0);
    }

    /**
     * Needs a non-null deviceInfo, which every caller checks. The callbacks are unregistered
     * before requestStopDeice, and the audio mode returns to MODE_NORMAL last.
     */
    private void stopPlay() {
        // 抓拍一张图
        DongSDKProxy.requestTakeOnePicture(deviceInfo.dwDeviceID, "temp", deviceInfo);
        // 发送播放状态给设备端
        DongSDKProxy.requestReportNotifyStatus(deviceInfo.dwDeviceID, (short) 100, 2);
        // 关闭手机声音采集
        DongSDKProxy.requestClosePhoneMic(deviceInfo.dwDeviceID);
        // 关闭手机喇叭播放声音
        DongSDKProxy.requestClosePhoneSound(deviceInfo.dwDeviceID);

        // 取消设备回调
        DongSDKProxy.unRegisterDongDeviceCallback(deviceCallback);
        DongSDKProxy.unRegisterDongDeviceSettingCallback(deviceSettingCallback);
        // 停止对应设备的设备播放
        DongSDKProxy.requestStopDeice(deviceInfo.dwDeviceID);
        callPlayer.setAudioMode(AudioManager.MODE_NORMAL);
    }

    @Override
    public void stop() {
        CallRingtonePlayer.getInstance().release();

        // 先取消账户回调，再停止设备播放
        DongSDKProxy.unRegisterAccountCallback(accountCallback);
        if (deviceInfo != null) stopPlay();
    }

    @Override
    protected void init() {
        // callPlayer and surfaceView are created first because startPlay, stopPlay and hangUp use
        // them.
        callPlayer = new CalledAudioManager();
        addSurfaceView();

        buildingView.setText(CallDispatcher.doorCode);
        addressView.setText(CallDispatcher.roomCode);

        Intent intent = getActivity().getIntent();
        isActive = intent.getBooleanExtra(EXTRA_IS_ACTIVE, false);
        userName = intent.getStringExtra(EXTRA_USER_NAME);
        password = intent.getStringExtra(EXTRA_PWD);
        // A missing device id reads as 0, and then in the inactive path no cached device matches
        // unless one has id 0. The cast below relies on getPresenter returning a CallPresenter.
        deviceId = intent.getIntExtra(EXTRA_DEVICE_ID, 0);
        ((CallPresenter) mPresenter).loginDongAccount(userName, password, deviceId);
    }

    @Override
    public void answer() {
        // Ignored until showDeviceOnline has found a device.
        if (deviceInfo == null) return;
        CallRingtonePlayer.getInstance().stop();

        // 开启扬声器
        callPlayer.enableSpeaker();

        // 通知设备该帧为已接听状态
        DongSDKProxy.requestReportNotifyStatus(deviceInfo.dwDeviceID, (short) 100, 1);
        // 执行接收一路实时视频
        DongSDKProxy.requestRealtimePlayWithChannelId(deviceInfo.dwDeviceID, 5, 0);
        // 打开手机声音采集 和 扬声器播放回来的音频
        DongSDKProxy.requestOpenPhoneMic(deviceInfo.dwDeviceID);
        DongSDKProxy.requestOpenPhoneSound(deviceInfo.dwDeviceID);
    }

    @Override
    public void hangUp() {
        // Ringtone and speaker are reset even when no device was found, and the activity finishes
        // in every case; finishing also makes CalledActivity call stop.
        CallRingtonePlayer.getInstance().stop();
        callPlayer.disableSpeaker();

        if (deviceInfo != null) stopPlay();
        getActivity().finish();
    }

    @Override
    public void showDeviceOnline() {
        // In the inactive path, if the cached list holds several entries with the same deviceId,
        // the last one is used.
        if (isActive) {
            deviceInfo = DongConfiguration.mDeviceInfo;
        } else {
            CallRingtonePlayer.getInstance().play(App.getInstance(), CallNotifier.getRingtoneUri(), null);
            ArrayList<DeviceInfo> devices = DongSDKProxy.requestGetDeviceListFromCache();
            for (DeviceInfo deviceInfo : devices) {
                if (deviceId == deviceInfo.dwDeviceID) this.deviceInfo = deviceInfo;
            }
        }
        // The account callback is registered even when no device matched and the activity is about
        // to finish; stop unregisters it.
        initCallbacks();
        DongSDKProxy.registerAccountCallback(accountCallback);
        if (deviceInfo == null) {
            getActivity().finish();
            return;
        }
        startPlay();
    }

    /**
     * Does nothing until a device has been found.
     */
    @Override
    public void unlock() {
        if (deviceInfo != null) {
            DongSDKProxy.requestDOControl(deviceInfo.dwDeviceID, 1);
        }
    }

    /**************************************************************
     * Presenter
     ***************************************************************/
    @Override
    public CallBasePresenter getPresenter() {
        // Overrides the base presenter so that the cast in init holds.
        return new CallPresenter(getActivity().getApplicationContext());
    }
}
