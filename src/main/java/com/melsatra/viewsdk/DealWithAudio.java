package com.melsatra.viewsdk;

import android.media.audiofx.AcousticEchoCanceler;

/**
 * The phone's acoustic echo canceller on the recorder's audio session, used while a device's sound
 * plays through the speaker.
 */
public class DealWithAudio {
    private AcousticEchoCanceler canceler;

    public static boolean isDeviceSupportAEC() {
        return AcousticEchoCanceler.isAvailable();
    }

    /** Turns echo cancelling on for the audio session; false when the phone cannot. */
    public boolean initAEC(int audioSession) {
        // Any canceller from an earlier call is freed first, so at most one is held.
        release();
        canceler = AcousticEchoCanceler.create(audioSession);
        // create returns null when the phone has no canceller for this session.
        if (canceler == null) {
            return false;
        }
        canceler.setEnabled(true);
        // Reports whether enabling took effect, not only that it was asked for.
        return canceler.getEnabled();
    }

    public void release() {
        if (canceler != null) {
            canceler.setEnabled(false);
            canceler.release();
            canceler = null;
        }
    }
}
