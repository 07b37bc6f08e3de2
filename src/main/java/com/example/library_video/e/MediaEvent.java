package com.example.library_video.e;

/**
 * The clip a MediaCallbackHost is about to play: its file and, once prepared, its size and length.
 */
public class MediaEvent {
    private final String path;
    private final int width;
    private final int height;
    private final int duration;

    /**
     * Built in onPrepared, so width and height are the prepared player's video size in pixels and
     * duration is its length.
     */
    public MediaEvent(String path, int width, int height, int duration) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** In milliseconds. */
    public int getDuration() {
        return duration;
    }
}
