/*
 * Base of the downsamplers: each subclass supplies decode, and transform and encode give shared
 * defaults. The default transform rotates JPEGs by options.rotation; the default encode passes
 * format, quality and sizeScale to BitmapCompressor. findScale turns a wanted ratio into one that
 * brings a side length down to a preset size. The limit fields are protected so subclasses can set
 * them.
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
 */
public abstract class Downsampler {

  /**
   * These are the subclass limits, compared as maxWidth * maxHeight and targetWidth * targetHeight
   * pixels (2048 * 2048 and 1024 * 1024 unless changed).
   */
  protected int maxWidth = 2048;
  protected int maxHeight = 2048;
  protected int targetWidth = 1024;
  protected int targetHeight = 1024;

  /**
   * Keep this list descending: findScale takes the first match, which is the largest preset
   * scale not above the requested ratio.
   */
  public static final float[] SAMPLE_SIZES = {1080, 960, 900, 800, 768, 720, 640, 600, 540, 480,
      400, 360, 320};

  public abstract Bitmap decode(@NonNull InputStream inputStream,
      @NonNull app.image.ImageRequest options, @NonNull BitmapFactory.Options opt);

  /**
   * Rotates only for JPEG with a nonzero options.rotation. If a new bitmap is made, the input is
   * recycled, so callers must use only the returned one. On OutOfMemoryError the input comes back
   * unrotated.
   */
  public Bitmap transform(@NonNull Bitmap bitmap, @NonNull app.image.ImageRequest options) {
    // Other formats, or a rotation of 0, return the same bitmap, not a copy.
    if (Bitmap.CompressFormat.JPEG != options.format || options.rotation == 0) {
      return bitmap;
    }
    Matrix matrix = new Matrix();
    matrix.setRotate(options.rotation);
    Bitmap newBitmap = null;
    try {
      newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
          true);
    } catch (OutOfMemoryError oom) {
    }
    // After an OutOfMemoryError, the input itself is returned.
    if (null == newBitmap) {
      newBitmap = bitmap;
    }
    if (bitmap != newBitmap) {
      bitmap.recycle();
    }
    return newBitmap;
  }

  public ByteArrayOutputStream encode(@NonNull Bitmap bitmap, @NonNull app.image.ImageRequest input,
      @NonNull app.image.ImageRequest options) {
    // compress bitmap
    Bitmap.CompressFormat format = options.format;
    // options.format wins, and input.format is used only when it is null.
    if (null == format) {
      format = input.format;
    }
    // sizeScale is passed through unchanged.
    return app.image.BitmapCompressor.compress(bitmap, format, options.quality, options.sizeScale);
  }

  /**
   * Example: ratio 0.5 with length 2000 gives 960 / 2000 = 0.48. If no preset fits, ratio is
   * returned unchanged.
   */
  protected float findScale(float ratio, int length) {
    for (float presetSize : SAMPLE_SIZES) {
      // A length of 0 makes every scale infinite, so no preset matches and ratio comes back
      // unchanged.
      float scale = presetSize / length;
      // ratio only ever shrinks here, to the first preset scale not above it.
      if (scale <= ratio) {
        ratio = scale;
        break;
      }
    }
    return ratio;
  }
}
