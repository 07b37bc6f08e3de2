/*
 * Shows a fixed toast saying the feature is not yet available each time a share response arrives,
 * whatever the share did.
 */
package com.obdavex.app.supercommunity.client;

import com.example.umshare.share.OnShareListener;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ServiceWebShareUnavailableAltListener extends OnShareListener {
    final ServiceWebActivity.JavaScriptinterface scriptInterface;

    ServiceWebShareUnavailableAltListener(ServiceWebActivity.JavaScriptinterface scriptInterface) {
        this.scriptInterface = scriptInterface;
    }

    @Override
    public void onShareResponse() {
        ToastUtil.showToast("此功能暂未开通");
    }
}
