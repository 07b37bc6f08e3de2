package com.welbefen.call.monitor2;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stand-in for the intercom's two-way audio engine (RTP over UDP with a native G.711 codec and echo
 * canceller, which cannot run on the JVM). It keeps the session's settings and running state and
 * routes the phone's audio to the speaker; no audio is sent or received.
 */
public class CallSession {
    /** G.711 u-law, the only codec the door stations speak. */
    public static final int CODEC_PCMU = 0;

    private final AudioManager audioManager;
    private boolean prepared;
    private boolean running;
    private boolean muted;
    private boolean sendEnabled;
    private boolean receiveEnabled;
    private boolean loopback;
    private boolean echoCancel;
    private String remoteHost;
    private int sendPort;
    private int receivePort;
    private int ssrc;
    /**
     * Stays CODEC_PCMU unless setCodec chooses another value.
     */
    private int codec = CODEC_PCMU;

    public CallSession(Context context) {
        // Uses the application context so the session does not hold on to an activity. The service
        // may be null, so every audio call checks for it.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void prepare() {
        prepared = true;
    }

    public void start() {
        // Nothing happens until prepare has run; after release, prepare is needed again.
        if (prepared) {
            running = true;
            if (audioManager != null) {
                // Switches the phone to voice-call audio; stop switches it back.
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        }
    }

    public void stop() {
        // Always resets the audio mode to normal, even if start never ran.
        running = false;
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    public void release() {
        stop();
        prepared = false;
    }

    public void destroy() {
        release();
    }

    public boolean isRunning() {
        return running;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (audioManager != null) {
            // Acts on the device microphone, so the mute stays in place after the session until it
            // is set back.
            audioManager.setMicrophoneMute(muted);
        }
    }

    public boolean isMuted() {
        return muted;
    }

    public void setSpeakerOn(boolean on) {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
    }

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }

    public void setSendEnabled(boolean sendEnabled) {
        this.sendEnabled = sendEnabled;
    }

    public void setReceiveEnabled(boolean receiveEnabled) {
        this.receiveEnabled = receiveEnabled;
    }

    public int getCodec() {
        return codec;
    }

    public void setCodec(int codec) {
        this.codec = codec;
    }

    public void setSendPort(int sendPort) {
        this.sendPort = sendPort;
    }

    public void setReceivePort(int receivePort) {
        this.receivePort = receivePort;
    }

    public void setLoopback(boolean loopback) {
        this.loopback = loopback;
    }

    public void setSsrc(int ssrc) {
        this.ssrc = ssrc;
    }

    public void setEchoCancel(boolean echoCancel) {
        this.echoCancel = echoCancel;
    }
}
