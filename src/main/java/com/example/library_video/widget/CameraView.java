/*
 * Hosts the camera preview as a GLSurfaceView that is its own renderer and draws only on request.
 * Each new camera frame on the renderer's SurfaceTexture calls requestRender, and onDrawFrame
 * hands the frame to CameraRenderer. The camera is first opened from onSurfaceCreated on the GL
 * thread, which stores the preview size and latches surfaceReady. Preview, flash, mirror,
 * recording and touch requests run on the GL thread through queueEvent, while focusAt and
 * releaseCamera call the manager directly on the caller's thread.
 */
package com.example.library_video.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.example.library_video.camera.CameraErrorCallback;
import com.example.library_video.camera.CameraManager;
import com.example.library_video.filter.helper.MagicFilterSwitcher;
import com.example.library_video.renderer.CameraRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    CameraRenderer cameraRenderer;
    CameraManager cameraController;
    private int previewWidth = 0;
    private int previewHeight = 0;
    private boolean surfaceReady = false;
    private int cameraId = 0;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only after requestRender, which onFrameAvailable issues for each camera
        // frame.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // Asks GLSurfaceView to keep the EGL context across pause, so the renderer's texture can
        // outlive onPause; onSurfaceCreated does not reopen the camera once surfaceReady is set.
        setPreserveEGLContextOnPause(true);
        setCameraDistance(100f);
        cameraRenderer = new CameraRenderer(getResources());
        cameraController = new CameraManager();
    }

    /**
     * One-way latch: it becomes true only after openCamera has stored a size with both sides
     * positive, such as 1280x720, and nothing here resets it; a 0x0 size leaves it false.
     */
    private void updateReadyState() {
        if (!surfaceReady) {
            if (previewWidth > 0 && previewHeight > 0) {
                surfaceReady = true;
            }
        }
    }

    public void stopPreview() {
        queueEvent(new CloseCameraRunnable(this));
    }

    public void startPreview() {
        queueEvent(new StopPreviewRunnable(this));
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // Toggles between the two facing constants; any value other than the front one becomes
        // front.
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        cameraRenderer.switchCamera();
        // Reopens the camera on the GL thread.
        startPreview();
    }

    public CameraRenderer getCameraDrawer() {
        return cameraRenderer;
    }

    public int getCameraId() {
        return cameraId;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The renderer is not asked to draw before the camera has reported a preview size.
        if (surfaceReady) {
            cameraRenderer.onDrawFrame(gl);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview is restarted only if the camera was opened before; the first open happens in
        // onSurfaceCreated.
        if (surfaceReady) {
            startPreview();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        cameraRenderer.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eGLConfig) {
        cameraRenderer.onSurfaceCreated(gl, eGLConfig);
        // The camera is opened only on the first surface creation; on a later one, the size stored
        // from that open is passed to the renderer again.
        if (!surfaceReady) {
            openCamera(cameraId);
            updateReadyState();
        }
        cameraRenderer.setPreviewSize(previewWidth, previewHeight);
    }

    public void setCameraDrawer(CameraRenderer cameraDrawer) {
        this.cameraRenderer = cameraDrawer;
    }

    public void setOnFilterChangeListener(MagicFilterSwitcher.OnFilterChangeListener listener) {
        cameraRenderer.setOnFilterChangeListener(listener);
    }

    public void setPermissionCallback(CameraErrorCallback errorCallback) {
        cameraController.setErrorCallback(errorCallback);
    }

    public void setSavePath(String path) {
        cameraRenderer.setSavePath(path);
    }

    /**
     * Order matters: any open camera is closed before the new id opens, and the frame listener is
     * attached before the texture goes to the camera and preview starts, so early frames already
     * trigger renders. It is called from onSurfaceCreated after the renderer's own
     * onSurfaceCreated.
     */
    void openCamera(int cameraId) {
        cameraController.close();
        cameraController.open(cameraId);
        cameraRenderer.setCameraId(cameraId);
        Point previewSize = cameraController.getPreviewResolution();
        previewWidth = previewSize.x;
        previewHeight = previewSize.y;
        SurfaceTexture surfaceTexture = cameraRenderer.getSurfaceTexture();
        surfaceTexture.setOnFrameAvailableListener(this);
        cameraController.setPreviewTexture(surfaceTexture);
        cameraController.startPreview();
    }

    public void setFlashlight(boolean open) {
        queueEvent(new FlashlightRunnable(this, open));
    }

    public void setMirror(boolean open) {
        queueEvent(new MirrorRunnable(this, open));
    }

    public void releaseCamera() {
        if (cameraController != null) {
            cameraController.close();
        }
    }

    public void focusAt(Point point, Camera.AutoFocusCallback autoFocusCallback) {
        cameraController.focusAt(point, autoFocusCallback);
    }

    public void setRecording(boolean isRecording) {
        queueEvent(new RecordingRunnable(this, isRecording));
    }

    public void handleTouch(MotionEvent event) {
        queueEvent(new TouchFocusRunnable(this, event));
    }
}
