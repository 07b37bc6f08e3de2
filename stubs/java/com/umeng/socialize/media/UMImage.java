package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for Umeng share's image: an image URL, or an app resource given by id.
 */
public class UMImage extends BaseMediaObject {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resourceId) {
        this.url = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resourceId;
    }

    public String asUrl() {
        return url;
    }

    public Uri asUri() {
        return url == null ? null : Uri.parse(url);
    }
}
