/*
 * Gathers platform, text, link and image through chained setters. share() then sends them in one
 * ACTION_SEND intent to the platform's package. It reports onStart, then onResult as soon as the
 * activity starts, or onError if no activity is found, and it never calls onCancel.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share's share request: share() hands the text, link and image to the
 * platform's app with a send intent and reports the outcome to the listener.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Does nothing when no platform was set. */
    public void share() {
        if (platform == null) {
            return;
        }
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(platform.getPackageName());
        intent.setType("text/plain");
        StringBuilder content = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            content.append(text);
        }
        if (web != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            if (!TextUtils.isEmpty(web.getDescription())) {
                content.append(content.length() > 0 ? "\n" : "").append(web.getDescription());
            }
            content.append(content.length() > 0 ? "\n" : "").append(web.toUrl());
            if (web.getThumbImage() != null) {
                intent.putExtra(Intent.EXTRA_STREAM, web.getThumbImage().asUri());
            }
        }
        if (image != null) {
            intent.putExtra(Intent.EXTRA_STREAM, image.asUri());
        }
        intent.putExtra(Intent.EXTRA_TEXT, content.toString());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
