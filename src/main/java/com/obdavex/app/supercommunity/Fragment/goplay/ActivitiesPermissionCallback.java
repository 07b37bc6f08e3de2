/*
 * Reacts to the location permission request made by ActivitiesClickListener: onNext opens
 * CommunityTabActivity, reaching the fragment through the stored listener and using the fragment's
 * activity both as context and to start it.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.content.Intent;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.obdavex.app.supercommunity.mvp.module.square.activity.CommunityTabActivity;

class ActivitiesPermissionCallback extends PermissionCallback<Permission> {
    final ActivitiesClickListener listener;


    ActivitiesPermissionCallback(ActivitiesClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(Permission permission) {
        this.listener.fragment.getActivity().startActivity(new Intent(this.listener.fragment.getActivity(), CommunityTabActivity.class));
    }

}
