/*
 * Decodes, scales and encodes a picture, treating narrow pictures (short/long below
 * MIN_ASPECT_RATIO) apart. Narrow ones are sampled by their short side on decode, are only rotated
 * in transform, and get a byte limit in encode raised in proportion to their pixels. Other
 * pictures are sampled to at most maxWidth*maxHeight pixels, then scaled toward
 * targetWidth*targetHeight with findScale.
 */
package com.velrezo.ivpusic.imagepicker.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 按比例采样压缩方式
 *
 * 最大宽高：4M像素
 */
public class AspectRatioDownsampler extends Downsampler {

  // min aspect ratio = short / long < 0.14
  public static final float MIN_ASPECT_RATIO = 0.14f;

  /**
   * This caps the shorter side when sampling images whose short/long ratio is below
   * MIN_ASPECT_RATIO.
   */
  public static final float MAX_SHORT_SIDE = 1024f;

  @Override
  public Bitmap decode(@NonNull InputStream inputStream,
      @NonNull app.image.ImageRequest options, @NonNull BitmapFactory.Options opt) {
    // Odd sizes are rounded up to even before the halving loops.
    int evenWidth = options.width % 2 == 1 ? options.width + 1 : options.width;
    int evenHeight = options.height % 2 == 1 ? options.height + 1 : options.height;
    int longer = Math.max(evenWidth, evenHeight);
    int shorter = Math.min(evenWidth, evenHeight);

    // for min aspect ratio
    int sampleSize = 1;
    // Narrow images are sampled on the shorter side alone so the long side keeps detail. For
    // example, 1000x9000 (ratio 0.11) keeps sampleSize 1 because 1000 <= 1024.
    if ((float) shorter / longer < MIN_ASPECT_RATIO) {
      // wide / tall pictures
      while (shorter / sampleSize > MAX_SHORT_SIDE) {
        sampleSize = sampleSize * 2;
      }
    } else {
      // general pictures
      while (evenWidth / sampleSize * (evenHeight / sampleSize) > maxWidth * maxHeight) {
        sampleSize = sampleSize * 2;
      }
    }
    // The sample size is always a power of two.
    opt.inSampleSize = sampleSize;
    return BitmapFactory.decodeStream(inputStream, null, opt);
  }

  @Override
  public Bitmap transform(@NonNull Bitmap bitmap, @NonNull app.image.ImageRequest options) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int longer = Math.max(width, height);
    int shorter = Math.min(width, height);
    float aspectRatio = (float) shorter / longer;

    int pixels = width * height;
    // 大于宽高限制，需要缩放
    if (pixels > targetWidth * targetHeight ||
        Bitmap.CompressFormat.JPEG == options.format && options.rotation != 0) {
      Matrix matrix = new Matrix();

      // 缩放不得大于指定倍数
      if (pixels > targetWidth * targetHeight && !(aspectRatio < MIN_ASPECT_RATIO)) {
        // For example, 2000x1500 = 3,000,000 pixels against 1,048,576 gives sqrt(0.3495) = 0.591;
        // findScale with a short side of 1500 skips 1080, 960 and 900 and takes 800/1500 = 0.533,
        // giving about 1066x800.
        float ratio = (float) Math.sqrt((float) (targetWidth * targetHeight) / pixels);
        // The cap at 1 keeps the scale from enlarging.
        ratio = Math.min(1, findScale(ratio, shorter));
        matrix.setScale(ratio, ratio);
      }
      // 旋转
      if (Bitmap.CompressFormat.JPEG == options.format && options.rotation != 0) {
        // Rotation is applied after the scale.
        matrix.postRotate(options.rotation);
      }
      Bitmap newBitmap = null;
      try {
        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
            matrix, true);
      } catch (OutOfMemoryError oom) {
      }
      if (null == newBitmap) {
        newBitmap = bitmap;
      }
      if (bitmap != newBitmap) {
        // The input is recycled only when a new bitmap was made. On OutOfMemoryError the original
        // is returned.
        bitmap.recycle();
      }
      return newBitmap;
    } else {
      return bitmap;
    }
  }

  @Override
  public ByteArrayOutputStream encode(@NonNull Bitmap bitmap, @NonNull app.image.ImageRequest input,
      @NonNull app.image.ImageRequest options) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int longer = Math.max(width, height);
    int shorter = Math.min(width, height);
    float aspectRatio = (float) shorter / longer;
    // options.format wins, and input.format is used only when it is null.
    Bitmap.CompressFormat format = options.format;
    if (null == format) {
      format = input.format;
    }
    if (aspectRatio < MIN_ASPECT_RATIO) {
      int maxSize = options.sizeScale;
      // Narrow images get a limit scaled by their pixels over targetWidth * targetHeight, at 85%.
      // 1000x9000 is about 8.58 times 1,048,576, so an options.sizeScale of 200 becomes about 1459.
      maxSize = (int) ((float) (width * height) / (targetWidth * targetHeight)
          * maxSize * 0.85f);
      // 允许略微调整上限
      maxSize = (int) Math.min(4096f, maxSize);
      return app.image.BitmapCompressor.compress(bitmap, format, options.quality, maxSize);
    } else {
      // Other pictures use sizeScale unchanged.
      return app.image.BitmapCompressor.compress(bitmap, format, options.quality, options.sizeScale);
    }
  }

}
