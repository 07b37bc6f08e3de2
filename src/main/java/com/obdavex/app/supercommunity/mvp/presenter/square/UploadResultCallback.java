/*
 * Turns the upload response into the appraisal payload. The returned image string goes into a map
 * under "images" as a one-item list, and the map is sent as JSON with type "1" through
 * submitAppraise. A null response or empty data counts as an error, which closes the loading
 * dialog and shows the message.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.text.TextUtils;

import com.d.lib.common.util.GsonUtils;
import com.obdavex.app.supercommunity.model.entity.basis.UploadEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UploadResultCallback extends Callback2<UploadEntityWrapper> {
    final FileUploadObserver parent;

    UploadResultCallback(FileUploadObserver parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(UploadEntityWrapper data) {
        if (data == null || TextUtils.isEmpty(data.getData())) {
            // Routing through onError means the loading dialog opened by submitImage is still
            // closed.
            onError("", "");
            return;
        }
        // A LinkedHashMap keeps the inserted key order when the map is turned into JSON.
        Map<String, List<String>> map = new LinkedHashMap<>();
        List<String> list = new ArrayList<>();
        list.add(data.getData());
        map.put("images", list);
        parent.presenter.submitAppraise(parent.userToken, "" + parent.itemId, parent.category, "1", GsonUtils.getInstance().toJson(map));
    }

    @Override
    public void onError(String code, String msg) {
        if (parent.presenter.getView() == null) {
            return;
        }
        parent.presenter.getView().dismissLoadingDialog();
        parent.presenter.getView().showError(msg);
    }
}
