/*
 * A bean holding a remote and a local URL for a video, with one shared instance as well.
 */
package com.obdavex.app.supercommunity.model.entity.VideoEntity;

import java.io.Serializable;

public class VideoUrlInfo implements Serializable {
    private String httpUrl;
    private String localUrl;

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    /**
     * getInstance always returns this same object, so values set through it are seen by every
     * caller; the implicit public constructor still makes separate instances.
     */
    private static final VideoUrlInfo INSTANCE = new VideoUrlInfo();
    
    public static VideoUrlInfo getInstance() {
        return INSTANCE;
    }
}
