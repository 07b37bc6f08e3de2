/*
 * Describes one video by a cover image URL, pixel width and height, a duration string and the
 * video URL; nothing is validated or derived.
 */
package com.obdavex.app.supercommunity.model.entity.other;

import java.io.Serializable;

public class VideoData implements Serializable {
    private String imgUrl;
    /**
     * Width and height read 0 until set, so a caller computing an aspect ratio from them must
     * guard against dividing by zero.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Duration is text rather than a number, so any arithmetic on it needs parsing by the caller.
     */
    private String duration;
    private String videoUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
