/*
 * Plain holder for one listed video; its fields stay null or 0 until set, and nothing checks their
 * values.
 */
package com.example.library_video.adapter;

/**
 * One video of the device's media store, as listed on the select screen.
 */
public class VideoInfo {
    /**
     * VideoAdapter builds a File from this path to load the cell's picture and hands it on a tap,
     * so it must be set before the item is shown.
     */
    private String path;
    private String title;
    private long duration;
    private long size;
    private long dateAdded;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }
}
