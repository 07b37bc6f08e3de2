/*
 * Chooses a power-of-two decode sample size that keeps the image within a bound, either on total
 * pixels or on width and height separately, while transform and encode come from Downsampler
 * unchanged. The default bound is 2160 wide by 3840 high, checked by pixel count.
 */
package app.image.sampling;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import app.image.ImageRequest;

import java.io.InputStream;

public class BoundedDownsampler extends Downsampler {

  /**
   * 是否按像素总数限制，否则按宽高分别限制
   */
  private final boolean exact;

  public BoundedDownsampler() {
    this.maxWidth = 2160;
    this.maxHeight = 3840;
    this.exact = true;
  }

  public BoundedDownsampler(int maxWidth, int maxHeight, boolean exact) {
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
    this.exact = exact;
  }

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
    // Per-side mode compares width with maxWidth and height with maxHeight, so orientation
    // matters: with the defaults, 4000x3000 stops at 2 (2000x1500).
    if (!exact) {
      while (width / sampleSize > maxWidth || height / sampleSize > maxHeight) {
        sampleSize *= 2;
      }
    } else {
      while ((height / sampleSize) * (width / sampleSize) > maxWidth * maxHeight) {
        sampleSize *= 2;
      }
    }
    options.inSampleSize = sampleSize;
    return BitmapFactory.decodeStream(imageStream, null, options);
  }
}
