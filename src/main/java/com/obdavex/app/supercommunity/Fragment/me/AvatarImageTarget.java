/*
 * Glide target for the head image of a CommunityMeFragment: a loaded drawable goes into
 * headPortrait and the head style is reapplied from the fragment's showDefaultHead flag, while a
 * failed load puts a fixed drawable resource into headPortrait instead.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obdavex.app.supercommunity.R;

class AvatarImageTarget extends SimpleTarget<Drawable> {
    AvatarImageTarget(CommunityMeFragment fragment) {
        this.fragment = fragment;
    }

    final CommunityMeFragment fragment;

    @Override
    public void onResourceReady(@NonNull Drawable resource,
        @Nullable Transition<? super Drawable> transition) {
        fragment.headPortrait.setImageDrawable(resource);
        fragment.setHeadStyle(fragment.showDefaultHead);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        fragment.headPortrait.setImageResource(R.drawable.bg_circular_gray_white_line);
    }
}
