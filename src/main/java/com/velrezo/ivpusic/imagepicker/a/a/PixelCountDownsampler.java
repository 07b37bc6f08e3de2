/*
 * Shrinks images in two stages. decode sets a power-of-two inSampleSize until the sampled pixel
 * count fits within maxWidth times maxHeight. transform then scales the decoded bitmap down toward
 * targetWidth times targetHeight pixels and, for JPEG output, applies options.rotation, with both
 * done through one matrix. All four limits and findScale come from Downsampler. transform owns its
 * input: whenever it returns a different bitmap it recycles the one it was given, so callers must
 * use only the returned bitmap.
 */
package com.velrezo.ivpusic.imagepicker.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import java.io.InputStream;

/**
 * 按比例采样压缩方式
 */
public class PixelCountDownsampler extends Downsampler {

  @Override
  public Bitmap decode(@NonNull InputStream inputStream,
      @NonNull app.image.ImageRequest options, @NonNull BitmapFactory.Options opt) {
    int evenWidth = options.width % 2 == 1 ? options.width + 1 : options.width;
    int evenHeight = options.height % 2 == 1 ? options.height + 1 : options.height;

    int sampleSize = 1;
    // Both sides are divided before multiplying. For 4000x3000, 12,000,000 > 4,194,304, so
    // sampleSize becomes 2 and gives 3,000,000.
    while (evenWidth / sampleSize * (evenHeight / sampleSize) > maxWidth * maxHeight) {
      sampleSize = sampleSize * 2;
    }
    opt.inSampleSize = sampleSize;
    return BitmapFactory.decodeStream(inputStream, null, opt);
  }

  @Override
  public Bitmap transform(@NonNull Bitmap bitmap, @NonNull app.image.ImageRequest options) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int shorter = Math.min(width, height);

    int pixels = width * height;
    // 大于宽高限制，需要缩放
    if (pixels > targetWidth * targetHeight ||
        Bitmap.CompressFormat.JPEG == options.format && options.rotation != 0) {
      Matrix matrix = new Matrix();
      // 缩放不得大于指定倍数
      if (pixels > targetWidth * targetHeight) {
        // Example: 2000x1500 is 3,000,000 pixels, so sqrt(1,048,576 / 3,000,000) is about 0.59.
        // With shorter 1500 the preset step lowers it to 800 / 1500, about 0.53.
        float ratio = (float) Math.sqrt((float) (targetWidth * targetHeight) / pixels);
        // Capping at 1 keeps the matrix from ever enlarging the image, whatever findScale returns.
        ratio = Math.min(1, findScale(ratio, shorter));
        matrix.setScale(ratio, ratio);
      }
      // 旋转
      if (Bitmap.CompressFormat.JPEG == options.format && options.rotation != 0) {
        // postRotate keeps the scale already set, so both are applied in one createBitmap call.
        matrix.postRotate(options.rotation);
      }
      Bitmap newBitmap = null;
      try {
        // The source is drawn through the matrix into a bitmap sized to the transformed rectangle,
        // so a 90 degree rotation swaps the output's width and height. Passing true filters the
        // pixels while scaling.
        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
            matrix, true);
      } catch (OutOfMemoryError oom) {
      }
      if (null == newBitmap) {
        newBitmap = bitmap;
      }
      // The input is recycled only when a new bitmap was made. On OutOfMemoryError the original is
      // returned unscaled and unrotated.
      if (bitmap != newBitmap) {
        bitmap.recycle();
      }
      return newBitmap;
    } else {
      return bitmap;
    }
  }
}
