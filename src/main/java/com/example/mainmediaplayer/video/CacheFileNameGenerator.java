package com.example.mainmediaplayer.video;

import e.c.a.a.c_2;

/**
 * 缓存文件命名生成
 *
 */

class CacheFileNameGenerator implements c_2 {
    final VideoCacheManager owner;

    CacheFileNameGenerator(VideoCacheManager owner) {
        this.owner = owner;
    }

    /**
     * The url is ignored; every video is cached under the current cacheName, so set it before each
     * request.
     */
    @Override
    public String a(String url) {
        return owner.cacheName == null ? "" : owner.cacheName + ".mp4";
    }
}
