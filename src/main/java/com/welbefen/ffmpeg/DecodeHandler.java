/*
 * Runs H.264 decoding on the looper it is built with: each what-1 message is copied into
 * FfmpegTest's shared input buffer, decoded natively when decoding is enabled, and a successful
 * result is forwarded to FfmpegTest.outputHandler.
 */
package com.welbefen.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

final class DecodeHandler extends Handler {

    DecodeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a byte[] of at least arg2 bytes. A frame whose arg2 exceeds the input
        // buffer (64 KB at first) gets a buffer of its size.
        if (msg.what == 1) {
            int addr_nal = msg.arg1;
            int bodysize = msg.arg2;
            if (bodysize > FfmpegTest.inputBuffer.capacity()) {
                FfmpegTest.inputBuffer = ByteBuffer.allocateDirect(bodysize);
            }
            ((Buffer) FfmpegTest.inputBuffer).clear();
            FfmpegTest.inputBuffer.put((byte[])msg.obj, 0, bodysize);
            if (bodysize>0 && FfmpegTest.decodeEnabled)  {
                int[] ret = FfmpegTest.h264DecodeDecode(FfmpegTest.inputBuffer, bodysize, FfmpegTest.outBuffer, FfmpegTest.uBuffer, FfmpegTest.vBuffer);
                FfmpegTest.frameCount++;
                if (ret != null && ret[0] == 0) {
                    Message message = new Message();
                    // firstFrame turns false on the first successful decode even if no message is
                    // sent, so later frames report what 1.
                    if (FfmpegTest.firstFrame) {
                        message.what = 0;//首帧
                        FfmpegTest.firstFrame=false;
                    } else
                        message.what = 1;

                    message.arg1 = ret[1];
                    message.arg2 = ret[2];

                    // Nothing is sent when ret[1] is 0 or no output handler is set.
                    if (ret[1] != 0 && FfmpegTest.outputHandler != null) {
                        FfmpegTest.outputHandler.sendMessage(message);
                    }
                }
            }
        }
    }
};
