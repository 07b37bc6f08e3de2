/*
 * Stand-in for com.d.lib.album (outside library, served by no registry): Album, which opens the
 * photo picker (AlbumActivity) for a result; the picked images come back as content Uris, read with
 * AlbumActivity.getExtras.
 */
package com.d.lib.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.d.lib.album.activity.AlbumActivity;

public class Album {
    private final Activity mActivity;
    private final Fragment mFragment;
    private boolean mCapture;
    private int mMaxSelectable = 1;
    private boolean mOriginEnable;

    private Album(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static Album with(Activity activity) {
        return new Album(activity, null);
    }

    public static Album with(Fragment fragment) {
        return new Album(null, fragment);
    }

    /**
     * Offers taking a photo besides picking one.
     */
    public Album capture(boolean capture) {
        mCapture = capture;
        return this;
    }

    public Album maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    /**
     * Offers sending the original, uncompressed image.
     */
    public Album originEnable(boolean originEnable) {
        mOriginEnable = originEnable;
        return this;
    }

    public void startActivityForResult(int requestCode) {
        Context context = mActivity != null ? mActivity : mFragment.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra(AlbumActivity.EXTRA_CAPTURE, mCapture);
        intent.putExtra(AlbumActivity.EXTRA_MAX_SELECTABLE, mMaxSelectable);
        intent.putExtra(AlbumActivity.EXTRA_ORIGIN_ENABLE, mOriginEnable);
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, requestCode);
        } else {
            mFragment.startActivityForResult(intent, requestCode);
        }
    }
}
