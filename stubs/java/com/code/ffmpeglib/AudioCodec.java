package com.code.ffmpeglib;

/**
 * Stand-in for the device SDK's native (ffmpeg) GSM audio codec. No native code runs on the JVM:
 * encode and decode leave the output buffers as they are.
 */
public class AudioCodec {

    private boolean open;

    public void open() {
        open = true;
    }

    public void close() {
        open = false;
    }

    /** Returns 0: nothing is encoded. */
    public int gsmEncode(byte[] pcm, byte[] out, int frames) {
        return 0;
    }

    /** Returns 0: nothing is decoded. */
    public int gsmDecode(byte[] gsm, byte[] out, int frames) {
        return 0;
    }
}
