/*
 * Chooses a decode sample size from the longer side and the short-to-long ratio using fixed
 * thresholds, and leaves transform and encode to Downsampler.
 */
package app.image.sampling;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import app.image.ImageRequest;

import java.io.InputStream;

/**
 * 旧版downsampler
 */
@Deprecated
public class LegacyDownsampler extends Downsampler {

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
    int max = Math.max(width, height);
    float scale = (float) Math.min(width, height) / max;
    int sampleSize = 1;
    // Near-square images (ratio above 0.5625) step by the longest side: under 1664 gives 1, under
    // 4990 gives 2, strictly between 4990 and 10240 gives 4, and any other value is divided by
    // 1280.
    if (scale <= 1 && scale > 0.5625) {
      if (max < 1664) {
        sampleSize = 1;
      } else if (max < 4990) {
        sampleSize = 2;
      } else if (max > 4990 && max < 10240) {
        sampleSize = 4;
      } else {
        sampleSize = max / 1280;
        if (sampleSize == 0) {
          sampleSize = 1;
        }
      }
    } else if (scale <= 0.5625 && scale > 0.5) {
      sampleSize = max / 1280;
      if (sampleSize == 0) {
        sampleSize = 1;
      }
    } else {
      // max / (1280 / scale) equals the short side over 1280, rounded up; for example, 1000x8000
      // gives ceil(0.78) = 1.
      int targetHeight = 1280;
      sampleSize = (int) Math.ceil(max / ((double) targetHeight / scale));
    }
    options.inSampleSize = sampleSize;
    return BitmapFactory.decodeStream(imageStream, null, options);
  }
}
