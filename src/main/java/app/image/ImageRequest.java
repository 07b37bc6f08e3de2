package app.image;

import android.graphics.Bitmap;

/**
 * What is known of an image and wanted of its encoding: size, rotation, format, quality and the
 * size limit in KB.
 */
public class ImageRequest {
  /**
   * The image's width and height.
   */
  public int width;
  public int height;
  /** Clockwise rotation in degrees, applied to JPEG only. */
  public int rotation;
  public Bitmap.CompressFormat format;
  /** Encoder quality, 0 to 100. */
  public int quality = 100;
  /** Largest encoded size in KB; 0 or less means no limit. */
  public int sizeScale;
}
