/*
 * Decodes with a power-of-two sample size against configurable limits, either each side on its own
 * or the whole pixel area, as exact chooses. It overrides only decode from Downsampler.
 */
package com.velrezo.ivpusic.imagepicker.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import java.io.InputStream;

/**
 * Compress image by width/height.
 *
 * <p>按比例采样压缩方式
 */
public class BoundedDownsampler extends Downsampler {

  // available on image decoding : true = maxWidth * maxHeight pixels;
  // false = width <= maxWidth, height <= maxHeight
  private final boolean exact;

  /**
   * Defaults to an area limit of 2160 * 3840 = 8,294,400 pixels.
   */
  public BoundedDownsampler() {
    this(2160, 3840, true);
  }

  public BoundedDownsampler(int maxWidth, int maxHeight, boolean exact) {
    super();
    // Replaces the base class limits; targetWidth and targetHeight keep the base values.
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
    this.exact = exact;
  }

  @Override
  public Bitmap decode(@NonNull InputStream inputStream,
      @NonNull app.image.ImageRequest options, @NonNull BitmapFactory.Options opt) {
    // Odd sizes are rounded up to even before halving.
    int evenWidth = options.width % 2 == 1 ? options.width + 1 : options.width;
    int evenHeight = options.height % 2 == 1 ? options.height + 1 : options.height;
    int sampleSize = 1;
    if (!exact) {
      // Each side must fit on its own. Against 2160x3840, a 4000x3000 image needs sampleSize 2,
      // giving 2000x1500.
      while (evenWidth / sampleSize > maxWidth || evenHeight / sampleSize > maxHeight) {
        sampleSize = sampleSize * 2;
      }
    } else {
      // Only the product is checked here, so a long narrow image may keep one side above maxWidth
      // or maxHeight.
      while (evenWidth / sampleSize * (evenHeight / sampleSize) > maxWidth * maxHeight) {
        sampleSize = sampleSize * 2;
      }
    }
    // For example, with exact, 6000x4000 = 24,000,000 pixels against 8,294,400 halves once to
    // 3000x2000 = 6,000,000, so sampleSize is 2.
    opt.inSampleSize = sampleSize;
    return BitmapFactory.decodeStream(inputStream, null, opt);
  }
}
