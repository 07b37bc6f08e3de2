/*
 * Picks a decode sample size, an optional scale-down with JPEG rotation, and an encode size
 * parameter, treating images whose short-to-long side ratio is under MIN_ASPECT_RATIO as long
 * images. For long images, decode halves resolution only until the short side fits MAX_SHORT_SIDE,
 * transform never scales them, and encode derives a size parameter from the pixel count, capped at
 * maxDimension. Other images follow the pixel-count path: decode is checked against maxWidth ×
 * maxHeight, then transform scales toward targetWidth × targetHeight through findScale.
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

/**
 * 宽高比低于0.14的长图：解码时按短边采样，不做缩放，编码参数不超过{@code maxDimension}<br>
 * 非长图：按像素总数采样并缩放<br>
 */
public class AspectRatioDownsampler extends Downsampler {

  /** 长图解码时短边的上限*/
  public static final float MAX_SHORT_SIDE = 1200f;
  /** 宽高比低于该值视为长图*/
  public static final float MIN_ASPECT_RATIO = 0.14f;

  /** 长图编码参数的上限*/
  private final int maxDimension;

  /**
   * Caps the long-image encode parameter at 4096.
   */
  public AspectRatioDownsampler() {
    this.maxDimension = 4096;
  }

  public AspectRatioDownsampler(int maxDimension) {
    this.maxDimension = maxDimension;
  }

  @Override
  public Bitmap decode(@NonNull InputStream imageStream,
                       @NonNull ImageRequest request,
                       @NonNull BitmapFactory.Options options) {
    // Odd dimensions are rounded up to even before the ratio and sample size are computed, so 1081
    // becomes 1082.
    int width = request.width;
    if (width % 2 == 1) {
      width++;
    }
    int height = request.height;
    if (height % 2 == 1) {
      height++;
    }
    int large = Math.max(width, height);
    int small = Math.min(width, height);
    int sampleSize = 1;
    // Example: 1500x12000 has ratio 0.125, so the short side is halved once (1500 to 750) and
    // sampleSize is 2; a 4000x3000 image instead checks 12,000,000 pixels against
    // maxWidth*maxHeight and stops at 2 with 2000x1500.
    if (small / (float) large < MIN_ASPECT_RATIO) {
      // 长图缩放，短边到标准边
      while (small / sampleSize > MAX_SHORT_SIDE) {
        sampleSize *= 2;
      }
    } else {
      while ((height / sampleSize) * (width / sampleSize) > maxWidth * maxHeight) {
        // 像素总数超过上限时采样率翻倍
        sampleSize *= 2;
      }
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
    float ratio = small / (float) large;
    // The input is returned untouched only when it is within the target area and no JPEG rotation
    // is requested.
    if (width * height <= targetWidth * targetHeight && !(Bitmap.CompressFormat.JPEG == request.format && request.rotation != 0)) {
      return bitmap;
    }
    Matrix matrix = new Matrix();
    if (width * height > targetWidth * targetHeight
        // 长图不做缩放
        && !(ratio < MIN_ASPECT_RATIO)) {
      // Example with default targets: 3000x4000 gives sqrt(1048576/12000000) ≈ 0.296, findScale
      // then picks 800/3000 ≈ 0.267, so the result is about 800x1067.
      float scale = (float) Math.sqrt(targetWidth * targetHeight / (float)(width * height));
      // 比例缩放不能超过1
      scale = Math.min(1, findScale(scale, small));
      matrix.setScale(scale, scale);
    }
    if (Bitmap.CompressFormat.JPEG == request.format && request.rotation != 0) {
      matrix.postRotate(request.rotation);
    }
    Bitmap resizeBitmap = null;
    try {
      resizeBitmap =
          Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    } catch (OutOfMemoryError ignored) {
    }
    // On OutOfMemoryError the original is returned unscaled and unrotated; when a new bitmap is
    // made the input is recycled, so callers must use only the returned bitmap.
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

  @Override
  public ByteArrayOutputStream encode(@NonNull Bitmap bitmap, @NonNull ImageRequest sourceRequest, @NonNull ImageRequest request) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int large = Math.max(width, height);
    int small = Math.min(width, height);
    float ratio = small / (float) large;
    Bitmap.CompressFormat format = request.format;
    if (format == null) {
      format = sourceRequest.format;
    }
    if (ratio < MIN_ASPECT_RATIO) {
      // Example: a 1000x10000 bitmap with default targets gives 10,000,000/1,048,576 ≈ 9.54,
      // multiplied by sizeScale and truncated to int.
      int scale = (int) (width * 1.0f * height / (targetWidth * targetHeight) * request.sizeScale);
      // 长图的编码参数不超过maxDimension
      scale = Math.min(scale, maxDimension);
      return BitmapCompressor.compress(bitmap, format, request.quality, scale);
    }
    return BitmapCompressor.compress(bitmap, format, request.quality, request.sizeScale);
  }
}
