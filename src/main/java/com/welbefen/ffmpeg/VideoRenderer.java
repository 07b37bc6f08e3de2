package com.welbefen.ffmpeg;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the YUV video renderer of the intercom (an OpenGL shader program fed by the native
 * H.264 decoder). It keeps the size of the latest decoded frame and asks the view to redraw; the
 * drawing itself only clears the surface.
 */
public class VideoRenderer implements GLSurfaceView.Renderer {
    private final GLSurfaceView view;
    private final int viewWidth;
    private final int viewHeight;
    /**
     * The size of the latest frame; drawFrame updates it whenever a frame of another size arrives.
     */
    private int frameWidth;
    private int frameHeight;
    private long framesDrawn;

    public VideoRenderer(Context context, GLSurfaceView view, int viewWidth, int viewHeight) {
        this.view = view;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    /** Takes one decoded frame (Y, U and V planes) and schedules a redraw. */
    public void drawFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        // The plane buffers are not read; only the size and the count are kept.
        if (width != frameWidth || height != frameHeight) {
            setFrameSize(width, height);
        }
        // Counts frames handed in, not repaints actually done by onDrawFrame.
        framesDrawn++;
        if (view != null) {
            view.requestRender();
        }
    }

    public long getFramesDrawn() {
        return framesDrawn;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Black is the colour glClear fills with in onDrawFrame.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport follows the surface size, not viewWidth and viewHeight.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
