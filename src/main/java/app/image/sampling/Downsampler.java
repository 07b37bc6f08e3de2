/*
 * Base for the decode, transform and encode steps of an image pipeline; subclasses must supply
 * decode and may override the other two. maxWidth and maxHeight bound decoding, targetWidth and
 * targetHeight guide scaling in transform, and findScale snaps a scale to one of SAMPLE_SIZES over
 * a side length.
 */
package app.image.sampling;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import app.image.BitmapCompressor;
import app.image.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public abstract class Downsampler {

  protected int maxWidth = 2048;
  protected int maxHeight = 2048;

  protected int targetWidth = 1024;
  protected int targetHeight = 1024;

  /**
   * Ordered from largest to smallest, so findScale returns the largest listed size that fits under
   * the requested scale.
   */
  public static final float[] SAMPLE_SIZES =
      {1080f, 960f, 900f, 800f, 768f, 720f, 640f, 600f, 540f, 480f, 400f, 360f, 320f};

  public Downsampler() {
  }

  /**
   * 图片解码
   */
  public abstract Bitmap decode(@NonNull InputStream imageStream, @NonNull ImageRequest request, @NonNull BitmapFactory.Options options);

  /**
   * 图片转变
   */
  public Bitmap transform(@NonNull Bitmap bitmap, @NonNull ImageRequest request) {
    // Only JPEG requests with a nonzero rotation are rotated; on OutOfMemoryError the input is
    // returned as is, and otherwise the input is recycled once a new bitmap exists.
    if (Bitmap.CompressFormat.JPEG == request.format && request.rotation != 0) {
      Matrix matrix = new Matrix();
      matrix.setRotate(request.rotation);
      Bitmap rotateBitmap = null;
      try {
        rotateBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      } catch (OutOfMemoryError ignored) {
      }
      if (rotateBitmap == null) {
        rotateBitmap = bitmap;
      }
      if (bitmap != rotateBitmap) {
        bitmap.recycle();
      }
      bitmap = rotateBitmap;
    }
    return bitmap;
  }

  /**
   * 图片编码
   * @param sourceRequest 图像请求
   * @param request 目标请求
   */
  public ByteArrayOutputStream encode(@NonNull Bitmap bitmap, @NonNull ImageRequest sourceRequest, @NonNull ImageRequest request) {
    Bitmap.CompressFormat format = request.format;
    if (format == null) {
      format = sourceRequest.format;
    }
    return BitmapCompressor.compress(bitmap, format, request.quality, request.sizeScale);
  }

  /**
   * 按SAMPLE_SIZES的顺序返回第一个不超过scale的{@code size/sideLength}，
   * 如果SAMPLE_SIZES的每个尺寸都不满足返回原值
   */
  protected float findScale(float scale, int sideLength) {
    // Example: scale 0.3 with side 3000 skips 0.36 and 0.32, then 900/3000 = 0.3 passes; for sides
    // under 320 every ratio exceeds 1, so any scale up to 1 comes back unchanged.
    for (float size : SAMPLE_SIZES) {
      // 边长缩放到size的比例不超过scale，停止循环
      float tempScale = size / sideLength;
      if (tempScale <= scale) {
        scale = tempScale;
        break;
      }
    }
    return scale;
  }
}
