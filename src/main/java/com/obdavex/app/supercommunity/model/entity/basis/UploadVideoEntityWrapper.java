/*
 * A response to a video upload that nests the resulting videoUrl one level down, under data.
 */
package com.obdavex.app.supercommunity.model.entity.basis;

import java.io.Serializable;

public class UploadVideoEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The URL is read as data.getVideoUrl(); if data is missing, getData() returns null before the
     * URL can be reached.
     */
    public static class DataBean implements Serializable {
        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
