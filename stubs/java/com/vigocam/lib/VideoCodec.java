package com.vigocam.lib;

/**
 * Stand-in for the camera SDK's native video decoder that hands frames back as bitmap colours. No
 * native code runs on the JVM: frames are accepted and none is produced.
 */
public class VideoCodec {

    /** Receives decoded frames. */
    public interface VideoCodecCallback {
        void onBmpColors(int[] colors, int width, int height);
    }

    private VideoCodecCallback callback;

    public void open(VideoCodecCallback callback) {
        this.callback = callback;
    }

    /** Returns 0: no frame is decoded. */
    public int decode(byte[] data, int length, int flipType) {
        return 0;
    }

    public void close() {
        callback = null;
    }
}
