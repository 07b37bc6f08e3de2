/*
 * Names each proxy cache file from the owning VideoCacheManager's cacheName plus ".mp4" and
 * ignores the url; a null cacheName gives an empty name.
 */
package com.example.mainmediaplayer.video;

import com.danikula.videocache.file.FileNameGenerator;

/**
 * 缓存文件命名生成
 *
 */

class CacheFileNameGenerator implements FileNameGenerator {
    final VideoCacheManager owner;

    CacheFileNameGenerator(VideoCacheManager owner) {
        this.owner = owner;
    }

    @Override
    public String generate(String url) {
        return owner.cacheName == null ? "" : owner.cacheName + ".mp4";
    }
}
