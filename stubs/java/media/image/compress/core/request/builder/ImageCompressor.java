package media.image.compress.core.request.builder;

import android.content.Context;

/**
 * Stand-in for the image compress library's entry: ImageCompressor.with(context).asFile() starts
 * a request that compresses a picture file into another file.
 */
public class ImageCompressor {

    private final Context context;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public FileRequest asFile() {
        return new FileRequest(context);
    }
}
