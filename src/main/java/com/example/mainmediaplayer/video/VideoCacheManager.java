/*
 * Keeps one process-wide manager that lazily builds a single HttpProxyCacheServer, which caches
 * videos in the app's external "video_cache" folder. File names come from cacheName through
 * CacheFileNameGenerator, which reads it each time it names a file, so setCacheName should run
 * before a URL is handed to the proxy.
 */
package com.example.mainmediaplayer.video;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * 视频缓存
 *
 */

public class VideoCacheManager {

    String cacheName;
    @SuppressLint("StaticFieldLeak")
    private static volatile VideoCacheManager instance;


    public VideoCacheManager setCacheName(String cacheName) {
        this.cacheName = cacheName;
        return this;
    }

    private Context context;
    private HttpProxyCacheServer proxy;

    /**
     * Uses double-checked locking on the volatile field. Only the context from the first call is
     * kept; contexts passed later are ignored.
     */
    public static VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager(context);
                }
            }
        }
        return instance;
    }


    private VideoCacheManager(Context context) {
        this.context = context;
    }


    /**
     * 代理服务器缓存设置
     */
    private HttpProxyCacheServer createProxy() {
        // Caps the cache at 5 files and 314572800 bytes, which is 300 × 1024 × 1024, or 300 MiB.
        return new HttpProxyCacheServer.Builder(context)
                .cacheDirectory(new File(getCacheDirectory()))
                .maxCacheFilesCount(5)
                .maxCacheSize(314572800L) // 设置最大的缓存大小
                .fileNameGenerator(new CacheFileNameGenerator(this)) // 设置缓存文件命名规则
                .build();
    }


    /**
     * 获取缓存文件夹地址,如果缓存文件不存在则创建
     */
    public String getCacheDirectory() {
        File cacheDir = context.getExternalFilesDir("video_cache");
        String cache = cacheDir.getAbsolutePath();
        ensureDirectory(cache);
        return cache;
    }

    /**
     * 创建缓存文夹
     */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        // Returns true only when the folder was absent and mkdirs succeeded, so an existing folder
        // also gives false.
        return !dir.exists() && dir.mkdirs();
    }

    /**
     * Builds the proxy on the first call and returns that same instance on every later call.
     */
    public HttpProxyCacheServer getProxy() {
        if (proxy == null)
            proxy = createProxy();
        return proxy;
    }
}
