/*
 * Each frame is forwarded with previewResolution's x and y as width and height, read at frame
 * time, so they reflect the sizes stored by the latest CameraManager.open.
 */
package com.example.library_video.camera;

import android.hardware.Camera;

/**
 * 将相机的预览帧连同预览分辨率转交给预览回调
 */
class PreviewCallbackAdapter implements Camera.PreviewCallback {
    final CameraManager manager;
    final CameraApi.PreviewFrameCallback callback;

    PreviewCallbackAdapter(CameraManager manager, CameraApi.PreviewFrameCallback previewFrameCallback) {
        this.manager = manager;
        this.callback = previewFrameCallback;
    }

    public void onPreviewFrame(byte[] data, Camera camera) {
        this.callback.onFrame(data, this.manager.previewResolution.x, this.manager.previewResolution.y);
    }
}
