/*
 * Builds Glide RequestOptions presets for circular avatars, community images and rounded community
 * images. Each preset method is static and returns a new RequestOptions on every call, so callers
 * can add to the result without touching anyone else's. The singleton accessor holds no state that
 * the preset methods use.
 */
package com.obdavex.app.supercommunity.mvp.component.glide;

import com.bumptech.glide.request.RequestOptions;
import com.d.lib.common.component.glide.GlideCircleTransform;
import com.d.lib.common.component.glide.GlideRoundTransform;
import com.obdavex.app.supercommunity.R;

public class GlideOptionsProvider {
    private GlideOptionsProvider(){}
    /**
     * volatile makes sure a thread that sees a non-null value in the first check also sees a fully
     * built object.
     */
    private volatile static GlideOptionsProvider instance;

    /**
     * Uses double-checked locking: once the instance is set, the outer check skips the lock. The
     * inner check stops two threads that both saw null from each building one.
     */
    public static GlideOptionsProvider getInstance(){
        if (null == instance){
            synchronized (GlideOptionsProvider.class){
                if (null == instance){
                    instance = new GlideOptionsProvider();
                }
            }
        }
        return instance;
    }

    public static RequestOptions getCircleOptions(){
        return new RequestOptions()
                .dontAnimate()
                .transform(new GlideCircleTransform());
    }

    public static RequestOptions getDefaultCircleOptions() {
        return new RequestOptions()
                .dontAnimate()
                .transform(new GlideCircleTransform());
    }

    /**
     * Shows the empty-head drawable both while loading and when the load fails, so the view never
     * stays blank.
     */
    public static RequestOptions getHeadCircleOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.ic_my_head_empty)
                .error(R.drawable.ic_my_head_empty)
                .dontAnimate()
                .transform(new GlideCircleTransform());
    }

    /**
     * Shows placeholder and error images without any transformation, so the image keeps its own
     * shape.
     */
    public static RequestOptions getCommunityOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.ic_community_empty)
                .error(R.drawable.ic_community_empty)
                .dontAnimate();
    }

    public static RequestOptions getCommunityCircleOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.ic_community_empty)
                .error(R.drawable.ic_community_empty)
                .dontAnimate()
                .transform(new GlideCircleTransform());
    }

    /**
     * Applies GlideRoundTransform with the value 5, on top of the same placeholder and error
     * drawables as the other community presets.
     */
    public static RequestOptions getCommunityRoundOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.ic_community_empty)
                .error(R.drawable.ic_community_empty)
                .dontAnimate()
                .transform(new GlideRoundTransform(5));
    }

}
