/*
 * Receives the camera permission result for the title-bar scan icon. A denial shows a toast asking
 * the user to enable camera access in settings, and a grant calls the fragment's startScan.
 */
package com.obdavex.app.supercommunity.Fragment.life;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CameraPermissionCallback extends PermissionCallback<Permission> {
   final TitleBarClickListener parent;

   CameraPermissionCallback(TitleBarClickListener listener) {
      this.parent = listener;
   }

   @Override
   public void onNext(Permission permission) {
      boolean granted = permission.granted;
      if (!granted) {
         ToastUtil.showToast("请在设置中开启相机权限");
      } else {
         this.parent.fragment.startScan();
      }

   }
}
