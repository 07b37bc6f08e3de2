/*
 * Picks a sample size from the requested width and height, bucketed by the ratio of the short side
 * to the long side and by the long side's length. It sets that size as inSampleSize on the
 * caller's BitmapFactory.Options and decodes the stream with those options, so every other field
 * the caller put in them still applies.
 */
package com.velrezo.ivpusic.imagepicker.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import java.io.InputStream;

/**
 * 按比例采样压缩方式
 */
@Deprecated
public class LegacyDownsampler extends Downsampler {

  @Override
  public Bitmap decode(@NonNull InputStream inputStream,
      @NonNull app.image.ImageRequest inputOptions, @NonNull BitmapFactory.Options opt) {
    // Odd values are rounded up to even before sizing, so 3001 is treated as 3002.
    int evenWidth = inputOptions.width % 2 == 1 ? inputOptions.width + 1 : inputOptions.width;
    int evenHeight = inputOptions.height % 2 == 1 ? inputOptions.height + 1 : inputOptions.height;
    // Only the sizes of the two sides matter, not which one is the width, so 3000x4000 and
    // 4000x3000 get the same sample size.
    int thin = Math.min(evenWidth, evenHeight);
    int larger = Math.max(evenWidth, evenHeight);

    int sampleSize = 1;
    int be = 1;
    int max = 4990;

    // 统计短边/长边
    float ratio = (float) thin / larger;
    // Example: 3000x4000 has ratio 0.75 and larger 4000, which falls in the 1664 to 4990 band, so
    // be = 2.
    if (ratio <= 1.0f && ratio > 0.5625f) {
      if (larger < 1664) {
        be = 1;
      } else if (larger >= 1664 && larger < max) {
        be = 2;
      } else if (larger > max && larger < 10 * 1024) {
        be = 4;
      } else {
        // Very large near-square images take one step per 1280 pixels of the long side, so a long
        // side of 12800 gives 10.
        be = larger / 1280 == 0 ? 1 : larger / 1280;
      }
    } else if (ratio <= 0.5625f && ratio > 0.5f) {
      // A ratio of exactly 0.5625 lands here: 2560x1440 gives 2560 / 1280 = 2.
      be = larger / 1280 == 0 ? 1 : larger / 1280;
    } else {
      // For elongated images, ratio 0.25 with larger 8000 gives ceil(8000 / 5120) = 2.
      be = (int) Math.ceil(larger / (1280.0 / ratio));
    }

    sampleSize = be;

    // BitmapFactory rounds a non-power-of-two inSampleSize down to a power of two.
    opt.inSampleSize = sampleSize;
    return BitmapFactory.decodeStream(inputStream, null, opt);
  }

}
