/*
 * Registers the app's Glide module through the annotation and gives its base module the cache path
 * it asks for.
 */
package com.obdavex.app.supercommunity.mvp.component.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.annotation.GlideModule;
import com.d.lib.common.component.glide.AbstractGlideModule;

@GlideModule
public class AppGlideModuleConfig extends AbstractGlideModule {

    @NonNull
    @Override
    protected String getCachePath() {
        return "/image_cache";
    }
}
