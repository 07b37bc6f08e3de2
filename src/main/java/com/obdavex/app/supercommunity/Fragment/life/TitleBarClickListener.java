/*
 * Single click handler for CommunityLifeFragment's title bar, dispatching on the clicked view's
 * id. Search opens the search URL in ServiceWebActivity, the floor area opens
 * CommunityTabActivity, and the scan icon requests camera and storage permission. Any other id
 * does nothing.
 */
package com.obdavex.app.supercommunity.Fragment.life;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.obdavex.app.supercommunity.mvp.module.square.activity.CommunityTabActivity;
import com.obdavex.app.supercommunity.widget.FloatingCartPopup;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class TitleBarClickListener implements View.OnClickListener {
   final CommunityLifeFragment fragment;

   TitleBarClickListener(CommunityLifeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.title_bar_edit:
      case R.id.title_bar_search_layout:
         // A missing or empty search URL shows a toast saying there is no link; when the URL is
         // present, the break inside the if skips that toast.
         if (!TextUtils.isEmpty(FloatingCartPopup.getSearchUrl())) {
            ServiceWebActivity.launch(this.fragment.getContext(), FloatingCartPopup.getSearchUrl());
            break;
         }

         ToastUtil.showToast("无链接");
         break;
      case R.id.title_bar_floor:
      case R.id.title_bar_floor_layout:
         Intent intent = new Intent(this.fragment.getActivity(), CommunityTabActivity.class);
         this.fragment.getActivity().startActivity(intent);
         break;
      case R.id.title_bar_scan:
         // CameraPermissionCallback starts the scan through the fragment only if permission is
         // granted.
         CameraPermissionCallback callback = new CameraPermissionCallback(this);
         PermissionHelper.requestCameraStorage(this.fragment.getActivity(), callback);
      }

   }
}
