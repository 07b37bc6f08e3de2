/*
 * Connects a native mobile view session to an app-supplied device callback. IMobView delivers
 * connection, authentication, error, traffic and media events to this class. Media frames go
 * straight to the PlayVideo and PlayAudio players. Every other forwarded event is packed into a
 * Message and posted to a static main-looper Handler, which calls the sink on the UI thread.
 * initDeviceConfig must run before media is rendered, because it creates and starts both players,
 * and stopDevice stops them and clears the surface and device info. Microphone audio travels the
 * other way, from PlayAudio through audioRecord back into IMobView, and the sink and Handler are
 * static and shared by all instances.
 */
package com.melsatra.dongsdk;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.jnisdk.IMobUser;
import com.melsatra.jnisdk.IMobView;
import com.melsatra.jnisdk.InfoDevConnectSucc;
import com.melsatra.jnisdk.InfoDeviceConnect;
import com.melsatra.jnisdk.InfoMediaData;
import com.melsatra.jnisdk.MobClientSink;
import com.melsatra.viewsdk.AudioRecorder;
import com.melsatra.viewsdk.PlayAudio;
import com.melsatra.viewsdk.PlayVideo;
import com.melsatra.viewsdk.SDOperation;
import com.fenvoVel.util.AVIContainer;
import com.fenvoVel.util.LogUtils;

import java.io.IOException;

class DongDeviceBase implements MobClientSink.IMobViewSink, AudioRecorder.GsmCoderCallback {
    /**
     * Static, so each constructor or setSink call replaces the callback for every DongDeviceBase
     * at once; the native callbacks and the Handler both return early while it is null.
     */
    private static DongCallback.DongDeviceCallback mSink = null;
    IMobView mIMobView;

    private PlayVideo mPlayVideo;
    private PlayAudio mPlayAudio;
    private DeviceInfo mDeviceInfo;
    private SurfaceView mSurfaceView;
    /**
     * Reset by initDeviceConfig and set on the first video frame, so onVideoSuccess is posted at
     * most once per configured session.
     */
    private boolean isVideoSuccess;
    private boolean isRecordOn;
    private AVIContainer mAviContainer;

    /**
     * Message.what codes shared between the posting callbacks below and the Handler switch; each
     * value must stay distinct or events would reach the wrong sink method.
     */
    private static final int CONNECT_WHAT = 0;
    private static final int AUTHENTICATE_WHAT = 1;
    //onVideoSuccess()回调
    private static final int VIDEO_SUCCESS_WHAT = 2;
    private static final int VIEW_ERROR_WHAT = 3;
    private static final int TRAFFIC_STATISTICS_WHAT = 4;
    private static final int PLAY_ERROR_WHAT = 5;

    /**
     * Bundle keys for the two traffic floats, which cannot travel in the int arg1 and arg2 fields.
     */
    private static final String UPLOAD_KEY = "upload";
    private static final String DOWNLOAD_KEY = "download";

    /**
     * Bound to the main looper, so every sink method runs on the UI thread whatever thread the
     * native SDK calls back on. mSink is checked again at delivery because it can be replaced with
     * null after a message was posted, and unknown what codes fall through to default and are
     * ignored.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mSink == null) {
                return;
            }

            switch (msg.what) {
                case CONNECT_WHAT: {
                    int connectCode = msg.arg1;
                    mSink.onConnect(connectCode);
                    break;
                }
                case AUTHENTICATE_WHAT: {
                    int authCode = msg.arg1;
                    mSink.onAuthenticate(authCode);
                    break;
                }
                case VIDEO_SUCCESS_WHAT: {
                    mSink.onVideoSuccess();
                    break;
                }
                case VIEW_ERROR_WHAT: {
                    int viewErrorCode = msg.arg1;
                    mSink.onViewError(viewErrorCode);
                    break;
                }
                case TRAFFIC_STATISTICS_WHAT: {
                    Bundle bundle = msg.getData();
                    float uploadStatistic = bundle.getFloat(UPLOAD_KEY);
                    float downloadStatistic = bundle.getFloat(DOWNLOAD_KEY);
                    mSink.onTrafficStatistics(uploadStatistic, downloadStatistic);
                    break;
                }
                case PLAY_ERROR_WHAT: {
                    int playErrorCode = msg.arg1;
                    // The filename travels in obj because arg1 already holds the error code.
                    String filename = (String) msg.obj;
                    mSink.onPlayError(playErrorCode, filename);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Registers this object as the IMobView sink, so native events can arrive as soon as the view
     * exists; the players are not created until initDeviceConfig.
     */
    DongDeviceBase(IMobUser mobUser, DongCallback.DongDeviceCallback sink) {
        mSink = sink;
        mIMobView = new IMobView(mobUser, this);
        mAviContainer = new AVIContainer();
    }

    /**
     * Replaces the shared static sink and registers this object with IMobView again.
     */
    public void setSink(DongCallback.DongDeviceCallback sink) {
        mSink = sink;
        mIMobView.setSink(this);
    }

    /**
     * Must run before any media is rendered: onVideoData skips drawing and the audio controls do
     * nothing while the players are null. Each call also re-arms the one-time video-success event.
     */
    void initDeviceConfig(SurfaceView surfaceView, DeviceInfo deviceInfo, boolean pialback) {
        isVideoSuccess = false;
        mDeviceInfo = deviceInfo;
        mSurfaceView = surfaceView;
        // pialback is handed to PlayVideo unchanged, and frames are drawn into the surface's
        // holder.
        mPlayVideo = new PlayVideo(surfaceView.getHolder(), pialback);
        mPlayVideo.startRun();
        mPlayAudio = new PlayAudio();
        mPlayAudio.startRun();
    }

    /**
     * Stops both players but keeps their references, so getVideoWidth and the audio controls still
     * reach the stopped objects; clearing mSurfaceView and mDeviceInfo is what makes onVideoData
     * stop drawing.
     */
    void stopDevice() {
        if (mPlayVideo != null) {
            mPlayVideo.stopRun();
        }
        if (mPlayAudio != null) {
            mPlayAudio.stopRun();
        }
        if (mSurfaceView != null) {
            mSurfaceView = null;
        }
        if (mDeviceInfo != null) {
            mDeviceInfo = null;
        }
    }

    /**
     * Releases the native view; stopDevice does not call this, so the IMobView stays alive across
     * stops.
     */
    public void destroy() {
        mIMobView.destroy();
    }

    /**
     * Runs destroy when the object is garbage collected, after the superclass finalizer has run.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        destroy();
    }

    /**
     * Receives encoded microphone frames once openPhoneMic has passed this object to PlayAudio,
     * and sends the whole buffer to the device.
     */
    @Override
    public void audioRecord(byte[] audioData, int mediaCodecType) {
        // map the recorder's codec type to the SDK media type
        int mediaType = 0;
        switch (mediaCodecType) {
            case DongConfiguration.CALLBACK_AUDIO_G711_U:
                mediaType = DongConfiguration.MEDIATYPE_G711_ULAW;
                break;
            case DongConfiguration.CALLBACK_AUDIO_G711_A:
                mediaType = DongConfiguration.MEDIATYPE_G711_ALAW;
                break;
            case DongConfiguration.CALLBACK_AUDIO_GSM:
                mediaType = DongConfiguration.MEDIATYPE_GSM_OLD;
                break;
            case DongConfiguration.CALLBACK_AUDIO_PCM:
                mediaType = DongConfiguration.MEDIATYPE_PCM;
                break;
            // An unrecognised codec leaves mediaType at 0, and the frame is still sent.
            default:
                ;
        }
        mIMobView.sendAudioData(audioData, audioData.length, mediaType);
    }

    Bitmap getBitmap(boolean autoReset) {
        return mPlayVideo.getPicture();
    }

    /**
     * Returns 0 before initDeviceConfig; after that the width comes from PlayVideo, even once it
     * is stopped.
     */
    int getVideoWidth() {
        if (mPlayVideo == null) {
            return 0;
        }
        return mPlayVideo.getAVIWidth();
    }

    int getVideoHeight() {
        if (mPlayVideo == null) {
            return 0;
        }
        return mPlayVideo.getAVIHeight();
    }

    /**
     * Asks the native view to stream the given channel and returns IMobView's code directly;
     * frames then arrive through onVideoData and onAudioData.
     */
    int viewCamera(int channelId, int streamType) {
        return mIMobView.viewCamera(channelId, streamType);
    }

    /**
     * Returns -1 when SDOperation yields no record location for this device name, otherwise 0 with
     * recording flagged on. mDeviceInfo must be set, so initDeviceConfig has to run first.
     */
    int openRecord() {
        try {
            if (SDOperation.recordAccess(mDeviceInfo.deviceName) == null) {
                return -1;
            }
            isRecordOn = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    void closeRecord() {
        isRecordOn = false;
        mAviContainer.closeAVI();
    }

    void openPhoneSound() {
        if (mPlayAudio != null) {
            mPlayAudio.openPhoneSound();
        }
    }

    /**
     * Passing this object as the recorder callback is how captured audio reaches audioRecord.
     */
    void openPhoneMic() {
        if (mPlayAudio != null) {
            mPlayAudio.openPhoneMic(this);
        }
    }

    void closePhoneSound() {
        if (mPlayAudio != null) {
            mPlayAudio.closePhoneSound();
        }
    }

    void closePhoneMic() {
        if (mPlayAudio != null) {
            mPlayAudio.closePhoneMic(this);
        }
    }

    void releaseAudio() {
        if (mPlayAudio != null) {
            mPlayAudio.releaseAudio();
        }
    }

    void setStreamDelayOffset(int delayOffset) {
        if (mPlayAudio != null) {
            mPlayAudio.setStreamDelayOffset(delayOffset);
        }
    }

    void releaseTheEchoCancellation() {
        if (mPlayAudio != null) {
            mPlayAudio.releaseTheEchoCancellation();
        }
    }

    /**
     * -1 is returned when no audio player exists yet.
     */
    int getStreamDelayOffset() {
        int currentOffset = -1;
        if (mPlayAudio != null) {
            currentOffset = mPlayAudio.getStreamDelayOffset();
        }
        return currentOffset;
    }

    //update audio and video data
    @Override
    public int onVideoData(IMobView mobView, InfoMediaData infoMediaData) {
        // Without a sink the frame is dropped and -1 is returned to IMobView.
        if (mSink == null) {
            return -1;
        }
        LogUtils.i("DongDeviceBase.clazz->onVideoData()->infoMediaData.nMediaFormat:" + infoMediaData.nMediaFormat + ",infoMediaData.pRawData.length:" + infoMediaData.pRawData.length);
        if (mPlayVideo != null && mDeviceInfo != null && mSurfaceView != null) {
            // Skipped before initDeviceConfig and after stopDevice, which clears mDeviceInfo and
            // mSurfaceView but keeps mPlayVideo.
            mPlayVideo.updateImageVideo(infoMediaData, mDeviceInfo.deviceName, mSurfaceView.getWidth(), mSurfaceView.getHeight());
        }
        if (!isVideoSuccess) {
            isVideoSuccess = true;
            // Message.obtain takes a pooled Message already targeted at mHandler.
            Message msg = Message.obtain(mHandler, VIDEO_SUCCESS_WHAT);
            mHandler.sendMessage(msg);
        }

        return 0;
    }

    @Override
    @SuppressLint("NewApi")
    public int onAudioData(IMobView mobView, InfoMediaData infoMediaData) {
        // Without a sink, audio is dropped in the same way as video.
        if (mSink == null) {
            return -1;
        }
        LogUtils.i("DongDeviceBase.clazz->onAudioData()->infoMediaData.nMediaFormat:" + infoMediaData.nMediaFormat + ",infoMediaData.pRawData.length:" + infoMediaData.pRawData.length);
        mPlayAudio.updateAudio(infoMediaData);
        return 1;
    }

    @Override
    public int onViewError(IMobView mobView, int errorCode) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, VIEW_ERROR_WHAT);
        msg.arg1 = errorCode;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Playback completion is acknowledged but not forwarded to the sink.
     */
    @Override
    public int onPlaybackFinished(IMobView mobView) {
        return 0;
    }

    @Override
    public int onConnect(IMobView mobView, int connectCode, InfoDevConnectSucc infoDevConnectSucc) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, CONNECT_WHAT);
        msg.arg1 = connectCode;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onConnectInfo(IMobView mobView, InfoDeviceConnect infoDev, InfoDeviceConnect infoReflex) {
        if (mSink == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public int onPlayError(IMobView mobView, int playErrorCode, String filename) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, PLAY_ERROR_WHAT);
        msg.arg1 = playErrorCode;
        msg.obj = filename;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onAuthenticate(IMobView mobView, int authCode) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, AUTHENTICATE_WHAT);
        msg.arg1 = authCode;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onTrafficStatistics(IMobView mobView, float upload, float download) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, TRAFFIC_STATISTICS_WHAT);
        Bundle data = new Bundle();
        data.putFloat(UPLOAD_KEY, upload);
        data.putFloat(DOWNLOAD_KEY, download);
        msg.setData(data);
        mHandler.sendMessage(msg);
        return 0;
    }
}
