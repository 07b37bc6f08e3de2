/*
 * Decodes by halving resolution until the pixel count fits maxWidth × maxHeight. In transform it
 * scales any bitmap larger than the target area down to a findScale size and applies JPEG rotation
 * in the same matrix. Unlike the base transform, scaling and rotation yield one new bitmap, and
 * the input is recycled when a new one is made.
 */
package app.image.sampling;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import app.image.ImageRequest;

import java.io.InputStream;

/**
 * 通过像素值和target值进行过滤
 */
public class PixelCountDownsampler extends Downsampler {

  @Override
  public Bitmap decode(@NonNull InputStream imageStream, @NonNull ImageRequest request, @NonNull BitmapFactory.Options options) {
    int width = request.width;
    if (width % 2 == 1) {
      width++;
    }
    int height = request.height;
    if (height % 2 == 1) {
      height++;
    }
    int sampleSize = 1;
    // Example with the 2048x2048 default: 4000x3000 is 12,000,000 pixels, so sampleSize becomes 2,
    // and 2000x1500 = 3,000,000 fits.
    while ((height / sampleSize) * (width / sampleSize) > maxWidth * maxHeight) {
      // 像素总数超过上限时采样率翻倍
      sampleSize *= 2;
    }
    options.inSampleSize = sampleSize;
    return BitmapFactory.decodeStream(imageStream, null, options);
  }


  @Override
  public Bitmap transform(@NonNull Bitmap bitmap, @NonNull ImageRequest request) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int large = Math.max(width, height);
    int small = Math.min(width, height);
    if (width * height <= targetWidth * targetHeight && !(Bitmap.CompressFormat.JPEG == request.format && request.rotation != 0)) {
      return bitmap;
    }
    Matrix matrix = new Matrix();
    if (width * height > targetWidth * targetHeight) {
      // The square root of the area ratio shrinks both sides equally toward the target area, and
      // findScale can only keep or lower it.
      float scale = (float) Math.sqrt(targetWidth * targetHeight / (float)(width * height));
      // 比例缩放不能超过1
      scale = Math.min(1, findScale(scale, small));
      matrix.setScale(scale, scale);
    }
    if (Bitmap.CompressFormat.JPEG == request.format && request.rotation != 0) {
      // postRotate applies after the scale, so a single createBitmap call does both.
      matrix.postRotate(request.rotation);
    }
    Bitmap resizeBitmap = null;
    try {
      resizeBitmap =
          Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    } catch (OutOfMemoryError ignored) {
    }
    if (resizeBitmap == null) {
      resizeBitmap = bitmap;
    }
    if (bitmap != resizeBitmap) {
      // 旋转、缩放产生新的bitmap,可能和原始bitmap不是同一个
      bitmap.recycle();
    }
    bitmap = resizeBitmap;
    return bitmap;
  }
}
