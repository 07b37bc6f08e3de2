/*
 * Describes a camera that is configured, opened by index, bound to a SurfaceTexture and started,
 * with raw preview frames delivered through PreviewFrameCallback together with their width and
 * height. CameraConfig carries the target aspect ratio, defaulting to 1.33333 (4:3), and minimum
 * preview and picture heights, which stay 0 unless set.
 */
package com.example.library_video.camera;

import android.graphics.Point;
import android.graphics.SurfaceTexture;

/**
 * 相机的主要接口
 */
public interface CameraApi {

    void setConfig(CameraConfig config);//设置相机配置

    void setPreviewCallback(PreviewFrameCallback callback);//设置预览图片保存的回调函数

    void open(int which);//打开相机

    void startPreview();//开始预览

    boolean close();//关闭相机

    void setPreviewTexture(SurfaceTexture previewTexture);//设置预览图

    Point getPreviewResolution();//得到预览分辨率

    Point getPictureResolution();//得到保存图片的分辨率

    interface PreviewFrameCallback {
        void onFrame(byte[] yuvFrame, int width, int height); //预览图片保存的回调
    }

    public static class CameraConfig {//相机的配置类
        public float aspectRatio;//相机预览宽高比
        public int previewMinHeight;//相机最小预览高度
        public int pictureMinHeight;//相机最小保存图片高度

        public CameraConfig() {
            this.aspectRatio = 1.33333f;
        }
    }
}
