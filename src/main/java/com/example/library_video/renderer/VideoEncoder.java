package com.example.library_video.renderer;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.example.library_video.gpufilter.base.VideoFilter;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes the filtered camera frames of one recorded segment to an mp4 file (H.264, no sound).
 * It lives on the GL thread of the renderer: each frame is drawn with the renderer's own GL
 * context onto the encoder's input surface, then the encoded output is written to the muxer.
 */
class VideoEncoder {
    private static final String TAG = "VideoEncoder";
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * Thirty frames a second and 3 Mbit/s are hints for the encoder; actual frame times come from
     * the timestamps passed to drawFrame.
     */
    private static final int FRAME_RATE = 30;
    private static final int BIT_RATE = 3 * 1000 * 1000;
    /**
     * Each output dequeue waits up to 10 ms; while frames keep coming, a miss returns at once so
     * the GL thread is held only briefly.
     */
    private static final int TIMEOUT_US = 10000;

    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private final VideoFilter drawFilter = new VideoFilter();
    private MediaCodec codec;
    private MediaMuxer muxer;
    private Surface inputSurface;
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private int width;
    private int height;
    private int trackIndex = -1;
    private boolean muxerStarted;
    /**
     * -1 until the first frame; frame times are counted from that frame so the file starts at
     * zero.
     */
    private long firstTimestampNs = -1;

    /**
     * Starts a segment of width x height (rounded down to even sizes) at path; needs the
     * renderer's GL context current.
     */
    void start(String path, int width, int height) throws IOException {
        // Clearing the lowest bit rounds down to even: 721 x 1281 becomes 720 x 1280.
        this.width = width & ~1;
        this.height = height & ~1;
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, this.width, this.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // One key frame per second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType(MIME_TYPE);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface has to be made after configure and before start.
        inputSurface = codec.createInputSurface();
        codec.start();
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

        eglDisplay = EGL14.eglGetCurrentDisplay();
        eglContext = EGL14.eglGetCurrentContext();
        // The input surface takes the config of the renderer's context, so that context can
        // draw on it.
        int[] configId = new int[1];
        EGL14.eglQueryContext(eglDisplay, eglContext, EGL14.EGL_CONFIG_ID, configId, 0);
        int[] attributes = {EGL14.EGL_CONFIG_ID, configId[0], EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, count, 0);
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], inputSurface,
                new int[]{EGL14.EGL_NONE}, 0);
        drawFilter.init();
    }

    /**
     * Draws the texture as the next frame and writes what the encoder has ready.
     */
    void drawFrame(int textureId, long timestampNs) {
        if (firstTimestampNs < 0) {
            firstTimestampNs = timestampNs;
        }
        // The renderer's own surfaces are remembered so they can be made current again once the
        // frame is drawn.
        EGLSurface drawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface readSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        // The encoder surface can differ in size from the preview, so the viewport is set for it.
        GLES20.glViewport(0, 0, width, height);
        drawFilter.draw(textureId);
        // Example: first frame at 5,000,000,000 ns and the next at 5,033,000,000 ns give 0 and
        // 33,000,000 ns.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, timestampNs - firstTimestampNs);
        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
        // Without this the renderer's next draw would still go into the encoder.
        EGL14.eglMakeCurrent(eglDisplay, drawSurface, readSurface, eglContext);
        drain(false);
    }

    /**
     * Ends the segment and closes its file.
     */
    void stop() {
        try {
            codec.signalEndOfInputStream();
            // Surface input ends through signalEndOfInputStream; drain(true) then waits for the
            // end-of-stream buffer.
            drain(true);
        } catch (RuntimeException e) {
            Log.w(TAG, "segment not finished", e);
        }
        // Reached even when finishing failed, so the codec, surface and muxer are always released.
        drawFilter.destroy();
        EGL14.eglDestroySurface(eglDisplay, eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
        codec.stop();
        codec.release();
        inputSurface.release();
        // A muxer that was never started cannot be stopped; it starts only once the output format
        // has arrived.
        if (muxerStarted) {
            muxer.stop();
        }
        muxer.release();
    }

    private void drain(boolean endOfStream) {
        while (true) {
            int index = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // At end of stream it keeps polling until the end-of-stream buffer comes.
                if (!endOfStream) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The track is added and the muxer started before any sample is written; samples
                // that come earlier are dropped below.
                trackIndex = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config already went to the muxer with the output format.
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size > 0 && muxerStarted && data != null) {
                    // Only the bytes from offset to offset + size belong to this sample.
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                }
                // Every dequeued buffer is given back, written or not, or the encoder runs out of
                // output buffers.
                codec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }
}
