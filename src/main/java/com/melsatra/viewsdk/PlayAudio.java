/*
 * Plays audio frames received from a device: updateAudio queues them under a lock, and a thread
 * started by startRun takes each one, decodes G.711 A-law, G.711 mu-law or GSM to 16-bit PCM, or
 * keeps PCM as is, and writes it to an 8000 Hz mono AudioTrack. It also opens and closes the phone
 * microphone through the shared AudioRecorder, whose outgoing encoding it sets to the format of
 * the incoming audio. For a fixed table of device models it sets up a WebRtc processor with a
 * per-model delay offset and hands it to the recorder, and where supported it binds the platform
 * echo canceller to the recorder's session, which the track then shares. Frames are queued only
 * after startRun, the track plays after openPhoneSound, and stopRun releases the recorder, the
 * track and the processor.
 */
package com.melsatra.viewsdk;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.app.WebRtcApm_App;
import com.code.ffmpeglib.AudioCodec;
import com.codec.g711.CodecG711;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.jnisdk.InfoMediaData;
import com.fenvoVel.util.LogUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PlayAudio implements Runnable {

    /**
     * Parallel tables: entry i of the brand, model and delay arrays belong together, and a device
     * gets WebRtc processing only when its brand and model both match the same entry.
     */
    private static String[] mDeviceBrandArray = new String[]{"vivo", "honor", "Xiaomi", "LeEco", "nubia", "SamSung", "HUAWEI", "PANOCEAN", "Lenovo", "Huawei", "Xiaomi", "Xiaomi",
            "Xiaomi", "xiaomi", "Lenovo", "APPLE", "Meizu"};
    private static String[] mSystemModelArray = new String[]{"vivo X9", "FRD-AL00", "MIMAX 2", "LeX820", "NX529J", "SM-T530", "HUAWEI GRA-UL00", "MA467", "Lenovo TB-7703F", "PE-TL20", "MI 6",
            "MI 5C", "MIX 2", "MI 5X", "Lenovo A808t", "A6S", "MX6"};
    /**
     * Stream delay offsets handed to WebRtc for the matched entry.
     */
    private static int[] mAECValue = new int[]{210, 110, 110, 80, 140, 270, 200, 150, 180, 156, 126, 100, 150, 150, 302, 200, 200};
    private AudioTrack mAudioTrack;
    /**
     * Loop flag of the playback thread; cleared by stopRun, closePhoneSound and releaseAudio, and
     * checked by updateAudio before queuing.
     */
    private boolean isRunning;
    /**
     * Queue of received frames, touched in this class only while holding mLock; it has no size
     * limit.
     */
    public LinkedList<InfoMediaData> mInfoMediaDataList = new LinkedList<InfoMediaData>();
    /**
     * Decode target sized for one 20 ms frame: 160 samples at 16 bits.
     */
    private byte[] mAudioData = new byte[320];
    private static String mDeviceBrand = android.os.Build.BRAND;
    private static String mSystemModel = android.os.Build.MODEL;
    private boolean mOpenWebRtc = false;
    WebRtcApm_App mWebRtc;
    private DealWithAudio mDWA;
    private Lock mLock = new ReentrantLock();
    /**
     * Signalled when a frame arrives and on stopRun, to wake the playback thread.
     */
    private Condition mCondition = mLock.newCondition();
    private AudioCodec mAudioCodec = new AudioCodec();
    private CodecG711 mCodecG711 = new CodecG711();
    private AudioRecorder mAudioRecorder;

    public PlayAudio() {
        int position = 0;
        // Scans every entry, so if several match, the last one's delay is used; both comparisons
        // are exact and case-sensitive.
        for (int i = 0; i < mDeviceBrandArray.length; i++) {
            if (TextUtils.equals(mDeviceBrandArray[i], mDeviceBrand) && TextUtils.equals(mSystemModelArray[i], mSystemModel)) {
                mOpenWebRtc = true;
                position = i;
            }
        }
        LogUtils.i("PlayAudio.class->construct mDeviceBrand:" + mDeviceBrand + ",mSystemModel:" + mSystemModel + ",mOpenWebRtc:" + mOpenWebRtc + ",position:" + position);

        if (mOpenWebRtc) {
            try {
                mWebRtc = new WebRtcApm_App();
                mWebRtc.SetAdaptiveCtrlEnable(false);
                // Both argument triples match the 8000 Hz, mono, 16-bit format used for capture
                // and playback.
                mWebRtc.Init(8000, 1, 16, 8000, 1, 16);
                mWebRtc.SetModuleConfig(1);
                // Example: a device matching entry 2 gets an offset of 110.
                mWebRtc.SetStreamDelayOffset(mAECValue[position]);
                LogUtils.i("PlayAudio.class->construct mWebRtc.Init------");
                File rootDir = Environment.getExternalStorageDirectory();
                if (rootDir != null) {
                    String absoluteRootDir = rootDir.getAbsolutePath();
                    LogUtils.v("PlayAudio.class->get external data dir: " + absoluteRootDir);
                    mWebRtc.SetDataDumpPath(absoluteRootDir);
                } else {
                    LogUtils.e("PlayAudio.class->can not get external data dir!");
                }
            } catch (Exception e) {
                LogUtils.e("PlayAudio.class->construct WebRtcApm_App error!!!");
                e.printStackTrace();
            }
        }
        mAudioRecorder = AudioRecorder.getInstance();
        // May pass null, in which case the recorder skips WebRtc processing.
        mAudioRecorder.setWebRtc(mWebRtc);
        boolean shouldOpenAcousticEchoCanceler = false;
        // The platform echo canceller is considered only above API 15 and when not turned off in
        // DongConfiguration.
        if (android.os.Build.VERSION.SDK_INT > 15 && !DongConfiguration.mStopAcousticEchoCanceler) {
            shouldOpenAcousticEchoCanceler = true;
        }
        if (shouldOpenAcousticEchoCanceler && DealWithAudio.isDeviceSupportAEC()) {
            mDWA = new DealWithAudio();
            // Binds echo cancellation to the recorder's session so it acts on microphone capture.
            mDWA.initAEC(mAudioRecorder.getSessionID());
            LogUtils.e("PlayAudio.class->construct init AEC");
        }
        int minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Only logs; the size is passed to the track constructor whatever it is.
        switch (minBufferSize) {
            case AudioTrack.ERROR:
                LogUtils.e("PlayAudio.class->construct 不能够查询音频输出的性能");
                break;
            case AudioTrack.ERROR_BAD_VALUE:
                LogUtils.e("PlayAudio.class->construct 无效的音频参数");
                break;
            default:
                LogUtils.i("PlayAudio.class->construct AudioTrack的音频缓冲区的最小尺寸(与本机硬件有关)：" + minBufferSize);
                break;
        }

        int sessionID = 0;

        // The track joins the recorder's session whenever echo cancellation was considered, even
        // if the device lacks support and no canceller was made; otherwise 0 asks the platform to
        // allocate a new session.
        if (shouldOpenAcousticEchoCanceler) {
            sessionID = mAudioRecorder.getSessionID();
        }
        mAudioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM, sessionID);
        LogUtils.i("PlayAudio.class->construct shouldOpenAcousticEchoCanceler:" + shouldOpenAcousticEchoCanceler + ",AudioTrack.state:" + mAudioTrack.getState() + ",playerBufferSize:" + minBufferSize + ", " +
                "mAudioRecorder.getSessionID():" + mAudioRecorder.getSessionID());
    }

    public void closePhoneMic(AudioRecorder.GsmCoderCallback gsmCoderCallback) {
        LogUtils.i("PlayAudio.class-> closePhoneMic " + mAudioRecorder);
        if (mAudioRecorder != null) {
            // Capture stops only once no callbacks remain.
            mAudioRecorder.deleteCallback(gsmCoderCallback);
        }
    }

    public void closePhoneSound() {
        LogUtils.i("PlayAudio.class->closePhoneSound mAudioTrack:" + mAudioTrack + ",mAudioTrack.getState():" + trackState());
        mAudioCodec.close();
        // Stops only an initialised track that is not already stopped, and only then clears the
        // flag, which also makes updateAudio drop new frames.
        if (mAudioTrack != null && mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            try {
                mAudioTrack.stop();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("PlayAudio.class->|||||closePhoneSound error!!!!!!!");
            } finally {
                isRunning = false;
            }
        }
    }

    public int getStreamDelayOffset() {
        if (mWebRtc == null) {
            // -1 tells the caller no WebRtc processor exists for this device.
            return -1;
        }
        return mWebRtc.GetStreamDelayOffset();
    }

    public void openPhoneMic(AudioRecorder.GsmCoderCallback gsmCoderCallback) {
        LogUtils.i("PlayAudio.class->openPhoneMic " + mAudioRecorder);
        if (mAudioRecorder != null) {
            mAudioRecorder.addCallback(gsmCoderCallback);
        }
    }

    public void openPhoneSound() {
        LogUtils.i("PlayAudio.class->openPhoneSound mAudioTrack state:" + mAudioTrack.getState());
        try {
            // Opens the decoder codec before playback so GSM frames can be decoded; any failure
            // here is only logged.
            mAudioCodec.open();
            mAudioTrack.play();
            LogUtils.i("PlayAudio.class->openPhoneSound mAudioTrack state:" + mAudioTrack.getState());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("PlayAudio.class->|||||openPhoneSound error!!!!!!!");
        }
    }

    public void releaseAudio() {
        LogUtils.e("PlayAudio.class->releaseAudio...mAudioTrack:" + mAudioTrack + ",mAudioTrack.getState():" + trackState());
        // Releases only an initialised track, then drops the reference so run and updateAudio skip
        // writing and queuing and trackState reports null.
        if (mAudioTrack != null && mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            try {
                if (mAudioTrack != null) {
                    mAudioTrack.release();
                    mAudioTrack = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("PlayAudio.class->releaseAudio error:" + e.toString());
            } finally {
                isRunning = false;
            }
        }
    }

    /**
     * The track's state as the log lines print it, or "null" once releaseAudio has dropped the
     * track.
     */
    private String trackState() {
        AudioTrack track = mAudioTrack;
        return track != null ? String.valueOf(track.getState()) : "null";
    }

    public void releaseTheEchoCancellation() {
        // The same API level guard used when deciding to create the canceller.
        if (android.os.Build.VERSION.SDK_INT > 15) {
            if (mDWA != null) {
                mDWA.release();
            }
        }
    }

    @Override
    public void run() {
        while (isRunning) {
            InfoMediaData infoMediaData = null;
            // The lock is held only to take a frame, not while decoding or writing, so updateAudio
            // is not held up by a blocking write.
            mLock.lock();
            try {
                // Waiting in a loop survives spurious wake-ups; stopRun's signal ends the wait
                // with the queue possibly empty, which the next check handles.
                while (mInfoMediaDataList.isEmpty() && isRunning) {
                    mCondition.await();
                }
                if (!mInfoMediaDataList.isEmpty() && isRunning) {
                    infoMediaData = mInfoMediaDataList.get(0);
                    mInfoMediaDataList.remove(0);
                }
            } catch (Exception e) {
                // Any exception, including an interrupt during await, is printed and the outer
                // loop runs again while isRunning holds.
                e.printStackTrace();
            } finally {
                mLock.unlock();
            }

            LogUtils.i("DongDeviceBase.class->audioThread audio:" + infoMediaData);
            if (infoMediaData != null) {
                LogUtils.i("DongDeviceBase.class->audioThread infoMediaData:" + infoMediaData.nMediaFormat + ",rawLen:" + infoMediaData.nRawLen);
                // Example: a 160-byte G.711 frame decodes to 160 16-bit samples, filling the
                // 320-byte buffer.
                if (infoMediaData.nMediaFormat == DongConfiguration.CALLBACK_AUDIO_G711_A) {
                    mCodecG711.g711DecodeA(infoMediaData.pRawData, infoMediaData.pRawData.length, mAudioData);
                } else if (infoMediaData.nMediaFormat == DongConfiguration.CALLBACK_AUDIO_G711_U) {
                    mCodecG711.g711DecodeU(infoMediaData.pRawData, infoMediaData.pRawData.length, mAudioData);
                } else if (infoMediaData.nMediaFormat == DongConfiguration.CALLBACK_AUDIO_GSM) {
                    mAudioCodec.gsmDecode(infoMediaData.pRawData, mAudioData, 1);
                } else if (infoMediaData.nMediaFormat == DongConfiguration.CALLBACK_AUDIO_PCM) {
                    // PCM frames are played from their own array, whatever its length.
                    mAudioData = infoMediaData.pRawData;
                }

                LogUtils.i("DongDeviceBase.class->audioThread mAudioTrackState:" + trackState());
                // Frames are dropped when the track was released or never initialised.
                if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    mAudioTrack.write(mAudioData, 0, mAudioData.length);
                }
            }
        }
    }

    public void setStreamDelayOffset(int delayOffset) {
        // No-op without WebRtc; otherwise replaces the offset taken from the device table.
        if (mWebRtc == null) {
            return;
        }
        mWebRtc.SetStreamDelayOffset(delayOffset);
    }

    public void startRun() {
        // Set before the thread starts so run does not find it false and exit at once; each call
        // starts another thread.
        isRunning = true;
        new Thread(this).start();
    }

    public void stopRun() {
        // Cleared before signalling so the woken thread finds it false and leaves both loops.
        isRunning = false;

        mLock.lock();
        try {
            mCondition.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
            LogUtils.d("PlayVideo", "setCallback");
        }
        // Releasing also clears the recorder singleton, so a later PlayAudio gets a new
        // AudioRecord; nulling the reference makes openPhoneMic and closePhoneMic no-ops.
        mAudioRecorder.releaseAudioRecord();
        mAudioRecorder = null;

        LogUtils.e("DongDeviceBase.class->stopDevice()->mAudioTrack:" + mAudioTrack);
        if (mAudioTrack != null) {
            // The track is released but the field is kept; a released track reports
            // STATE_UNINITIALIZED, so the state checks elsewhere skip it.
            mAudioTrack.release();
        }

        if (mOpenWebRtc) {
            if (mWebRtc != null) {
                mWebRtc.release();
                LogUtils.i("DongDeviceBase.clazz--->>>stopDevice mWebRtc.release()");
            }
        }
    }

    public void updateAudio(InfoMediaData infoMediaData) {
        mLock.lock();
        try {
            // Frames are queued only while running with an initialised track; others are dropped.
            if (isRunning && mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                mInfoMediaDataList.add(infoMediaData);
            }
            // Set for every frame, even a dropped one, so microphone encoding follows the format
            // of the incoming audio.
            mAudioRecorder.setAudioType(infoMediaData.nMediaFormat);
            mCondition.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }
}
