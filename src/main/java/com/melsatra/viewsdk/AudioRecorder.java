/*
 * Captures 8000 Hz mono 16-bit microphone audio on a background thread and hands each frame to
 * every registered callback. Before delivery the frame is encoded as GSM, G.711 A-law or G.711
 * mu-law, or left as PCM, following the type last given to setAudioType. An optional WebRtc
 * processor, when set, sees each raw frame first. One shared instance owns the AudioRecord, and
 * its session ID lets playback attach echo cancellation to the same session. Adding a callback
 * starts capture and removing one stops it once the set is empty, so capture runs while at least
 * one callback is registered.
 */
package com.melsatra.viewsdk;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.app.WebRtcApm_App;
import com.code.ffmpeglib.AudioCodec;
import com.codec.g711.CodecG711;
import com.melsatra.configuration.DongConfiguration;
import com.fenvoVel.util.LogUtils;

import java.util.concurrent.CopyOnWriteArraySet;

@SuppressLint("NewApi")
public class AudioRecorder {

    /**
     * One frame: 320 bytes is 160 16-bit samples, which at 8000 Hz is 20 ms of audio.
     */
    private static int AUDIO_DATA_SIZE = 320;
    private static int GSM_ENCODE_DATA_SIZE = 33;
    /**
     * G.711 stores one byte per sample, so a 320-byte frame encodes to 160 bytes.
     */
    private static int G711_ENCODE_DATA_SIZE = AUDIO_DATA_SIZE / 2;
    public AudioRecord mAudioRecord;

    /**
     * Loop condition of the capture thread, written under the instance lock by startRecord and
     * stopRecord; volatile so the thread sees a stop.
     */
    private volatile boolean isRecording;
    private static AudioRecorder mInstance = null;
    /**
     * Audio session of the chosen AudioRecord; PlayAudio uses it for echo cancellation and as the
     * AudioTrack's session.
     */
    private int mSessionID = 0;
    private AudioCodec mAudioCodec = new AudioCodec();
    private byte[] mAudioData = new byte[AUDIO_DATA_SIZE];
    /**
     * Output buffer reused for every frame; callbacks receive this array itself.
     */
    private byte[] mEncodeData = new byte[G711_ENCODE_DATA_SIZE];
    private GsmThread mGsmThread;
    /**
     * Copy-on-write so the capture thread can iterate while other threads add or remove callbacks;
     * a callback added twice is kept once.
     */
    private CopyOnWriteArraySet<GsmCoderCallback> mGsmCoderCallbackList = new CopyOnWriteArraySet<GsmCoderCallback>();
    private WebRtcApm_App mWebRtc;
    private CodecG711 mCodecG711 = new CodecG711();
    /**
     * Expected to be one of the DongConfiguration CALLBACK_AUDIO_ constants; with any other value
     * frames are not encoded and the encode buffer is sent as it stands.
     */
    private int mAudioType;

    private AudioRecorder() {
        // Minimum buffer the platform needs for 8000 Hz mono 16-bit capture, also used as the
        // record's buffer size.
        int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        LogUtils.i("AudioRecorder.class->VOICE_COMMUNICATION state:" + mAudioRecord.getState());
        // Falls back to the default source when the voice-communication source cannot be
        // initialised on this device; the fallback's state is only logged.
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        }

        // Read after the final AudioRecord is chosen, so it names the record actually in use.
        mSessionID = mAudioRecord.getAudioSessionId();

        LogUtils.e("AudioRecorder.class--->>>construct AudioRecord getMinBufferSize:" + bufferSize + ",mAudioRecord.getState():" + mAudioRecord.getState());
    }

    /**
     * Lazily builds the shared recorder under the class lock; after releaseAudioRecord clears it,
     * the next call builds a fresh AudioRecord.
     */
    public static AudioRecorder getInstance() {
        LogUtils.i("AudioRecorder.clazz--->>>getInstance:" + mInstance);
        if (mInstance == null) {
            synchronized (AudioRecorder.class) {
                if (mInstance == null) {
                    mInstance = new AudioRecorder();
                }
            }
        }

        return mInstance;
    }

    /**
     * Starts only when not already recording and the record is initialised, otherwise just logs;
     * synchronized with stopRecord so the flag, buffers, codec and thread change together.
     */
    private synchronized void startRecord() {
        LogUtils.i("AudioRecorder.clazz--->>>startRecord...isRecording:" + isRecording + ",mAudioRecord.getState():" + mAudioRecord.getState());

        if (!isRecording && mAudioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
            isRecording = true;

            // buffers are dropped by stopRecord, so recreate them when recording again
            if (mAudioData == null) {
                mAudioData = new byte[AUDIO_DATA_SIZE];
            }
            if (mEncodeData == null) {
                mEncodeData = new byte[G711_ENCODE_DATA_SIZE];
            }

            // Opened before the thread starts so the first GSM encode finds the codec ready.
            mAudioCodec.open();
            mAudioRecord.startRecording();

            mGsmThread = new GsmThread();
            mGsmThread.start();
        } else {
            LogUtils.e("AudioRecorder.clazz--->>>startRecord " + "AudioRecord.STATE_INITIALIZED we can not startRecording!!!!!!!!!!!");
        }
    }

    /**
     * Stops only when no callbacks remain, capture is running and the record is initialised, so
     * removing one of several callbacks leaves capture running.
     */
    private synchronized void stopRecord() {
        if (mGsmCoderCallbackList.isEmpty() && isRecording && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            isRecording = false;

            mAudioRecord.stop();

            // Interrupt then join so the thread has left its loop before the codec is closed and
            // the buffers are dropped; the join is skipped when a callback calls this from the
            // capture thread, which would otherwise wait on itself.
            mGsmThread.interrupt();
            if (mGsmThread != Thread.currentThread()) {
                try {
                    mGsmThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for the caller instead of swallowing it.
                    Thread.currentThread().interrupt();
                }
            }

            mAudioCodec.close();

            mGsmThread = null;

            mAudioData = null;
            mEncodeData = null;
        }
    }

    public void addCallback(GsmCoderCallback callback) {
        // The callback must be in the set before startRecord, because the capture loop exits as
        // soon as it finds the set empty.
        mGsmCoderCallbackList.add(callback);
        startRecord();
    }

    public boolean audioState() {
        return mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED;
    }

    public void deleteCallback(GsmCoderCallback callback) {
        mGsmCoderCallbackList.remove(callback);
        stopRecord();
    }

    public int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK_INT);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    public int getSessionID() {
        return mSessionID;
    }

    public void releaseAudioRecord() {
        LogUtils.i("AudioRecorder.clazz--->>>releaseAudioRecord:" + mAudioRecord + ",mAudioRecord.getState():" + mAudioRecord.getState());
        if (mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.release();
        }
        // Clearing the instance makes the next getInstance build a new recorder, since a released
        // AudioRecord cannot be reused.
        mInstance = null;
    }

    public void setAudioType(int audioType) {
        mAudioType = audioType;
    }

    public void setWebRtc(WebRtcApm_App webRtc) {
        mWebRtc = webRtc;
    }

    /**
     * Capture loop; runs until recording stops or the last callback is removed.
     */
    private class GsmThread extends Thread {
        @Override
        public void run() {
            try {
                LogUtils.i("AudioRecorder.class->GsmThread start isRecording:" + isRecording + ",mGsmCoderCallbackList.isEmpty():" + mGsmCoderCallbackList.isEmpty());

                while (isRecording && !mGsmCoderCallbackList.isEmpty()) {
                    // Blocking read of one 20 ms frame into the raw buffer.
                    mAudioRecord.read(mAudioData, 0, AUDIO_DATA_SIZE);

                    if (mWebRtc != null) {
                        // WebRtc is given the capture time, then processes the near-end frame in
                        // place before it is encoded.
                        mWebRtc.UpdateCapturedTick();
                        mWebRtc.ProcessNearStream(mAudioData, 0);
                    }
                    if (mAudioType == DongConfiguration.CALLBACK_AUDIO_GSM) {
                        mAudioCodec.gsmEncode(mAudioData, mEncodeData, 1);
                    } else if (mAudioType == DongConfiguration.CALLBACK_AUDIO_G711_A) {
                        mCodecG711.g711EncodeA(mAudioData, mAudioData.length, mEncodeData);
                    } else if (mAudioType == DongConfiguration.CALLBACK_AUDIO_G711_U) {
                        mCodecG711.g711EncodeU(mAudioData, mAudioData.length, mEncodeData);
                    } else if (mAudioType == DongConfiguration.CALLBACK_AUDIO_PCM) {
                        // PCM is passed on by sharing the raw buffer, without a copy.
                        mEncodeData = mAudioData;
                    }

                    // Every callback gets the same array, which the next frame overwrites, so a
                    // callback that keeps the data past its return must copy it.
                    for (GsmCoderCallback callback : mGsmCoderCallbackList) {
                        callback.audioRecord(mEncodeData, mAudioType);
                    }
                }
            } catch (Throwable t) {
                // Any error ends capture on this thread and is only logged.
                t.printStackTrace();
                LogUtils.i("AudioRecorder.clazz--->>>GsmThread error:" + t.toString());
            }
        }
    }

    public interface GsmCoderCallback {
        /**
         * gsmData holds the frame encoded as type says, whichever codec that is, not only GSM.
         */
        void audioRecord(byte[] gsmData, int type);
    }
}
