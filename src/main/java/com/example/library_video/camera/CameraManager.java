/*
 * Implements CameraApi on the legacy android.hardware.Camera API. open releases any camera already
 * held, opens the requested one, and picks preview and picture sizes from the supported lists: the
 * lowest size at least the configured minimum height whose width-to-height ratio is within 0.03 of
 * the configured ratio, or the lowest size if none fits. The chosen sizes are stored as Points
 * with width and height swapped. The camera field is shared by every method, and each one that
 * uses it skips its work while it is null, so preview texture, preview callback, startPreview,
 * focusAt and setFlashlight only take effect after a successful open.
 */
package com.example.library_video.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import com.example.library_video.util.DisplayUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相机的操作管理
 */
public class CameraManager implements CameraApi {

    private Camera camera;
    private Camera.Size previewSize;//相机预览分辨率
    private Camera.Size pictureSize;//相机图片大小
    /**
     * Package-visible so PreviewCallbackAdapter can read it on each frame; x holds the preview
     * height and y the width.
     */
    Point previewResolution;//相机预览分辨率
    private Point pictureResolution;//相机图片分辨率
    private CameraErrorCallback errorCallback;//相机报错回调函数
    /**
     * Orders sizes by height only, lowest first; used by both size choosers.
     */
    private Comparator<Camera.Size> sizeComparator = new PreviewSizeComparator(this);
    /**
     * Replaced as a whole by setConfig; open reads it, so a new config only affects the next open.
     */
    private CameraApi.CameraConfig config = new CameraApi.CameraConfig();

    public CameraManager() {
        //配置预览和图片的最小高度均为720
        config.previewMinHeight = 720;
        config.pictureMinHeight = 720;

    }

    //开始预览
    @Override
    public void startPreview() {
        //开始相机预览
        if (camera != null) {
            camera.startPreview();
        }
    }

    @Override
    public Point getPictureResolution() {
        return pictureResolution;
    }

    @Override
    public boolean close() {
        //相机关闭
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Returns false in every case, whether or not a camera was released.
        return false;
    }

    @Override
    public void open(int which) {
        //释放相机
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        //根据版本判断方式，尝试开启相机
        if (Build.VERSION.SDK_INT < 23) {
            try {
                camera = Camera.open(which);
            } catch (Exception e) {
                errorCallback.onError();
            }
        } else {
            camera = Camera.open(which);
        }

        //相机开启成功
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();//获取相机参数
            List<Camera.Size> list = parameters.getSupportedPreviewSizes();//获取预览分辨率
            //设置预览分辨率
            previewSize = chooseBestPreviewSize(list, config.aspectRatio, config.previewMinHeight);
            list = parameters.getSupportedPictureSizes();//获取图片分辨率
            //设置图片分辨率
            pictureSize = chooseBestPictureSize(list, config.aspectRatio, config.pictureMinHeight);
            //同步相机参数
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            camera.setParameters(parameters);
            //记录相机新的预览和图片宽高值
            Camera.Size realPreviewSize = parameters.getPreviewSize();
            Camera.Size realPictureSize = parameters.getPictureSize();
            pictureResolution = new Point(realPictureSize.height, realPictureSize.width);
            previewResolution = new Point(realPreviewSize.height, realPreviewSize.width);
        }
    }

    //从按高度升序排列的预览分辨率中选出第一个高度不小于指定高度且宽高比匹配的预览分辨率。若没有则选出第一个 此处全等于720
    private Camera.Size chooseBestPreviewSize(List<Camera.Size> list, float ratio, int height) {
        // The list is sorted in place. If nothing matches, bestIndex stays 0 and the smallest
        // size is used; the bestIndex == list.size() check can never fire.
        Collections.sort(list, sizeComparator);
        // 大小从小到大排列
        int bestIndex = 0;
        int i = 0;
        for (Camera.Size size : list) {
            // Example with minimum 720 and ratio 1.33333: sorted 640x480, 1280x720, 960x720 skips
            // 640x480 for height and 1280x720 for ratio (1.78), and picks 960x720.
            if ((size.height >= height) && isRatioMatch(size, ratio)) {
                bestIndex = i;
                break;
            }
            ++i;
        }
        if (bestIndex == list.size()) {
            bestIndex = 0;
        }
        return list.get(bestIndex);
    }

    @Override
    public void setPreviewTexture(SurfaceTexture previewTexture) {
        //设置相机的预览图片
        if (camera != null) {
            try {
                Log.i("hero", "----setPreviewTexture");
                camera.setPreviewTexture(previewTexture);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setConfig(CameraApi.CameraConfig config) {
        //保存用户录制配置
        this.config = config;
    }

    public void setErrorCallback(CameraErrorCallback callback) {
        //记录报错回调函数
        this.errorCallback = callback;
    }

    @Override
    public void setPreviewCallback(CameraApi.PreviewFrameCallback previewFrameCallback) {
        //设置预览图保存时的回调函数
        if (camera != null) {
            camera.setPreviewCallback(new PreviewCallbackAdapter(this, previewFrameCallback));
        }
    }

    @Override
    public Point getPreviewResolution() {
        return previewResolution;
    }

    /**
     * Torch on or off, where the camera has that flash mode.
     */
    public void setFlashlight(boolean open) {
        if (camera == null)
            return;
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // Torch when turning on, off when turning off; the parameters are written only if the
        // camera lists that mode, so a camera with no flash modes, where the list is null, is left
        // unchanged.
        String mode = open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * 点击屏幕出现聚焦框的处理
     */
    public void focusAt(Point point, Camera.AutoFocusCallback autoFocusCallback) {
        if (camera == null)
            return;
        boolean focusAreaSupported = false;
        Camera.Parameters parameters = camera.getParameters();//先获得相机的属性，相当于一个parameter类
        if (parameters.getMaxNumFocusAreas() > 0) {
            focusAreaSupported = true;//当支持聚焦时
        }
        boolean meteringAreaSupported = false;
        if (parameters.getMaxNumMeteringAreas() > 0) {
            meteringAreaSupported = true;//当支持测光时
        }
        // Android系统使用向量来表示焦点区域，表示方法是new Rect(left, top, right, bottom)，其中left<right，top<bottom。其中向量的范围是（-1000, -1000，1000, 1000）
        List<Camera.Area> focus = new ArrayList<>();//聚焦框对象的数列化
        List<Camera.Area> meter = new ArrayList<>();//测光框对象的数列化
        // Maps the tap onto the camera's -1000..1000 area space and overwrites the caller's Point
        // with the result; e.g. x 540 on a 1080-wide screen gives 0, and x 0 gives -1000.
        point.x = (int) ((float) point.x / DisplayUtil.screenWidth * 2000 - 1000);//将点击屏幕的坐标向Android系统中映射 屏幕的宽度为2000 -1000到1000为屏幕的宽度
        point.y = (int) ((float) point.y / DisplayUtil.screenHeight * 2000 - 1000);//将点击屏幕的坐标向Android系统中映射
        int l = point.x - 300;//设置聚焦框的坐标左上角为中心往上左方向扩大至300
        int t = point.y - 300;
        int r = point.x + 300;//设置聚焦框的坐标右下角为中心往下右方向扩大300
        int b = point.y + 300;
        // Clamping keeps the 600-wide square inside the allowed range, so a tap mapped to (-900,
        // 0) yields the narrower rectangle (-1000, -300, -600, 300).
        if (l < -1000) l = -1000;//当扩大后的左边坐标小于-1000时 聚焦框左边等于-1000
        if (t < -1000) t = -1000;
        if (r > 1000) r = 1000;
        if (b > 1000) b = 1000;
        //以l,t,r,b为顶点的矩形为聚焦框或测光框矩形，权重为100
        focus.add(new Camera.Area(new Rect(l, t, r, b), 100));
        meter.add(new Camera.Area(new Rect(l, t, r, b), 100));
        // Each area is applied only when the camera reports support for at least one; both lists
        // hold the same single rectangle.
        if (focusAreaSupported)
            parameters.setFocusAreas(focus);//设置聚焦区域为focus
        if (meteringAreaSupported)
            parameters.setMeteringAreas(meter);//设置测光区域为meter
        // If setParameters or autoFocus throws, the stack trace is printed and the method returns.
        try {
            camera.setParameters(parameters);//将parameters设置为相机的属性
            camera.autoFocus(autoFocusCallback);//当自动聚焦之后，回调autoFocusCallback函数
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //从按高度升序排列的图片分辨率中选出第一个高度不小于pictureMinHeight且宽高比匹配的图片分辨率。若没有则选出第一个 此处全等于720
    private Camera.Size chooseBestPictureSize(List<Camera.Size> list, float ratio, int height) {
        // Sorts like chooseBestPreviewSize and applies the same first-match rule against
        // pictureMinHeight.
        Collections.sort(list, sizeComparator);
        int bestIndex = 0;
        int i = 0;
        for (Camera.Size size : list) {
            if (size.height >= height && isRatioMatch(size, ratio)) {
                bestIndex = i;
                break;
            }
            ++i;
        }
        if (bestIndex == list.size())
            bestIndex = 0;
        return list.get(bestIndex);
    }

    private static boolean isRatioMatch(Camera.Size size, float targetRatio) {
        // Width over height within 0.03 of the target: 960x720 gives 1.3333 and matches 1.33333,
        // while 1280x720 gives 1.7778 and does not.
        float ratio = (float) size.width / size.height;
        return Math.abs(ratio - targetRatio) <= 0.03; // 预留0.03的误差余地
    }
}
