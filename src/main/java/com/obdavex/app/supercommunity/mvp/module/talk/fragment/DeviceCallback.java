/*
 * Receives device events from DongSDKProxy for a CalledAoLiFragment; startPlay registers it and
 * stopPlay unregisters it. A connect event updates the status text. Play errors either end the
 * call or show a prompt. Traffic reports are used to catch the first frame size and pass it to
 * SurfaceResizeTask on the main thread. Every handler returns 0.
 */
package com.obdavex.app.supercommunity.mvp.module.talk.fragment;

import android.util.Log;
import android.view.View;

import com.d.lib.common.util.ToastUtils;
import com.d.lib.taskscheduler.TaskScheduler;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DongSDKProxy;

class DeviceCallback extends AbstractDongCallbackProxy.DongDeviceCallbackImp {
    final CalledAoLiFragment fragment;

    DeviceCallback(CalledAoLiFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Posted to the main thread because the task reads view sizes and changes layout params.
     */
    private void postVideoSize(int videoWidth, int videoHeight) {
        TaskScheduler.postMain(new SurfaceResizeTask(this, videoWidth, videoHeight));
    }

    /**
     * 认证信息
     */
    @Override
    public int onAuthenticate(int type) {
        Log.i(CalledAoLiFragment.TAG, "onAuthenticate() ->type: " + type);
        return 0;
    }

    /**
     * 设备连接回调
     */
    @Override
    public int onConnect(int type) {
        Log.i(CalledAoLiFragment.TAG, "onConnect()-> type: " + type);
        // The status view is checked for null because it is set only once bindView has run.
        if (fragment.connectInfoView != null) {
            fragment.connectInfoView.setText("访客视频已接通");
        }
        return 0;
    }

    /**
     * 设备播放错误反馈
     *
     */
    @Override
    public int onPlayError(int type, String error) {
        // Error types 1 to 4 end the call through hangUp. Type 5 is only a prompt, and unknown
        // types are ignored.
        if (fragment.isActivityUnusable()) return 0;
        // Checked first so an error arriving after the activity is gone neither toasts nor hangs
        // up.
        switch (type) {
            case 1:
                // 无权限
                ToastUtils.toast(fragment.getActivity(), "无权限");
                fragment.hangUp();
                break;
            case 2:
                // 异常断开
                ToastUtils.toast(fragment.getActivity(), "对方已挂断");
                fragment.hangUp();
                break;
            case 3:
                // 设备占线中
                ToastUtils.toast(fragment.getActivity(), "设备占线中");
                fragment.hangUp();
                break;
            case 4:
                // 音频已被其他用户占用
                ToastUtils.toast(fragment.getActivity(), "音频已被其他用户占用");
                fragment.hangUp();
                break;
            case 5:
                // 请通话
                ToastUtils.toast(fragment.getActivity(), "请通话");
                break;
        }
        return 0;
    }

    @Override
    /**
     * 流量统计
     */
    public int onTrafficStatistics(float dataSpeed, float rateSpeed) {
        // Video width and height are queried on every traffic report, using the fragment's
        // deviceInfo.
        int videoWidth = DongSDKProxy.requestGetVideoWidth(fragment.deviceInfo.dwDeviceID);
        int videoHeight = DongSDKProxy.requestGetVideoHeight(fragment.deviceInfo.dwDeviceID);
        Log.i(CalledAoLiFragment.TAG, "onTrafficStatistics() -> videoWidth: " + videoWidth + ", videoHeight" + videoHeight);

        // Only the first report with a positive width acts: a 1280x720 stream is resized and shown
        // once, and firstFrame makes later reports only log.
        if (videoWidth > 0 && fragment.firstFrame) {
            fragment.firstFrame = false;
            postVideoSize(videoWidth, videoHeight);
            fragment.surfaceView.setVisibility(View.VISIBLE);
        }
        return 0;
    }

    /**
     * 接收到播放成功
     */
    @Override
    public int onVideoSuccess() {
        Log.i(CalledAoLiFragment.TAG, "onVideoSuccess");
        return 0;
    }

    /**
     * 图像错误回调
     */
    @Override
    public int onViewError(int type) {
        // Image errors are accepted and ignored.
        return 0;
    }
}
