/*
 * Runs after the location permission request started from the square's title bar and, when onNext
 * delivers a result, opens CommunityTabActivity.
 */
package com.obdavex.app.supercommunity.Fragment.square;

import android.content.Intent;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.obdavex.app.supercommunity.mvp.module.square.activity.CommunityTabActivity;

/**
 * PermissionCallback for opening community tab
 */
class OpenCommunityTabCallback extends PermissionCallback<Permission> {
    final SquareClickListener parent;

    OpenCommunityTabCallback(SquareClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onNext(Permission p) {
        // The fragment is reached through the parent listener, so it must still be attached for
        // getActivity to return an activity.
        parent.fragment.getActivity().startActivity(new Intent(parent.fragment.getActivity(), CommunityTabActivity.class));
    }
}
