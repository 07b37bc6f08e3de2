package media.image.compress.core.request.builder;

import android.graphics.Bitmap;

import media.image.compress.core.request.builder.strategy.ScaleStrategy;

/**
 * Stand-in part of the image compress library: how a picture is compressed and where the result
 * goes.
 */
public class CompressOptions {
    Bitmap.Config config = Bitmap.Config.ARGB_8888;
    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    int quality = 85;
    /** Largest result, in KB; 0 for no limit. */
    int maxSize;
    String outputDir;
    String outputName;
    boolean overwrite;
    int rotation;
    ScaleStrategy strategy;

    public CompressOptions setConfig(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    public CompressOptions setFormat(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    public CompressOptions setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** Largest result in KB: quality steps down until the result fits. */
    public CompressOptions setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /** The result goes to dir/name plus the format's extension. */
    public CompressOptions setOutput(String dir, String name) {
        this.outputDir = dir;
        this.outputName = name;
        return this;
    }

    public CompressOptions setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
        return this;
    }

    /** Degrees clockwise to turn the picture. */
    public CompressOptions setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public CompressOptions setStrategy(ScaleStrategy strategy) {
        this.strategy = strategy;
        return this;
    }
}
