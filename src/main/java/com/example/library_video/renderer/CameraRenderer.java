package com.example.library_video.renderer;

import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import com.example.library_video.filter.helper.MagicFilterSwitcher;
import com.example.library_video.gl.GlUtil;
import com.example.library_video.gpufilter.base.VideoFilter;

import java.io.IOException;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera preview: the camera writes into a SurfaceTexture, each frame is turned upright
 * and cropped to the view into a 2D texture, passed through the filter switcher (the current
 * filter, or two while swiping) and shown on the screen; while recording, the same filtered frame
 * is also written to the save path. All GL work runs in the renderer
 * callbacks on the GL thread; the filters are created without GL so listeners can be set before
 * the surface exists.
 */
public class CameraRenderer implements GLSurfaceView.Renderer {
    /**
     * The SurfaceTexture matrix is applied to the cropped, rotated coordinates from cameraCoords.
     */
    private static final String OES_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 textureMatrix;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n"
            + "}\n";
    /**
     * Camera frames arrive as an external texture, which needs this extension and
     * samplerExternalOES; the extension line must stay first.
     */
    private static final String OES_FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";
    private static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };

    /**
     * Same corner order as the coordinates built in cameraCoords.
     */
    private final FloatBuffer cubeBuffer = GlUtil.createFloatBuffer(CUBE);
    private FloatBuffer cameraCoordBuffer;
    private final float[] textureMatrix = new float[16];
    private final MagicFilterSwitcher filterSwitcher;
    /** Copies the switcher's result onto the screen. */
    private final VideoFilter screenFilter = new VideoFilter();

    private SurfaceTexture surfaceTexture;
    private int oesTextureId;
    private int oesProgram;
    private int oesPositionLocation;
    private int oesCoordinateLocation;
    private int oesMatrixLocation;
    private int oesTextureLocation;
    /** The upright camera frame, input of the filters. */
    private final int[] cameraFrameBuffer = new int[1];
    private final int[] cameraTexture = new int[1];

    private int viewWidth;
    private int viewHeight;
    private int previewWidth;
    private int previewHeight;
    /**
     * Written from other threads and read on the GL thread; coordsChanged makes the next frame
     * rebuild the coordinates.
     */
    private volatile int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private volatile boolean mirror;
    private volatile boolean coordsChanged = true;
    private volatile boolean recording;
    private volatile String savePath;
    /** The segment being written, from the first frame after recording turns on until it turns off. */
    private VideoEncoder encoder;

    public CameraRenderer(Resources resources) {
        filterSwitcher = new MagicFilterSwitcher();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        oesTextureId = GlUtil.createOesTexture();
        // Created only here, so getSurfaceTexture returns null until the surface exists.
        surfaceTexture = new SurfaceTexture(oesTextureId);
        oesProgram = GlUtil.createProgram(OES_VERTEX_SHADER, OES_FRAGMENT_SHADER);
        oesPositionLocation = GLES20.glGetAttribLocation(oesProgram, "position");
        oesCoordinateLocation = GLES20.glGetAttribLocation(oesProgram, "inputTextureCoordinate");
        oesMatrixLocation = GLES20.glGetUniformLocation(oesProgram, "textureMatrix");
        oesTextureLocation = GLES20.glGetUniformLocation(oesProgram, "inputImageTexture");
        filterSwitcher.resetFilters();
        screenFilter.init();
        // A new context has no framebuffers yet, so the next onSurfaceChanged sizes them again.
        viewWidth = 0;
        viewHeight = 0;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport is set even when the size is unchanged.
        GLES20.glViewport(0, 0, width, height);
        // Same size as the framebuffer already built in this context: nothing to rebuild.
        if (width == viewWidth && height == viewHeight) {
            return;
        }
        // viewWidth is reset to 0 for a new context, so ids from a lost context are never deleted
        // here.
        if (viewWidth > 0) {
            GLES20.glDeleteFramebuffers(1, cameraFrameBuffer, 0);
            GLES20.glDeleteTextures(1, cameraTexture, 0);
        }
        viewWidth = width;
        viewHeight = height;
        GLES20.glGenFramebuffers(1, cameraFrameBuffer, 0);
        // The camera texture matches the view, so the cropped frame is drawn one to one.
        GlUtil.createTextures(1, cameraTexture, 0, GLES20.GL_RGBA, width, height);
        filterSwitcher.initSize(width, height);
        screenFilter.onInputSizeChanged(width, height);
        screenFilter.onDisplaySizeChanged(width, height);
        coordsChanged = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Nothing is drawn until the surface exists and onSurfaceChanged has sized the
        // framebuffer.
        if (surfaceTexture == null || viewWidth == 0) {
            return;
        }
        // Latches the newest camera frame; the transform matrix read after it belongs to that
        // frame.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(textureMatrix);
        if (coordsChanged) {
            coordsChanged = false;
            // Rebuilt on the GL thread only after the preview size, camera, mirror or view size
            // changed.
            cameraCoordBuffer = GlUtil.createFloatBuffer(cameraCoords());
        }
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GlUtil.bindFrameTexture(cameraFrameBuffer[0], cameraTexture[0]);
        drawCameraTexture();
        GlUtil.unbindFrameBuffer();

        // The switcher renders into its own texture; getTextureId is that result, used for both
        // screen and recording.
        filterSwitcher.drawFrame(cameraTexture[0]);

        // The viewport is set again for the screen pass, whatever the switcher left.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        screenFilter.draw(filterSwitcher.getTextureId());

        // The latched frame's timestamp in nanoseconds becomes the encoded frame time.
        recordFrame(surfaceTexture.getTimestamp());
    }

    /**
     * Starts a segment file when recording is on and adds the filtered frame to it. The segment
     * is as wide as the preview, in the view's proportions.
     */
    private void recordFrame(long timestampNs) {
        if (recording && encoder == null && savePath != null) {
            int width = previewWidth > 0 ? previewWidth : viewWidth;
            // Long math avoids int overflow; rounded down to a multiple of 16: width 1080 with
            // view 1080x2340 gives 2340, then 2336.
            int height = (int) ((long) width * viewHeight / viewWidth) & ~15;
            encoder = new VideoEncoder();
            try {
                encoder.start(savePath, width, height);
            } catch (IOException | RuntimeException e) {
                Log.w("CameraRenderer", "cannot record to " + savePath, e);
                encoder = null;
                recording = false;
                return;
            }
        }
        if (encoder != null) {
            encoder.drawFrame(filterSwitcher.getTextureId(), timestampNs);
        }
    }

    private void drawCameraTexture() {
        GLES20.glUseProgram(oesProgram);
        GLES20.glVertexAttribPointer(oesPositionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(oesPositionLocation);
        GLES20.glVertexAttribPointer(oesCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, cameraCoordBuffer);
        GLES20.glEnableVertexAttribArray(oesCoordinateLocation);
        GLES20.glUniformMatrix4fv(oesMatrixLocation, 1, false, textureMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId);
        GLES20.glUniform1i(oesTextureLocation, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(oesPositionLocation);
        GLES20.glDisableVertexAttribArray(oesCoordinateLocation);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * Texture coordinates of the quad's corners (bottom-left, bottom-right, top-left, top-right).
     * The preview fills the view and its overflow is cropped evenly; the landscape camera image is
     * turned upright, clockwise for the back camera, and the front camera is shown as a mirror.
     */
    private float[] cameraCoords() {
        float cropX = 0f;
        float cropY = 0f;
        // View 1080x2340 (ratio 0.4615) with preview 1080x1920 (0.5625) gives cropX = (1 - 0.8205)
        // / 2 ≈ 0.09 on each side.
        if (previewWidth > 0 && previewHeight > 0) {
            float viewRatio = (float) viewWidth / viewHeight;
            float previewRatio = (float) previewWidth / previewHeight;
            if (viewRatio < previewRatio) {
                cropX = (1f - viewRatio / previewRatio) / 2f;
            } else {
                cropY = (1f - previewRatio / viewRatio) / 2f;
            }
        }
        float[] portrait = {
                cropX, cropY,
                1f - cropX, cropY,
                cropX, 1f - cropY,
                1f - cropX, 1f - cropY
        };
        float[] coords = new float[8];
        // Swapping u and v turns the landscape frame upright; the back camera also flips v, the
        // front one does not, which leaves it mirrored.
        for (int i = 0; i < 8; i += 2) {
            float u = mirror ? 1f - portrait[i] : portrait[i];
            float v = portrait[i + 1];
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                coords[i] = v;
                coords[i + 1] = u;
            } else {
                coords[i] = 1f - v;
                coords[i + 1] = u;
            }
        }
        return coords;
    }

    /**
     * The preview size in portrait order, as the camera manager reports it.
     */
    public void setPreviewSize(int width, int height) {
        // Width here is the short side, matching the portrait view ratio in cameraCoords.
        previewWidth = width;
        previewHeight = height;
        coordsChanged = true;
    }

    public void switchCamera() {
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        } else {
            setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
        coordsChanged = true;
    }

    /**
     * Null until the GL surface is created.
     */
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void setOnFilterChangeListener(MagicFilterSwitcher.OnFilterChangeListener listener) {
        filterSwitcher.setOnFilterChangeListener(listener);
    }

    /**
     * A horizontal swipe slides the neighbouring filter in; runs on the GL thread.
     */
    public void onTouchEvent(MotionEvent event) {
        filterSwitcher.onTouchEvent(event);
    }

    /**
     * Flips the picture left to right on top of the camera's own orientation.
     */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        coordsChanged = true;
    }

    /**
     * The file the next segment is written to.
     */
    public void setSavePath(String path) {
        this.savePath = path;
    }

    /**
     * Turning it on starts a segment at the save path with the next frame; turning it off closes
     * that segment at once. Runs on the GL thread.
     */
    public void setRecording(boolean recording) {
        // The next time recording turns on, a new segment starts at whatever savePath holds then,
        // so the same path is written again unless it changes first.
        this.recording = recording;
        if (!recording && encoder != null) {
            encoder.stop();
            encoder = null;
        }
    }
}
