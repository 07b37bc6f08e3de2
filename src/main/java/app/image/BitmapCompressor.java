package app.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a bitmap, lowering the quality step by step until the result fits the size limit.
 */
public class BitmapCompressor {
  /** Quality is lowered by this much per try, and never below {@link #MIN_QUALITY}. */
  static final int QUALITY_STEP = 5;
  static final int MIN_QUALITY = 10;

  /**
   * @param maxSizeKb largest size in KB; 0 or less keeps the given quality. PNG ignores quality, so
   *                  it is encoded once.
   */
  public static ByteArrayOutputStream compress(Bitmap bitmap, Bitmap.CompressFormat format, int quality, int maxSizeKb) {
    if (format == null) {
      format = Bitmap.CompressFormat.JPEG;
    }
    // Quality is clamped to the encoder's 0 to 100 range, so 150 encodes at 100 and -5 at 0.
    int q = Math.max(0, Math.min(100, quality));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(format, q, out);
    if (maxSizeKb <= 0 || format == Bitmap.CompressFormat.PNG) {
      return out;
    }
    // The KB limit becomes bytes in long arithmetic, so 500 KB gives 512000 bytes.
    long limit = maxSizeKb * 1024L;
    // The loop stops once the result fits or the quality has reached MIN_QUALITY; the last try is
    // returned even if it is still too large.
    while (out.size() > limit && q > MIN_QUALITY) {
      // From 100 the tries go 95, 90 and so on down to 10; from 12 the next try is clamped to 10.
      q = Math.max(MIN_QUALITY, q - QUALITY_STEP);
      // The stream is reset so each try replaces the last encoding instead of being appended to
      // it.
      out.reset();
      bitmap.compress(format, q, out);
    }
    return out;
  }
}
