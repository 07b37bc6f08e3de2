/*
 * Delivers the device contacts as JSON to the React callback once the read-contacts permission is
 * granted.
 */
package com.obdavex.app.supercommunity.nativehelper;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.facebook.react.bridge.Callback;
import com.obdavex.app.supercommunity.util.ContactsLoader;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ContactsPermissionCallback extends PermissionCallback<Permission> {
    final NativeHelperModule module;
    final Callback callback;

    ContactsPermissionCallback(NativeHelperModule module, Callback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onNext(Permission permission) {
        // On denial only a toast is shown, and the callback is never invoked, so the caller gets
        // no reply.
        if (!permission.granted) {
            ToastUtil.showToast("请在设置中开启读取联系人权限");
            return;
        }
        // Contacts are loaded synchronously, on the same thread that delivers this permission
        // result.
        callback.invoke(null, new ContactsLoader().loadContactsJson());
    }
}
