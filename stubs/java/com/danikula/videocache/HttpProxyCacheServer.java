package com.danikula.videocache;

import android.content.Context;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;

/**
 * Stand-in for the video cache library's local caching proxy. The app only builds it with its
 * cache settings and asks it for nothing, so it holds those settings.
 */
public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final int maxCacheFilesCount;
    private final long maxCacheSize;
    private final FileNameGenerator fileNameGenerator;

    HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheFilesCount = builder.maxCacheFilesCount;
        this.maxCacheSize = builder.maxCacheSize;
        this.fileNameGenerator = builder.fileNameGenerator;
    }

    /** Collects the settings of a HttpProxyCacheServer. */
    public static final class Builder {
        File cacheRoot;
        int maxCacheFilesCount;
        long maxCacheSize = 512 * 1024 * 1024L;
        /**
         * Null unless set; the library's builder defaults to MD5 file names.
         */
        FileNameGenerator fileNameGenerator;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public Builder maxCacheSize(long size) {
            maxCacheSize = size;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            fileNameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
