/*
 * Binds the native decoder functions from the ffmpegtest library and holds the static buffers,
 * flags and handlers that DecodeHandler shares. Class loading creates decodeHandler on the loading
 * thread's Looper, so the class must first be touched on a thread that has one.
 */
package com.welbefen.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;

public class FfmpegTest  {
    static public native int h264DecodeInit();
    static public native void h264DecodeClose();
    static public native int h264DecodeOpen();
    static public native int[] h264DecodeDecode(ByteBuffer inputBuffer, int length, ByteBuffer outBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer);

    /**
     * Output buffers default to 640*512*3 = 983,040 bytes, with 245,760 bytes each for U and V.
     */
    static public ByteBuffer outBuffer = ByteBuffer.allocateDirect(640*512*3);
    static public ByteBuffer uBuffer = ByteBuffer.allocateDirect(640*512*3/4);
    static public ByteBuffer vBuffer = ByteBuffer.allocateDirect(640*512*3/4);
    static public ByteBuffer inputBuffer = ByteBuffer.allocateDirect(64*1024) ;

    static public boolean decodeEnabled = false;
    static public boolean firstFrame = true;
    static public int frameCount = 0;
    static public Handler decodeHandler = new DecodeHandler(Looper.myLooper());
    public static Handler outputHandler = null;

    static {
        System.loadLibrary("ffmpegtest");
    }


    public static void prepare() {
    }

    static public void setDecodeEnabled(boolean enable) {
        decodeEnabled = enable;
    }

    public static void resetBuffers() {
        // Shrinks the output buffers to one byte and drops the output handler; allocateBuffers
        // restores the sizes but not the handler.
        outBuffer = ByteBuffer.allocateDirect(1);
        uBuffer = ByteBuffer.allocateDirect(1);
        vBuffer = ByteBuffer.allocateDirect(1);
        outputHandler = null;
    }

    public static void setOutputHandler(Handler outHandler) {
        outputHandler = outHandler;
    }

    public static void allocateBuffers() {
        outBuffer = ByteBuffer.allocateDirect(640*512*3);
        uBuffer = ByteBuffer.allocateDirect(640*512*3/4);
        vBuffer = ByteBuffer.allocateDirect(640*512*3/4);
    }
}
