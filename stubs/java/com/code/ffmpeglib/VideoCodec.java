package com.code.ffmpeglib;

import android.view.Surface;

/**
 * Stand-in for the device SDK's native (ffmpeg) H.264 decoder that draws onto a Surface. No native
 * code runs on the JVM: streams are accepted and no frame is produced.
 */
public class VideoCodec {

    /** Receives decoded frames. */
    public interface VideoCodecCallback {
        void onRGBColorsH264(int[] colors, int width, int height);

        void onRGBColors(byte[] colors, int width, int height);
    }

    private final Surface surface;
    private VideoCodecCallback callback;

    public VideoCodec(Surface surface) {
        this.surface = surface;
    }

    public void setCallback(VideoCodecCallback callback) {
        this.callback = callback;
    }

    /** Returns 0: no frame is decoded. */
    public int decodeStream(byte[] data, int length) {
        return 0;
    }

    public void release() {
        callback = null;
    }
}
