/*
 * Single notification a camera implementation sends when opening the camera fails.
 */
package com.example.library_video.camera;

/**
 * 相机启动失败的回调
 */
public interface CameraErrorCallback {
    void onError();
}
