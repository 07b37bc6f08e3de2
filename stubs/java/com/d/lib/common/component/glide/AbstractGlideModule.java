/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): AbstractGlideModule,
 * the app's Glide module base: a disk cache of 250 MB in the cache folder that getCachePath() names.
 */
package com.d.lib.common.component.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

public abstract class AbstractGlideModule extends AppGlideModule {
    private static final long DISK_CACHE_SIZE = 250L * 1024 * 1024;

    /**
     * Folder of the disk cache, under the app's cache folder, e.g. "/image_cache".
     */
    @NonNull
    protected abstract String getCachePath();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        String folder = context.getCacheDir().getAbsolutePath() + getCachePath();
        builder.setDiskCache(new DiskLruCacheFactory(folder, DISK_CACHE_SIZE));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
