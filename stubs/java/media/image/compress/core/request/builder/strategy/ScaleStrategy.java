package media.image.compress.core.request.builder.strategy;

/**
 * Stand-in part of the image compress library: scales a picture down by halves until its longer
 * side is at most maxSide pixels.
 */
public class ScaleStrategy {

    private final int maxSide;

    public ScaleStrategy() {
        this(1280);
    }

    public ScaleStrategy(int maxSide) {
        this.maxSide = maxSide;
    }

    /** The power-of-two sample size that brings width by height within maxSide. */
    public int sampleSize(int width, int height) {
        int sample = 1;
        while (Math.max(width, height) / sample > maxSide) {
            sample *= 2;
        }
        return sample;
    }
}
